// Stand-in for the aiCharts chart library (com.artfulbits.aiCharts): alignment of axis titles,
// labels and strip-line texts along their line.
package com.artfulbits.aiCharts.Enums;

public enum Alignment {
	Near, Center, Far
}
