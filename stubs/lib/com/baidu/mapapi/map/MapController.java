// Stand-in for the Baidu map SDK: the map's centre and zoom level, as set (no animation).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoom = 12;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Whether the map's own base points of interest take clicks: taken, not used. */
	public void enableClick(boolean enabled) {
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
		mapView.requestLayout();
	}

	public GeoPoint getCenter() {
		return center;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		mapView.requestLayout();
	}

	/** Moves the centre to the point (at once: the stand-in does not animate). */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
