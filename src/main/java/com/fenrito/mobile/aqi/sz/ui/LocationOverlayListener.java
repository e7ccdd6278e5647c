/*
 * Supplies LocationOverlay's dispatchTap result when set as its listener.
 */
package com.fenrito.mobile.aqi.sz.ui;

interface LocationOverlayListener {

	boolean dispatchTap();
}
