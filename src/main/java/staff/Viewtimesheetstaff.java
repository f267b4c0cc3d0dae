/*
 * Shows a staff member's pay-period timesheet totals and lets them clock in and out. On creation
 * it loads the company id, staff id and access type from shared preferences. If the device is
 * online, it runs a background request for the latest check-in record, which decides which clock
 * button is enabled. Only when that request returns success "1" does it start a second request for
 * the timesheet summary of today's date, which fills the text views. Each clock tap geocodes the
 * current position, stamps a time and sends both stored times and locations through the same
 * verify call, with status "1" for clock-in and "0" for clock-out. Background tasks write shared
 * fields that their onPostExecute then reads on the UI thread.
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import cylatro.co.in.GPSTracker;
import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Viewtimesheetstaff extends Activity
{

	/**
	 * Recreated on every clock tap, so each tap reads a fresh location.
	 */
	GPSTracker gps;
    private String address1,city,country;
    /**
     * Text of the last clock-in and clock-out positions. Both are sent on every verify request,
     * whichever button was tapped.
     */
    String location_in,location_out;
	private Boolean connected,connected1;
	/**
	 * The ids come from preferences in onCreate. checkintime and checkouttime are written by the
	 * background tasks and read by the first task's onPostExecute to choose the button state.
	 */
	String companyid,staffid,checkintime,checkouttime,checkinid,access_type;
	private ImageView logout,back,home,checkin,checkout;
	 /**
	  * Calendar captured once at creation and used only to build form, so form does not move past
	  * midnight while the screen stays open.
	  */
	 public Calendar month;
	    private String  datee,year,months;
	    /**
	     * form is today's date as yyyy-MM-dd, sent with the summary request. form1 and form2 hold
	     * the last clock-in and clock-out stamps. p_error_msg is returned by the clock tasks when
	     * the reply is neither "1" nor "0", or when parsing throws. Nothing in this class assigns
	     * it, so that result is null.
	     */
	    String form,form1,form2,p_error_msg;
	    /**
	     * Summary values copied from the second request's "user" object. chekinstatus is "1" for a
	     * clock-in and "0" for a clock-out.
	     */
	    String p_option,startdate,closedate,fregular,fholiday,fsick,fdoubleot,fovertime,ftripleot,fother1,fother2,ftotalhr,fbonus,fvacation,chekinstatus;
	TabGroupActivity tab;
	private Button viewdetail;
	TextView ppoption,ppstartdate,ppenddate,totalhr,overtime,doubleot,tripleot,regular,vacation,sick,holiday,bonus,other1,other2;
	UserFunctions userFunction;
	/**
	 * Last parsed response. Every background task overwrites it, so it holds whichever request
	 * finished most recently.
	 */
	JSONObject json;
	/**
	 * msg is set by the clock tasks and msg1 by the loading tasks. The clock tasks' onPostExecute
	 * still reads msg1, which is left from the initial load.
	 */
	String msg,msg1;

/**
 * Binds views, loads ids and today's date, wires the listeners, and then, only if a connection
 * exists, starts the two-step load.
 */
