/*
 * Full-screen Android activity that draws this month's production and collection as line charts
 * with flat goal lines, using AChartEngine. onCreate takes the company id and access code from the
 * local chart.db table, wires the navigation and logout buttons, then fetches JSON on a background
 * task. onPostExecute splits the two comma-separated series, fills list1, list2 and the date
 * labels, works out the y-axis limit from the data and goals, and calls setupChart. setupChart
 * builds four series and their renderers in a fixed order that the click handler's series index
 * depends on. The click handlers and the dialog use getParent(), so the screen must run as a child
 * of a TabGroupActivity.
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
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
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

public class Linegraph extends Activity {

	LinearLayout chartLayout;

	/**
	 * list1 collects the collection values and list2 the production values, in the order they are
	 * parsed.
	 */
	ArrayList<Double> list1, list2;
	ArrayList<String> list3;

	String amount;

	String production1;

	String companyid, access;

	/**
	 * Y-axis top before padding: the largest of the plotted data, the collection goal and the
	 * production goal.
	 */
	double newlimit;

	/**
	 * Collection and production goals, each drawn as a flat line across the chart.
	 */
	double goalcol, goalpro;
	int id;

	private UserFunctions userFunction;

	/**
	 * Array copies of list1 and list2; they stay null when no value pair was parsed, which
	 * triggers the alert dialog.
	 */
	Double collection[], production[];

	/**
	 * Largest value found across both plotted series.
	 */
	double limit;

	SQLiteDatabase mDatabase;

	/**
	 * pointCount counts the parsed value pairs.
	 */
	int pointCount, var,varr;

	static final String STUDENT_TABLE = "silicon1";

	Double[] FirstY, SecondY;
	/**
	 * Screen size in pixels, read in onCreate; setupChart uses portrait versus landscape to pick
	 * text sizes and margins.
	 */
	int width,height;

	/**
	 * Next free slot in dates while the labels are being built.
	 */
	int dateIndex;

	double[] product = new double[0];
	double[] amt = new double[0];

	private GraphicalView mChart;

	private String[] mMonth = new String[] { "May,31", "Jun,01", "Jun,02",
			"Jun,03", "Jun,04", "Jun,05", "Jun,06", "Jun,07", "Jun,08",
			"Jun,09", "Jun,10", "Jun,11" };

	/**
	 * One x-axis label per plotted point, indexed by point position; the click handler looks
	 * labels up here by x value.
	 */
	String[] dates = new String[0];
	String res;

	/**
	 * Sets up the full-screen layout, reads the stored company and access values, wires the
	 * buttons and starts the background fetch; the chart itself is only added later, from
	 * onPostExecute.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chart);
		Display display = getWindowManager().getDefaultDisplay(); 
		width = display.getWidth();
		height = display.getHeight();
		Log.v("log_tag","display width is "+width);
		Log.v("log_tag","display height is "+height);
		setContentView(R.layout.chart);
		id = 0;
		final ImageView back = (ImageView) findViewById(R.id.backfinaltask);
		ImageView left = (ImageView) findViewById(R.id.leftclosed);
		ImageView right = (ImageView) findViewById(R.id.rightclosed);
		list1 = new ArrayList<Double>();
		list2 = new ArrayList<Double>();

		// id and res arrive as extras; with no extras id stays 0 and res stays null.
		if (getIntent().getExtras() != null) {
			Intent myintent = getIntent();
			Bundle b2 = myintent.getExtras();
			 id = b2.getInt("id");
			 res = b2.getString("res");
		}

		
		// Every row of the table is visited and each one overwrites companyid and access, so the
		// values of the last row win; with no rows both stay null.
		mDatabase = openOrCreateDatabase("chart.db",
				SQLiteDatabase.CREATE_IF_NECESSARY
						| SQLiteDatabase.OPEN_READWRITE, null);
		Cursor c = mDatabase.query(STUDENT_TABLE, null, null, null, null,
				null, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {

			companyid = c.getString(1);
			access = c.getString(3);
			c.moveToNext();

		}
		c.close();
		mDatabase.close();
		
	
		userFunction = new UserFunctions();
		chartLayout = (LinearLayout) findViewById(R.id.lldata);
		ImageView view = (ImageView) findViewById(R.id.taskmainlogout);
		ImageView logout = (ImageView) findViewById(R.id.taskmainlogout);
		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());

				// Logs out, then opens Login with CLEAR_TOP and an EXIT flag set to true.
				userFunction.logoutUser(getApplicationContext());
				Intent ret = new Intent(getParent(), Login.class);
				ret.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ret.putExtra("EXIT", true);
				startActivity(ret);
			}
		});

		
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The left and right arrows switch to the pie and bar charts inside the same tab
				// group.
				Intent i = new Intent(getParent(), Pienew.class);
				((TabGroupActivity) getParent()).startChildActivity("pienew", i);

			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(getParent(), Bargraph.class);
				((TabGroupActivity) getParent()).startChildActivity("bargraph",
						i);

			}
		});

		TextView ti = (TextView) findViewById(R.id.title);
		ti.setText("Month's Production vs.Collection and Goals");

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(getParent(), Task.class);
				((TabGroupActivity) getParent()).startChildActivity("task", i);

			}
		});

		Log.d("companyid", "" + companyid);
		Log.d("access", "" + access);
		// The network call runs off the main thread; parsing and chart setup run back on the main
		// thread in onPostExecute.
		new AsyncTask<Void, Void, JSONObject>() {
		@Override
		protected JSONObject doInBackground(Void... params) {
			// companyid and access go into the query string as they are, so a null value is sent
			// as the text null.
			return JSONfunction
				.getJSONfromURL("http://www.charts-service.example/json_month_production_collection_chart.php?companyid="
						+ companyid + "&access=" + access + "");
		}

		@Override
		protected void onPostExecute(JSONObject json) {
		System.out.println("linegraph json is" + json);

		if (json != null) {

			try {
				// Only the first element of the items array is read.
				JSONArray earthquakes = json.getJSONArray("items");
				JSONObject e = earthquakes.getJSONObject(0);

				amount = e.getString("value1");
				Log.e("start", "value " + amount);

				production1 = e.getString("value2");
				String goalcollection = e.getString("collection");
				
				// Parsing a goal string that is not a number throws NumberFormatException, which
				// the JSONException catch does not handle.
				goalcol = Double.parseDouble(goalcollection);

				String goalproduction = e.getString("production");
				goalpro = Double.parseDouble(goalproduction);

				// Both series arrive as one comma-separated string; the code treats even positions
				// as dates and odd positions as values.
				String splitamount[] = amount.split(",");
				Log.e("after break", "value " + splitamount[1]);

				String splitproduction[] = production1.split(",");
				int amountCount = splitamount.length;
				int productionCount = splitproduction.length;
				int count;
				// In every branch count ends up as the smaller of the two lengths, so both arrays
				// are indexed only within range.
				if (amountCount == productionCount) {
					count = splitamount.length;
				} else if (amountCount > productionCount) {
					int temp = amountCount - productionCount;
					count = splitamount.length - temp;
				} else {
					int temp = productionCount - amountCount;
					count = splitamount.length;
				}

				Log.v("", "splitamount length:" + splitamount.length);
				pointCount = 0;
				dateIndex = 0;
				// entries alternate date and value; only the values are taken here
				for (int j = 0; j + 1 < count; j++) {

					// Together with the loop step this extra increment reads indices 1, 3, 5 and
					// so on; with count 6 it reads 1, 3 and 5, giving three points.
					j++;

					// Removes closing brackets so the last value parses as a number.
					splitamount[j] = splitamount[j].replaceAll("]", "");
					splitproduction[j] = splitproduction[j].replaceAll("]", "");

					list1.add(Double.parseDouble(splitamount[j]));

					list2.add(Double.parseDouble(splitproduction[j]));

					// The arrays are rebuilt after every pair, so after the loop they hold all the
					// parsed values.
					collection = list1.toArray(new Double[list1.size()]);
					production = list2.toArray(new Double[list2.size()]);

					pointCount += 1;
				}

				// Sized by the full amount length, but only the first dateIndex slots get labels;
				// the rest stay null.
				dates = new String[amountCount];
				// builds "month/day" labels from the date entries
				for (int j = 0; j < count; j++) {
					// Date entries are taken from splitproduction at even indices 0, 2, 4; with
					// count 6 that gives three labels, matching the three values.
					String data = "";
					int b = 0;
					String day = "";
					String month = "";

					dates[dateIndex] = splitproduction[j];
					char[] ch = splitproduction[j].toCharArray();
					// Skips the first two and the last character; digits build up in data, the
					// first non-digit closes the month and the next one closes the day.
					for (int i = 2; i < ch.length - 1; i++) {
						if (ch[i] >= '0' && ch[i] <= '9') {
							data += ch[i];
						} else {
							// For example, if the characters from index 2 read 06/15/ followed by
							// one last character, month becomes 06, day becomes 15 and the label
							// is 06/15.
							if (b == 0) {
								month = data;

								// Text from 01 to 11 stays as it is; any other text, including an
								// empty one, becomes 12.
								if (month.equals("01")) {
									month = "01";
								} else if (month.equals("02")) {
									month = "02";
								} else if (month.equals("03")) {
									month = "03";
								} else if (month.equals("04")) {
									month = "04";
								} else if (month.equals("05")) {
									month = "05";
								} else if (month.equals("06")) {
									month = "06";
								} else if (month.equals("07")) {
									month = "07";
								} else if (month.equals("08")) {
									month = "08";
								} else if (month.equals("09")) {
									month = "09";
								} else if (month.equals("10")) {
									month = "10";
								} else if (month.equals("11")) {
									month = "11";
								} else {
									month = "12";
								}
							} else {
								// Each non-digit after the first one replaces day, so the last
								// digit run closed by a separator wins.
								day = data;
							}
							data = "";
							b++;
						}

					}

					// If no separator follows the day digits before the final character, day stays
					// empty and the label ends in a slash.
					String date = month + "/" + day;
					dates[dateIndex] = date;
					// Together with the loop step this moves to the next date entry and skips the
					// value between.
					j++;
					dateIndex++;

				}
				Log.e("replaceeee", "value " + splitamount[1]);
			} catch (JSONException e) {
				Log.e("log_tag", "Error parsing data " + e.toString());
			}

			// Reached when the JSON had no value pairs or parsing failed before the first one.
			if (collection == null || production == null) {
				simpleDialog("Alert!!!",
						"First day of the month, Charts will display after your staff submit Daily Stats Spreadsheet!");
				return;
			}

			
			// Both arrays have at least one element here because of the null check above.
			double largest = collection[0]; // start with the first value
			for (int i = 0; i < collection.length; i++) {
				if (collection[i] > largest) {
					largest = collection[i]; // new largest value found
				}
			}
			

			double largest2 = production[0]; // start with the first value
			for (int i = 0; i < production.length; i++) {
				if (production[i] > largest2) {
					largest2 = production[i]; // new largest value found
				}
			}
			

			
			if (largest > largest2) {
				limit = largest;
				Log.d("limit", "" + limit);
			} else {
				limit = largest2;
				Log.d("limit", "" + limit);
			}

			
			

			// Picks the top of the chart from limit and the two goals; for example limit 8000,
			// goalcol 10000 and goalpro 12000 fall to the last branch, so newlimit is 12000.
			if (limit >= goalcol && limit >= goalpro) {

				System.out.println("First number is largest.");

				newlimit = limit;
			}

			else if (goalcol > limit && goalcol > goalpro) {

				System.out.println("Second number is largest.");

				newlimit = goalcol;

			}

			else {

				System.out.println("Third number is largest.");

				newlimit = goalpro;
			}

			// The chart is built only on this path; the null-JSON branch only shows the dialog.
			setupChart(collection, production);

		}

		else
		{
			
			simpleDialog("Alert!!!",
					"First day of the month, Charts will display after your staff submit Daily Stats Spreadsheet!");

		}
		}
		}.execute();
	}

	
	
	/**
	 * Builds the dialog on the parent activity's context and shows it with a single OK button that
	 * just dismisses it.
	 */
	private void simpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

		builder.setTitle(title);

		builder.setMessage(message);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	
	/**
	 * On a rotation or other config change the screen restarts itself as a new child with the same
	 * id, which reloads the data and chart; res is not passed on.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    
	    Intent inte = new Intent(getParent(), Linegraph.class);
	    Bundle b2=new Bundle();
	    b2.putInt("id", id);
	    inte.putExtras(b2);
	    ((TabGroupActivity)getParent()).startChildActivity("linegraph",inte);
	}
	
	
	
	/**
	 * Plots the data and goal lines, styles them and adds the chart to chartLayout; the parameter
	 * product hides the field of the same name.
	 */
	private void setupChart(Double[] collection, Double[] product) {
		// Goal lines for collection and production
		FirstY = new Double[5];
		SecondY = new Double[5];

		// The goal lines are five points each, at x 0 to 4, all at the goal value.
		for (int i = 0; i < FirstY.length; i++) {
			Log.e("collection", " " + FirstY[i]);
			FirstY[i] = goalcol;
			SecondY[i] = goalpro;
		}
		
		// Creating an XYSeries for Income
		TimeSeries incomeSeries = new TimeSeries("Collection");
		// x is the point index, so point k lines up with the label dates[k].
		for (int k = 0; k < collection.length; k++) {

			incomeSeries.add(k, collection[k]);
		}
		// Creating an XYSeries for Expense
		TimeSeries expenseSeries = new TimeSeries("Production");
		for (int q = 0; q < product.length; q++) {

			expenseSeries.add(q, product[q]);
		}
		TimeSeries incomeSeries1 = new TimeSeries("Collection");
		for (int k = 0; k < FirstY.length; k++) {

			incomeSeries1.add(k, FirstY[k]);
		}
		TimeSeries expenseSeries1 = new TimeSeries("Production");
		for (int q = 0; q < SecondY.length; q++) {

			expenseSeries1.add(q, SecondY[q]);
		}
		// Series order is collection, production, collection goal, production goal; the renderers
		// below are added in the same order, and the click handler relies on it.
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Adding Income Series to the dataset
		dataset.addSeries(incomeSeries);
		// Adding Expense Series to dataset
		dataset.addSeries(expenseSeries);
		dataset.addSeries(incomeSeries1);
		dataset.addSeries(expenseSeries1);

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setApplyBackgroundColor(true);

		renderer.setBackgroundColor(Color.rgb(0, 0, 0));
		renderer.setXLabelsColor(Color.WHITE);
		renderer.setYLabelsColor(0, Color.WHITE);

		renderer.setAxesColor(Color.WHITE);
		renderer.setXAxisMin(0.0);
		// The x axis runs from the first point to just short of the last index; with 3 points it
		// spans 0 to 2.8.
		renderer.setXAxisMax(list1.size() - .2);

		renderer.setYAxisMin(0);
		// Adds 5000 of headroom; with newlimit 12000 the axis tops out at 17000.
		renderer.setYAxisMax(newlimit+5000);
		


		// Turns off numeric x labels so that only the date text labels show.
		renderer.setXLabels(0);
		renderer.setXLabelsAngle(-90);

		renderer.setPanEnabled(false, false);

		// Portrait screens get larger labels and centred y labels; landscape gets smaller text and
		// wider left margin.
		if (width < height) {

			  renderer.setAxisTitleTextSize(10);
			  renderer.setChartTitleTextSize(20);
			  renderer.setLabelsTextSize(13);
			  renderer.setLegendTextSize(13);
			  renderer.setYLabelsAlign(Paint.Align.CENTER);
			  renderer.setMargins(new int[] { 18, 28, 15, 0 });
			  

		} else {
			renderer.setAxisTitleTextSize(9);
			renderer.setChartTitleTextSize(20);
			renderer.setLabelsTextSize(10);
			renderer.setLegendTextSize(10);
			renderer.setMargins(new int[] { 18, 35, 15, 0 });
			renderer.setYLabelsAlign(Paint.Align.RIGHT);
		}

		renderer.setPointSize(2);
		// Null slots at the end of dates are passed to addXTextLabel as well.
		for (int h = 0; h < dates.length; h++) {

			renderer.addXTextLabel(h, dates[h]);
		}
		// Defining Series Renderer for Income
		XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
		incomeRenderer.setDisplayChartValues(false);

		incomeRenderer.setColor(Color.rgb(113, 166, 210));

		// Defining Income Series Point Style
		incomeRenderer.setPointStyle(PointStyle.SQUARE);
		// Defining Chart Values Text Size for Income Series
		incomeRenderer.setChartValuesTextSize(10);
		// Defining Chart Values Text Align for Income Series
		incomeRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
		// Defining Income Series Line Width

		incomeRenderer.setLineWidth(2);
		// Filling Income Series Point Points
		incomeRenderer.setFillPoints(true);

		// Adding Income Series Renderer to the Multiple Series Renderer
		renderer.addSeriesRenderer(incomeRenderer);

		// Defining Series Renderer for Expense
		XYSeriesRenderer expenseRenderer = new XYSeriesRenderer();

		// Defining Expense Series Point Style
		expenseRenderer.setPointStyle(PointStyle.CIRCLE);
		incomeRenderer.setDisplayChartValues(false);
		incomeRenderer.setChartValuesTextSize(10);

		incomeRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
		// Defining Expense Series Color
		expenseRenderer.setColor(Color.rgb(255, 191, 0));
		expenseRenderer.setLineWidth(2);

		// Filling Expense Series Point
		expenseRenderer.setFillPoints(true);

		// Adding Expense Series to the Multiple Series Renderer
		renderer.addSeriesRenderer(expenseRenderer);

		// Defining Series Renderer for the collection goal line
		XYSeriesRenderer incomeRenderer1 = new XYSeriesRenderer();

		incomeRenderer1.setColor(Color.rgb(113, 166, 210));
		incomeRenderer1.setLineWidth(2);

		renderer.addSeriesRenderer(incomeRenderer1);

		// Defining Series Renderer for the production goal line
		XYSeriesRenderer expenseRenderer1 = new XYSeriesRenderer();

		expenseRenderer1.setLineWidth(2);
		expenseRenderer1.setColor(Color.rgb(255, 191, 0));

		renderer.addSeriesRenderer(expenseRenderer1);
		// Click selection is on, with a 10-pixel buffer around each point.
		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(10);

		mChart = ChartFactory.getLineChartView(getBaseContext(),
				dataset, renderer);
		mChart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SeriesSelection seriesSelection = mChart
						.getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					// Indices 0 and 2 are the collection data and goal; 1 and 3 are production.
					int seriesIndex = seriesSelection.getSeriesIndex();
					String selectedSeries = "Collection";
					if (seriesIndex == 0 || seriesIndex == 2)
						selectedSeries = "Collection";
					else
						selectedSeries = "Production";
					// Getting the clicked date label
					String month = dates[(int) seriesSelection.getXValue()];
					// Getting the clicked value
					int amount = (int) seriesSelection.getValue();
					// Setting the Toast to display the details of the
					// clicked
					// point
					Toast.makeText(
							getBaseContext(),
							selectedSeries + " in " + month + " : " + amount,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		
		// The chart view is added to the existing layout each time this runs.
		chartLayout.addView(mChart);
	}

}
