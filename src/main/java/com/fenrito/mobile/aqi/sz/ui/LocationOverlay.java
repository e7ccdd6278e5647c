/*
 * A my-location overlay whose marker tap is passed to an optional listener; without one,
 * dispatchTap returns true without calling the base handling.
 */
package com.fenrito.mobile.aqi.sz.ui;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

class LocationOverlay extends MyLocationOverlay {
	LocationOverlayListener locationOverlayListener;

	public LocationOverlay(MapView mapView) {
		super(mapView);
	}

	public void setLocationOverlayListener(LocationOverlayListener locationOverlayListener) {
		this.locationOverlayListener = locationOverlayListener;
	}

	@Override
	protected boolean dispatchTap() {
		return locationOverlayListener != null ? locationOverlayListener.dispatchTap() : true;
	}
}
