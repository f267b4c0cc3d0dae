/*
 * Shows a combined line and bar chart of a month's production against patients seen, inside a
 * tab-group parent activity. onCreate reads a company id and access value from the local chart.db
 * table and wires the navigation and logout buttons. It then fetches JSON on a background thread.
 * onPostExecute splits two comma-joined value strings, taking numbers from odd positions and date
 * labels from even ones into the amt, product and dates fields. openChart builds the chart from
 * them, and chart clicks read the same fields back for a toast.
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
import org.achartengine.chart.BarChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Barline extends Activity {
	private ImageView back,logout,rightclosed,leftclosed;
	private UserFunctions userFunction;
	private GraphicalView mChart;
	/**
	 * Date labels for the X axis; entry k labels x position k, and the chart click handler indexes
	 * it with the tapped x value.
	 */
	String[] dates = new String[]{};
	String companyid,access,production,amount;
	LinearLayout dataLayout;
	SQLiteDatabase mDatabase;
	int n = 0,width,height;
	/**
	 * pairCount is the smaller of the two split-array lengths; rowCount counts the date labels
	 * parsed.
	 */
	int rowCount,pairCount;
	/**
	 * Plotted values, rebuilt from list1 and list2 as pairs are parsed; product holds patient
	 * counts multiplied by 100.
	 */
	Double[] amt;
	Double[] product;
    /**
     * Table in chart.db that onCreate reads for the company id (column 1) and access value (column
     * 3).
     */
    static final String STUDENT_TABLE = "silicon1";
	ArrayList<Double> list1;
	ArrayList<Double> list2;
	ArrayList<String> list3;
	ArrayList<Integer> list4;
	Integer[] x;

	private String[] mMonth = new String[] {
			"Jan", "Feb", "Mar", "Apr", "May", "Jun",
			"Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.chart);				
		Display display = getWindowManager().getDefaultDisplay(); 
		width = display.getWidth();
		height = display.getHeight();
		Log.v("log_tag","display width is " + width);
		Log.v("log_tag","display height is " + height);
		setContentView(R.layout.chart);
		dataLayout = (LinearLayout) findViewById(R.id.lldata);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("Month's Production Vs. Patients Seen");  
		mDatabase = openOrCreateDatabase("chart.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		Cursor c = mDatabase.query(STUDENT_TABLE, null, null, null, null, null, null);
		c.moveToFirst();
		// Each row overwrites companyid and access, so the last row's values are used; with no
		// rows both stay null.
		while (c.isAfterLast() == false) 
		{
			companyid = c.getString(1);	
			access = c.getString(3);			
			c.moveToNext();
		}	
		c.close();
		mDatabase.close();
		list3 = new ArrayList<String>();
		list4 = new ArrayList<Integer>();
		back = (ImageView) findViewById(R.id.backfinaltask);
		leftclosed = (ImageView) findViewById(R.id.leftclosed);
		rightclosed = (ImageView) findViewById(R.id.rightclosed);
		userFunction = new UserFunctions();
		logout = (ImageView) findViewById(R.id.taskmainlogout);
		// Calls logoutUser, then starts Login with FLAG_ACTIVITY_CLEAR_TOP, which clears
		// activities above an existing Login in the task, plus an EXIT extra of true.
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);		
			}
		});
		// Back, left and right arrows replace this screen with Task, Bargraph or Staffbargraph
		// through the parent's startChildActivity; getParent() must be a TabGroupActivity or the
		// cast throws ClassCastException.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent barline = new Intent(getParent(), Task.class);
				((TabGroupActivity) getParent()).startChildActivity("task", barline);	
			}
		});
		leftclosed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent barline = new Intent(getParent(), Bargraph.class);
				((TabGroupActivity) getParent()).startChildActivity("bargraph", barline);
			}
		});	
		rightclosed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent barline = new Intent(getParent(), Staffbargraph.class);
				((TabGroupActivity) getParent()).startChildActivity("staffbargraph", barline);
			}
		});	
		Log.d("companyid", ""+companyid);
		Log.d("access", ""+access);
		list1 = new ArrayList<Double>();
		list2 = new ArrayList<Double>();		
		// The company id and access value read above are sent as query parameters.
		String fullUrl ="http://www.webservice.example/json_prod_cust_graph_bar_line.php?companyid="+companyid+"&access="+access;
		// The fetch runs on a background thread; parsing and chart building run in onPostExecute
		// on the UI thread, so the lists fill only after onCreate has returned.
		new AsyncTask<Void, Void, JSONObject>() {
		@Override
		protected JSONObject doInBackground(Void... params) {
			return JSONfunction.getJSONfromURL(fullUrl);
		}

		@Override
		protected void onPostExecute(JSONObject json) {
		System.out.println("barline json is"+json);
		// A null response skips parsing and shows the alert dialog instead of a chart.
		if(json != null){
		try{
			JSONArray earthquakes = json.getJSONArray("items");
			// Only the first object of the items array is read; value1 feeds the first series and
			// value2 the second.
			JSONObject e = earthquakes.getJSONObject(0);			
			amount = e.getString("value1");
            Log.e("start","value "+amount);
            production = e.getString("value2");
            String[] splitproduction;
            String[] splitamount;
            
            splitamount = amount.split(",");
            Log.e("after break","value "+splitamount[1]);
            splitproduction = production.split(",");
            int amountcount =  splitamount.length;
            int productioncount = splitproduction.length;
            // The branches reduce to the shorter length: 8 amount tokens and 6 production tokens
            // give pairCount 6, and 6 and 8 also give 6.
            if(amountcount == productioncount)
            {
            	pairCount = splitamount.length;
            }
            else if(amountcount > productioncount)
            {
            	int diffamount = amountcount - productioncount;
            	pairCount = splitamount.length - diffamount;
            }
            else
            {
            	int diffproduction = productioncount - amountcount;
            	pairCount = splitamount.length;
            }
            n = 0;
            // Values sit at the odd positions of the split arrays
            for (int i=0; i+1<pairCount;i++)
            {
            	// Together with the loop's own increment this visits 1, 3, 5, ...; with pairCount
            	// 6 it reads indices 1, 3 and 5, then stops because 7 is not below 6.
            	i++;
			    // Stripping ] removes closing brackets left on a value after the comma split, so
			    // parseDouble sees only the number.
			    splitamount[i] = splitamount[i].replaceAll("]", "");
			    splitproduction[i] = splitproduction[i].replaceAll("]", "");
			    
                n++;
                list1.add(Double.parseDouble(splitamount[i]));
                // Patient counts are scaled by 100 to plot on the same Y axis as the first series;
                // the click handler divides by 100 again, so 12 plots at 1200 and is shown as 12.
                list2.add(Double.parseDouble(splitproduction[i])*100);
                amt = list1.toArray(new Double[list1.size()]);
                product = list2.toArray(new Double[list2.size()]);
			}
            for(int p=0; p<amt.length;p++)
            {
            	Log.d("amt111", ""+amt[p]);
            	Log.d("product111", ""+product[p]);
            }  
			 
		    Log.e("replaceeee","value "+splitproduction[1]);			    		   
		    rowCount = 0;  
		    // Date tokens sit at the even positions; the i=i+1 at the end of the body plus the
		    // loop increment visit 0, 2, 4, ...
		    for(int i=0;i<splitproduction.length;i++) 
		    {        	
		    	// This String product shadows the Double[] field only inside the loop; the
		    	// openChart call after the loop still receives the field.
		    	String product="";         
		    	String month = "";
		    	String day = "";
		    	char[] stringchar = splitproduction[i].toCharArray();
		    	int count = 0;         
		    	// Scans from index 2 up to but excluding the last character, gathering digit runs
		    	// that each non-digit ends; e.g. ab03-15-z gives month 03 at the first dash and
		    	// day 15 at the second, and the final z is never read.
		    	for(int j=2; j<stringchar.length-1;j++)
		    	{     
		    		if (stringchar[j]>= '0' && stringchar[j]<= '9')
		    		{
		    			product = product+stringchar[j];
		    		}
		    		else
		    		{
		    			// The first run becomes the month; every later run overwrites day, so the
		    			// last completed run wins.
		    			if(count == 0)
		    			{
		    				String monthproduction = product;
		    				// Any value other than 01 to 11, including an empty run, becomes 12.
		    				if(monthproduction.equals("01"))
		    				{
		    					monthproduction = "01";
		    				}
		    				else if(monthproduction.equals("02"))
		    				{
		    					monthproduction = "02" ;
		    				}
		    				else if(monthproduction.equals("03"))
		    				{
		    					monthproduction = "03" ;
		    				}
		    				else if(monthproduction.equals("04"))
		    				{
		    					monthproduction = "04" ;
		    				}
		    				else if(monthproduction.equals("05"))
		    				{
		    					monthproduction = "05" ;
		    				}
		    				else if(monthproduction.equals("06"))
		    				{
		    					monthproduction = "06" ;
		    				}
		    				else if(monthproduction.equals("07"))
		    				{
		    					monthproduction = "07" ;
		    				}
		    				else if(monthproduction.equals("08"))
		    				{
		    					monthproduction = "08" ;
		    				}
		    				else if(monthproduction.equals("09"))
		    				{
		    					monthproduction = "09" ;
		    				}
		    				else if(monthproduction.equals("10"))
		    				{
		    					monthproduction = "10" ;
		    				}
		    				else if(monthproduction.equals("11"))
		    				{
		    					monthproduction = "11" ;
		    				}
		    				else
		    				{
		    					monthproduction = "12" ;
		    				}
		    				month = monthproduction;
		    			}
		    			else
		    			{
		    				day = product;
		    			}
		    			product = "";
		    			count= count+1;         
		    		}     	
		    	}
			    // Labels read as month,day, e.g. 03,15; a token with no non-digit in the scanned
			    // range yields just a comma.
			    String monthstring = month + "," + day;
			    list3.add(monthstring);      
			    dates = list3.toArray(new String[list3.size()]);  
			    rowCount = rowCount+1;
			    i=i+1;    		
		    }		      
		}
		catch(JSONException e)        
		{            
		    Log.e("log_tag", "Error parsing data "+e.toString());		            
		    return;
		}
		openChart(amt,product);
		}
		else
		{
			simpleDialog("Alert!!!","First day of the month, Charts will display after your staff submit Daily Stats Spreadsheet!");
		}		
		}
		}.execute();
	}
	private void simpleDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();		
	}
	/** Restarts this chart when the configuration changes, e.g. on rotation */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Opening a fresh Barline through the tab group reruns onCreate, so the data is fetched
	    // again and the chart rebuilt.
	    Intent barline = new Intent(getParent(), Barline.class);
	    ((TabGroupActivity) getParent()).startChildActivity("barline", barline);
	}
	private void openChart(Double[] amt, Double[] product)
	{
		// x values are the indices 0 to amt.length-1, so x position k matches dates[k] and the
		// k-th parsed pair.
		for(int i=0; i<amt.length;i++)
		{
		list4.add(i);		
		x = list4.toArray(new Integer[list4.size()]);
		}
		int[] income = { 2000, 2500, 2700, 3000, 2800, 3500, 3700, 3800};
		int[] expense = { 2200, 2700, 2900, 2800, 2600, 3000, 3300, 3400};
		XYSeries incomeSeries = new XYSeries("");
		XYSeries expenseSeries = new XYSeries("");
		// Series 0 takes the value1 numbers and series 1 the scaled patient counts; both arrays
		// grow together in the parse loop, so they have equal length.
		for(int i=0;i<amt.length;i++)		
		{
			incomeSeries.add(x[i], amt[i]);
			expenseSeries.add(x[i], product[i]);
			Log.d("amt",""+amt[i]);
			Log.d("product",""+product[i]);
		}		
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(incomeSeries);
		dataset.addSeries(expenseSeries);

		XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();
		incomeRenderer.setColor(Color.rgb(255, 191, 0));
		incomeRenderer.setPointStyle(PointStyle.CIRCLE);
		incomeRenderer.setFillPoints(true);
		incomeRenderer.setLineWidth(2);
		incomeRenderer.setDisplayChartValues(false);

		XYSeriesRenderer expenseRenderer = new XYSeriesRenderer();
		expenseRenderer.setColor(Color.rgb(67, 255, 181));
		expenseRenderer.setPointStyle(PointStyle.CIRCLE);
		expenseRenderer.setDisplayChartValues(false);
		expenseRenderer.setFillPoints(true);
		expenseRenderer.setLineWidth(5);
		
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer(2);		
		// Numeric X labels are turned off so the date text labels added below are the only ones
		// drawn.
		multiRenderer.setXLabels(0);
		multiRenderer.setXAxisMin(0);
		// The X range ends just short of the point count, e.g. 5 points give a maximum of 4.8, so
		// the last point at x 4 stays inside.
		multiRenderer.setXAxisMax(list1.size()-0.2);		
		//rotating label names to 90 angle
		multiRenderer.setXLabelsAngle(-90);		
		multiRenderer.setPanEnabled(false, false);
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setShowLegend(false);
		multiRenderer.setBackgroundColor(Color.rgb(0, 0, 0));
		multiRenderer.setAxesColor(Color.WHITE);
		multiRenderer.setXLabelsColor(Color.WHITE);	        
		multiRenderer.setYLabelsColor(0, Color.WHITE);
		multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		multiRenderer.setYAxisMin(0);		
		// The Y range is fixed at 0 to 50000, so patient counts above 500, after the ×100 scaling,
		// fall outside it.
		multiRenderer.setYAxisMax(50000);		
		multiRenderer.setChartTitle("");
		multiRenderer.setXTitle("");
		multiRenderer.setYTitle("");
		multiRenderer.setPointSize(2f);
		multiRenderer.setBarSpacing(4);        
		for (int i = 0; i < dates.length; i++) 
		{
			multiRenderer.addXTextLabel(i, dates[i]); 
		}       
		multiRenderer.addSeriesRenderer(incomeRenderer);
		multiRenderer.addSeriesRenderer(expenseRenderer);
		// Types pair with dataset order: series 0 is drawn as a line and series 1 as bars.
		String[] types = new String[] {LineChart.TYPE,BarChart.TYPE};
		mChart = (GraphicalView) ChartFactory.getCombinedXYChartView(getBaseContext(), dataset,multiRenderer,types);	                			
		multiRenderer.setClickEnabled(true);
		multiRenderer.setSelectableBuffer(10);
		mChart.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				// getCurrentSeriesAndPoint returns null when the touch hit no point, and then
				// nothing is shown.
				SeriesSelection seriesSelection = mChart.getCurrentSeriesAndPoint();
				if (seriesSelection != null) 
				{
					 int seriesIndex = seriesSelection.getSeriesIndex();
					 String selectedSeries;
					 if(seriesIndex == 0)
					 {
						 selectedSeries = "Months Production";
					 }
					 else 
					 {
						 selectedSeries = "Total Patient Seen";
					 }					 
					 // The x value is a whole index from openChart's x array, so the int cast
					 // picks the matching date label.
					 String month = dates[(int)seriesSelection.getXValue()];					 
					 int selectedValue = (int)seriesSelection.getValue();					
					 if(selectedSeries.equals("Total Patient Seen"))
					 {
						 // Undoes the ×100 scaling; integer division drops any remainder, e.g.
						 // 1250 shows as 12.
						 int patientvalue = selectedValue/100;
						 Toast.makeText(getBaseContext(), selectedSeries + " in " +month+" : "+ patientvalue, Toast.LENGTH_SHORT).show();
					 }
					 else
					 {
						 Toast.makeText(getBaseContext(), selectedSeries + " in " +month+" : "+ selectedValue, Toast.LENGTH_SHORT).show();
					 }    
				}				
			}
		});		
		// The chart is added to lldata only after data has arrived, so the layout stays empty
		// until then.
		dataLayout.addView(mChart);		
	}
}
