/*
 * Holds three string fields through plain accessors and fulfils the Bean interface.
 */
package com.fenrito.mobile.aqi.sz.bean;

import java.util.ArrayList;

/**
 * <p>Title:WSDCBean</p>
 */
public class WSDCBean implements Bean {

	private String XH;

	private String ZT;

	private String SFDX;

	public String getXH() {
		return XH;
	}

	public void setXH(String xH) {
		XH = xH;
	}

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	public String getSFDX() {
		return SFDX;
	}

	public void setSFDX(String sFDX) {
		SFDX = sFDX;
	}

	/**
	 * Returns a new empty list on each call; the fields above are never put into it.
	 */
	@Override
	public ArrayList getArrayList() {
		return new ArrayList();
	}
}
