// Stand-in for the Baidu map SDK: a layer of items. It keeps the items; MapView.refresh() shows
// one marker view per item, and a click on a marker calls onTap(index) as the real map does.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	protected final MapView mapView;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(List<Item> items) {
		this.items.addAll(items);
	}

	public void removeAll() {
		items.clear();
	}

	public int size() {
		return items.size();
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	/** The marker shown for an item: its own, else the overlay's default one. */
	Drawable getMarker(int index) {
		Drawable marker = items.get(index).getMarker();
		return marker != null ? marker : defaultMarker;
	}

	/** A tap on the map away from the items; returns whether it was handled. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		// The stub's MapView never calls this, unlike the real map, which calls it for map taps.
		return false;
	}

	/** A tap on item index; returns whether it was handled. */
	protected boolean onTap(int index) {
		return false;
	}
}
