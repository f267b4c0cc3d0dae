// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.LineChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Builds chart views, and Intents that open a screen showing a chart. */
public class ChartFactory {

	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, dataset, renderer, types(dataset, LineChart.TYPE));
	}

	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return new GraphicalView(context, dataset, renderer, types(dataset, BarChart.TYPE));
	}

	/** types[i] is LineChart.TYPE or BarChart.TYPE for series i of the dataset. */
	public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String[] types) {
		return new GraphicalView(context, dataset, renderer, types);
	}

	public static GraphicalView getPieChartView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}

	/** Opens GraphicalActivity showing the pie chart; the chart itself is handed over through static fields. */
	public static Intent getPieChartIntent(Context context, CategorySeries dataset, DefaultRenderer renderer,
			String activityTitle) {
		GraphicalActivity.sSeries = dataset;
		GraphicalActivity.sRenderer = renderer;
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(GraphicalActivity.TITLE, activityTitle);
		return intent;
	}

	private static String[] types(XYMultipleSeriesDataset dataset, String type) {
		String[] types = new String[dataset.getSeriesCount()];
		Arrays.fill(types, type);
		return types;
	}
}