@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.viewtimesheetstaff);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	back=(ImageView)findViewById(R.id.backviewtimesheet);
	 home=(ImageView)findViewById(R.id.homeviewtimesheet);
     logout=(ImageView)findViewById(R.id.logoutviewtimesheet);
	 checkin=(ImageView)findViewById(R.id.checkinbtn);
	 checkout=(ImageView)findViewById(R.id.checkoutbtn);
	 ppoption=(TextView)findViewById(R.id.ppoption);
	 ppstartdate=(TextView)findViewById(R.id.ppstartdate);
	 ppenddate=(TextView)findViewById(R.id.ppenddate);
	 totalhr=(TextView)findViewById(R.id.totalhr);
	 overtime=(TextView)findViewById(R.id.overtime);
	 doubleot=(TextView)findViewById(R.id.doubleot);
	 tripleot=(TextView)findViewById(R.id.tripleot);
	 regular=(TextView)findViewById(R.id.regular);
	 vacation=(TextView)findViewById(R.id.vacation);	
	 sick=(TextView)findViewById(R.id.sick);
	 holiday=(TextView)findViewById(R.id.holiday);
	 bonus=(TextView)findViewById(R.id.bonus);
	 other1=(TextView)findViewById(R.id.other1);
	 other2=(TextView)findViewById(R.id.other2);
	 viewdetail=(Button)findViewById(R.id.viewdetail);

	 userFunction=new UserFunctions();
	 try
	   {
		     // Each getString falls back to its own key name when the key is absent. For example,
		     // a missing staff id is sent as the literal text "staffidh".
		     SharedPreferences sp1= getSharedPreferences("fff",MODE_PRIVATE);
		   	 companyid = sp1.getString("uid", "uid");
		   	 staffid = sp1.getString("staffidh", "staffidh");
	     	 access_type=sp1.getString("access_type", "access_type");
	   }
   	   catch (Exception e)
   	   {
   		e.printStackTrace();
   	   }
	 
	 month = Calendar.getInstance();
	 // form1 and form2, stamped at each tap, end in a space.
	 	SimpleDateFormat ddy = new SimpleDateFormat("yyyy");
	    SimpleDateFormat ddm = new SimpleDateFormat("MM");
	    SimpleDateFormat ddd = new SimpleDateFormat("dd");
	    year = ddy.format(month.getTime()); 	
	 	months = ddm.format(month.getTime()); 	
	 	datee = ddd.format(month.getTime()); 	
	    form= year+"-"+months+"-"+datee;
	    
	back.setOnClickListener(new View.OnClickListener()
    {
     public void onClick(View v)
     {	    
	  Viewtimesheetstaff.this.onBackPressed();
      }
    }); 
	home.setOnClickListener(new View.OnClickListener()
    {
     public void onClick(View v)
     {   
      // The cast requires this activity to run inside a TabGroupActivity. Otherwise the home
      // button throws ClassCastException.
      TabGroupActivity tb=(TabGroupActivity)getParent();
      tb.onHome();        
     }
    });
	logout.setOnClickListener(new View.OnClickListener()
    {
     public void onClick(View v)
     {	    
      DatabaseHandler db = new DatabaseHandler(getApplicationContext());
           
          // Logs the user out, then opens Login with clear-top and an "Exit" flag so the
          // activities above it are closed.
          userFunction.logoutUser(getApplicationContext());
          Intent i = new Intent(Viewtimesheetstaff.this.getParent(), Login.class);
          
          // Closing all the Activities
          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                
        i.putExtra("Exit", true);        
        startActivity(i);  
      }
    }); 
     // When offline, only the alert is shown. No request runs, so the buttons keep their layout
     // defaults and the summary stays empty.
     if (!userFunction.isConnectingToInternet(Viewtimesheetstaff.this))
       {
         simpleDialog("Alert!!!","Server not found"); 
       }
    else
     {
     class AsyncLogin extends AsyncTask<Void, Void, String>
     {
    	
            /**
             * Built on the parent's context because this activity is nested in a tab group.
             */
            ProgressDialog dialog = new ProgressDialog(Viewtimesheetstaff.this.getParent());
    	@Override
    	protected String doInBackground(Void... arg0)
    	{
    		try
    		 {
    			// Any exception here, including a null response or a missing key, lands in the
    			// catch block and leaves msg1 unchanged, null on first use.
    			json = userFunction.staffcheckinout(companyid,staffid);			 
    			Log.d("json>>>>>>>>", ""+String.valueOf(json));
    			System.out.println("value of"+companyid+","+staffid);
    			
    			// success, error and tag must all be present. If any one is missing, getString
    			// throws and the reply is treated as failed, even when success is "1".
    			String res = json.getString("success").toString();	
    			System.out.println("res  "+res);    				
    			String res1 = json.getString("error").toString(); 
    			System.out.println("res1  "+res1);
    			String tagg = json.getString("tag").toString();  
    			  System.out.println("tag  "+tagg);
    					
    			  // On success "1", the two times and the check-in id are kept for onPostExecute.
    			  // Any other success value falls through and returns msg1 as it was.
    			  if(res.equals("1"))
    					 {
    				  JSONObject jo = json.getJSONObject("user");
    				  
    				        checkintime = jo.getString("checkin_time").toString();
    				        checkouttime = jo.getString("checkout_time").toString();
    						checkinid = jo.getString("checkinid").toString();	 
    						System.out.println("values are  "+checkintime+","+checkouttime+","+checkinid);
    						msg1="correct";
    		        	return msg1;
    					 } 
    					 
    					else if(res.equals("0"))
    					  {
    							 msg1="Incorrect email or password!";  				  
    							 System.out.println("hiii2");
    							 return msg1;		
    					  	}   
        		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			System.out.println("Fails to load"); 		
    		}
			// Reached on exceptions and on success values other than "1" and "0".
			return msg1;
    	}
    	
    	
    @Override
       protected void onPostExecute(String result)
           	{	
    		 System.out.println("in post execute");  
    		 // an open check-in (no checkout yet) only allows clocking out
    		 if(checkouttime != null && checkintime != null && (checkouttime.equals("null") || checkouttime.equals("0000-00-00 00:00:00")) && !(checkintime.equals("0000-00-00 00:00:00")))
    		 {
    			 checkin.setBackgroundResource(R.drawable.clockin_inactive);  			 
    			 checkin.setEnabled(false);
    			 checkin.setClickable(false);
    			 checkout.setBackgroundResource(R.drawable.clockout1);
    			 checkout.setEnabled(true);
    			 checkout.setClickable(true);
    			
    		 }
    		 else
    		 {
    		
	    		 // Also reached when either time is null, for example when the request failed, so
	    		 // clock-in is offered by default.
	    		 checkin.setBackgroundResource(R.drawable.clockin1);
	    		 checkin.setEnabled(true);
	    		 checkin.setClickable(true);
	    		 checkout.setBackgroundResource(R.drawable.clockout_inactive);
	    		 checkout.setEnabled(false);
	    		 checkout.setClickable(false);

    		 }
		
			    try
					{
				    // If msg1 is still null, equals throws. The catch below then cancels the
				    // dialog and the summary request is never started, so the second request runs
				    // only after a success "1".
				    if(msg1.equals("Incorrect email or password!"))
				    {
				    	System.out.println("hiii4");	
						dialog.cancel();
						
				    }	    
				    else
				    {
				    	System.out.println("hiii5");
				    	  	 // Second step: fetches the pay-period summary for the staff id and
				    	  	 // today's date held in form.
				    	  	 class AsyncLogin2 extends AsyncTask<Void, Void, String>
						     {
						    	
						            ProgressDialog dialog = new ProgressDialog(Viewtimesheetstaff.this.getParent());
						    	@Override
						    	protected String doInBackground(Void... arg0)
						    	{
						    		try
						    		 {
						    			// Overwrites the shared json field that the first request
						    			// filled.
						    			json = userFunction.stafftimesheetdetail(staffid,form);			 
						    			Log.d("json>>>>>>>>", ""+String.valueOf(json));
						    			
						    			
						    			String res = json.getString("success").toString();	
						    			System.out.println("res  "+res);    				
						    			String res1 = json.getString("error").toString(); 
						    			System.out.println("res1  "+res1);
						    			String tagg = json.getString("tag").toString();  
						    			  System.out.println("tag  "+tagg);
						    					
						    			  if(res.equals("1"))
						    					 {
						    				  JSONObject jo = json.getJSONObject("user");
						    				  
						    				        // All fourteen keys must exist. A missing one throws
						    				        // after the earlier fields were set, leaving msg1
						    				        // unchanged and the views partly filled.
						    				        p_option = jo.getString("p_option").toString();
						    				        startdate = jo.getString("startdate").toString();
						    						closedate = jo.getString("closedate").toString();	 
						    						fregular=jo.getString("regular").toString();
						    						fholiday=jo.getString("holiday").toString();
						    						fsick=jo.getString("sick").toString();
						    						fdoubleot=jo.getString("doubleovertime").toString();
						    						fovertime=jo.getString("overtime").toString();
						    						ftripleot=jo.getString("tripleovertime").toString();
						    						fother1=jo.getString("other1").toString();
						    						fother2=jo.getString("other2").toString();
						    						ftotalhr=jo.getString("totalhr").toString();
						    						fbonus=jo.getString("bonus").toString();
						    						fvacation=jo.getString("vacation").toString();
						    						msg1="correct";		    						
						    						return msg1;			    						 
						    				  
						    						 } 
						    					 
						    					else if(res.equals("0"))
						    					  {
						    							 msg1="Incorrect email or password!";  				  
						    							 System.out.println("hiii2");
						    							 return msg1;		
						    					  	}   
						        		}
						    		catch(Exception e)
						    		{
						    			e.printStackTrace();
						    			System.out.println("Fails to load"); 	
						    		
						    		}
	    					return msg1;
						    	}
	    	
	    	
					    @Override
					       protected void onPostExecute(String result)
					           	{	
					    		 System.out.println("in post execute");  
					    		 // Maps the server's period code to a label. Calling equals on the
					    		 // literal is safe when p_option is null. Any unknown code leaves
					    		 // the layout's text as it is.
					    		 if("weekly".equals(p_option))
					    		 {
					    			 ppoption.setText("Weekly");
					    		 }
					    		 else if("biweekly".equals(p_option))
					    		 {
					    			 ppoption.setText("Bi-Weekly");
					    		 }
					    		 else if("monthly".equals(p_option))
					    		 {
					    			 ppoption.setText("Monthly");
					    		 }
					    		 else if("on1st&15th".equals(p_option))
					    		 {
					    			 ppoption.setText("1st and 15th of month");
					    		 }
					    		 
					    		 // Runs whatever the request's outcome, so after a failure the
					    		 // views show any values from an earlier load or null.
					    		 ppstartdate.setText(startdate);
					    		 ppenddate.setText(closedate);
					    		 totalhr.setText(ftotalhr);
					    		 overtime.setText(fovertime);
					    		 doubleot.setText(fdoubleot);
					    		 tripleot.setText(ftripleot);
					    		 regular.setText(fregular);
					    		 vacation.setText(fvacation);	
					    		 sick.setText(fsick);
					    		 holiday.setText(fholiday);
					    		 bonus.setText(fbonus);
					    		 other1.setText(fother1);
					    		 other2.setText(fother2);
							    try
									{
								    // Both branches and the catch block cancel the dialog, so it
								    // closes on every path.
								    if(msg1.equals("Incorrect email or password!"))
								    {
								    	System.out.println("hiii4");	
										dialog.cancel();
										
								    }	    
								    else
								    {
								    	System.out.println("hiii5");
								    dialog.cancel();	  	
								    		
								    }
									}
							    catch(Exception e)
							    {
							    	dialog.cancel();
							    }
					           	}
						     
						     @Override
						     protected void onPreExecute()
						      {
						       super.onPreExecute();
						       this.dialog.setMessage("Loading....Please Wait");
						       this.dialog.setCancelable(true);
						       this.dialog.show();
						      }
						     }
						     AsyncLogin2 as=new AsyncLogin2();
						     as.execute();
				    	 	 // Closes the first task's progress dialog right after starting the
				    	 	 // second task, which shows its own.
				    	 	 dialog.cancel();	   							    	    
				    }
				    								    		
					}
				catch(Exception e)
				{
					dialog.cancel();
				}
           	}
    
     
     /**
      * Runs on the UI thread before doInBackground, so the dialog is visible while the request
      * runs.
      */
     @Override
     protected void onPreExecute()
      {
       super.onPreExecute();
       this.dialog.setMessage("Loading....Please Wait");
       this.dialog.setCancelable(true);
       this.dialog.show();
      }
     }
     AsyncLogin as=new AsyncLogin();
     as.execute();
     }
  	
  checkin.setOnClickListener(new View.OnClickListener()
  {
   public void onClick(View arg0)
   {
	   // When location is unavailable, the settings prompt is shown but the clock-in is still
	   // sent, with the previous location_in.
	   gps = new GPSTracker(Viewtimesheetstaff.this);
       if(gps.canGetLocation()){


              double longitude = gps.getLongitude();
              double latitude = gps.getLatitude();

              // Runs the geocoder lookup on the calling thread and fills address1, city and
              // country before location_in is built.
              getAddress(latitude, longitude);
              // When location cannot be read, location_in keeps its previous value, which is null
              // on the first tap. When the geocoder finds nothing, the location is sent empty.
              location_in = address1 == null ? "" : address1 + " ," + city + "," + country;
              Log.v("", "location_in:" +location_in);                                
          }else{              
              // can't get location
              // GPS or Network is not enabled
              // Ask user to enable GPS/network in settings
              gps.showSettingsAlert();
          }
       chekinstatus="1";
 	    // form2 keeps the last clock-out stamp from this activity, or null if there was none, and
 	    // is sent along with the new clock-in.
 	    form1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
	
  			 class AsyncLogin1 extends AsyncTask<Void, Void, String>
		     {
		    	
		            ProgressDialog dialog = new ProgressDialog(Viewtimesheetstaff.this.getParent());
		    	@Override
		    	protected String doInBackground(Void... params)
		    	{
		    		try
		    		 {
		    			// Both clock listeners use this same call and these same arguments. Only
		    			// chekinstatus and the freshly stamped time tell the server which action
		    			// this is.
		    			json = userFunction.verifystaffcheckinout(companyid, staffid, access_type, form1, form2, chekinstatus, location_in, location_out);			 
		    			Log.d("json>>>>>>>>", ""+String.valueOf(json));
		    					    			
		    			String res = json.getString("success").toString();	
		    			System.out.println("res  "+res);    				
		    			String res1 = json.getString("error").toString(); 
		    			System.out.println("res1  "+res1);
		    			String tagg = json.getString("tag").toString();  
		    			  System.out.println("tag  "+tagg);
		    					
		    			  if(res.equals("1"))
		    					 {
		    				  System.out.println("hiii1");
		    				  
		    				  JSONObject jo = json.getJSONObject("user");		    				
		    				        // The returned times are stored but not used to refresh the
		    				        // buttons. onPostExecute decides from the result string alone.
		    				        checkintime = jo.getString("checkin_time").toString();
		    				        checkouttime = jo.getString("checkout_time").toString();
		    				        System.out.println("checkin_time "+checkintime);
		    				        System.out.println("checkout_time "+checkouttime);
		    						msg="correct";
		    		        	return msg;
		    					 } 
		    					 
		    					else if(res.equals("0"))
		    					  {
		    							 msg="Incorrect email or password!";  				  
		    							 System.out.println("hiii2");
		    							 return msg;		
		    					  	}   
		        		}
		    		catch(Exception e)
		    		{
		    		
		    		}
					return p_error_msg;
		    	}
		    	
		    	
		    @Override
		       protected void onPostExecute(String result)
		           	{	
		    		 System.out.println("in post execute");  
		    		
					 
			    try
					{
			    	
				    // Any result other than "correct", including the "0" message or a null result,
				    // undoes the button switch made at tap time and shows an alert.
				    if(!"correct".equals(result))
				    {
				    	checkin.setBackgroundResource(R.drawable.clockin1);
				    	checkin.setEnabled(true);
				    	checkin.setClickable(true);
				    	checkout.setBackgroundResource(R.drawable.clockout_inactive);
				    	checkout.setEnabled(false);
				    	checkout.setClickable(false);
				    	simpleDialog("Alert!!!","Clock in was not recorded. Please try again.");
				    }
				    // Reads msg1 from the initial load. If that is still null, the throw is caught
				    // and the dialog is cancelled anyway.
				    if(msg1.equals("Incorrect email or password!"))
				    {
				    	System.out.println("hiii4");	
						dialog.cancel();
						
				    }	    
				    else
				    {
				    	System.out.println("hiii5");
				    dialog.cancel();	  	
				    		
				    }
									
									}
							    catch(Exception e)
							    {
							    	dialog.cancel();
							    }
					           	}
						     
						     @Override
						     protected void onPreExecute()
						      {
						       super.onPreExecute();
						       this.dialog.setMessage("Loading...Please Wait");
						       this.dialog.setCancelable(true);
						       this.dialog.show();
						      }
						     }
						     AsyncLogin1 as=new AsyncLogin1();
						     as.execute();
			// The buttons are switched as soon as the request starts, without waiting for its
			// result. A failed clock-in switches them back when the request ends.
			checkin.setBackgroundResource(R.drawable.clockin_inactive);
			checkin.setEnabled(false);
			checkin.setClickable(false);
			 checkout.setBackgroundResource(R.drawable.clockout1);
			 checkout.setEnabled(true);
			 checkout.setClickable(true);
	   }
   });
    
   // Mirror of the clock-in listener with status "0". It reuses the same address fields and stamps
   // form2 instead of form1.
   checkout.setOnClickListener(new View.OnClickListener()
  {
   public void onClick(View arg0)
   {
	   // If location cannot be read, location_out keeps its previous value, null on the first tap,
	   // and the clock-out is still sent.
	   gps = new GPSTracker(Viewtimesheetstaff.this);
       if(gps.canGetLocation()){


              double longitude = gps.getLongitude();
              double latitude = gps.getLatitude();

              // This reuses the same address fields as clock-in, which are cleared first, so if the
              // geocoder finds nothing, location_out is sent empty.
              getAddress(latitude, longitude);
              location_out = address1 == null ? "" : address1 + " ," + city + "," + country;
              Log.v("", "location_out:" +location_out);                                
          }else{              
              // can't get location
              // GPS or Network is not enabled
              // Ask user to enable GPS/network in settings
              gps.showSettingsAlert();
          }
       chekinstatus="0";
  	    // form1 is null unless clock-in was tapped since this activity was created. It is sent
  	    // together with this clock-out stamp.
  	    form2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());

  			 class AsyncLogin1 extends AsyncTask<Void, Void, String>
		     {
		    	
		            ProgressDialog dialog = new ProgressDialog(Viewtimesheetstaff.this.getParent());
		    	@Override
		    	protected String doInBackground(Void... params)
		    	{
		    		try
		    		 {
		    			// Same request as clock-in. location_in and form1 still hold the values
		    			// from the last clock-in, if any.
		    			json = userFunction.verifystaffcheckinout(companyid, staffid, access_type, form1, form2, chekinstatus, location_in, location_out);			 
		    			Log.d("json>>>>>>>>", ""+String.valueOf(json));
		    					    			
		    			String res = json.getString("success").toString();	
		    			System.out.println("res  "+res);    				
		    			String res1 = json.getString("error").toString(); 
		    			System.out.println("res1  "+res1);
		    			String tagg = json.getString("tag").toString();  
		    			  System.out.println("tag  "+tagg);
		    					
		    			  if(res.equals("1"))
		    					 {
		    				  System.out.println("hiii1");
		    				  
		    				  JSONObject jo = json.getJSONObject("user");		    				
		    				        checkintime = jo.getString("checkin_time").toString();
		    				        checkouttime = jo.getString("checkout_time").toString();
		    				        System.out.println("checkin_time "+checkintime);
		    				        System.out.println("checkout_time "+checkouttime);
		    						msg="correct";
		    		        	return msg;
		    					 } 
		    					 
		    					else if(res.equals("0"))
		    					  {
		    							 msg="Incorrect email or password!";  				  
		    							 System.out.println("hiii2");
		    							 return msg;		
		    					  	}   
		        		}
		    		catch(Exception e)
		    		{
		    		
		    		}
					return p_error_msg;
		    	}
		    	
		    	
		    @Override
		       protected void onPostExecute(String result)
		           	{	
		    		 System.out.println("in post execute");  
		    		
					 
			    try
					{
				    // On failure, restores the clock-out-enabled state that existed before the tap
				    // and alerts the user.
				    if(!"correct".equals(result))
				    {
				    	checkout.setBackgroundResource(R.drawable.clockout1);
				    	checkout.setEnabled(true);
				    	checkout.setClickable(true);
				    	checkin.setBackgroundResource(R.drawable.clockin_inactive);
				    	checkin.setEnabled(false);
				    	checkin.setClickable(false);
				    	simpleDialog("Alert!!!","Clock out was not recorded. Please try again.");
				    }
				    if(msg1.equals("Incorrect email or password!"))
				    {
				    	System.out.println("hiii4");	
						dialog.cancel();
						
				    }	    
				    else
				    {
				    	System.out.println("hiii5");
				    dialog.cancel();	  	
				    		
				    }
									
									}
							    catch(Exception e)
							    {
							    	dialog.cancel();
							    }
					           	}
						     
						     @Override
						     protected void onPreExecute()
						      {
						       super.onPreExecute();
						       this.dialog.setMessage("Loading...Please Wait");
						       this.dialog.setCancelable(true);
						       this.dialog.show();
						      }
						     }
						     AsyncLogin1 as=new AsyncLogin1();
						     as.execute();
	 
   
   // The buttons are switched back right away, and restored if the request fails.
   checkout.setBackgroundResource(R.drawable.clockout_inactive);
   checkout.setEnabled(false);
   checkout.setClickable(false);
   checkin.setBackgroundResource(R.drawable.clockin1);
   checkin.setEnabled(true);
   checkin.setClickable(true);
   }
 });

   // Stores the pay-period bounds under "startdate" and "enddate" in the same preferences, then
   // opens the detail screen as a child of the tab group.
   viewdetail.setOnClickListener(new View.OnClickListener()
   {
       public void onClick(View arg0)
       {
    	   Intent detail = new Intent(Viewtimesheetstaff.this.getParent(),Viewdetailstafftschart.class);
    		SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
    		SharedPreferences.Editor editor = app_preferences.edit();
    		// Values come from the summary request and are null if it has not completed. commit
    		// writes them synchronously before the child starts.
    		editor.putString("startdate", startdate);
    		editor.putString("enddate", closedate);
    		editor.commit();
			   
	           ( (TabGroupActivity) getParent()).startChildActivity("detailtimesheet", detail);
        }
    });

}
/**
 * Reverse-geocodes one position into the three address fields, asking the Geocoder for at most one
 * result. Callers read the fields right after it returns.
 */
