// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): a plain chart view. It keeps
// the areas, series and titles of its chart (the first ones read from the XML resource named by
// the layout attribute chart="@xml/..."), and draws the first title, the Y axis strip lines, the
// X axis custom labels and the line series of the first area, scaled to the view's bounds.
//
// Chart resource format:
//   <chart>
//       <area name="area"/>
//       <series name="series" type="Line"/>
//   </chart>
package com.artfulbits.aiCharts;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.artfulbits.aiCharts.Base.ChartArea;
import com.artfulbits.aiCharts.Base.ChartAxis;
import com.artfulbits.aiCharts.Base.ChartAxisStripLine;
import com.artfulbits.aiCharts.Base.ChartEngine;
import com.artfulbits.aiCharts.Base.ChartPoint;
import com.artfulbits.aiCharts.Base.ChartSeries;
import com.artfulbits.aiCharts.Base.ChartTitle;
import com.artfulbits.aiCharts.Types.ChartTypes;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChartView extends View {
	private final ChartEngine chart = new ChartEngine();
	private final Paint seriesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int chartRes = 0;
		for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
			if ("chart".equals(attrs.getAttributeName(i))) {
				chartRes = attrs.getAttributeResourceValue(i, 0);
			}
		}
		if (chartRes != 0) {
			loadChart(chartRes);
		}
	}

	/** Adds the areas and series that the chart resource declares. */
	private void loadChart(int xmlRes) {
		XmlResourceParser xp = getResources().getXml(xmlRes);
		try {
			int type;
			while ((type = xp.next()) != XmlPullParser.END_DOCUMENT) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String name = xp.getAttributeValue(null, "name");
				if ("area".equals(xp.getName())) {
					chart.getAreas().add(new ChartArea(name));
				} else if ("series".equals(xp.getName())) {
					String seriesType = xp.getAttributeValue(null, "type");
					chart.getSeries().add(new ChartSeries(name,
							seriesType == null ? ChartTypes.Line : ChartTypes.valueOf(seriesType)));
				}
			}
		} catch (XmlPullParserException | IOException e) {
			throw new IllegalArgumentException("cannot read chart resource " + xmlRes, e);
		} finally {
			xp.close();
		}
	}

	public ChartEngine getChart() {
		return chart;
	}

	public List<ChartArea> getAreas() {
		return chart.getAreas();
	}

	public List<ChartSeries> getSeries() {
		return chart.getSeries();
	}

	public List<ChartTitle> getTitles() {
		return chart.getTitles();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();

		if (!chart.getTitles().isEmpty() && chart.getTitles().get(0).getText() != null) {
			ChartTitle title = chart.getTitles().get(0);
			Paint p = title.getTextPaint();
			float w = p.measureText(title.getText());
			canvas.drawText(title.getText(), (left + right - w) / 2, top - p.ascent(), p);
			top += p.descent() - p.ascent();
		}
		if (chart.getAreas().isEmpty()) {
			return;
		}
		ChartAxis xAxis = chart.getAreas().get(0).getDefaultXAxis();
		ChartAxis yAxis = chart.getAreas().get(0).getDefaultYAxis();
		Paint labelPaint = xAxis.getLabelPaint();
		if (!xAxis.getCustomLabels().isEmpty()) {
			bottom -= labelPaint.descent() - labelPaint.ascent();
		}
		if (right <= left || bottom <= top) {
			return;
		}
		double[] xRange = range(xAxis.getScale(), true);
		double[] yRange = range(yAxis.getScale(), false);

		for (ChartAxisStripLine strip : yAxis.getStripLines()) {
			float y1 = Math.max(top, scale(strip.getEnd(), yRange, bottom, top));
			float y2 = Math.min(bottom, scale(strip.getStart(), yRange, bottom, top));
			if (y2 <= y1) {
				continue;
			}
			Drawable background = strip.getBackground();
			if (background != null) {
				background.setBounds((int) left, (int) y1, (int) right, (int) y2);
				background.draw(canvas);
			}
			if (strip.getText() != null) {
				canvas.drawText(strip.getText(), left, y2 - strip.getTextPaint().descent(), strip.getTextPaint());
			}
		}
		for (ChartAxis.Label label : xAxis.getCustomLabels()) {
			float x = scale(label.getPosition(), xRange, left, right);
			canvas.drawText(label.getText(), x - labelPaint.measureText(label.getText()) / 2,
					bottom - labelPaint.ascent(), labelPaint);
		}
		for (ChartSeries series : chart.getSeries()) {
			if (series.getType() != ChartTypes.Line) {
				continue;
			}
			seriesPaint.setColor(series.getTextPaint().getColor());
			seriesPaint.setStrokeWidth(series.getLineWidth());
			List<ChartPoint> points = series.getPoints();
			for (int i = 1; i < points.size(); i++) {
				ChartPoint a = points.get(i - 1);
				ChartPoint b = points.get(i);
				canvas.drawLine(scale(a.getX(), xRange, left, right), scale(a.getY(), yRange, bottom, top),
						scale(b.getX(), xRange, left, right), scale(b.getY(), yRange, bottom, top), seriesPaint);
			}
		}
	}

	/** The axis range: the scale's minimum and maximum, or where unset, the points' extent. */
	private double[] range(ChartAxis.Scale scale, boolean x) {
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (ChartSeries series : chart.getSeries()) {
			for (ChartPoint p : series.getPoints()) {
				double v = x ? p.getX() : p.getY();
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
		}
		if (!Double.isNaN(scale.getMinimum())) {
			min = scale.getMinimum();
		}
		if (!Double.isNaN(scale.getMaximum())) {
			max = scale.getMaximum();
		}
		if (Double.isInfinite(min) || Double.isInfinite(max)) {
			return new double[] { 0, 1 };
		}
		return new double[] { min, max > min ? max : min + 1 };
	}

	/** Maps a value of the range onto the pixel span from..to. */
	private static float scale(double value, double[] range, float from, float to) {
		return (float) (from + (value - range[0]) / (range[1] - range[0]) * (to - from));
	}
}
