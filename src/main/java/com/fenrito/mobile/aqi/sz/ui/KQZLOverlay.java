package com.fenrito.mobile.aqi.sz.ui;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Item overlay that sends both map taps and item taps to one optional listener. With no listener,
 * ItemizedOverlay's own handling applies.
 */
class KQZLOverlay extends ItemizedOverlay<OverlayItem> {
	private KQZLOverlayListener kQZLOverlayListener;

	public void setkQZLOverlayListener(KQZLOverlayListener kQZLOverlayListener) {
		this.kQZLOverlayListener = kQZLOverlayListener;
	}

	@Override
	public boolean onTap(GeoPoint arg0, MapView arg1) {
		return kQZLOverlayListener != null ? kQZLOverlayListener.onTap(arg0, arg1)
				: super.onTap(arg0, arg1);
	}

	@Override
	protected boolean onTap(int arg0) {
		return kQZLOverlayListener != null ? kQZLOverlayListener.onTap(arg0)
				: super.onTap(arg0);
	}

	public KQZLOverlay(Drawable arg0, MapView arg1) {
		super(arg0, arg1);
	}

}
