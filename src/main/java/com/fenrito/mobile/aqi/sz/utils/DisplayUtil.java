/*
 * Converts between pixels and density-independent or scaled pixels using the display density or a
 * supplied font scale, rounding to the nearest int.
 */
package com.fenrito.mobile.aqi.sz.utils;

import android.content.Context;

public class DisplayUtil {

	public static int px2Dip(int px, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		final boolean sign = px >= 0 ? true : false;
		// Adding ±0.5 before truncation rounds half away from zero: 25 px at density 2 gives 13,
		// and -25 gives -13.
		return (int) ((px / scale) + (sign ? 0.5f : -0.5f));
	}
	
	/**
	 * 根据手机的分辨率从 dp(像素) 的单位 转成为 px(像素)
	 */
	public static int dip2Px(int dip, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		final boolean sign = dip >= 0 ? true : false;
		return (int) ((dip * scale) + (sign ? 0.5f : -0.5f));
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(float pxValue, float fontScale) {
		return (int) (pxValue / fontScale + 0.5f);

	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(float spValue, float fontScale) {
		return (int) (spValue * fontScale + 0.5f);
	}

}
