// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.chart;

/** The mark drawn at each point of a line series. */
public enum PointStyle {
	CIRCLE, SQUARE
}
