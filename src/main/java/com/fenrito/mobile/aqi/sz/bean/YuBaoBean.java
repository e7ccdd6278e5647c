/*
 * Plain holder of seven string fields with accessors and a debug string; with only the default
 * constructor, it is filled through setters.
 */
package com.fenrito.mobile.aqi.sz.bean;

public class YuBaoBean {
	private String SD;
	private String KQZL;
	private String SYWRY;
	//AQI
	private String AQI;
	/**
	 * Prints only the four fields declared above it; CURRTIME, FBSJ and FBDW are left out, so a
	 * logged instance hides them.
	 */
	@Override
	public String toString() {
		return "YuBaoBean [SD=" + SD + ", KQZL=" + KQZL + ", SYWRY=" + SYWRY
				+ ", AQI=" + AQI + "]";
	}
	public String getSD() {
		return SD;
	}
	public void setSD(String sD) {
		SD = sD;
	}
	public String getKQZL() {
		return KQZL;
	}
	public void setKQZL(String kQZL) {
		KQZL = kQZL;
	}
	public String getSYWRY() {
		return SYWRY;
	}
	public void setSYWRY(String sYWRY) {
		SYWRY = sYWRY;
	}
	public String getAQI() {
		return AQI;
	}
	public void setAQI(String aQI) {
		AQI = aQI;
	}
	
	private String CURRTIME;
	private String FBSJ;
	private String FBDW;
	
	public String getCURRTIME() {
		return CURRTIME;
	}
	public void setCURRTIME(String cURRTIME) {
		CURRTIME = cURRTIME;
	}
	public String getFBSJ() {
		return FBSJ;
	}
	public void setFBSJ(String fBSJ) {
		FBSJ = fBSJ;
	}
	public String getFBDW() {
		return FBDW;
	}
	public void setFBDW(String fBDW) {
		FBDW = fBDW;
	}
	
	
	
}
