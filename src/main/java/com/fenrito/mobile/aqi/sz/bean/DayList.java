/*
 * Holds one station's daily pollutant concentrations as strings. Plain daily values sit beside
 * rolling ones (24-hour PM10 and PM2.5, 8-hour O3), followed by a single overall AQI, and this
 * class carries no per-pollutant sub-indices. Its only constructor leaves every field null, so
 * records are filled through setters.
 */
package com.fenrito.mobile.aqi.sz.bean;

public class DayList {
	private String PORTID; //测站编码
	/**
	 * The time is kept as raw text and never parsed here.
	 */
	private String DATETIME;
	
	//污染物日均浓度
	private String SO2;
	private String NO2;
	private String PM10;
	/**
	 * This rolling 24-hour PM10 value is a separate field from the plain PM10 above it; nothing
	 * here keeps the two consistent.
	 */
	private String RECENT24HOURSPM10;
	private String CO;
	private String O3;
	/**
	 * The rolling 8-hour ozone value sits beside the plain O3 field.
	 */
	private String RECENT8HOURSO3;
	private String PM2d5;
	private String RECENT24HOURSPM2d5;
	
	/**
	 * The overall index is the only index field here, unlike DayAQI, which also stores a sub-index
	 * for each pollutant.
	 */
	private String AQIVALUE;
	
	public DayList() {
		super();
	}

	public String getPORTID() {
		return PORTID;
	}

	public void setPORTID(String pORTID) {
		PORTID = pORTID;
	}

	public String getDATETIME() {
		return DATETIME;
	}

	public void setDATETIME(String dATETIME) {
		DATETIME = dATETIME;
	}

	public String getSO2() {
		return SO2;
	}

	public void setSO2(String sO2) {
		SO2 = sO2;
	}

	public String getNO2() {
		return NO2;
	}

	public void setNO2(String nO2) {
		NO2 = nO2;
	}

	public String getPM10() {
		return PM10;
	}

	public void setPM10(String pM10) {
		PM10 = pM10;
	}

	public String getRECENT24HOURSPM10() {
		return RECENT24HOURSPM10;
	}

	public void setRECENT24HOURSPM10(String rECENT24HOURSPM10) {
		RECENT24HOURSPM10 = rECENT24HOURSPM10;
	}

	public String getCO() {
		return CO;
	}

	public void setCO(String cO) {
		CO = cO;
	}

	public String getO3() {
		return O3;
	}

	public void setO3(String o3) {
		O3 = o3;
	}

	public String getRECENT8HOURSO3() {
		return RECENT8HOURSO3;
	}

	public void setRECENT8HOURSO3(String rECENT8HOURSO3) {
		RECENT8HOURSO3 = rECENT8HOURSO3;
	}

	public String getPM2d5() {
		return PM2d5;
	}

	public void setPM2d5(String pM2d5) {
		PM2d5 = pM2d5;
	}

	public String getRECENT24HOURSPM2d5() {
		return RECENT24HOURSPM2d5;
	}

	public void setRECENT24HOURSPM2d5(String rECENT24HOURSPM2d5) {
		RECENT24HOURSPM2d5 = rECENT24HOURSPM2d5;
	}

	public String getAQIVALUE() {
		return AQIVALUE;
	}

	public void setAQIVALUE(String aQIVALUE) {
		AQIVALUE = aQIVALUE;
	}
	
}
