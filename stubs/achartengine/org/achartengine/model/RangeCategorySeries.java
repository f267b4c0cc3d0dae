// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A list of (min, max) ranges; the value kept for each range is its max. */
public class RangeCategorySeries extends CategorySeries {
	private final List<Double> mMin = new ArrayList<Double>();

	public RangeCategorySeries(String title) {
		super(title);
	}

	public void add(double minValue, double maxValue) {
		super.add("", maxValue);
		mMin.add(minValue);
	}

	public double getMinimumValue(int index) {
		return mMin.get(index);
	}

	/** One point per range, at x = 1, 2, 3 ..., with the range's max as y. */
	public XYSeries toXYSeries() {
		XYSeries series = new XYSeries(getTitle());
		for (int i = 0; i < getItemCount(); i++) {
			series.add(i + 1, getValue(i));
		}
		return series;
	}
}
