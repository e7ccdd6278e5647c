// Stand-in for the Baidu map SDK: the map view, a FrameLayout usable in layouts
// (<com.baidu.mapapi.map.MapView .../>). It draws no map: it holds the controller (centre, zoom)
// and the overlays. refresh() shows the overlays' markers as child views, placed by a plain
// projection of their points around the centre; a click on an item marker calls the overlay's
// onTap(index), on the location dot its dispatchTap(). Children with MapView.LayoutParams (the
// markers, a PopupOverlay's popup) are placed at their point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	/** Places a child at a point of the map: centred above it, its bottom yOffset pixels up. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public GeoPoint point;
		public int yOffset;

		public LayoutParams(int width, int height, GeoPoint point, int yOffset) {
			super(width, height);
			this.point = point;
			this.yOffset = yOffset;
		}
	}

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final List<View> markerViews = new ArrayList<View>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Shows the overlays as they are now: one marker view per item of each ItemizedOverlay (in
	 * overlay and item order, below any popup), and the dot of a MyLocationOverlay that has data.
	 */
	public void refresh() {
		for (View v : markerViews) {
			removeView(v);
		}
		markerViews.clear();
		for (Overlay overlay : overlays) {
			if (overlay instanceof ItemizedOverlay) {
				final ItemizedOverlay<?> items = (ItemizedOverlay<?>) overlay;
				for (int i = 0; i < items.size(); i++) {
					final int index = i;
					ImageView marker = new ImageView(getContext());
					marker.setImageDrawable(items.getMarker(i));
					marker.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							items.onTap(index);
						}
					});
					addMarker(marker, items.getItem(i).getPoint());
				}
			} else if (overlay instanceof MyLocationOverlay && ((MyLocationOverlay) overlay).getMyLocation() != null) {
				final MyLocationOverlay location = (MyLocationOverlay) overlay;
				LocationData data = location.getMyLocation();
				ShapeDrawable dot = new ShapeDrawable(new OvalShape());
				dot.getPaint().setColor(Color.BLUE);
				dot.setIntrinsicWidth(24);
				dot.setIntrinsicHeight(24);
				ImageView marker = new ImageView(getContext());
				marker.setImageDrawable(dot);
				marker.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						location.dispatchTap();
					}
				});
				addMarker(marker, new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
			}
		}
		invalidate();
	}

	private void addMarker(View marker, GeoPoint point) {
		addView(marker, markerViews.size(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point, 0));
		markerViews.add(marker);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// plain projection: 256 * 2^zoom pixels for 360 degrees, the centre in the middle
		double pixelsPerDegree = 256 * Math.pow(2, controller.getZoom()) / 360;
		GeoPoint center = controller.getCenter();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child.getLayoutParams() instanceof LayoutParams)) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			if (lp.point == null) {
				continue;
			}
			int x = (right - left) / 2 + (int) ((lp.point.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * pixelsPerDegree);
			// Latitude maps to pixels linearly here, unlike the real map's Mercator projection, so
			// markers far from the centre sit vertically off their real place.
			int y = (bottom - top) / 2 - (int) ((lp.point.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * pixelsPerDegree);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			child.layout(x - w / 2, y - lp.yOffset - h, x - w / 2 + w, y - lp.yOffset);
		}
	}

	/** Nothing to pause: the stand-in has no map renderer. */
	public void onPause() {
	}

	public void onResume() {
	}

	/** Drops the overlays and the views shown for them. */
	public void destroy() {
		overlays.clear();
		markerViews.clear();
		removeAllViews();
	}

	/** Saves the centre and zoom level. */
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("mapview.zoom", controller.getZoom());
		outState.putInt("mapview.centerLatE6", controller.getCenter().getLatitudeE6());
		outState.putInt("mapview.centerLonE6", controller.getCenter().getLongitudeE6());
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("mapview.zoom")) {
			controller.setZoom(state.getInt("mapview.zoom"));
			controller.setCenter(new GeoPoint(state.getInt("mapview.centerLatE6"), state.getInt("mapview.centerLonE6")));
		}
	}
}
