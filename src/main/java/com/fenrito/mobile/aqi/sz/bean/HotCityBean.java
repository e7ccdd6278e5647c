/*
 * Holds one city's name, AQI text and data time, and orders cities by numeric AQI so that a sorted
 * list ranks the lowest values first. compareTo uses CommUtils.isNumber as a gate before
 * Integer.parseInt, and it places entries with non-numeric AQI after all numeric ones.
 */
package com.fenrito.mobile.aqi.sz.bean;

import com.fenrito.mobile.aqi.sz.utils.CommUtils;

/********************************************************************************
 * 描述：所有城市的AQI值
 ******************************************************************************/
@SuppressWarnings("unused")
public class HotCityBean implements Comparable<HotCityBean> {
	private String CITYNAME; // 城市名称
	private String AQI; // AQI值
	/**
	 * Neither compareTo nor toString reads this time field.
	 */
	private String DATATIME;
	
	public HotCityBean() {
		super();
	}

	public HotCityBean(String cITYNAME, String aQI, String dATATIME) {
		super();
		CITYNAME = cITYNAME;
		AQI = aQI;
		DATATIME = dATATIME;
	}

	public String getCITYNAME() {
		return CITYNAME;
	}

	public void setCITYNAME(String cITYNAME) {
		CITYNAME = cITYNAME;
	}

	public String getAQI() {
		return AQI;
	}

	public void setAQI(String aQI) {
		AQI = aQI;
	}

	@Override
	public String toString() {
		// Leaves DATATIME out of the text.
		return "HotCityBean [CITYNAME=" + CITYNAME + ", AQI=" + AQI + "]";
	}

	public String getDATATIME() {
		return DATATIME;
	}

	public void setDATATIME(String dATATIME) {
		DATATIME = dATATIME;
	}

	/**
	 * Ascending by AQI, so Collections.sort puts the cleanest city first; cities without a numeric
	 * AQI come last.
	 */
	@Override
	public int compareTo(HotCityBean another) {
		// When both values are numeric, their integers are compared: "35" against "120" gives -1,
		// so 35 sorts first.
		if(CommUtils.isNumber(AQI) && CommUtils.isNumber(another.AQI)){
			if(Integer.parseInt(AQI)>Integer.parseInt(another.AQI)){
				return 1;
			}else if(Integer.parseInt(AQI)<Integer.parseInt(another.AQI)){
				return -1;
			}else{
				return 0;
			}
		}else{
			// Each side scores 0 if numeric and 1 if not, and the result is the difference: a
			// numeric AQI against a non-numeric one gives 0 - 1 = -1, the reverse gives 1, and two
			// non-numeric values give 0 and count as equal.
			return (CommUtils.isNumber(AQI) ? 0 : 1) - (CommUtils.isNumber(another.AQI) ? 0 : 1);
		}
	}

}
