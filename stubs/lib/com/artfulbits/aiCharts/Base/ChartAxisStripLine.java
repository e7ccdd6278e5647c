// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): a band across an axis, from
// start to end value, with a background and a text.
package com.artfulbits.aiCharts.Base;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.artfulbits.aiCharts.Enums.Alignment;

public class ChartAxisStripLine {
	private double start;
	private double end;
	private Drawable background;
	private String text;
	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public double getStart() {
		return start;
	}

	public void setStart(double start) {
		this.start = start;
	}

	public double getEnd() {
		return end;
	}

	public void setEnd(double end) {
		this.end = end;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setHorizontalAlignment(Alignment horizontalAlignment) {
	}

	public TextPaint getTextPaint() {
		return textPaint;
	}
}
