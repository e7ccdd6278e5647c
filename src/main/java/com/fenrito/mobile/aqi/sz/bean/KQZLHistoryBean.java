/*
 * Holds one row of historical monitoring-point readings as strings: sequence number, point name,
 * AQI, five hourly pollutant concentrations and the detection time. Unlike KQZLListBean it has no
 * sub-indices and no coordinates, but it adds the time. Only the default constructor exists, so
 * rows are filled through setters.
 */
package com.fenrito.mobile.aqi.sz.bean;

public class KQZLHistoryBean {

	/**
	 * The sequence number is text, so sorting on it directly is lexical: "10" comes before "9"
	 * unless it is parsed first.
	 */
	private String XH; // 序号
	private String JCDWMC; // 监测点位名称
	private String AQI; // AQI
	private String KLWXY25ND; // 颗粒物Pm2.5浓度(ug/m3)
	private String KLWXY10XSPJND; // 可吸入颗粒PM10小时平均浓度(ug/m3)
	private String SO2ND; // 二氧化硫小时平均浓度(ug/m3)
	private String NO2ND; // 二氧化氮小时平均浓度(ug/m3)
	/**
	 * CO is in mg/m3, while the other concentrations are in ug/m3, so the values cannot be
	 * compared without converting units.
	 */
	private String COND; // 一氧化碳小时平均浓度(mg/m3)
	private String O3XSND; // 臭氧小时平均浓度(ug/m3)
	/**
	 * The detection time is stored as received and never parsed here.
	 */
	private String JCSJ; // 检测时间

	public String getXH() {
		return XH;
	}

	public void setXH(String xH) {
		XH = xH;
	}

	public String getJCDWMC() {
		return JCDWMC;
	}

	public void setJCDWMC(String jCDWMC) {
		JCDWMC = jCDWMC;
	}

	public String getAQI() {
		return AQI;
	}

	public void setAQI(String aQI) {
		AQI = aQI;
	}

	public String getKLWXY25ND() {
		return KLWXY25ND;
	}

	public void setKLWXY25ND(String kLWXY25ND) {
		KLWXY25ND = kLWXY25ND;
	}

	public String getKLWXY10XSPJND() {
		return KLWXY10XSPJND;
	}

	public void setKLWXY10XSPJND(String kLWXY10XSPJND) {
		KLWXY10XSPJND = kLWXY10XSPJND;
	}

	public String getSO2ND() {
		return SO2ND;
	}

	public void setSO2ND(String sO2ND) {
		SO2ND = sO2ND;
	}

	public String getNO2ND() {
		return NO2ND;
	}

	public void setNO2ND(String nO2ND) {
		NO2ND = nO2ND;
	}

	public String getCOND() {
		return COND;
	}

	public void setCOND(String cOND) {
		COND = cOND;
	}

	public String getO3XSND() {
		return O3XSND;
	}

	public void setO3XSND(String o3xsnd) {
		O3XSND = o3xsnd;
	}

	public String getJCSJ() {
		return JCSJ;
	}

	public void setJCSJ(String jCSJ) {
		JCSJ = jCSJ;
	}


	@Override
	public String toString() {
		// Prints all ten fields in declaration order; unset fields show as "null".
		return "KQZLHistoryBean [XH=" + XH + ", JCDWMC=" + JCDWMC + ", AQI="
				+ AQI + ", KLWXY25ND=" + KLWXY25ND + ", KLWXY10XSPJND="
				+ KLWXY10XSPJND + ", SO2ND=" + SO2ND + ", NO2ND=" + NO2ND
				+ ", COND=" + COND + ", O3XSND=" + O3XSND + ", JCSJ=" + JCSJ
				+ "]";
	}

}
