// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): a chart title, its text and
// the paint it is drawn with.
package com.artfulbits.aiCharts.Base;

import android.graphics.Paint;
import android.text.TextPaint;

public class ChartTitle {
	private String text;
	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public TextPaint getTextPaint() {
		return textPaint;
	}
}
