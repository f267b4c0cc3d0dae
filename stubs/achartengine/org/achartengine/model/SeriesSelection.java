// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.model;

/** The point of a chart that was touched: its series index and its x and y values. */
public class SeriesSelection {
	private final int mSeriesIndex;
	private final double mXValue;
	private final double mValue;

	public SeriesSelection(int seriesIndex, double xValue, double value) {
		mSeriesIndex = seriesIndex;
		mXValue = xValue;
		mValue = value;
	}

	public int getSeriesIndex() {
		return mSeriesIndex;
	}

	public double getXValue() {
		return mXValue;
	}

	public double getValue() {
		return mValue;
	}
}
