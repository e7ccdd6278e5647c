/*
 * Serializable value object for one place shown in a list: a name, an image given as an int
 * resource id, a URL or a runtime Bitmap, a flag for whether it is a city, district or street, and
 * an optional monitoring-station id. Each constructor fills a leading run of fields in the same
 * order and leaves the rest null. All numeric fields are boxed Integers, so unset values stay null
 * rather than zero.
 */
package com.fenrito.mobile.aqi.sz.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class CityPosition implements Serializable {
    /**
     * A fixed value lets serialized copies still be read after fields are added, while changing it
     * makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String name; // 名称
    private Integer imgId; // 图片
    private Integer flag;// 用来区分是市、区还是街道
    /**
     * Null when the two- or three-argument constructors were used.
     */
    private Integer portId; // 测站id
    private String imgUrl;
    /**
     * Bitmap is not Serializable, so the field is transient: a serialized copy comes back without
     * it.
     */
    private transient Bitmap mBitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getImgId() {
        return imgId;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }

    /**
     * Returns the same boxed flag as getFlag; both can yield null, so callers that unbox must
     * check first.
     */
    public Integer isFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getFlag() {
        return flag;
    }

    public Integer getPortId() {
        return portId;
    }

    public void setPortId(Integer portId) {
        this.portId = portId;
    }

    public CityPosition(String name, Integer imgId, Integer flag) {
        super();
        this.name = name;
        this.imgId = imgId;
        this.flag = flag;
    }

    public CityPosition(String name, Integer imgId, Integer flag, Integer portId) {
        super();
        this.name = name;
        this.imgId = imgId;
        this.flag = flag;
        this.portId = portId;
    }
    /**
     * Fills everything except the Bitmap, which has to be set afterwards through setmBitmap.
     */
    public CityPosition(String name, Integer imgId, Integer flag, Integer portId,String imgUrl) {
        super();
        this.name = name;
        this.imgId = imgId;
        this.flag = flag;
        this.portId = portId;
        this.imgUrl = imgUrl;
    }
    public CityPosition() {
        super();
    }

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
    
    
}
