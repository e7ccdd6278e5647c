// Stand-in for the Baidu map SDK: an item layer for points of interest (search results).
package com.baidu.mapapi.map;

import android.app.Activity;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {

	public PoiOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}
}
