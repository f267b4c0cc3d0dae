/*
 * Shows a bar chart of monthly collection against production for one company, inside a tab group.
 * onCreate reads the company id and access value from a local SQLite table, wires the navigation
 * and logout buttons, then fetches JSON on a background thread. onPostExecute parses two
 * comma-separated number lists from that JSON into collection_list and production_list, sets the
 * shared limit to the larger maximum, and passes both lists to setupChart, which builds the
 * AChartEngine view. Orientation changes restart the activity through the parent TabGroupActivity,
 * so the width and height captured in onCreate match the new layout.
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

import java.util.ArrayList;
import java.util.Iterator;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.RangeCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Bargraph extends Activity{
	
	    
    // Month labels for the X axis
       private String[] mMonth=new String[] {
         "May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"
         };
    
    private static final int SERIES_NR = 2;             

	private static final String STUDENT_TABLE = "silicon1";
	private static final Paint.Align Alignment = null;
	private SQLiteDatabase mDatabase;
	private ImageView back;
	private UserFunctions userFunction;
	private ImageView logout;
    /**
     * Hold the last parsed float before it is truncated to int; the parsing loop in onPostExecute
     * writes them.
     */
    float coll;
    /**
     * Taken from the last row of the local table; both are sent as query parameters in the
     * request.
     */
    String companyid,access;
    LinearLayout chartContainer;
    private ImageView leftclosed;
    private ImageView rightclosed;
    float productionValue;
    /**
     * Reallocated for each value string, sized to its character count, which is at least the
     * number of values it holds, so indexing by the running counters stays in range.
     */
    int[] production = new int[0];
    int[] collection = new int[0];
    /**
     * The chart reads these lists, not the arrays; they grow in parse order, so index k is the
     * k-th value from the server.
     */
    ArrayList<Integer> collection_list=new ArrayList<Integer>();
    ArrayList<Integer> production_list=new ArrayList<Integer>();
    /**
     * limit is the larger of the two series maxima and sets the Y axis top; width and height are
     * the display size and pick portrait or landscape styling in setupChart.
     */
    int limit,pointIndex = 0,collectionCount=0,productionCount=0,width,height;  
	
        @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.chart);
        
        // Captured once here; onConfigurationChanged restarts the activity so they are read again
        // after a rotation.
        Display display = getWindowManager().getDefaultDisplay(); 
        width = display.getWidth()/* deprecated */;
        height = display.getHeight()/* deprecated */;
        Log.v("log_tag","display width is " +width);
        Log.v("log_tag","display height is " +height);
        setContentView(R.layout.chart);
        
        
        chartContainer = (LinearLayout) findViewById(R.id.lldata);
        
        TextView title=(TextView)findViewById(R.id.title);
        title.setText("Monthly Production vs. Collection");
        
        
        back=(ImageView)findViewById(R.id.backfinaltask);
        leftclosed=(ImageView)findViewById(R.id.leftclosed);
        rightclosed=(ImageView)findViewById(R.id.rightclosed);
        
        userFunction=new UserFunctions();
        
        
        mDatabase = openOrCreateDatabase("chart.db",
                SQLiteDatabase.OPEN_READWRITE
               + SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // Every row overwrites companyid and access, so columns 1 and 3 of the last row are used;
        // with no rows, both stay null.
        Cursor c = mDatabase.query(STUDENT_TABLE, null, null, null, null, null, null);
        c.moveToFirst();
        while (c.isAfterLast() == false) {
        	companyid = c.getString(1);
        	access =c.getString(3);
        	
        c.moveToNext();
        }
        c.close();
        // Only the two strings are needed after this, so the database is closed before the network
        // fetch.
        mDatabase.close();
        
        logout=(ImageView)findViewById(R.id.taskmainlogout);
         
        
        logout.setOnClickListener(new View.OnClickListener() {
              
            @Override
            public void onClick(View arg0) {  
                new DatabaseHandler(getApplicationContext());
                
                    // Logs out, then opens Login from the parent tab host with CLEAR_TOP and an
                    // EXIT extra.
                    userFunction.logoutUser(getApplicationContext());
                    Intent login = new Intent(getParent(), Login.class);
                    login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    login.putExtra("EXIT", true);
                    startActivity(login);
                    
                
            }
        });
  
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Navigation goes through the parent TabGroupActivity so the new screen replaces
				// this one inside the same tab; this activity must be hosted by one, or the cast
				// fails.
				Intent i = new Intent(Bargraph.this.getParent(), Task.class); 
  			 ((TabGroupActivity)Bargraph.this.getParent()).startChildActivity("task", i);
			}
		});
        
        leftclosed.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View arg0) {
                // The left and right arrows switch to the line chart and the combined bar-line
                // chart by the same tab-group call.
                Intent i = new Intent(Bargraph.this.getParent(), Linegraph.class); 
   			 ((TabGroupActivity)Bargraph.this.getParent()).startChildActivity("linegraph", i);
  			}
  		});
        rightclosed.setOnClickListener(new View.OnClickListener() {
  			
  			@Override
  			public void onClick(View arg0) {
                Intent i = new Intent(Bargraph.this.getParent(), Barline.class); 
   			 ((TabGroupActivity)Bargraph.this.getParent()).startChildActivity("barline", i);
  			}
  		});
        
        Log.v("","companyid: "+companyid);
        Log.v("","access: "+access);
        
        // The fetch runs off the UI thread in doInBackground, and its result is handed to
        // onPostExecute.
        String urlString="http://timeclock.example/json_month_collection_production_13month_chart.php?companyid="+companyid+"&access="+access;
   	    new AsyncTask<Void, Void, JSONObject>() {
   	    @Override
   	    protected JSONObject doInBackground(Void... params) {
   	    	return JSONfunction.getJSONfromURL(urlString);
   	    }

   	    @Override
   	    protected void onPostExecute(JSONObject json) {
           System.out.println("bargraph json is: "+json);
   	    
        // A null result shows the alert dialog instead of a chart; a parse error only logs and
        // returns, so the screen stays empty.
        if(json!=null) {
   		try{
   				JSONArray earthquakes = json.getJSONArray("items");
   				Log.v("","earthquakes array length :" +earthquakes.length());
   				// first item holds collection values, second holds production values
   				for(int i=0; i<2; i++){
   					// Item 0 feeds collection and item 1 feeds production; with fewer than two
   					// items, getJSONObject throws JSONException and parsing ends.
   					JSONObject e = earthquakes.getJSONObject(i);
   					
   				Iterator x = e.keys();
 			           
    			    pointIndex=0;
    	
    		  while (x.hasNext()){
    			  String prod="",col="";
    		            String key = (String) x.next();
    			
    		            // Only the value key is parsed; any other keys in the item are skipped.
    		            if(key.equals("value"))
    		            {
    		            	String values = e.getString(key);
    		      			Log.v("","values: "+values);
    		      			// Example: "10.5,20,30" is walked char by char; digits collect in prod
    		      			// and col, which always hold the same text. Each comma parses and
    		      			// truncates the text so far, giving 10 and then 20, and the final 30
    		      			// is handled after the loop.
    		      			char[] val=values.toCharArray();
    		      			Log.v("","val array length :" +val.length);
    		            	collection = new int[val.length];
    		            	 production = new int[val.length];
    		            	// values are comma separated; each comma ends one number
    					for (int iter=0; iter<val.length; iter++)
    					{

    						Log.v("","val[iter]: "+val[iter]);
    						if(val[iter]!=',')
    						{
    							prod=prod+val[iter];
    							col=col+val[iter];
    							
    						}
    						else
    						{
    							// i chooses the target list; both buffers are cleared after either
    							// branch.
    							if(i==0)
    							{
    								coll=Float.parseFloat(col);
    								Log.v("","coll"+coll);
    								// The cast truncates toward zero, so 10.9 becomes 10.
    								collection[collectionCount] =(int)((float) coll);
    			      				collection_list.add(collection[collectionCount]);
    			      				Log.v("","collection: "+collection[collectionCount]);
    			      				collectionCount++;
    							}
    							else 
    							{
    								productionValue=Float.parseFloat(prod);
				      				production[productionCount] =(int)((float) productionValue);
    			      				production_list.add(production[productionCount]);
    			      				Log.v("","production: "+production[productionCount]);
    			      				productionCount++;
    							}
    							
	      		      				prod="";
	      		      				col="";
    							
    						}
    						
    					}
    					// the last number has no trailing comma
    					if(i==0)
    					{
    						// Runs even when the string has no comma, so a single "500" still
    						// yields one entry; a trailing comma leaves an empty buffer, and
    						// Float.parseFloat then throws NumberFormatException.
    						coll=Float.parseFloat(col);
    						collection[collectionCount] =(int)((float) coll);
    	      				collection_list.add(collection[collectionCount]);
    	      				Log.v("","collection: "+collection[collectionCount]);
    	      				
    	      				
    					}
    					else 
    					{
    						productionValue=Float.parseFloat(prod);
	      				production[productionCount] =(int)((float) productionValue);
	      				production_list.add(production[productionCount]);
	      				Log.v("","production: "+production[productionCount]);
	      				
							
					}
	      				}
    		      			
    		      			
    		      		
    		            }
    		      			
    		      			
    		      	
    		  }
   				
   				
   			
   			}catch(JSONException | NumberFormatException e) {        
   				// NumberFormatException is caught as well, because one empty or non-numeric
   				// segment aborts the whole parse.
   				Log.e("log_tag", "Error parsing data "+e.toString());
   				return;
   			}
   		 Log.v("","clist "+collection_list);
   		 Log.v("","plist : "+production_list);
   		 
   		int temp,ind;
   		// Starting from element 0 requires the list to be non-empty here.
   		temp=collection_list.get(0);
   		 for(int j=0;j<collection_list.size();j++)
   		 {
   			 if(collection_list.get(j)>temp)
   				 temp=collection_list.get(j);
   				 
   				 
   		 }
   		 
   		ind=production_list.get(0);
  		 for(int j=0;j<production_list.size();j++)
  		 {
  			 if(production_list.get(j)>ind)
  				 ind=production_list.get(j);
  				 
  				 
  		 }
  		 
  		 
   		 // Example: a collection maximum of 42000 and a production maximum of 51000 give a limit
   		 // of 51000.
   		 if(temp>ind)
 		 {
   			 limit=temp;
  			 Log.v("","limit:" +limit);
 		 }
   		 else
   		 {
   			 limit=ind;
  			 Log.v("","limit:" +limit);
   		 }
   					
        	// onPostExecute runs on the UI thread, so setupChart can add the view to
        	// chartContainer directly.
        	setupChart(collection_list,production_list);
        		 

        	
        }
        else
        {
        	simpleDialog("Alert!!!","First day of the month, Charts will display after your staff submit Daily Stats Spreadsheet!");
        }
                
   	    }
   	    }.execute();
    }





	/**
	 * Each value becomes a range from 0 to the value, converted to an XY series. The series order
	 * matches the renderer order below, so collection uses the first, blue renderer and production
	 * the second, amber one.
	 */
	private void setupChart(ArrayList<Integer> collection_list,ArrayList<Integer> production_list) {
    // Set chart title
        String mTitle = " ";
        
    	 RangeCategorySeries series1 = new RangeCategorySeries("Collection");
    	
    	 
    	
         
         for(int k=0;k<collection_list.size();k++)
         {
        	 series1.add(0.0,collection_list.get(k));
         }
         RangeCategorySeries series2 = new RangeCategorySeries("Production");
         for(int k=0;k<production_list.size();k++)
         {
        	 series2.add(0.0,production_list.get(k));
         }                      
    
	
     XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();	
     
     dataset.addSeries(series1.toXYSeries());
     dataset.addSeries(series2.toXYSeries());
     
     XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();    
     	 renderer.setChartTitle(mTitle);
          renderer.setChartTitleTextSize(20);
          
              renderer.setApplyBackgroundColor(true);
              renderer.setBackgroundColor(Color.rgb(0, 0, 0));
 
              
              renderer.setMargins(new int[] {30, 40, 15, 0});
          
              renderer.setZoomRate(0.2f);
              renderer.setZoomEnabled(false,false);
              //dont forget to set the max,min values of the display window 
              renderer.setBarSpacing(0.5);
              
              renderer.setXAxisMin(0);
        	  // With pan and zoom disabled, this window keeps month positions 1 to 4 on screen.
        	  renderer.setXAxisMax(8-4);
           
        	  renderer.setYAxisMin(0);
     	      // The top is limit plus a fixed 10000, so a limit of 51000 gives an axis running
     	      // from 0 to 61000.
     	      renderer.setYAxisMax(limit+10000);
           
              renderer.setAxisTitleTextSize(13);
           	  renderer.setAxesColor(Color.WHITE);
           
          // Zero turns off the automatic numeric X labels, so only the month text labels added
          // below are drawn.
          renderer.setXLabels(0);
         
           renderer.setPanEnabled(false,false);
          
          renderer.setLegendTextSize(13);
         renderer.setLabelsTextSize(13);
          renderer.setXLabelsColor(Color.WHITE);
         
          renderer.setXTitle("");
         renderer.setYLabelsColor(0,Color.WHITE);
         
     	renderer.setYTitle(" ");
         
     	// Portrait, where width is less than height, gets wider bars, larger text and centered Y
     	// labels; landscape, and a square display, gets narrower bars, smaller text and
     	// right-aligned Y labels. Both branches replace the margins set above.
     	if (width<height) {
     		renderer.setAxisTitleTextSize(13);
   			renderer.setChartTitleTextSize(20);
   			renderer.setBarWidth(11);
   			renderer.setLabelsTextSize(13);
   			renderer.setLegendTextSize(13);
   			//setting column position of the y axis labels
   			renderer.setYLabelsAlign(Paint.Align.CENTER);
   			renderer.setMargins(new int[] {18, 30, 15, 0});
   	} else {
   		renderer.setBarWidth(9);
   		renderer.setAxisTitleTextSize(10);
   		renderer.setChartTitleTextSize(20);
   		renderer.setLabelsTextSize(10);
   		renderer.setLegendTextSize(10);
   		renderer.setMargins(new int[] {18, 35, 15, 0});
   		//setting column position of the y axis labels
   		renderer.setYLabelsAlign(Paint.Align.RIGHT);
   	}
               
                                              // Month labels added to X axis 
        for(int i=0;i<mMonth.length;i++)
        {
        renderer.addXTextLabel(i+1, mMonth[i]);
                                           }
                
          // renderer for the collection series
          final XYSeriesRenderer yesRenderer = new XYSeriesRenderer();
        
          yesRenderer.setDisplayChartValues(true);
        
          yesRenderer.setChartValuesTextSize(10);
          // Collection values align right and production values align left, so the labels over
          // adjacent bars lean apart.
          yesRenderer.setChartValuesTextAlign(Paint.Align.RIGHT);
      
          yesRenderer.setChartValuesSpacing(5);
          yesRenderer.setColor(Color.rgb(113, 166, 210));
          renderer.addSeriesRenderer(yesRenderer);
        
    
          // renderer for the production series
          final XYSeriesRenderer noRenderer = new XYSeriesRenderer();
          
          noRenderer.setDisplayChartValues(true);
        
          noRenderer.setChartValuesTextSize(10);
          noRenderer.setChartValuesSpacing(5);
          noRenderer.setChartValuesTextAlign(Paint.Align.LEFT);
          noRenderer.setColor(Color.rgb(255,191, 0));
          renderer.addSeriesRenderer(noRenderer);
        
          // DEFAULT draws the two series side by side at each X position rather than stacked.
          GraphicalView mChart = ChartFactory.getBarChartView(getBaseContext(), dataset, renderer, BarChart.Type.DEFAULT);
        
          mChart.setZoomRate(1);
          chartContainer.addView(mChart);
            }





	private void simpleDialog(String title,String message) {
		  // The parent tab host is the dialog's context; OK only dismisses it.
		  AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
          builder.setTitle(title);
          builder.setMessage(message);
          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
             
                   public void onClick(DialogInterface dialog, int which) {
                         dialog.dismiss();
                   }
             });
          
        AlertDialog dialog = builder.create();
          dialog.show();
	}
	  @Override
public void onConfigurationChanged(Configuration newConfig){
    // The activity is restarted under the same tab id, so onCreate reads the display size again
    // and refetches the data.
    super.onConfigurationChanged(newConfig);
       
       // restart this chart so it is laid out for the new orientation
       Intent i = new Intent(getParent(), Bargraph.class); 
     ((TabGroupActivity)getParent()).startChildActivity("bargraph", i);
  }
}
