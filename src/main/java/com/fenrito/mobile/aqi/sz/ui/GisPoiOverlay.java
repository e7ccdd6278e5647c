/*
 * A Baidu map POI overlay that hands item taps to an optional listener, whose return value reports
 * whether the tap was handled; with no listener, the base PoiOverlay handles the tap.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;

class GisPoiOverlay extends PoiOverlay {

	private GisPoiOverlayListener gisPoiOverlayListener;

	public void setGisPoiOverlayListener(
			GisPoiOverlayListener gisPoiOverlayListener) {
		this.gisPoiOverlayListener = gisPoiOverlayListener;
	}

	public GisPoiOverlay(Activity activity, MapView mapview) {
		super(activity, mapview);
	}

	@Override
	protected boolean onTap(int i) {
		return gisPoiOverlayListener!=null? gisPoiOverlayListener.onTap(i) : super.onTap(i);
	}


}
