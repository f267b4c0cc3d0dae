// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/** The screen that ChartFactory's Intents open: it shows the chart handed over in the static fields. */
public class GraphicalActivity extends Activity {
	static final String TITLE = "title";
	static CategorySeries sSeries;
	static DefaultRenderer sRenderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (sSeries == null) {
			finish();
			return;
		}
		setTitle(getIntent().getStringExtra(TITLE));
		setContentView(new GraphicalView(this, sSeries, sRenderer));
	}
}
