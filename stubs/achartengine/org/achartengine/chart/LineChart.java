// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.chart;

/** Names the line chart: its type name for combined charts. */
public class LineChart {
	public static final String TYPE = "Line";
}
