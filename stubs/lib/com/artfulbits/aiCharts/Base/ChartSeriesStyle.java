// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): the look shared by a chart's
// series. The stand-in only keeps it; it has no settings of its own.
package com.artfulbits.aiCharts.Base;

public class ChartSeriesStyle {
}
