/*
 * Replaces KQZLOverlay's default tap handling for map points and item indexes.
 */
package com.fenrito.mobile.aqi.sz.ui;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

interface KQZLOverlayListener {
	boolean onTap(GeoPoint point, MapView mapView);

	boolean onTap(int index);
}
