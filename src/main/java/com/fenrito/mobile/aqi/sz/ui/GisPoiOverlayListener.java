package com.fenrito.mobile.aqi.sz.ui;

/**
 * Callback for taps on a point-of-interest overlay item.
 */
interface GisPoiOverlayListener {
	/**
	 * 处理点击事件<br>
	 *
	 * @param i
	 * @return 是否处理了该点击事件
	 */
	boolean onTap(int i);
}
