/*
 * Keeps the running Application and one DatabaseHelpers, created in onCreate, in static fields.
 * Both static getters return null until the system has called onCreate.
 */
package com.fenrito.mobile.aqi.sz;

import android.app.Application;

import com.fenrito.mobile.aqi.sz.utils.DatabaseHelpers;

/**
 * 应用入口: 创建唯一的数据库帮助类, 并为工具类提供上下文
 */
public class AQTApplication extends Application {
	private static AQTApplication instance;
	private static DatabaseHelpers db;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		db = new DatabaseHelpers(this);
	}

	public static AQTApplication getInstance() {
		return instance;
	}

	public static DatabaseHelpers getDb() {
		return db;
	}
}
