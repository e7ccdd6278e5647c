/*
 * Renders a view into a bitmap without needing a parent layout, by measuring it at its natural
 * size and laying it out at the origin. It can also wrap the result as a drawable.
 */
package com.fenrito.mobile.aqi.sz.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 地图工具类: 把视图画成图片, 用作标注和弹出框
 */
public class BMapUtil {

	public static Bitmap getBitmapFromView(View view) {
		view.destroyDrawingCache();
		// UNSPECIFIED in both directions lets the view take whatever size its content asks for.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
		// height, which an empty view would measure.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static BitmapDrawable getBitmapDrawableFromView(View view) {
		return new BitmapDrawable(view.getResources(), getBitmapFromView(view));
	}
}
