// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): the series types. Only the
// line type is drawn by this stand-in.
package com.artfulbits.aiCharts.Types;

public enum ChartTypes {
	Line
}
