// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): a plot area with its default
// X and Y axes.
package com.artfulbits.aiCharts.Base;

public class ChartArea {
	private final String name;
	private final ChartAxis defaultXAxis = new ChartAxis();
	private final ChartAxis defaultYAxis = new ChartAxis();

	public ChartArea(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ChartAxis getDefaultXAxis() {
		return defaultXAxis;
	}

	public ChartAxis getDefaultYAxis() {
		return defaultYAxis;
	}
}
