// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): the chart model behind a
// ChartView: its areas, series, titles and series style.
package com.artfulbits.aiCharts.Base;

import java.util.ArrayList;
import java.util.List;

public class ChartEngine {
	private final List<ChartArea> areas = new ArrayList<ChartArea>();
	private final List<ChartSeries> series = new ArrayList<ChartSeries>();
	private final List<ChartTitle> titles = new ArrayList<ChartTitle>();

	public List<ChartArea> getAreas() {
		return areas;
	}

	public List<ChartSeries> getSeries() {
		return series;
	}

	public List<ChartTitle> getTitles() {
		return titles;
	}

	public void setSeriesStyle(ChartSeriesStyle seriesStyle) {
	}
}
