/*
 * Loads the current company's monthly patient and customer figures from a web service and draws
 * them as an embedded pie chart. onCreate reads the company id and access level from a local
 * chart.db table, wires navigation and logout, then starts an AsyncTask whose background step
 * fetches JSON from a URL built from those two values. onPostExecute copies each item's "value"
 * and "legend" into parallel arrays and passes them to setupChart, which adds the chart view to
 * the lldata layout; a null response shows an alert instead. Navigation and orientation changes
 * start screens through the parent TabGroupActivity.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Pienew extends Activity {
	private String[] mMonth = new String[] { "Jan", "Feb", "Mar", "Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec" };
	LinearLayout chartLayout;
	/**
	 * Screen size captured in onCreate; setupChart compares width with height to choose portrait
	 * or landscape text sizes and margins.
	 */
	int width;
	int height;
	SQLiteDatabase mDatabase;
	/**
	 * Table in chart.db holding the stored login row that onCreate reads.
	 */
	static final String STUDENT_TABLE ="silicon1";
	String companyid;String access;
	private ImageView logout,back,leftclosed,rightclosed;
	private UserFunctions userFunction;
	 private GraphicalView mChart;
    private XYMultipleSeriesDataset dataset;
    private XYMultipleSeriesRenderer multiRenderer;
    private XYSeries visitsSeries;
    private XYSeriesRenderer visitsRenderer;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.barline);
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();  // deprecated
        height = display.getHeight();  // deprecated
        Log.v("log_tag", "display width is "+width);
        Log.v("log_tag", "display height is "+height);
        // The content view is set twice; only this chart layout remains, so lldata and every
        // button lookup below read from it.
        setContentView(R.layout.chart);
		chartLayout = (LinearLayout) findViewById(R.id.lldata);
		
        back =(ImageView) findViewById(R.id.backfinaltask);
        // The database is opened only long enough to read the stored row and is closed again
        // before any network work starts.
        mDatabase = openOrCreateDatabase("chart.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    Cursor c = mDatabase.query(STUDENT_TABLE, null,null, null, null, null, null);
	    // The last stored row supplies the company id and access level
	    for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
	    	   // Column 1 is taken as the company id and column 3 as the access level; with no
	    	   // rows both stay null and the URL below carries the text "null" for them.
	    	   companyid = c.getString(1);
	    		access = c.getString(3);
	    }
	    c.close();
	    mDatabase.close();
	    leftclosed=(ImageView) findViewById(R.id.leftclosed);
	    rightclosed=(ImageView) findViewById(R.id.rightclosed);
		userFunction=new UserFunctions();
		logout=(ImageView) findViewById(R.id.taskmainlogout);
		// Logout clears the stored user through UserFunctions, then opens Login with
		// FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing Login, and sets the
		// EXIT extra to true for Login to read.
		logout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());
		 		userFunction.logoutUser(getApplicationContext()); 
		        Intent intent = new Intent(getParent(), Login.class);
		        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        // Start the Login activity
		        intent.putExtra("EXIT", true);
		        startActivity(intent);
			}});
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Pienew.this.getParent(),Task.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Pienew.this.getParent();
					parentActivity.startChildActivity("task",edit);
				}
			
		});
		// The arrow images step between charts: left opens Dailylinegraph and right opens
		// Linegraph, both inside the current tab.
		leftclosed.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Pienew.this.getParent(),Dailylinegraph.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Pienew.this.getParent();
					parentActivity.startChildActivity("dailylinegraph",edit);
				}
			
		});
		rightclosed.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Pienew.this.getParent(),Linegraph.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Pienew.this.getParent();
					parentActivity.startChildActivity("linegraph",edit);
				}
			
		});
		Log.d("companyid",""+companyid);
		
		Log.d("access",""+access);
		
		
		TextView ti=(TextView) findViewById(R.id.title);
		ti.setText("Month's Patients/Customers Stats");
		String strUrl="http://charts.example/json_patients_customers_chart.php?companyid="+companyid+"&access="+access;
		
    	// The fetch runs in doInBackground off the main thread; onPostExecute runs back on the
    	// main thread, which is why the chart view is added only there.
    	new AsyncTask<Void, Void, JSONObject>() {
    	@Override
    	protected JSONObject doInBackground(Void... params) {
    		return JSONfunction.getJSONfromURL(strUrl);
    	}

    	@Override
    	protected void onPostExecute(JSONObject json) {
    	System.out.println("json pienew "+" is"+json);
    	final ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	    // Map keys id0 to id11 are assigned by each key's position in the item's iteration order,
	    // not by the key's name.
	    final String[] id = new String[12];
	    id[0] = "id0"; id[1] = "id1"; id[2] = "id2"; id[3] = "id3"; id[4] = "id4"; id[5] = "id5";
	    id[6] = "id6"; id[7] = "id7"; id[8] = "id8"; id[9] = "id9"; id[10] = "id10"; id[11] = "id11";
	    // These start empty so that, if the "items" array is missing, the caught exception leaves
	    // zero-length arrays and setupChart draws no slices.
	    float[] values = {};
	    String[] title ={};
	    if(json != null) {
	        try {
	        	System.out.println("in try loop");
	        	JSONArray earthquakes=json.getJSONArray("items");
	        	System.out.println("earthquake is"+earthquakes);
	        	// Both arrays are sized to the item count, so index i of values and title always
	        	// refers to the same item; an item lacking "value" keeps 0 and one lacking
	        	// "legend" keeps null.
	        	values = new float[earthquakes.length()];
	        	title = new String [earthquakes.length()];
	        	for(int i = 0; i < earthquakes.length(); i++) {
	                HashMap<String, String> map = new HashMap<String, String>();
	                JSONObject e = earthquakes.getJSONObject(i);
	                Iterator <String> iter = e.keys();
	                int k = 0;
	                while( iter.hasNext() ) {
	                	String keypair = (String)iter.next();
	                	if (keypair.equals("value")) {
	                		 // Values arrive as JSON strings and are parsed to float, so "40"
	                		 // becomes 40.0.
	                		 values[i] = Float.parseFloat(e.getString(keypair));
	                	 }
	                	else if (keypair.equals("legend")) {
	                		title[i] = e.getString(keypair);
	                	}
	                	map.put(id[k], e.getString(keypair));
	                	k++;
	                	 
	                	 Log.e(keypair, keypair);
	                	
	                } 
	                mylist.add(map); 
	            }
	        } catch( JSONException e)   {
	                Log.e("log_tag", "Error parsing data "+e.toString());
	        }
	        
	        // Reached even after a parse error, with whatever entries were filled before the
	        // failure.
	        setupChart(values, title);
   	}
	    else
	    {
	    	// A null response, from a failed or empty fetch, is treated as no stats yet and shown
	    	// as a dialog instead of a chart.
	    	simpleDialog("Alert!!!","First day of the month, Charts will display after your staff submit Daily Stats Spreadsheet!");
	    }
    	}
    	}.execute();
	}
