/*
 * Holds one monitoring point's current readings as strings: sequence number, point name, overall
 * AQI, each pollutant's concentration paired with its sub-index, ozone in both hourly and
 * eight-hour form, and the point's longitude and latitude. Nothing is parsed or validated, so
 * numeric use, sorting or map placement needs conversion by the caller. Only the default
 * constructor exists, so every field starts null until its setter runs.
 */
package com.fenrito.mobile.aqi.sz.bean;

public class KQZLListBean {

	/**
	 * The sequence number is text, so ordering on it directly is lexical.
	 */
	private String XH; // 序号
	private String JCDWMC; // 监测点位名称
	private String AQI; // AQI
	private String KLWXY25ND; // 颗粒物Pm2.5浓度(ug/m3)
	/**
	 * Each FZS field is the sub-index for the concentration just before it; AQI above is the
	 * overall index.
	 */
	private String KLWXY25HDFZS; // 颗粒物Pm2.5浓度分指数
	private String KLWXY10XSPJND; // 可吸入颗粒PM10小时平均浓度(ug/m3)
	/**
	 * The PM10 sub-index is labelled as a sliding average, while its concentration is labelled as
	 * an hourly average.
	 */
	private String KLWXY10HDPJFZS; // 可吸入颗粒PM10滑动平均分指数
	private String SO2ND; // 二氧化硫小时平均浓度(ug/m3)
	private String SO2FZS; // 二氧化硫小时平均分指数
	private String NO2ND; // 二氧化氮小时平均浓度(ug/m3)
	private String NO2FZS; // 二氧化氮小时平均分指数
	/**
	 * CO is in mg/m3, unlike the ug/m3 units of the other concentrations.
	 */
	private String COND; // 一氧化碳小时平均浓度(mg/m3)
	private String COFZS; // 一氧化碳小时平均分指数
	/**
	 * For hourly ozone the sub-index is declared before its concentration; the eight-hour pair
	 * keeps the concentration-first order.
	 */
	private String O3XSFZS; // 臭氧小时平均分指数
	private String O3XSND; // 臭氧小时平均浓度(ug/m3)
	private String O3BXSHDPJ; // 臭氧八小时平均浓度(ug/m3)
	private String O3BXSHDFZS; // 臭氧八小时平均分指数
	/**
	 * JD is longitude and WD latitude, both strings that must be parsed to numbers before use;
	 * passing them in latitude-first order would misplace the point.
	 */
	private String JD; // 经度
	private String WD; // 纬度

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

	public String getKLWXY25HDFZS() {
		return KLWXY25HDFZS;
	}

	public void setKLWXY25HDFZS(String kLWXY25HDFZS) {
		KLWXY25HDFZS = kLWXY25HDFZS;
	}

	public String getKLWXY10XSPJND() {
		return KLWXY10XSPJND;
	}

	public void setKLWXY10XSPJND(String kLWXY10XSPJND) {
		KLWXY10XSPJND = kLWXY10XSPJND;
	}

	public String getKLWXY10HDPJFZS() {
		return KLWXY10HDPJFZS;
	}

	public void setKLWXY10HDPJFZS(String kLWXY10HDPJFZS) {
		KLWXY10HDPJFZS = kLWXY10HDPJFZS;
	}

	public String getSO2ND() {
		return SO2ND;
	}

	public void setSO2ND(String sO2ND) {
		SO2ND = sO2ND;
	}

	public String getSO2FZS() {
		return SO2FZS;
	}

	public void setSO2FZS(String sO2FZS) {
		SO2FZS = sO2FZS;
	}

	public String getNO2ND() {
		return NO2ND;
	}

	public void setNO2ND(String nO2ND) {
		NO2ND = nO2ND;
	}

	public String getNO2FZS() {
		return NO2FZS;
	}

	public void setNO2FZS(String nO2FZS) {
		NO2FZS = nO2FZS;
	}

	public String getCOND() {
		return COND;
	}

	public void setCOND(String cOND) {
		COND = cOND;
	}

	public String getCOFZS() {
		return COFZS;
	}

	public void setCOFZS(String cOFZS) {
		COFZS = cOFZS;
	}

	public String getO3XSFZS() {
		return O3XSFZS;
	}

	public void setO3XSFZS(String o3xsfzs) {
		O3XSFZS = o3xsfzs;
	}

	public String getO3XSND() {
		return O3XSND;
	}

	public void setO3XSND(String o3xsnd) {
		O3XSND = o3xsnd;
	}

	public String getO3BXSHDPJ() {
		return O3BXSHDPJ;
	}

	public void setO3BXSHDPJ(String o3bxshdpj) {
		O3BXSHDPJ = o3bxshdpj;
	}

	public String getO3BXSHDFZS() {
		return O3BXSHDFZS;
	}

	public void setO3BXSHDFZS(String o3bxshdfzs) {
		O3BXSHDFZS = o3bxshdfzs;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String jD) {
		JD = jD;
	}

	public String getWD() {
		return WD;
	}

	public void setWD(String wD) {
		WD = wD;
	}

	@Override
	public String toString() {
		// Prints all nineteen fields in declaration order, coordinates included; unset fields show
		// as "null".
		return "KQZLListBean [XH=" + XH + ", JCDWMC=" + JCDWMC + ", AQI="
				+ AQI + ", KLWXY25ND=" + KLWXY25ND + ", KLWXY25HDFZS="
				+ KLWXY25HDFZS + ", KLWXY10XSPJND=" + KLWXY10XSPJND
				+ ", KLWXY10HDPJFZS=" + KLWXY10HDPJFZS + ", SO2ND=" + SO2ND
				+ ", SO2FZS=" + SO2FZS + ", NO2ND=" + NO2ND + ", NO2FZS="
				+ NO2FZS + ", COND=" + COND + ", COFZS=" + COFZS
				+ ", O3XSFZS=" + O3XSFZS + ", O3XSND=" + O3XSND
				+ ", O3BXSHDPJ=" + O3BXSHDPJ + ", O3BXSHDFZS=" + O3BXSHDFZS
				+ ", JD=" + JD + ", WD=" + WD + "]";
	}

}
