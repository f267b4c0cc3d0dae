// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.chart;

/** Names the bar chart: its type name for combined charts and its kinds. */
public class BarChart {
	public static final String TYPE = "Bar";

	public enum Type {
		DEFAULT
	}
}