private void simpleDialog(String title,String message) {

		// The dialog is built on the parent activity, since this activity runs embedded in a tab
		// group.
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
@Override
public void onConfigurationChanged(Configuration newConfig) {
super.onConfigurationChanged(newConfig);
// When called, a fresh Pienew is started under the same "pienew" tag, so onCreate measures the
// display again and refetches the data for the new orientation.
Intent edit = new Intent(Pienew.this.getParent(),Pienew.class);				
TabGroupActivity parentActivity = (TabGroupActivity)Pienew.this.getParent();
parentActivity.startChildActivity("pienew",edit);
}	
    
	/**
	 * Adds one slice per value except the last, each labelled as title, colon, value and percent
	 * sign: title "Jan" with value 40 gives the label "Jan:40.0%".
	 */
	void setupChart(float[] values,String[] title){
		
		CategorySeries series=new CategorySeries("Pie Graph");
		
		// The last value is not added to the chart
		for(int i=0;i<(values.length-1);i++){
			series.add(title[i]+":"+values[i]+"%",values[i]);
			
		}
		// Ten fixed colors; slices beyond ten reuse them in order.
		int[] diffColors = {-65536 /*red*/, Color.rgb(255, 191, 0)/*amber*/, 
				Color.rgb(0, 255, 111)/*green*/, 
				Color.rgb(194, 178, 128)/*sand colored*/, -256/*yellow*/ , -16776961 /*blue*/, -16711936 /*green*/, -3355444 /*gray*/, -16711681 /*cyan*/ , -65281 /*magenta*/  };

		// Math.max keeps the length at zero when values is empty, where values.length - 1 would be
		// -1.
		int[] color=new int[Math.max(values.length-1,0)];
		for(int i=0;i<color.length;i++){
			// The modulo cycles the palette: slice 10 gets diffColors[0] again and slice 11 gets
			// diffColors[1].
			color[i]=diffColors[i%diffColors.length];
		}
		DefaultRenderer renderer=new DefaultRenderer();
		for(int i=0;i<color.length;i++){
			SimpleSeriesRenderer r=new SimpleSeriesRenderer();
			r.setColor(color[i]);
			renderer.addSeriesRenderer(r);
		}
		// With the legend hidden, the slice labels built above are the only place titles and
		// values appear.
		renderer.setShowLegend(false);
		renderer.setChartTitle(" ");
		// This title size is overwritten to 20 in both branches below.
		renderer.setChartTitleTextSize(18);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.rgb(0, 0, 0));
		renderer.setLabelsTextSize(13);
		renderer.setLabelsColor(Color.WHITE);
		// Width below height means portrait: labels stay at 13 with margins 10, 10, 10, 0;
		// otherwise labels shrink to 10 and margins widen to 18, 28, 15, 0.
		if(width<height)
		{
			renderer.setChartTitleTextSize(20);
			renderer.setLabelsTextSize(13);
			renderer.setMargins(new int[]{10, 10, 10, 0});
		}
		
		
		else
		{
			renderer.setChartTitleTextSize(20);
			renderer.setLabelsTextSize(10);
			renderer.setMargins(new int[]{18, 28, 15, 0});
		}
		renderer.setDisplayValues(true);
		// getPieChartView returns a view embedded in lldata rather than a separate activity; each
		// call adds another view to that layout.
		GraphicalView mChart=ChartFactory.getPieChartView(getBaseContext(), series, renderer);
		chartLayout.addView(mChart);
	}
}
