// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.model;

/** A series whose x values are times; here it holds its points like any XYSeries. */
public class TimeSeries extends XYSeries {
	public TimeSeries(String title) {
		super(title);
	}
}