private void getAddress(double latitude, double longitude)

{
    StringBuilder result = new StringBuilder();
    // Clearing first means a lookup that finds nothing or fails cannot leave a previous position's
    // address behind.
    address1 = city = country = null;
    try {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());           
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        if (addresses.size() > 0) {
            Address address = addresses.get(0);
            result.append(address.getLocality()).append("\n");
            result.append(address.getPostalCode());
            result.append(address.getAdminArea()).append("\n");
            result.append(address.getCountryName());
            // getAddressLine returns null for a line index the address does not have, so city and
            // country can be null while address1 is set.
            address1 = addresses.get(0).getAddressLine(0);
            city = addresses.get(0).getAddressLine(1);
            country = addresses.get(0).getAddressLine(2);
        }           

    } catch (IOException e) {
        // Only IOException is caught here. The fields stay null and callers build an empty
        // location.
        Log.e("tag", e.getMessage());
    }
  }
/**
 * Shows a one-button alert on the parent's context. Tapping "OK" only dismisses it.
 */
public void simpleDialog(String s1,String s2)
{
final AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
  builder.setTitle(s1);
  builder.setMessage(s2);
  builder.setPositiveButton("OK",
  new DialogInterface.OnClickListener()
 {
	public void onClick(DialogInterface dialog, int which)
	    {
		dialog.dismiss();
           }
  });
 AlertDialog  dialog = builder.create();
  dialog.show();
}

}
