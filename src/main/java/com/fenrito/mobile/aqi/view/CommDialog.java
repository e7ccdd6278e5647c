/*
 * Builds a progress dialog from the diyDialog style and progress layout, putting the given text in
 * the layout's tv view; the dialog comes back unshown, so the caller must call show() and later
 * dismiss it.
 */
package com.fenrito.mobile.aqi.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenrito.mobile.aqi.sz.R;

public class CommDialog {
	/**
	 * 获取一个自定义的进度条对话框
	 * @param text 对话框中显示的文字
	 */
	public static Dialog progressDialog(Context context, String text) {
		Dialog progressDialog = new Dialog(context, R.style.diyDialog);
		progressDialog.setContentView(R.layout.progress);
		TextView tv = (TextView) progressDialog.findViewById(R.id.tv);
		tv.setText(text);
		return progressDialog;
	}
	
	/**
	 * Same as the string version, but setText(int) looks resid up as a string resource, so it must
	 * be a string id.
	 */
	public static Dialog progressDialog(Context context, int resid) {
		Dialog progressDialog = new Dialog(context, R.style.diyDialog);
		progressDialog.setContentView(R.layout.progress);
		TextView tv = (TextView) progressDialog.findViewById(R.id.tv);
		tv.setText(resid);
		return progressDialog;
	}
}
