/*
 * Fixes the setup order for subclass screens: after the platform onCreate, views are found first,
 * then data is loaded, then listeners are attached to those views.
 */
package com.fenrito.mobile.aqi.sz;

import android.app.Activity;
import android.os.Bundle;

/**
 * 界面基类: onCreate 依次调用 initView、initData、bindEvent
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindEvent();
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void bindEvent();
}
