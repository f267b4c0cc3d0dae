// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A titled list of named values (pie slices). */
public class CategorySeries {
	private final String mTitle;
	private final List<String> mCategories = new ArrayList<String>();
	private final List<Double> mValues = new ArrayList<Double>();

	public CategorySeries(String title) {
		mTitle = title;
	}

	public void add(String category, double value) {
		mCategories.add(category);
		mValues.add(value);
	}

	public String getTitle() {
		return mTitle;
	}

	public int getItemCount() {
		return mValues.size();
	}

	public String getCategory(int index) {
		return mCategories.get(index);
	}

	public double getValue(int index) {
		return mValues.get(index);
	}
}
