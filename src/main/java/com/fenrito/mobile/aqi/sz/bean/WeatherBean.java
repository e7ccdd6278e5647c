/*
 * Mutable holder of three weather strings: description, temperature and wind. Each stays null
 * until set, and nothing is parsed or checked here.
 */
package com.fenrito.mobile.aqi.sz.bean;

/**
 * <p>Description:天气信息</p>
 */
public class WeatherBean {
	/** 天气 */
	private String weather;
	/** 温度 */
	private String temp;
	/** 风力 */
	private String wind;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}
}
