// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): an axis with its scale,
// custom labels, strip lines and paints. ChartView draws with the scale, the custom labels and the
// strip lines; the other settings are taken and not used.
package com.artfulbits.aiCharts.Base;

import android.graphics.Paint;

import com.artfulbits.aiCharts.Enums.Alignment;

import java.util.ArrayList;
import java.util.List;

public class ChartAxis {

	/** Turns axis values into label texts. */
	public interface LabelsAdapter {
		String getLabel(double value);
	}

	/** A label shown at a given axis position. */
	public static class Label {
		private final String text;
		private final double position;

		public Label(String text, double position) {
			this.text = text;
			this.position = position;
		}

		public String getText() {
			return text;
		}

		public double getPosition() {
			return position;
		}
	}

	/** The axis range and step; NaN minimum or maximum means: taken from the data. */
	public static class Scale {
		private double minimum = Double.NaN;
		private double maximum = Double.NaN;

		public double getMinimum() {
			return minimum;
		}

		public void setMinimum(double minimum) {
			this.minimum = minimum;
		}

		public double getMaximum() {
			return maximum;
		}

		public void setMaximum(double maximum) {
			this.maximum = maximum;
		}

		public void setInterval(double interval) {
		}
	}

	private final Scale scale = new Scale();
	private final List<Label> customLabels = new ArrayList<Label>();
	private final List<ChartAxisStripLine> stripLines = new ArrayList<ChartAxisStripLine>();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Scale getScale() {
		return scale;
	}

	public List<Label> getCustomLabels() {
		return customLabels;
	}

	public List<ChartAxisStripLine> getStripLines() {
		return stripLines;
	}

	public void setLabelsAdapter(LabelsAdapter labelsAdapter) {
	}

	public void setSpacing(float spacing) {
	}

	public void setGridVisible(boolean gridVisible) {
	}

	public void setTickMarkSize(float tickMarkSize) {
	}

	public void setTitle(String title) {
	}

	public void setTitleAlignment(Alignment titleAlignment) {
	}

	public void setLabelAlignment(Alignment labelAlignment) {
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public Paint getLabelPaint() {
		return labelPaint;
	}

	public Paint getTitlePaint() {
		return titlePaint;
	}
}
