// Stand-in for the Baidu map SDK: the "my location" layer. Once it has data, MapView.refresh()
// shows a dot at that position, and a click on the dot calls dispatchTap().
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	protected final MapView mapView;
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	/** A tap on the location dot; returns whether it was handled. */
	protected boolean dispatchTap() {
		return false;
	}
}
