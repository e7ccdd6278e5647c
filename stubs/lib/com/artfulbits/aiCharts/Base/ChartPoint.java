// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): one (x, y) point of a series.
package com.artfulbits.aiCharts.Base;

public class ChartPoint {
	private double x;
	private double y;

	public ChartPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
