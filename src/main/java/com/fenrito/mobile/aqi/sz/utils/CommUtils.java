/*
 * Static helpers with no shared state of their own: a network check through the application
 * instance, a once-per-version flag kept in preferences, string checks, and measuring a detached
 * view.
 */
package com.fenrito.mobile.aqi.sz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.fenrito.mobile.aqi.sz.AQTApplication;
import com.fenrito.mobile.aqi.sz.ConfigUtil;

/**
 * 公共工具类
 */
public class CommUtils {

	/** 当前是否有可用网络 */
	public static boolean isNetConnect() {
		ConnectivityManager cm = (ConnectivityManager) AQTApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo can return null when no network is active, so the null check comes
		// first.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True once for each installed version code; the version that was cleared is remembered in
	 * the "setting" preferences.
	 */
	public static boolean needClearDatabase(Context context) {
		SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		int version = ConfigUtil.getVersion(context);
		// Example: the first run at version 3 finds -1, stores 3 and returns true. Later runs at 3
		// return false until an update changes the version code.
		if (settings.getInt("clearVersion", -1) == version) {
			return false;
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("clearVersion", version);
		// commit writes synchronously, so the version is saved before true is returned.
		editor.commit();
		return true;
	}

	/** 整数或小数, 可带负号, 不含空格; null 不是数字 */
	public static boolean isNumber(String str) {
		// Accepts "12" and "-3.5". Rejects ".5", "5.", "+5" and " 5".
		return str != null && str.matches("-?\\d+(\\.\\d+)?");
	}

	/** 去掉xml标签 */
	public static String filterXmlStr(String str) {
		return str == null ? "" : str.replaceAll("<[^>]*>", "");
	}

	/** 测量未加入界面的视图, 之后 getMeasuredHeight() 可用 */
	public static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so a fixed width is measured exactly, while
		// MATCH_PARENT or WRAP_CONTENT leave the width free.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		// A height of 0 or one of the negative constants, MATCH_PARENT or WRAP_CONTENT, is
		// measured as UNSPECIFIED.
		int heightSpec = p.height > 0
				? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}
}
