// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series one XY chart shows, in the order they were added. */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

	public void addSeries(XYSeries series) {
		mSeries.add(series);
	}

	public int getSeriesCount() {
		return mSeries.size();
	}

	public XYSeries getSeriesAt(int index) {
		return mSeries.get(index);
	}
}
