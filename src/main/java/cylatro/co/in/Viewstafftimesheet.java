/*
 * Runs a staff timesheet screen hosted in a tab group. onCreate reads company id, staff id and
 * access type from the "fff" preferences. If online, an inner task fetches the check-in state,
 * enables either the check-in or the check-out button, and chains AsyncLoadMembers to fill the
 * staff spinner. Choosing a member runs AsyncLoadTimesheet for today, and the clock buttons
 * geocode the current position and run AsyncCheckInOut. The package-private fields are the shared
 * state those tasks read their inputs from and write results into, and two buttons pass values on
 * to child screens through the same preferences.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Viewstafftimesheet extends Activity{

	/**
	 * Holds the last reply of whichever task finished its request most recently.
	 */
	JSONObject json;
	/**
	 * Key read by AsyncLoadMembers for the success flag.
	 */
	static String KEY_SUCCESS = "success";
	
	String s1,total,companyid,staffid;
	
	/**
	 * Filled by AsyncLoadTimesheet as text straight from the reply and copied unchanged into the
	 * views.
	 */
	String startdate,closedate, fregular,fholiday,fsick,fdoubleot,fovertime,ftripleot,ftotalhr,fother1,fother2,fvacation,fbonus;
	/**
	 * msg is written by AsyncCheckInOut and AsyncLoadMembers, and msg1 by the check-in state task
	 * and AsyncLoadTimesheet; p_error_msg is what those task classes return when a reply is
	 * neither success nor failure.
	 */
	String msg,msg1,p_error_msg,p_option;
	private ImageView back,logout,home;
	private ImageView checkin,checkout;
	
	TextView ppoption,ppstartdate,ppenddate;
	TextView totalhr,overtime,doubleot,tripleot,regular,vacation,sick,holiday,bonus,other1,other2;
	private Button exportpdf,exportexcel,print,addhr,viewactive,viewdetail;		
	private LinearLayout layout;
	/**
	 * Parallel lists: the same index gives a member's name and staff id, and the spinner position
	 * indexes both.
	 */
	ArrayList<String> member_list,staffids_list;
	Spinner spinner;
	GPSTracker gps;
	
	/**
	 * Sent with the member request: "1" for active staff, "0" for inactive; the viewactive button
	 * flips it.
	 */
	String active="1",access_type;
	TabGroupActivity tab;
	
	private Boolean connected,connected1;
	UserFunctions userFunction;
	
	public Calendar month;
	private String months,year,datee,address1,city,country;
	private String checkinid;
	/**
	 * form is today's date as yyyy-MM-dd; form1 and form2 are the check-in and check-out stamps,
	 * chekinstatus marks which one a request carries, and the locations are geocoded text.
	 */
	String form,form1,form2,checkintime,checkouttime,chekinstatus,location_in,location_out;
	/**
	 * 0 means the next viewactive tap switches to inactive staff; 1 means it switches back.
	 */
	int count=0;
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Inflated with the parent's inflater, since the parent tab group hosts this screen.
		View viewToLoad = LayoutInflater.from(getParent()).inflate(R.layout.stafftimesheet, null);
		   this.setContentView(viewToLoad);
		
		   this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);	
		home = (ImageView)findViewById(R.id.hometimesheet);
		back = (ImageView)findViewById(R.id.backtimesheet);
		logout = (ImageView)findViewById(R.id.logouttimesheet);
		
		checkin = (ImageView)findViewById(R.id.checkinbtn1);
		checkout = (ImageView)findViewById(R.id.checkoutbtn1);
		
		ppoption = (TextView)findViewById(R.id.ppoption1);
		ppstartdate =(TextView)findViewById(R.id.ppstartdate1);
		ppenddate = (TextView)findViewById(R.id.ppenddate1);
		
		totalhr = (TextView)findViewById(R.id.totalhr1);
		overtime = (TextView)findViewById(R.id.overtime1);
		doubleot = (TextView)findViewById(R.id.doubleot1);
		tripleot = (TextView)findViewById(R.id.tripleot1);
		regular = (TextView)findViewById(R.id.regular1);
		vacation = (TextView)findViewById(R.id.vacation1);
		sick = (TextView)findViewById(R.id.sick1);
		holiday = (TextView)findViewById(R.id.holiday1);
		bonus = (TextView)findViewById(R.id.bonus1);
		other1 = (TextView)findViewById(R.id.other1);
		other2 = (TextView)findViewById(R.id.other2);
		addhr=(Button)findViewById(R.id.addhr);
		viewactive=(Button)findViewById(R.id.viewactive);
		viewdetail = (Button)findViewById(R.id.viewdetail); 	
		spinner = (Spinner)findViewById(R.id.timesheetspinner);
		member_list=new ArrayList<String>();
		staffids_list=new ArrayList<String>();
		layout = (LinearLayout)findViewById(R.id.lowerlayout);
		layout.setVisibility(View.INVISIBLE);
		
		 month = Calendar.getInstance();
    	   // The check-in and check-out stamps, taken at each tap, end with a space.
    	     SimpleDateFormat ddy= new SimpleDateFormat("yyyy");
   	         SimpleDateFormat ddm= new SimpleDateFormat("MM");
   	      SimpleDateFormat ddd= new SimpleDateFormat("dd");
   	     year=ddy.format(month.getTime());
   	     months=ddm.format(month.getTime());
   	     datee= ddd.format(month.getTime());
   	     
   	     // Each part is zero-padded, so form matches the date part of the yyyy-MM-dd HH:mm:ss
   	     // stamps.
   	     form=year+"-"+months+"-"+datee;
		
   	     try {
				  // Missing keys give the fallback strings shown here rather than null.
				  SharedPreferences sp1=getSharedPreferences("fff", Context.MODE_PRIVATE);   
		          companyid = sp1.getString("uid", "p"); 
		          staffid = sp1.getString("staffidh","staffidh");
		          access_type=sp1.getString("access_type","access_type");
		      } 
		        catch(Exception e) 
		      {
		           e.printStackTrace();
		      }
   	   // Created before any listener or task can use it.
   	   userFunction=new UserFunctions();
				back.setOnClickListener(new View.OnClickListener() {

		         	public void onClick(View arg0) {                                    	  
		                Viewstafftimesheet.this.onBackPressed();
		         	}
		     });   		
				home.setOnClickListener(new View.OnClickListener() {

		         	public void onClick(View v) {
						TabGroupActivity tb =(TabGroupActivity) Viewstafftimesheet.this.getParent();
			 			tb.onHome();
		         	}
				});
			
	        	logout.setOnClickListener(new View.OnClickListener() {

		    		public void onClick(View v) {
		    			 DatabaseHandler dh= new DatabaseHandler(Viewstafftimesheet.this.getApplicationContext()); 
		    			 userFunction.logoutUser(getApplicationContext());
		    				Intent logout = new Intent(Viewstafftimesheet.this.getParent(), Login.class);
		    				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			    logout.putExtra("Exit", true);
		    				startActivity(logout);
		    		}
		    	});
	        	
	        	 // When offline, only the alert shows: no check-in state or members are loaded,
	        	 // the clock buttons are not updated and the spinner stays empty.
	        	 if(!userFunction.isConnectingToInternet(this)){
	 	  			simpleDialog("Alert!!!", "Server not Found");
	 	  		  }
	 	  		  else{
				
	        	// Fetches the company's current check-in record; its reply decides the clock
	        	// buttons and starts the member load.
	        	class AsyncLogin extends AsyncTask<Void, Void, String>
	 	  		  {
	 	  			ProgressDialog dialog = new ProgressDialog(Viewstafftimesheet.this.getParent());		 			

	 	  			@Override
	 	  			protected String doInBackground(Void... params) {
	 	  			        try {
	 	  			        	// Only the company id is sent; the reply's user object carries the
	 	  			        	// check-in and check-out times.
	 	  			        	json=userFunction.managercheckinout(companyid);
	 	  			        	 Log.d("json>>>>>>>>", ""+ String.valueOf(json));

	 	  			           System.out.println("value of"+companyid+","+staffid);
	 	  			         
	 	  			           String res=json.getString("success").toString();
	 	  			          System.out.println("res  "+res);
	 	  			     String res1=json.getString("error").toString();
	 	  			     System.out.println("res1  "+res1);
	 	  			    String tagg=json.getString("tag").toString();
	 	  			    System.out.println("tag  "+tagg);
	 	  			    
	 	  			           if(res.equals("1")){
	 	  			         JSONObject jo=json.getJSONObject("user");
	 	  			         
	 	  			       checkintime=jo.getString("checkin_time").toString();
	 	  			        checkouttime=jo.getString("checkout_time").toString();
		    	  			   checkinid=jo.getString("checkinid").toString();
	 	  			         
	 	  			         System.out.println("values are  "+checkintime+","+checkouttime+","+checkinid);
	 	  			                                          
	 	  			                                                msg1="correct";
	 	  			                                                
	 	  			                                                return msg1;
	 	  			                                             }
	 	  			                                             else if(res.equals("0")){
	 	  			                                                	  msg1="Incorrect email or password!";
	 	  			                                                	  System.out.println("hiii2");
	 	  			                                                	   return msg1;
	 	  			                                                }
	 	  			          
	 	  			      } catch(Exception e) {
	 	  			        e.printStackTrace();
	 	  			       System.out.println("Fails to load");
	 	  			      }
	 	  				
	 	  				// Reached on an exception or a success other than "1" or "0", leaving msg1
	 	  				// as it was.
	 	  				return msg1;
	 	  				
	 	  			}
	 	  			
	 	  			@Override
	  				protected void onPostExecute(String result){
	 	  			System.out.println("in post execute");
	 	  			// an open check-in (no check-out yet) leaves only check-out enabled
	 	  			if(checkouttime!=null && (checkouttime.equals("null")|| checkouttime.equals("0000-00-00 00:00:00")) && !checkintime.equals("0000-00-00 00:00:00"))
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
	 	  			checkin.setBackgroundResource(R.drawable.clockin1);
					checkin.setEnabled(true);
			        checkin.setClickable(true);
			       
			        checkout.setBackgroundResource(R.drawable.clockout_inactive);
			        checkout.setEnabled(false);
			        checkout.setClickable(false);
						}
	 	  				    	   
	 	  				    	   try
	 	  				      		{
	 	  				    	 // msg1 still null after a failure makes equals throw, so the
	 	  				    	 // catch closes the dialog without loading members.
	 	  				    	 if(msg1.equals("Incorrect email or password!"))
	 	  				    	    {
	 	  				    		 System.out.println("hiii4");
	 	  				    			 dialog.cancel();
	 	  				    	 }
	 	  				    	   
	 	  				    	  else 
	 	  				    	   {
	 	  				    		System.out.println("hiii5");
	 	  				    		 // Members load only when msg1 is not the failure text, which
	 	  				    		 // includes a success reply.
	 	  				    		 AsyncLoadMembers as =new AsyncLoadMembers(Viewstafftimesheet.this);
	    	    			        as.execute();
	 	  				      	 dialog.cancel();
	 	  				      	   }	
	 	  				      	} catch(Exception e)
	 	  				      	{
	 	  				      	    dialog.cancel();
	 	  				      	}
	 	  				   
	 	  			  }
	 	  			  
	 	  			protected void onPreExecute() {
	 	  			    super.onPreExecute();
	 	  			 // Showing progress dialog before sending http request
	 	  			            dialog.setMessage("Loading....Please Wait");
	 	  			            dialog.setCancelable(true);
	 	  			            dialog.show();
	 	  			}
	 	  			
	 	  		  }
	 	  		  
	 	  			AsyncLogin as =new AsyncLogin();
 			        // Started from onCreate, so it runs once each time this screen is created.
 			        as.execute();
	        	  }
	        	
	        	 viewactive.setOnClickListener(new View.OnClickListener() {

	 	         	public void onClick(View arg0) {  
	 	         		
	 	         		// The first tap asks for inactive staff and relabels the button for the
	 	         		// way back; the next tap reverses both.
	 	         		if(count==0){
	 	         			viewactive.setText("View Active");
	 	         		active="0";
	 	         		
	 	         		// AsyncLoadMembers requests the members for this status and fills the lists.
	 	         		count=1;
	 	         		// Emptied before the task appends, so the spinner shows only members of
	 	         		// the new status.
	 	         		clearData();
	 	                member_list.clear();
	 	                staffids_list.clear();
	 	                if(!userFunction.isConnectingToInternet(Viewstafftimesheet.this)){
	 		 	  			simpleDialog("Alert!!!", "Server not Found");
	 		 	  		  }
	 		 	  		  else{
	 		 	  			AsyncLoadMembers as =new AsyncLoadMembers(Viewstafftimesheet.this);
	 			        as.execute();
	 		 	  		  }
	 	         		}
	 	         		
	 	         		else {
	 	         			viewactive.setText("View Inactive");
	 	         			active="1";
	 	         			
	 	         			count=0;
	 	         			clearData();
	 	                    member_list.clear();
	 	                   staffids_list.clear();
	 	                   if(!userFunction.isConnectingToInternet(Viewstafftimesheet.this)){
	 		 	  			simpleDialog("Alert!!!", "Server not Found");
	 		 	  		  }
	 		 	  		  else{
	 		 	  			AsyncLoadMembers as =new AsyncLoadMembers(Viewstafftimesheet.this);
	 			        as.execute();
	 		 	  		  }
	 	         		}
	 	         	}

					private void clearData() {
						member_list.clear();
						staffids_list.clear();
					}
	 	     });
	        	spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
						// The spinner position indexes staffids_list because the adapter is built
						// over member_list in the same order.
						s1 = staffids_list.get(arg2);
						// The summary panel is visible only while a member is selected.
						layout.setVisibility(View.VISIBLE);
				        	     // Every selection starts a new load; the summary fields update
				        	     // when it finishes.
				        	     AsyncLoadTimesheet as =new AsyncLoadTimesheet(Viewstafftimesheet.this);
				        	     as.execute();
					}

					public void onNothingSelected(AdapterView<?> arg0) {
						layout.setVisibility(View.INVISIBLE);
					}
				});
	        	
	        	checkin.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						
						// A new tracker is made on each tap to read the current position.
						gps = new GPSTracker(Viewstafftimesheet.this);

				    	        // check if GPS enabled     
				    			 if(gps.canGetLocation()){
				    	         	 double longitude = gps.getLongitude();
				    	         	 double latitude = gps.getLatitude();
				    	         	 
				    	         	getAddress(latitude,longitude);
				    	   			  // Yields address line, city and country as "line
				    	   			  // ,city,country"; if the geocoder finds nothing, the parts
				    	   			  // keep their previous values, which are null before the
				    	   			  // first lookup.
				    	   			  location_in=address1+" ,"+city+","+country;
				    	            } else
				    	                {	
				    	                // Without a location the check-in is still sent, with
				    	                // location_in as it last was.
				    	                gps.showSettingsAlert();
				    	            }
				    			
				    			chekinstatus="1";
								// The stamp ends in a space; form2 is sent alongside it, holding
								// the last check-out stamp.
								form1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
						        
						        AsyncCheckInOut as =new AsyncCheckInOut(Viewstafftimesheet.this);
						        as.execute();
						        
						        // The buttons switch as soon as the request starts;
						        // AsyncCheckInOut reports a failure only with a toast.
						        checkin.setBackgroundResource(R.drawable.clockin_inactive);
						        checkin.setEnabled(false);
						        checkin.setClickable(false);
						        
						        checkout.setBackgroundResource(R.drawable.clockout1);
						        checkout.setEnabled(true);
						        checkout.setClickable(true);
					}
	        	});
	        	
	        	checkout.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						
						gps = new GPSTracker(Viewstafftimesheet.this);

				    	        // check if GPS enabled     
				    			 if(gps.canGetLocation()){
				    	         	 double longitude = gps.getLongitude();
				    	         	 double latitude = gps.getLatitude();
				    	         	 
				    	         	getAddress(latitude,longitude);
				    	   		location_out=address1+" ,"+city+","+country;
				    	            } else
				    	                {	
				    	                gps.showSettingsAlert();
				    	            }
				    			
				    			// "0" marks a check-out; form1 keeps the last check-in stamp taken
				    			// on this screen.
				    			chekinstatus="0";
								form2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
						        
						        AsyncCheckInOut as =new AsyncCheckInOut(Viewstafftimesheet.this);
						        as.execute();
						        
						        // Mirror of check-in: check-out is disabled and check-in enabled
						        // before the reply arrives.
						        checkout.setBackgroundResource(R.drawable.clockout_inactive);
						        checkout.setEnabled(false);
						        checkout.setClickable(false);
						        
						        checkin.setBackgroundResource(R.drawable.clockin1);
						        checkin.setEnabled(true);
						        checkin.setClickable(true);
					}
	        	});
				
	        	viewdetail.setOnClickListener(new View.OnClickListener() {
	                 public void onClick(View arg0) {                                    	  	
	                	 Intent detail = new Intent(Viewstafftimesheet.this.getParent(), Viewdetailstafftimesheetchart.class);					   
	                	 
	                	 // commit writes synchronously, so the detail screen can read staffid, uid
	                	 // and the period dates from "fff"; the dates are null before any
	                	 // timesheet load and empty after a failed one.
	                	 SharedPreferences app_preferences = getSharedPreferences("fff", Context.MODE_PRIVATE); 						   
						 SharedPreferences.Editor editor = app_preferences.edit();
						 // s1 is the staff id chosen in the spinner, and is null if none was
						 // chosen.
						 editor.putString("staffid", s1);							 
						 editor.putString("uid", companyid);
						 editor.putString("startdate", startdate);
						 editor.putString("enddate", closedate);
						 
						 editor.commit();
						  
	                	 TabGroupActivity parentActivity = (TabGroupActivity) Viewstafftimesheet.this.getParent();
						  parentActivity.startChildActivity("detailchart", detail);
	         	}
	     });   
				
				addhr.setOnClickListener(new View.OnClickListener() {

		         	public void onClick(View v) {  
		         		   Intent addhr = new Intent(Viewstafftimesheet.this.getParent(),Addstaffhour.class);

		         		 // Same hand-off as the detail button, without the period dates.
		         		 SharedPreferences app_preferences = getSharedPreferences("fff", Context.MODE_PRIVATE); 						   
						   SharedPreferences.Editor editor = app_preferences.edit();
						 editor.putString("staffid", s1);							 
						 editor.putString("uid", companyid);
						 editor.commit();
						 
						 TabGroupActivity parentActivity = (TabGroupActivity) Viewstafftimesheet.this.getParent();
						  parentActivity.startChildActivity("addhr", addhr);                                      	  
		            }
		     });
	
	}
	
	/**
	 * Takes the first Geocoder match and stores its first three address lines in address1, city
	 * and country; only IOException is caught, and no match leaves the fields unchanged.
	 */
	private void getAddress(double latitude, double longitude) {
		StringBuilder result = new StringBuilder();
		try {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			List<Address> addresses = geocoder.getFromLocation(latitude,
					longitude, 1);
			
			if (addresses.size() > 0) {
				Address address = addresses.get(0);
				
				result.append(address.getLocality()).append("\n");
				result.append(address.getPostalCode());
				result.append(address.getAdminArea()).append("\n");
				result.append(address.getCountryName());
				
				address1=addresses.get(0).getAddressLine(0);
				city=addresses.get(0).getAddressLine(1);
				country=addresses.get(0).getAddressLine(2);
			}
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
	}
    
    /**
     * Builds a fresh row for each position without reusing convertView, showing the staff id in
     * weekofday and the member name in mon.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
    	 
        LayoutInflater inflater=getLayoutInflater();
        View row=inflater.inflate(R.layout.spinneritem, parent, false);
        TextView label=(TextView)row.findViewById(R.id.weekofday);
        label.setText(staffids_list.get(position));

        TextView mon=(TextView)row.findViewById(R.id.mon);
        mon.setText(member_list.get(position));
       
       return row;
    }
	/**
	 * The row count comes from the first list passed, member_list; rows read both lists from the
	 * activity, not from the constructor's second argument.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {

		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<String> weekofday,ArrayList<String> mon) {
			super(context, textViewResourceId, weekofday);
		}

		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

	}
	/**
	 * Shows an alert on the parent activity with an OK button that dismisses it; the s1 parameter
	 * is the title and hides the s1 field inside this method.
	 */
	public void simpleDialog(String s1,String s2)

	{    

	    AlertDialog.Builder builder =new AlertDialog.Builder(Viewstafftimesheet.this.getParent());

	    builder.setTitle(s1);

	    builder.setMessage(s2);

	    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

	        public void onClick(DialogInterface dialogInterface, int i) {

	            dialogInterface.dismiss();

	        }

	    });

	    final AlertDialog dialog = builder.create();

	    dialog.show();
	}

}
