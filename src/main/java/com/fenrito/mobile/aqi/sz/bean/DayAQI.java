/*
 * Holds one station's daily air-quality record entirely as strings: station code, time, seven
 * pollutant readings each paired with an _IAQI sub-index, then the overall AQI, primary pollutant,
 * grade and class. Values are stored as received, so blank or non-numeric text passes through
 * untouched and any parsing is left to callers. A record is built either through the
 * twenty-argument constructor or by the no-argument constructor followed by setters.
 */
package com.fenrito.mobile.aqi.sz.bean;

/*******************************************************************************
 * Description:日均浓度实体类
 ******************************************************************************/
public class DayAQI {
	/**
	 * PORTID is the station code that ties a record to a station; DATETIME is kept as raw text and
	 * never parsed here.
	 */
	private String PORTID;
	private String DATETIME;
	
	//污染物小时浓度
	private String SO2;
	/**
	 * Each pollutant pairs a concentration field with an _IAQI sub-index field; the SO2
	 * concentration sits just above this line.
	 */
	private String SO2_IAQI;
	
	private String NO2;
	private String NO2_IAQI;
	
	private String PM10;
	private String PM10_IAQI;
	
	private String CO;
	private String CO_IAQI;
	
	/**
	 * Ozone has two pairs: the maximum one-hour value and the maximum eight-hour value, each with
	 * its own sub-index.
	 */
	private String MAXONEHOURO3;
	private String MAXONEHOURO3_IAQI;
	
	private String MAX8HOURO3;
	private String MAX8HOURO3_IAQI;
	
	private String PM2d5;
	private String PM2d5_IAQI;
	
	/**
	 * AQIVALUE is the overall index and PRIMARYPOLLUTANT names the pollutant behind it, both as
	 * text.
	 */
	private String AQIVALUE;
	private String PRIMARYPOLLUTANT;
	
	private String GRADE;
	/**
	 * CLASS compiles as a field name because Java identifiers are case-sensitive and only
	 * lowercase class is reserved.
	 */
	private String CLASS;
	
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
	public String getCO() {
		return CO;
	}
	public void setCO(String cO) {
		CO = cO;
	}
	public String getMAXONEHOURO3() {
		return MAXONEHOURO3;
	}
	public void setMAXONEHOURO3(String mAXONEHOURO3) {
		MAXONEHOURO3 = mAXONEHOURO3;
	}
	public String getMAX8HOURO3() {
		return MAX8HOURO3;
	}
	public void setMAX8HOURO3(String mAX8HOURO3) {
		MAX8HOURO3 = mAX8HOURO3;
	}
	
	public String getPM2d5() {
		return PM2d5;
	}
	public void setPM2d5(String pM2d5) {
		PM2d5 = pM2d5;
	}
	public String getAQIVALUE() {
		return AQIVALUE;
	}
	public void setAQIVALUE(String aQIVALUE) {
		AQIVALUE = aQIVALUE;
	}
	public String getPRIMARYPOLLUTANT() {
		return PRIMARYPOLLUTANT;
	}
	public void setPRIMARYPOLLUTANT(String pRIMARYPOLLUTANT) {
		PRIMARYPOLLUTANT = pRIMARYPOLLUTANT;
	}
	public String getGRADE() {
		return GRADE;
	}
	public void setGRADE(String gRADE) {
		GRADE = gRADE;
	}
	public String getCLASS() {
		return CLASS;
	}
	public void setCLASS(String cLASS) {
		CLASS = cLASS;
	}
	/**
	 * Takes twenty adjacent String parameters in field order: port, time, then the SO2, NO2, PM10,
	 * CO, one-hour O3, eight-hour O3 and PM2.5 concentration/sub-index pairs, then AQI, primary
	 * pollutant, grade and class. Since every parameter is a String, swapping two arguments still
	 * compiles and silently stores values in the wrong fields.
	 */
	public DayAQI(String pORTID, String dATETIME, String sO2, String sO2_IAQI,
			String nO2, String nO2_IAQI, String pM10, String pM10_IAQI,
			String cO, String cO_IAQI, String mAXONEHOURO3,
			String mAXONEHOURO3_IAQI, String mAX8HOURO3,
			String mAX8HOURO3_IAQI, String pM2d5, String pM2d5_IAQI,
			String aQIVALUE, String pRIMARYPOLLUTANT, String gRADE,
			String cLASS) {
		super();
		PORTID = pORTID;
		DATETIME = dATETIME;
		SO2 = sO2;
		SO2_IAQI = sO2_IAQI;
		NO2 = nO2;
		NO2_IAQI = nO2_IAQI;
		PM10 = pM10;
		PM10_IAQI = pM10_IAQI;
		CO = cO;
		CO_IAQI = cO_IAQI;
		MAXONEHOURO3 = mAXONEHOURO3;
		MAXONEHOURO3_IAQI = mAXONEHOURO3_IAQI;
		MAX8HOURO3 = mAX8HOURO3;
		MAX8HOURO3_IAQI = mAX8HOURO3_IAQI;
		PM2d5 = pM2d5;
		PM2d5_IAQI = pM2d5_IAQI;
		AQIVALUE = aQIVALUE;
		PRIMARYPOLLUTANT = pRIMARYPOLLUTANT;
		GRADE = gRADE;
		CLASS = cLASS;
	}
	
	/**
	 * Leaves every field null until the setters fill it.
	 */
	public DayAQI() {
		super();
	}
	/**
	 * The sub-index accessors follow the constructors; each returns whatever the constructor or
	 * setter stored, or null if neither did.
	 */
	public String getSO2_IAQI() {
		return SO2_IAQI;
	}
	public void setSO2_IAQI(String sO2_IAQI) {
		SO2_IAQI = sO2_IAQI;
	}
	public String getNO2_IAQI() {
		return NO2_IAQI;
	}
	public void setNO2_IAQI(String nO2_IAQI) {
		NO2_IAQI = nO2_IAQI;
	}
	public String getPM10_IAQI() {
		return PM10_IAQI;
	}
	public void setPM10_IAQI(String pM10_IAQI) {
		PM10_IAQI = pM10_IAQI;
	}
	public String getCO_IAQI() {
		return CO_IAQI;
	}
	public void setCO_IAQI(String cO_IAQI) {
		CO_IAQI = cO_IAQI;
	}
	public String getMAXONEHOURO3_IAQI() {
		return MAXONEHOURO3_IAQI;
	}
	public void setMAXONEHOURO3_IAQI(String mAXONEHOURO3_IAQI) {
		MAXONEHOURO3_IAQI = mAXONEHOURO3_IAQI;
	}
	public String getMAX8HOURO3_IAQI() {
		return MAX8HOURO3_IAQI;
	}
	public void setMAX8HOURO3_IAQI(String mAX8HOURO3_IAQI) {
		MAX8HOURO3_IAQI = mAX8HOURO3_IAQI;
	}
	public String getPM2d5_IAQI() {
		return PM2d5_IAQI;
	}
	public void setPM2d5_IAQI(String pM2d5_IAQI) {
		PM2d5_IAQI = pM2d5_IAQI;
	}

	
	
	
}
