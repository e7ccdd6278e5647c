// Stand-in for the Baidu map SDK: a popup on the map. showPopup puts the bitmap in an ImageView
// added to the MapView at the point; a click on it calls the listener's onClickedPopup(0);
// hidePop removes it.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private ImageView popupView;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	/** Shows the bitmap with its bottom yOffset pixels above the point, replacing any popup shown. */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		hidePop();
		popupView = new ImageView(mapView.getContext());
		popupView.setImageBitmap(bitmap);
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickedPopup(0);
				}
			}
		});
		mapView.addView(popupView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, point, yOffset));
	}

	public void hidePop() {
		if (popupView != null) {
			mapView.removeView(popupView);
			popupView = null;
		}
	}
}
