/*
 * Shows a bar chart of completed tasks per staff member inside a tab group. onCreate reads the
 * company id and access value from the local chart.db table, wires the logout and navigation
 * buttons, and starts a background fetch of the staff graph JSON for that company. Back on the UI
 * thread, the reply's value1 string is split into name and value pairs. Values go into list1 and
 * coll, names into list3 and labels, and largest tracks the highest value. setup then draws one
 * bar per value into chartLayout, while a null reply shows an alert instead.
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
import android.graphics.Paint.Align;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart.Type;
import org.achartengine.model.RangeCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Staffbargraph extends Activity {

	private UserFunctions userFunction;
	LinearLayout chartLayout;
	private ImageView back, leftclosed, rightclosed;
	float collection = (float) 0, production = (float) 0;
	int collect = 0, j;
	int product = 0, k, length;
	String values = "";
	String[] names = new String[] {};
	SQLiteDatabase mDatabase;
	static final String STUDENT_TABLE = "silicon1";
	String access, companyid;
	/**
	 * Task counts parsed from the reply, each truncated toward zero to an int; setup uses its size
	 * to set the x axis width.
	 */
	ArrayList<Integer> list1;
	ArrayList<Integer> list2;
	/**
	 * Staff names in reply order with their first character dropped; labels holds the array copy
	 * used for the x axis text.
	 */
	ArrayList<String> list3;
	String[] labels = new String[] {};
	/**
	 * Array copy of list1, rebuilt after every value added; it stays null until a value parses,
	 * and that null is what stops setup from running.
	 */
	Integer[] coll;
	/**
	 * width and height choose portrait or landscape sizing in setup and setupChart; largest is the
	 * highest entry of coll and sets the y axis top.
	 */
	int width, height, largest; // declared globally
	private ImageView logout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart);
		
		Display display = getWindowManager().getDefaultDisplay();
		// Screen size in pixels, kept so the charts can compare width to height later.
		width = display.getWidth();
		height = display.getHeight();

		Log.v("log_tag", "display width is " + width);
		Log.v("log_tag", "display height is " + height);

		setContentView(R.layout.chart);
		list1 = new ArrayList<Integer>();
		list3 = new ArrayList<String>();
		chartLayout = (LinearLayout) findViewById(R.id.lldata);
		
		TextView title=(TextView)findViewById(R.id.title);
		title.setText("Staff Performance/Completed Tasks");
		
		back = (ImageView) findViewById(R.id.backfinaltask);
		leftclosed = (ImageView) findViewById(R.id.leftclosed);
		rightclosed = (ImageView) findViewById(R.id.rightclosed);

		userFunction = new UserFunctions();

		// /////////////////////////////////////////For Company id///////////////////////////////////////////

		mDatabase = openOrCreateDatabase("chart.db", SQLiteDatabase.CREATE_IF_NECESSARY,null);
		

		// Walks every row but keeps only the last: companyid from column 1 and access from column
		// 3. An empty table leaves both null, so the URL below ends in the text null.
		Cursor c = mDatabase.query(STUDENT_TABLE, null, null, null, null, null,null);
		

		c.moveToFirst();
		while (c.isAfterLast() == false) {
		
			companyid = c.getString(1);
			 access = c.getString(3);
			c.moveToNext();
		}
		c.close();
		mDatabase.close();

		
		logout=(ImageView)findViewById(R.id.taskmainlogout);
		logout.setOnClickListener(new View.OnClickListener() 
		{
	
		public void onClick(View view) {
				
				
				new DatabaseHandler(getApplicationContext());
		    	
		    	userFunction.logoutUser(getApplicationContext());
				// With FLAG_ACTIVITY_CLEAR_TOP, if a Login activity is already in the task the
				// activities above it are finished; the EXIT extra is passed on for Login to read.
				Intent intent=new Intent(getParent(),Login.class);
				
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT",true);
                startActivity(intent);
					
		    }
		});
	
		back.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View view) {

            	// Back, left and right each replace this child inside the TabGroupActivity parent,
            	// under the ids task, barline and dailylinegraph; outside that tab group the cast
            	// fails.
            	Intent edit = new Intent(getParent(), Task.class);

            	((TabGroupActivity) getParent()).startChildActivity("task", edit);
            	
            	
            	
			}
		});

		leftclosed.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View view) {

				Intent edit = new Intent(getParent(),Barline.class);
				
				((TabGroupActivity) getParent()).startChildActivity("barline",edit);

			}
		});

		rightclosed.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View view) {

				Intent edit = new Intent(getParent(),Dailylinegraph.class);
				
				((TabGroupActivity) getParent()).startChildActivity("dailylinegraph",edit);

			}
		});
	
	Log.d("companyid", "" + companyid);
			Log.d("access", "" + access);
	
	String strUrl = "http://www.chartservice.example/json_staff_graph.php?companyid="	+ companyid;
	
	new AsyncTask<Void, Void, JSONObject>() {
	@Override
	protected JSONObject doInBackground(Void... params) {
		// Runs off the UI thread; a null result takes the alert branch in onPostExecute.
		return JSONfunction.getJSONfromURL(strUrl);
	}

	@Override
	protected void onPostExecute(JSONObject json) {
System.out.println("staffbargraph json is:"+json);
	
	if (json != null){
	try {

		
	
		// Only the first element of items is read. The literal text null means no data, which
		// leaves coll null, so neither a chart nor the alert appears.
		String amount = json.getJSONArray("items").getJSONObject(0).getString("value1");
		Log.v("","amount "+amount);
		if(!amount.equals("null")){
				String[] splitamount = amount.split(",");
				Log.v("", "splitamount.length: " + splitamount.length);
				// values sit at the odd positions, names at the even ones
				for (int j = 0; j + 1 < splitamount.length; j++) {
			
					 // j also steps inside the body, so the loop visits 0, 2, 4 and reads the
					 // value at j + 1; a trailing unpaired piece is skipped. For [A,12.5],[B,7]
					 // the pieces are [A, 12.5], [B, 7], and stripping ] then truncating gives 12
					 // and 7.
					 splitamount[j + 1] = splitamount[j + 1].replaceAll("]", "");
					double local = Double.parseDouble(splitamount[j + 1]);
					int local1 = (int) local;

					 
				        
					
					list1.add(local1);
					
		        // coll is rebuilt after each addition, so if a later value throws
		        // NumberFormatException the values parsed before it are still charted, but the
		        // name loop below never runs and those bars get no labels.
		        coll = list1.toArray(new Integer[list1.size()]);
					
					j++;
				}
				// Linear scan for the maximum; with 12 and 7, largest is 12 and setup sets the y
				// axis top to 32.
				if (coll != null && coll.length > 0) {
					largest = coll[0];
					for (int x = 0; x < coll.length; x++) {

						if (coll[x] > largest) {
							largest = coll[x];
						}
					}
				}

				for(int k = 0; k + 1 < splitamount.length; k++) 
				{
					// Same even indexes as the value loop: substring(1) drops the leading
					// character, so [A and [B become the labels A and B.
					splitamount[k] = splitamount[k].substring(1);
					list3.add(splitamount[k]);
					labels = list3.toArray(new String[list3.size()]);
					k++;
				}
				
				
				if (splitamount.length > 1) {
					Log.e("replaceeee", "value "+splitamount[1]);
				}
				
				
		}
	
	} catch (JSONException e) {
		// Both parse failures are only logged; control still reaches the coll check below.
		Log.e("log_tag", "Error parsing data " + e.toString());
	} catch (NumberFormatException e) {
		Log.e("log_tag", "Error parsing data " + e.toString());
	}
		// Runs after either catch, so a partial list still draws; coll is null when value1 was the
		// text null or no value parsed.
		if (coll != null) {
		setup(coll);
		}
		}
		
		else{
		 
			// Shown only when the fetch returned no JSON at all.
			simpleDialog("Alert!!!", "First day of the month, Charts will display after your staff submit Daily Stats Spreadsheet!");
		 
		 }
	
	}
	}.execute();
}
private void simpleDialog(String title, String message)
  {
   // The builder takes the parent tab group activity as its context; OK only dismisses the dialog.
   AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
   builder.setTitle(title);
   builder.setMessage(message);

   builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int id) {
     dialog.dismiss();
    }
   });

   AlertDialog dialog = builder.create();
   dialog.show();

  }

