/*
 * Carries one hourly air-quality record for a port: raw pollutant concentrations, their separate
 * index values, rolling 24-hour and 8-hour figures, and the overall AQI with its primary
 * pollutant, grade and class. Every value, numbers and timestamp included, is held as a String, so
 * readers parse what they need; the widget parses AQIVALUE as an int and DATETIME as a date.
 * Instances are filled either by the all-argument constructor or by the no-argument constructor
 * plus setters.
 */
package com.fenrito.mobile.aqi.sz.bean;

import java.io.Serializable;

/**
 * <p>
 * Description:港口实时数据、24小时数据、24小时AQI str
 * </p>
 */
public class PortAQI implements Serializable {
	/** 序列化id */
	private static final long serialVersionUID = 1L;
	/** 港口ID */
	private String PORTID;
	/** 日期 */
	private String DATETIME;

	/** 二氧化硫 SO2 */
	private String SO2;
	/** 二氧化硫 SO2_IAQI */
	private String SO2_IAQI;
	/** 二氧化氮 NO2 */
	private String NO2;
	/** 二氧化氮 NO2_IAQI */
	private String NO2_IAQI;
	/** 可吸入颗粒物 PM10 */
	private String PM10;
	/** 可吸入颗粒物 24小时平均浓度 PM10_24 */
	private String RECENT24HOURSPM10;
	/** 可吸入颗粒物 i_PM10_24 */
	private String RECENT24HOURSPM10_IAQI;
	/** 一氧化碳 CO */
	private String CO;
	/** 一氧化碳 CO_IAQI */
	private String CO_IAQI;
	/** 臭氧 O3 */
	private String O3;
	/** 臭氧 O3_IAQI */
	private String O3_IAQI;
	/** 臭氧 O3_8 */
	private String RECENT8HOURSO3;
	/** 臭氧 O3_8_IAQI */
	private String RECENT8HOURSO3_IAQI;
	/** 细小颗粒物 PM2.5 */
	private String PM2d5;
	/** 细小颗粒物 PM2.5_24 */
	private String RECENT24HOURSPM2d5;
	/** 细小颗粒物 PM2.5_24_IAQI */
	private String RECENT24HOURSPM2d5_IAQI;

	/** AQIVALUE */
	private String AQIVALUE;
	/** PRIMARYPOLLUTANT */
	private String PRIMARYPOLLUTANT;
	/** GRADE */
	private String GRADE;
	/** CLASS */
	private String CLASS;

	public String getPORTID() {
		return PORTID;
	}

	public void setPORTID(String pORTID) {
		PORTID = pORTID;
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

	/**
	 * The rolling 8-hour ozone figure lives in its own field beside the current O3 reading;
	 * setting one never touches the other.
	 */
	public String getRECENT8HOURSO3() {
		return RECENT8HOURSO3;
	}

	public void setRECENT8HOURSO3(String rECENT8HOURSO3) {
		RECENT8HOURSO3 = rECENT8HOURSO3;
	}

	/**
	 * When the primary pollutant is not "CO", the widget multiplies this value by 1000 and drops
	 * the fraction, so "0.5" is shown as 500 μg/m.
	 */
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

	/**
	 * The widget expects this to be empty or an integer string: it skips colouring on an empty
	 * value and otherwise passes it to Integer.parseInt, where other text throws and the widget's
	 * catch abandons the rest of its update.
	 */
	public String getAQIVALUE() {
		return AQIVALUE;
	}

	public void setAQIVALUE(String aQIVALUE) {
		AQIVALUE = aQIVALUE;
	}

	/**
	 * The widget compares this with an exact, case-sensitive equals against "CO"; any other value,
	 * null included, selects the microgram display of PM2d5.
	 */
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
	 * The widget calls length() on this and, when it is longer than five characters, parses it as
	 * yyyy-MM-dd HH:mm:ss, so it must not be null when the widget reads it.
	 */
	public String getDATETIME() {
		return DATETIME;
	}

	public void setDATETIME(String dATETIME) {
		DATETIME = dATETIME;
	}

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public PortAQI() {
	}

	/**
	 * Index values are stored apart from the concentrations they belong to; nothing here computes
	 * or checks one against the other.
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

	public String getRECENT24HOURSPM10_IAQI() {
		return RECENT24HOURSPM10_IAQI;
	}

	public void setRECENT24HOURSPM10_IAQI(String rECENT24HOURSPM10_IAQI) {
		RECENT24HOURSPM10_IAQI = rECENT24HOURSPM10_IAQI;
	}

	public String getCO_IAQI() {
		return CO_IAQI;
	}

	public void setCO_IAQI(String cO_IAQI) {
		CO_IAQI = cO_IAQI;
	}

	public String getO3_IAQI() {
		return O3_IAQI;
	}

	public void setO3_IAQI(String o3_IAQI) {
		O3_IAQI = o3_IAQI;
	}

	public String getRECENT8HOURSO3_IAQI() {
		return RECENT8HOURSO3_IAQI;
	}

	public void setRECENT8HOURSO3_IAQI(String rECENT8HOURSO3_IAQI) {
		RECENT8HOURSO3_IAQI = rECENT8HOURSO3_IAQI;
	}

	public String getRECENT24HOURSPM2d5_IAQI() {
		return RECENT24HOURSPM2d5_IAQI;
	}

	public void setRECENT24HOURSPM2d5_IAQI(String rECENT24HOURSPM2d5_IAQI) {
		RECENT24HOURSPM2d5_IAQI = rECENT24HOURSPM2d5_IAQI;
	}

	/**
	 * Arguments follow the field declaration order; since all twenty-two are Strings, swapping two
	 * of them still compiles and puts a value in the wrong field.
	 */
	public PortAQI(String pORTID, String dATETIME, String sO2,
			String sO2_IAQI, String nO2, String nO2_IAQI, String pM10,
			String rECENT24HOURSPM10, String rECENT24HOURSPM10_IAQI,
			String cO, String cO_IAQI, String o3, String o3_IAQI,
			String rECENT8HOURSO3, String rECENT8HOURSO3_IAQI, String pM2d5,
			String rECENT24HOURSPM2d5, String rECENT24HOURSPM2d5_IAQI,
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
		RECENT24HOURSPM10 = rECENT24HOURSPM10;
		RECENT24HOURSPM10_IAQI = rECENT24HOURSPM10_IAQI;
		CO = cO;
		CO_IAQI = cO_IAQI;
		O3 = o3;
		O3_IAQI = o3_IAQI;
		RECENT8HOURSO3 = rECENT8HOURSO3;
		RECENT8HOURSO3_IAQI = rECENT8HOURSO3_IAQI;
		PM2d5 = pM2d5;
		RECENT24HOURSPM2d5 = rECENT24HOURSPM2d5;
		RECENT24HOURSPM2d5_IAQI = rECENT24HOURSPM2d5_IAQI;
		AQIVALUE = aQIVALUE;
		PRIMARYPOLLUTANT = pRIMARYPOLLUTANT;
		GRADE = gRADE;
		CLASS = cLASS;
	}

}
