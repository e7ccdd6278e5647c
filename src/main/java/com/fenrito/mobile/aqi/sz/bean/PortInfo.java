/*
 * Pairs a port's identity and map position, both kept as Strings, with its latest AQI record, held
 * by reference so changes made through either object are seen by both.
 */
package com.fenrito.mobile.aqi.sz.bean;

/**
 * <p>Description:港口基本信息</p>
 */
public class PortInfo {
	/**
	 * 港口id
	 */
	private String PORTID;
	/** 港口名称 */
	private String PORTNAME;
	/** x坐标 */
	private String X;
	/** y坐标 */
	private String Y;
	/** 港口实时数据、24小时数据、24小时AQI str */
	private PortAQI portAQI;

	public String getPORTID() {
		return PORTID;
	}

	public void setPORTID(String pORTID) {
		PORTID = pORTID;
	}

	public String getPORTNAME() {
		return PORTNAME;
	}

	public void setPORTNAME(String pORTNAME) {
		PORTNAME = pORTNAME;
	}

	public String getX() {
		return X;
	}

	public void setX(String x) {
		X = x;
	}

	public String getY() {
		return Y;
	}

	public void setY(String y) {
		Y = y;
	}

	public PortAQI getPortAQI() {
		return portAQI;
	}

	public void setPortAQI(PortAQI portAQI) {
		this.portAQI = portAQI;
	}

	/**
	 * The portAQI argument may be null; nothing here checks it.
	 */
	public PortInfo(String pORTID, String pORTNAME, String x, String y,
			PortAQI portAQI) {
		super();
		PORTID = pORTID;
		PORTNAME = pORTNAME;
		X = x;
		Y = y;
		this.portAQI = portAQI;
	}

	public PortInfo() {
	}
}
