/*
 * Shows a line chart of daily collection and production against flat goal lines, running as a
 * child screen inside a parent TabGroupActivity. onCreate reads a company id and an access value
 * from a local SQLite table, wires the navigation and logout icons, then fetches JSON on a
 * background task using those two values. onPostExecute splits two comma-joined strings, taking
 * numbers from odd positions and date labels from even positions, and works out the Y-axis ceiling
 * from the data and the goals. It then passes the arrays to setupChart, which builds four series
 * and adds the chart view to the layout, where a fling detector also listens.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * Navigation, the alert dialog and the restart on configuration change all cast or use
 * getParent(), so this activity must be hosted by a TabGroupActivity.
 */
public class Dailylinegraph extends Activity {

	private GraphicalView mChart;

	private String[] mMonth = new String[] { "Jan", "Feb", "Mar", "Apr", "May",
			"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	String values = "";

	/**
	 * goalcol and goalpro come from the JSON goals, limit is the larger of the two data maxima,
	 * and newlimit is the largest of all three, which sets the Y-axis top once 5000 is added.
	 */
	double goalcol, goalpro, limit, newlimit;

	/**
	 * Filled with month/day labels, one per even split position, and indexed by X value in the
	 * chart click handler.
	 */
	String[] dates = new String[] {};
	/**
	 * collection and production stay null until at least one value pair is parsed; FirstY and
	 * SecondY hold five copies of the goals.
	 */
	Double[] collection, production, FirstY, SecondY;
	int index = 0, counter = 0;

	int id;

	SQLiteDatabase mDatabase;

	static final String STUDENT_TABLE = "silicon1";

	int width, height, length = 0;

	String access;
	String companyid;

	String res;

	private UserFunctions userFunction;
	private ImageView logout;

	private ImageView back;

	private ImageView leftclosed;

	private ImageView rightclosed;

	LinearLayout chartLayout;

	/**
	 * list1 and list2 accumulate the parsed collection and production values, and list1's size
	 * also fixes the X-axis range.
	 */
	ArrayList<Double> list1, list2;

	/**
	 * A fling counts only if it moves at least 120 pixels horizontally and reaches at least 200
	 * pixels per second horizontally.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;

	ArrayList<String> list3;

	int trimmedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView is called, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// These dimensions are compared in setupChart to choose portrait or landscape text sizes
		// and margins.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth(); // deprecated
		height = display.getHeight(); // deprecated
		Log.v("log_tag", "display width is " + width);
		Log.v("log_tag", "display height is " + height);

		setContentView(R.layout.chart);

		chartLayout = (LinearLayout) findViewById(R.id.lldata);
		TextView title = (TextView) findViewById(R.id.title);

		title.setText("Daily Production vs. Collection and Goals");

		id = 0;

		list3 = new ArrayList<String>();

		// get intent data
		if (this.getIntent().getExtras() != null) {
			Intent myintent = this.getIntent();
			Bundle bundle = myintent.getExtras();
			id = bundle.getInt("id");
			res = bundle.getString("res");
		}
		// Every row is visited, so the company id (column 1) and access (column 3) of the last row
		// win; with no rows both stay null and the request string carries the text null.
		mDatabase = openOrCreateDatabase("chart.db",
				SQLiteDatabase.CREATE_IF_NECESSARY, null);

		Cursor c = mDatabase.query(STUDENT_TABLE, null, null, null, null, null,
				null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			companyid = c.getString(1);
			access = c.getString(3);

			c.moveToNext();
		}
		c.close();
		mDatabase.close();

		// logout and back code
		userFunction = new UserFunctions();

		/** swipe gesture starts here */

		gestureDetector = new GestureDetector(this, new OnSwipeGestureListener());

		// Forwards raw touches to the fling detector; it is attached only to the chart view in
		// setupChart.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		// ********** swipe gesture
		leftclosed = (ImageView) findViewById(R.id.leftclosed);
		rightclosed = (ImageView) findViewById(R.id.rightclosed);

		back = (ImageView) findViewById(R.id.backfinaltask);
		// back handler

		logout = (ImageView) findViewById(R.id.taskmainlogout);

		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The DatabaseHandler instance is created and not kept.
				new DatabaseHandler(getApplicationContext());

				userFunction.logoutUser(getApplicationContext());

				// The login screen is started with CLEAR_TOP and an EXIT extra for it to read.
				Intent login = new Intent(getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View arg0) {
				// Screens are switched through the parent tab group's startChildActivity, keyed by
				// a tag string.
				Intent edit = new Intent(getParent(), Task.class);
				((TabGroupActivity) getParent())
						.startChildActivity("task", edit);
			}
		});

		// ********** swipegesture

		leftclosed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left arrow opens Staffbargraph and the right arrow opens Pienew, both as
				// children of the same tab group.
				Intent edit = new Intent(getParent(), Staffbargraph.class);
				((TabGroupActivity) getParent()).startChildActivity(
						"staffbargraph", edit);
			}
		});

		rightclosed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("in rtclose else loop ");
				Intent edit = new Intent(getParent(), Pienew.class);
				((TabGroupActivity) getParent()).startChildActivity("pienew",
						edit);
			}
		});

		list1 = new ArrayList<Double>();
		list2 = new ArrayList<Double>();

		/** getting values using json */

		Log.d("companyid", "" + companyid);
		Log.d("access", "" + access);

		String strUrl = "http://www.chartservice.example/json_daily_production_collection_chart.php?companyid="
				+ companyid + "&access=" + access;

		// doInBackground runs the network request off the UI thread, and onPostExecute runs on the
		// UI thread, so it can build views and show dialogs.
		new AsyncTask<Void, Void, JSONObject>() {
		@Override
		protected JSONObject doInBackground(Void... params) {
			return JSONfunction.getJSONfromURL(strUrl);
		}

		@Override
		protected void onPostExecute(JSONObject json) {

		System.out.println("daily json is" + json);

		// when parsing JSON stream you will always create an JSONObject from
		// it.

		if (json != null) {
			try {

				JSONArray jArray = json.getJSONArray("items");

				// Only the first element of items is read; a non-numeric goal throws
				// NumberFormatException, which this catch does not cover.
				JSONObject json_data = jArray.getJSONObject(0);

				String strXValues = json_data.getString("value1");

				Log.e("start", "value " + strXValues);

				String strYValues = json_data.getString("value2");

				String goalColl = json_data.getString("collection");
				goalcol = Double.parseDouble(goalColl);

				String goalProdi = json_data.getString("production");
				goalpro = Double.parseDouble(goalProdi);

				String[] valueX = strXValues.split(",");

				Log.e("after break", "value " + valueX[1]);

				String[] valueY = strYValues.split(",");

				int xLength = valueX.length;

				Log.v("", "va value int : " + xLength);

				double value = (double) xLength;

				Log.v("", "va value in double : " + value);

				int yLength = valueY.length;

				// count of entries present in both arrays

				if (xLength == yLength) {

					trimmedCount = valueX.length;

				} else if (xLength > yLength) {

					int diff = (xLength - yLength);

					trimmedCount = valueX.length - diff;

				} else {

					int diff = (yLength - xLength);

					trimmedCount = valueX.length - diff;

				}

				// take the values at odd positions of the array

				int j = 0;

				// k is bumped inside the body and again by the loop header, so only odd indices
				// are read: with both arrays of length 4, k is 1 then 3, and the test k + 1 < 4
				// keeps the bumped index in range. Trailing brackets are stripped before parsing,
				// so "200]]" gives 200.
				for (int k = 0; k + 1 < Math.min(valueX.length, valueY.length); k++) {
					k++;

					valueX[k] = valueX[k].replaceAll("]", "");

					valueY[k] = valueY[k].replaceAll("]", "");

					double num1 = Double.parseDouble(valueX[k]);

					double num2 = Double.parseDouble(valueY[k]);

					list1.add(num1);

					list2.add(num2);

					// Both arrays are rebuilt on every pass, so after the loop they hold every
					// parsed value; if the loop never runs they stay null.
					collection = list1.toArray(new Double[list1.size()]);
					production = list2.toArray(new Double[list2.size()]);

					j++;
				}

				// Sized to the full split length, but only one slot per even index is written,
				// starting at 0.
				dates = new String[xLength];
				String dateone, datetwo;

				// get original dates from the even positions

				for (int z = 0, m = 0; z < Math.min(valueX.length, valueY.length); z++, m++) {

					// Each pass starts with empty parts and flag 0, so the first digit run of this
					// entry becomes the month part and later runs the day part.
					datetwo = "";
					int flag = 0;
					dateone = "";

					// get the date from value

					dates[m] = valueY[z];

					char[] ch = valueY[z].toCharArray();

					String editValue = "";

					// The scan skips the first two characters and the last one, collects digit
					// runs, and closes a run at each non-digit; for "ab07x15y9z" it reads 07 at x,
					// then 15 at y, and the trailing 9 is dropped because no non-digit follows it
					// inside the range.
					for (int n = 2; n < (ch.length - 1); n++) {

						if (!(ch[n] >= '0' && ch[n] <= '9')) {

							if (flag == 0) {

								datetwo = editValue;

								// A first run of 01 through 11 is kept as is; anything else,
								// including an empty run, becomes 12.
								if (datetwo.equals("01"))
									datetwo = "01";
								else if (datetwo.equals("02"))
									datetwo = "02";
								else if (datetwo.equals("03"))
									datetwo = "03";
								else if (datetwo.equals("04"))
									datetwo = "04";
								else if (datetwo.equals("05"))
									datetwo = "05";
								else if (datetwo.equals("06"))
									datetwo = "06";
								else if (datetwo.equals("07"))
									datetwo = "07";
								else if (datetwo.equals("08"))
									datetwo = "08";
								else if (datetwo.equals("09"))
									datetwo = "09";
								else if (datetwo.equals("10"))
									datetwo = "10";
								else if (datetwo.equals("11"))
									datetwo = "11";
								else
									datetwo = "12";

							} else {

								// Each later run overwrites the last, so dateone is the final run
								// that ended on a non-digit.
								dateone = editValue;

							}
							flag++;
							editValue = "";
						} else {
							editValue = editValue + ch[n];

						}

					}

					// The example above yields "07/15", which replaces the raw entry stored in the
					// same slot earlier.
					String dateValue = datetwo + "/" + dateone;

					dates[m] = dateValue;

					// Together with the header's increment this moves z by two, so z visits 0, 2,
					// 4 while m counts 0, 1, 2.
					z++;

				}

				Log.e("replaceeee", "value " + valueX[1]);

			} catch (JSONException e) {

				Log.e("log_tag", "Error parsing data " + e.toString());
			}

			// collection is null when no pair was parsed or a JSONException struck before the
			// loop, so the alert is shown instead of an empty chart.
			if (collection == null) {
				simpleDialog("Alert!!!",
						"First day of the month, Charts will display after your staff submit Daily Stats Spreadsheet!");
				return;
			}

			// get max of array collection

			double maxCollection = collection[0];
			// Starting from element 0 and comparing every element gives the maximum even when all
			// values are equal or negative.
			for (int i = 0; i < collection.length; i++) {
				// compare all the elements with value of maxCollection

				if (collection[i] > maxCollection)
					maxCollection = collection[i];
			}

			// get max of array production

			double maxProduction = production[0];
			for (int i = 0; i < production.length; i++) {
				// compare all the elements with value of maxProduction

				if (production[i] > maxProduction)
					maxProduction = production[i];
			}

			// now get max of both values

			if (maxCollection > maxProduction) {

				limit = maxCollection;
				Log.d("limit", "" + limit);

			} else {

				limit = maxProduction;
				Log.d("limit", "" + limit);

			}

			// pick the largest of limit, collection goal and production goal

			if (limit >= goalcol && limit >= goalpro) {
				System.out.println("First number is largest.");

				newlimit = limit;
			} else if (goalcol > limit && goalcol > goalpro) {
				System.out.println("Second number is largest.");

				newlimit = goalcol;
			} else {
				System.out.println("Third number is largest.");

				newlimit = goalpro;
			}

			// With limit 800, goalcol 1000 and goalpro 900 the second branch sets newlimit to
			// 1000, so the Y axis tops out at 6000; when the two goals tie above limit the last
			// branch picks goalpro, which is the same value.
			setupChart(collection, production);

		} else

			simpleDialog("Alert!!!",
					"First day of the month, Charts will display after your staff submit Daily Stats Spreadsheet!");

		}
		}.execute();
	}

	/**
	 * The builder uses the parent activity as its context, and the OK button only dismisses the
	 * dialog.
	 */
	private void simpleDialog(String title, String text) {
		AlertDialog dialog;

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(text);
		// add a button
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});

		// create and show the alert dialog
		dialog = builder.create();
		dialog.show();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Instead of redrawing in place, a new instance of this screen is started through the tab
		// group, carrying only id in its extras.
		Intent edit = new Intent(getParent(), Dailylinegraph.class);
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		edit.putExtras(bundle);

		((TabGroupActivity) getParent()).startChildActivity("dailylinegraph",
				edit);

	}

	/**
	 * Series and renderers are added in the same order (collection, production, collection goal,
	 * production goal), so index i of one matches index i of the other, and the click handler
	 * relies on this to read 0 and 2 as collection and 1 and 3 as production.
	 */
	private void setupChart(Double[] collection2, Double[] production2) {

		// Each goal line has five points, so it spans X from 0 to 4 whatever the number of days.
		FirstY = new Double[5];
		SecondY = new Double[5];

		for (int i = 0; i < 5; i++) {
			Log.e("collection", " " + FirstY[i]);

			FirstY[i] = goalcol;
			SecondY[i] = goalpro;

		}

		TimeSeries ts1 = new TimeSeries("Collection");

		for (int i = 0; i < collection2.length; i++) {
			ts1.add(i, collection2[i]);
		}

		TimeSeries ts2 = new TimeSeries("Production");
		for (int i = 0; i < production2.length; i++) {
			ts2.add(i, production2[i]);
		}

		TimeSeries ts3 = new TimeSeries("Collection");
		for (int i = 0; i < FirstY.length; i++) {
			ts3.add(i, FirstY[i]);
		}

		TimeSeries ts4 = new TimeSeries("Production");
		for (int i = 0; i < SecondY.length; i++) {
			ts4.add(i, SecondY[i]);
		}

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(ts1);
		dataset.addSeries(ts2);

		dataset.addSeries(ts3);
		dataset.addSeries(ts4);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setApplyBackgroundColor(true);

		mRenderer.setBackgroundColor(Color.rgb(0, 0, 0));

		mRenderer.setXLabelsColor(Color.WHITE);
		mRenderer.setYLabelsColor(0, Color.WHITE);
		mRenderer.setAxesColor(Color.WHITE);

		mRenderer.setXAxisMin(0);
		// The axis ends 0.2 short of the value count: with 3 values at X 0, 1 and 2 it runs to
		// 2.8.
		mRenderer.setXAxisMax((double) list1.size() - 0.2);

		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(newlimit + 5000);

		// Zero numeric X labels leaves only the date text labels added below, drawn vertically by
		// the -90 angle.
		mRenderer.setXLabels(0);
		mRenderer.setXLabelsAngle(-90);
		mRenderer.setPanEnabled(false, false);

		// Portrait gets larger text and centred Y labels; landscape gets smaller text,
		// right-aligned Y labels and a wider second margin (35 against 28).
		if (width < height) {

			mRenderer.setAxisTitleTextSize(11);
			mRenderer.setChartTitleTextSize(20);
			mRenderer.setLabelsTextSize(13);
			mRenderer.setLegendTextSize(13);
			mRenderer.setYLabelsAlign(Align.CENTER);

			mRenderer.setMargins(new int[] { 18, 28, 15, 0 });

		} else {

			mRenderer.setAxisTitleTextSize(9);
			mRenderer.setChartTitleTextSize(20);
			mRenderer.setLabelsTextSize(10);
			mRenderer.setLegendTextSize(10);

			mRenderer.setMargins(new int[] { 18, 35, 15, 0 });

			mRenderer.setYLabelsAlign(Align.RIGHT);
		}

		mRenderer.setPointSize(2f);

		// Each label's position is its index, matching the X values given to the data series.
		for (int i = 0; i < dates.length; i++) {
			mRenderer.addXTextLabel(i, dates[i]);
		}

		XYSeriesRenderer renderer1 = new XYSeriesRenderer();
		renderer1.setColor(Color.rgb(113, 166, 210));
		renderer1.setPointStyle(PointStyle.SQUARE);
		renderer1.setDisplayChartValues(false);
		renderer1.setChartValuesTextSize(10);
		renderer1.setChartValuesTextAlign(Align.RIGHT);
		renderer1.setLineWidth(2f);
		renderer1.setFillPoints(true);

		XYSeriesRenderer renderer2 = new XYSeriesRenderer();
		renderer2.setPointStyle(PointStyle.CIRCLE);
		renderer1.setDisplayChartValues(false);
		renderer1.setChartValuesTextSize(10);
		renderer1.setChartValuesTextAlign(Align.RIGHT);
		renderer2.setColor(Color.rgb(255, 191, 0));
		renderer2.setLineWidth(2f);
		renderer2.setFillPoints(true);

		XYSeriesRenderer renderer3 = new XYSeriesRenderer();
		renderer3.setColor(Color.rgb(113, 166, 210));
		renderer3.setLineWidth(2f);

		XYSeriesRenderer renderer4 = new XYSeriesRenderer();
		renderer4.setLineWidth(2f);
		renderer4.setColor(Color.rgb(255, 191, 0));

		mRenderer.addSeriesRenderer(renderer1);
		mRenderer.addSeriesRenderer(renderer2);

		mRenderer.addSeriesRenderer(renderer3);
		mRenderer.addSeriesRenderer(renderer4);

		// With clicks enabled and a selectable buffer of 10, getCurrentSeriesAndPoint can find a
		// point near the tap, not only exactly on it.
		mRenderer.setClickEnabled(true);
		mRenderer.setSelectableBuffer(10);

		// Getting a reference to chart view
		mChart = ChartFactory.getLineChartView(getBaseContext(), dataset,
				mRenderer);

		mChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SeriesSelection seriesSelection = mChart
						.getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					int seriesIndex = seriesSelection.getSeriesIndex();

					String Data = "";
					if (seriesIndex == 0 || seriesIndex == 2)
						Data = "Collection";
					else
						Data = "Production";

					double month = seriesSelection.getXValue();

					double value = seriesSelection.getValue();

					// The X value is truncated to index into dates, and the shown value is
					// truncated too, so 1234.9 displays as 1234.
					int newmonth = (int) month;

					int newValue = (int) value;

					String getMonth = dates[newmonth];

					Toast.makeText(getBaseContext(),
							Data + " in " + getMonth + " : " + newValue,
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// Swipes are detected only on the chart, since this is the only view given the gesture
		// listener.
		mChart.setOnTouchListener(gestureListener);

		// Adding the Line Chart to the LinearLayout
		chartLayout.addView(mChart);
	}

	// ************************** swipe gesture

	private void handleSwipeLeftToRight() {
	}

	/**
	 * Only shows a toast; no screen change happens on this swipe.
	 */
	private void handleSwipeRightToLeft() {

		Toast.makeText(this, "RIGHT Swipe", Toast.LENGTH_SHORT).show();

	}

	private class OnSwipeGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		/**
		 * diffX is the end X minus the start X, so a fling to the left is negative and calls
		 * handleSwipeLeftToRight, which does nothing, while a fling to the right shows the toast;
		 * 150 pixels at 300 pixels per second is handled, and 100 pixels at any speed returns
		 * false.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;

			float diffX = e2.getX() - e1.getX();

			// check the swipe
			if (Math.abs(diffX) < SWIPE_MIN_DISTANCE
					|| Math.abs(velocityX) < SWIPE_THRESHOLD_VELOCITY) {
				// too small
				result = false;
			} else {
				// big enough let's check the direction
				if (diffX < 0)
					handleSwipeLeftToRight();
				else
					handleSwipeRightToLeft();
				result = true;
			}
			return result;
		}
	}
}