public void onConfigurationChanged(Configuration newConfig) {
    // restart this chart in the tab group so it is laid out for the new configuration
    super.onConfigurationChanged(newConfig);
   
    Intent edit = new Intent(getParent(),Staffbargraph.class);
    ((TabGroupActivity)getParent()).startChildActivity("staffbargraph",edit);
    
}


	/**
	 * Draws two series with one bar each, collection at x 1 as Me and production at x 1.8 as
	 * Member, on a fixed 0 to 25 y axis and an x axis as wide as list1; x labels come from names
	 * at i + 0.9.
	 */
	private void setupChart(int collection, int production) {
		XYSeries CollectionSeries = new XYSeries("Me");
		XYSeries ProductionSeries = new XYSeries("Member");

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(CollectionSeries);
		dataset.addSeries(ProductionSeries);

		CollectionSeries.add(1, collection);

		ProductionSeries.add(1.8, production);

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.rgb(0, 0, 0));
		renderer.setYLabelsAlign(Align.RIGHT);
		renderer.setChartTitle(" ");
		renderer.setChartTitleTextSize(20);
		renderer.setBarSpacing(3);
		renderer.setBarWidth(12);
		renderer.setZoomRate((float) 0.2);
		renderer.setZoomEnabled(false, false); // Zoom X and Y during start
		renderer.setXAxisMin(0);
		renderer.setXAxisMax(list1.size());
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(25);
		renderer.setAxisTitleTextSize(14);
		renderer.setAxesColor(Color.WHITE);
		renderer.setXLabels(0);
		renderer.setLegendTextSize(13);
		renderer.setLabelsTextSize(13);
		renderer.setPanEnabled(false, false);	// Pan X and Y during start
		renderer.setXLabelsColor(Color.WHITE);
		renderer.setXTitle("");
		renderer.setYLabelsColor(0, Color.WHITE);
		renderer.setYTitle(" "); 

		// Portrait, narrower than tall, gets bar width 11 and size 13 text; landscape gets bar
		// width 9, size 10 text and a wider left margin.
		if (width < height) 
		{	
			renderer.setAxisTitleTextSize(13);// X and Y text
			renderer.setChartTitleTextSize(20);
			renderer.setBarWidth(11);
			renderer.setLabelsTextSize(13);	//Y axis label text of 1,2,3
			renderer.setLegendTextSize(13);
			renderer.setYLabelsAlign(Align.RIGHT);
			renderer.setMargins(new int[] { 23, 29, 15, 0 });

		} 
		else 
		{

			renderer.setBarWidth(9);
			renderer.setAxisTitleTextSize(10);// X and Y text
			renderer.setChartTitleTextSize(20);
			renderer.setLabelsTextSize(10);
			renderer.setLegendTextSize(10);

			renderer.setMargins(new int[] { 18, 35, 15, 0 });

		renderer.setYLabelsAlign(Align.RIGHT);
}

		for (int i = 0; i < names.length; i++) {
			renderer.addXTextLabel(i + 0.9, names[i]);
		}

		XYSeriesRenderer barRenderer = new XYSeriesRenderer();
		barRenderer.setDisplayChartValues(true);
		barRenderer.setChartValuesTextSize(15);
		barRenderer.setChartValuesTextAlign(Align.CENTER);
		barRenderer.setChartValuesSpacing((float) 5);
		barRenderer.setColor(Color.rgb(85, 107, 47));

		XYSeriesRenderer lineRenderer = new XYSeriesRenderer();
		lineRenderer.setDisplayChartValues(true);
		lineRenderer.setChartValuesTextSize(15);
		lineRenderer.setChartValuesTextAlign(Align.CENTER);
		barRenderer.setChartValuesSpacing((float) 5);
		lineRenderer.setColor(Color.rgb(70, 130, 180));

		renderer.addSeriesRenderer(barRenderer);
		renderer.addSeriesRenderer(lineRenderer);

		GraphicalView mChart = ChartFactory.getBarChartView(getBaseContext(),dataset, renderer, Type.DEFAULT);
		
		
		chartLayout.addView(mChart);
	}
	private void setup(Integer[] coll) {
		
		// Each count becomes a category running from 0 up to its value; toXYSeries turns these
		// ranges into the single XY series the bar chart draws.
		RangeCategorySeries series1 = new RangeCategorySeries("Collection");

		
		for (int k = 0; k < coll.length; k++) {
			series1.add((double)0, (double)coll[k]);
		}
		
		
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
		mDataset.addSeries(series1.toXYSeries());

		

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

		mRenderer.setChartTitle(" "); // set title of chart's
		mRenderer.setChartTitleTextSize(20);
		
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(Color.rgb(0, 0, 0));
		mRenderer.setMargins(new int[] { 30, 30, 15, 0 });
		mRenderer.setZoomRate((float) 0.2);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setBarSpacing(0.5);
		mRenderer.setXAxisMin(0);
		// Two spare units past the bar count; with two bars the x axis spans 0 to 4.
		mRenderer.setXAxisMax(list1.size() + 2);
		mRenderer.setYAxisMin(0);
		// Twenty units above the tallest bar; with largest 12 the axis tops out at 32, and with no
		// parsed values largest stays 0, giving 20.
		mRenderer.setYAxisMax(largest+20);
		mRenderer.setAxisTitleTextSize(13);
		mRenderer.setAxesColor(Color.WHITE);
		mRenderer.setShowLegend(false);
		// setXLabels(0) turns off numeric x labels, so only the staff names added below appear,
		// rotated by the -90 angle set next.
		mRenderer.setXLabels(0);
		mRenderer.setXLabelsAngle(-90);
		mRenderer.setPanEnabled(false, false);
		mRenderer.setLegendTextSize(13);
		mRenderer.setLabelsTextSize(13);
		mRenderer.setXLabelsColor(Color.WHITE);
		mRenderer.setXTitle("");
		mRenderer.setYLabelsColor(0, Color.WHITE);
		mRenderer.setYTitle(" % ");

		// Same portrait and landscape sizing as setupChart, chosen from the screen size read in
		// onCreate.
		if (width < height) 
		{	
			mRenderer.setAxisTitleTextSize(13);// X and Y text
			mRenderer.setChartTitleTextSize(20);
			mRenderer.setBarWidth(11);
			mRenderer.setLabelsTextSize(13);	//Y axis label text of 1,2,3
			mRenderer.setLegendTextSize(13);
			mRenderer.setYLabelsAlign(Align.RIGHT);
			mRenderer.setMargins(new int[] { 23, 29, 15, 0 });

		} 
		else 
		{

			mRenderer.setBarWidth(9);
			mRenderer.setAxisTitleTextSize(10);// X and Y text
			mRenderer.setChartTitleTextSize(20);
			mRenderer.setLabelsTextSize(10);
			mRenderer.setLegendTextSize(10);

			mRenderer.setMargins(new int[] { 18, 35, 15, 0 });

		mRenderer.setYLabelsAlign(Align.RIGHT);
}
		
	
			
				for (int i = 0; i < labels.length; i++) {
					
					// Names go at x 1, 2, 3 in reply order, one per category; when the name loop
					// was skipped, labels is empty and the bars stay unnamed.
					mRenderer.addXTextLabel(i + 1, labels[i]);
				}
		
			

		XYSeriesRenderer barRenderer = new XYSeriesRenderer();
		barRenderer.setDisplayChartValues(true);
		barRenderer.setChartValuesTextSize(10);
		barRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
		barRenderer.setChartValuesSpacing((float) 5);
		barRenderer.setColor(Color.rgb(113, 166, 210));

		mRenderer.addSeriesRenderer(barRenderer);

		GraphicalView mChart = ChartFactory.getBarChartView(getBaseContext(),mDataset, mRenderer, Type.DEFAULT);
		mChart.setZoomRate((float) 1);
		// Each call appends another chart view to chartLayout rather than replacing one.
		chartLayout.addView(mChart);
	}


}
