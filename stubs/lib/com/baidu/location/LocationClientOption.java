// Stand-in for the Baidu location SDK: the settings of a LocationClient. The stand-in device
// makes no fixes, so the settings are taken and not used.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	/** Coordinate system of the fixes, e.g. "bd09ll". */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes. */
	public void setScanSpan(int scanSpan) {
	}
}
