/*
 * Static holder for values passed between screens and for settings read from the AQIConfig
 * preferences and the package manager. The static fields live as long as the process, so a value
 * one screen sets is what the next screen reads.
 */
package com.fenrito.mobile.aqi.sz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;

import com.fenrito.mobile.aqi.sz.bean.WeatherBean;

/**
 * 配置工具类: 服务地址、版本信息及页面间传递的数据
 */
public class ConfigUtil {
	/** 要显示的站点id, -1 表示尚未检查版本 */
	private static int forwardPortId = -1;
	/**
	 * Weather handed from one screen to another; null until some screen sets it.
	 */
	private static WeatherBean weatherBean = null;

	/**
	 * Read from the AQIConfig preferences that DBUtil writes, with the same name and mode.
	 */
	public static String getServiceUrl(Context context) {
		SharedPreferences userShare = context.getSharedPreferences("AQIConfig", Context.MODE_PRIVATE);
		// Falls back to the built-in service address when no SERVICE_URL has been stored.
		return userShare.getString("SERVICE_URL",
				"http://203.0.113.10/EBCM_SZ_Webservices_Air_ALL/PublishAirQualityWebService.asmx");
	}

	public static String getVersionFunction(Context context) {
		SharedPreferences userShare = context.getSharedPreferences("AQIConfig", Context.MODE_PRIVATE);
		return userShare.getString("Version_function", "AppVersionInfo20");
	}

	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			// A lookup failure gives 0, which needClearDatabase then stores and compares like any
			// real version code.
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// Empty string rather than null when the package lookup fails.
			return "";
		}
	}

	public static int getForwardPortId() {
		return forwardPortId;
	}

	public static void setForwardPortId(int portId) {
		forwardPortId = portId;
	}

	public static WeatherBean getWeatherBean() {
		return weatherBean;
	}

	public static void setWeatherBean(WeatherBean bean) {
		weatherBean = bean;
	}
}
