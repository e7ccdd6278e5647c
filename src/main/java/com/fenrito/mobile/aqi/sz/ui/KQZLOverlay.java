/*
 * A Baidu itemized overlay that routes both kinds of tap, on a map point and on an item index, to
 * one optional listener. When none is set, each tap falls back to the ItemizedOverlay default; the
 * listener's boolean is returned as it is.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class KQZLOverlay extends ItemizedOverlay<OverlayItem> {
	private KQZLOverlayListener kQZLOverlayListener;

	public void setkQZLOverlayListener(KQZLOverlayListener kQZLOverlayListener) {
		this.kQZLOverlayListener = kQZLOverlayListener;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		return kQZLOverlayListener != null ? kQZLOverlayListener.onTap(point, mapView)
				: super.onTap(point, mapView);
	}

	@Override
	protected boolean onTap(int index) {
		return kQZLOverlayListener != null ? kQZLOverlayListener.onTap(index)
				: super.onTap(index);
	}

	public KQZLOverlay(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}

}
