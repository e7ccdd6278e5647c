/*
 * Dialog that shows the infodialog layout in the diyDialog style. Its content is set in onCreate,
 * so the layout is inflated when the dialog is first shown.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.fenrito.mobile.aqi.sz.R;

/**
 * AQI 分级说明对话框
 */
public class InfoDialog extends Dialog {

	public InfoDialog(Context context) {
		super(context, R.style.diyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infodialog);
	}
}
