// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): a data series, its type,
// points, line width and text paint.
package com.artfulbits.aiCharts.Base;

import android.graphics.Paint;
import android.text.TextPaint;

import com.artfulbits.aiCharts.Types.ChartTypes;

import java.util.ArrayList;
import java.util.List;

public class ChartSeries {
	private String name;
	private ChartTypes type = ChartTypes.Line;
	private final List<ChartPoint> points = new ArrayList<ChartPoint>();
	private float lineWidth = 1;
	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public ChartSeries() {
	}

	public ChartSeries(String name, ChartTypes type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public ChartTypes getType() {
		return type;
	}

	public void setType(ChartTypes type) {
		this.type = type;
	}

	public List<ChartPoint> getPoints() {
		return points;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public TextPaint getTextPaint() {
		return textPaint;
	}

	public void setTextPaint(TextPaint textPaint) {
		this.textPaint = textPaint;
	}
}
