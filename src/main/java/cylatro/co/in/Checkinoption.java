/*
 * Runs the clock-in and clock-out screen. On create it reads the company id, staff id and access
 * type from the "fff" preferences, asks the server for today's attendance, and switches which of
 * the two buttons is enabled from the returned times. A tap on either button geocodes the current
 * GPS position into location_in or location_out, stamps form1 or form2, sets chekinstatus and
 * starts a CheckinVerifyTask, which reads those fields and on success opens the owner or staff tab
 * screen. The package-visible fields are the state shared with that task. Logout and the back
 * dialog both lead to Login, and a separate button opens the matching tab screen without clocking.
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import staff.TabStaffPart;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Checkinoption extends Activity{
	private ImageView chekinlogout;
	private ImageView clockin, clockout;
	/**
	 * access_type picks the tab screen; the location and chekinstatus fields are filled by the
	 * click handlers and read by CheckinVerifyTask.
	 */
	String access_type,location_in,location_out,chekinstatus;
	private String checkin, checkout,checkinid,months,datee,year,form,address1,city,country;
	/**
	 * Shared with CheckinVerifyTask: staffid and companyid go out, and checkin_time, checkout_time
	 * and msg come back. form1 and form2 hold the clock-in and clock-out timestamps.
	 */
	String staffid, msg,companyid,checkin_time,checkout_time,p_error_msg,form1,form2;
	UserFunctions userFunction;
	JSONObject json;
	private long startTime;
	private String staffidh="null",admin_read_flag=null,cust_read_flag=null;
	private Boolean connected,connected1;
	int num = 0;
	public Calendar month;
	private static String KEY_SUCCESS = "success";
	private String stats, date, total_hours,locationin,accesscode1,current_time;
	private TextView invalid;
	private Button conwoclocking;
	GPSTracker gps ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checkinoption);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		chekinlogout=(ImageView)findViewById(R.id.checkinglogout);
		clockin=(ImageView)findViewById(R.id.clockin);
		clockout=(ImageView)findViewById(R.id.clockout);
		conwoclocking=(Button)findViewById(R.id.conwoclocking);
		// companyid comes from the "uid" key. A missing key yields the key's own name as the
		// value, so a missing access type matches neither "owner" nor "staff".
		try {
			SharedPreferences sp1 = getSharedPreferences("fff",Context.MODE_PRIVATE);
			companyid=sp1.getString("uid","uid");
			staffid=sp1.getString("staffidh","staffidh");
			access_type=sp1.getString("access_type","access_type");

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("access_type",""+access_type);
		month = Calendar.getInstance();
		// form1 and form2 read "yyyy-MM-dd HH:mm:ss ", ending in a space, taken at the tap.
		SimpleDateFormat ddy = new SimpleDateFormat("yyyy");
		SimpleDateFormat ddm = new SimpleDateFormat("MM");
		SimpleDateFormat ddd = new SimpleDateFormat("dd");
		 year = ddy.format(month.getTime());
		 months = ddm.format(month.getTime());
		 datee = ddd.format(month.getTime());
		 // MM and dd zero-pad, so month 3, day 2 gives the year followed by "-03-02"; this date is
		 // what the status request sends.
		 form=year+"-"+months+"-"+datee;
		 
		userFunction = new UserFunctions();
		
		// Like onBackPressed, this path calls logoutUser, then returns to Login with the stack above
		// it cleared.
		chekinlogout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				
				DatabaseHandler db=new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
			  
				Intent i = new Intent(getApplicationContext(), Login.class);
			     i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                
					i.putExtra("Exit", true);    
					
				 
			        startActivity(i);
				
			}
		});
		
		// Without a connection only the alert shows and the status request is skipped, so the
		// buttons keep their layout state; the click listeners below are still attached.
		if (!userFunction.isConnectingToInternet(this)) {	
			
			simpleDialog("Alert!!!", "Server not found");	
			
		} else {

			
			class AsyncLogin extends
					AsyncTask<Void, Void, String> {

				ProgressDialog dialog = new ProgressDialog(
						Checkinoption.this);

				protected String doInBackground(Void... params) {
					
					
					// Runs on a worker thread and writes json, checkin_time and checkout_time
					// straight into the activity's fields, sending today's date in form.
					json = userFunction
							.chekinuser(companyid,staffid,access_type,form);
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							Log.d("res", "" + res);
							// A "1" copies both times from the user object, and any other number
							// sets msg and returns early. A non-numeric or missing value throws
							// and is only logged, leaving the times unset so onPostExecute skips
							// the button update.
							if (Integer.parseInt(res) == 1) {
							    JSONObject jo = json.getJSONObject("user");
								checkin_time=jo.getString("checkin_time").toString();
								checkout_time=jo.getString("checkout_time").toString();
								System.out.println("checkin_time "+checkin_time);
								System.out.println("checkout_time "+checkout_time);
							} else {
								msg = "Incorrect email or password";
								return msg;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.d("p_error_msg", "" + p_error_msg);
					
						
								
					return p_error_msg;
				}

				protected void onPostExecute(String result) {
					Log.d("onPostExecute_checking","0");
					// Clock-in is available once today's shift is clocked out or nothing was clocked in yet
					if (checkout_time != null && checkin_time != null) {
					// && binds before ||, so an all-zero checkin enables clock-in whatever the
					// checkout holds. Otherwise a checkout of "null" or all zeros means clocked in
					// but not out, and clock-out is enabled.
					if (!checkout_time.equals("null") && !checkout_time.equals("0000-00-00 00:00:00") || checkin_time.equals("0000-00-00 00:00:00"))
					{
						Log.d("onPostExecute_checking","1");
						clockin.setBackgroundResource(R.drawable.clockin1);
						clockin.setEnabled(true);
						clockin.setClickable(true);
						clockout.setBackgroundResource(R.drawable.clockout_inactive);
						clockout.setEnabled(false);
						clockout.setClickable(false);
					}
					else
					{
						Log.d("onPostExecute_checking","2");
						clockin.setBackgroundResource(R.drawable.clockin_inactive);
						
						clockin.setEnabled(false);
						clockin.setClickable(false);
						clockout.setBackgroundResource(R.drawable.clockout1);
						clockout.setEnabled(true);
						clockout.setClickable(true);
					}
					}
					Log.d("onPostExecute_checking","3");
					// msg stays null after a "1" reply, so the equals call throws and the catch
					// cancels the dialog; every path closes it.
					try {
						if (msg
								.equals("Incorrect email or password")) {
							dialog.cancel();
							
						}
						else
						{
							dialog.cancel();
						}
						
					} catch (Exception e) {
						dialog.cancel();
					}

				}

				protected void onPreExecute() {
					super.onPreExecute();
					dialog.setMessage("Loading...Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}

			}
			AsyncLogin as = new AsyncLogin();
			as.execute();
		}
		
		clockin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new tracker is made on each tap. When no location is available the settings
				// alert shows, but the request is still sent with whatever location_in held
				// before.
				gps = new GPSTracker(Checkinoption.this);
				
				// check if GPS enabled		
		        if(gps.canGetLocation()){
		        	
		        	double longitude = gps.getLongitude();
		        	double latitude = gps.getLatitude();
		        
		        getAddress(latitude,longitude);
		      // Joins the first three address lines; lines A, B and C give "A ,B,C". If the
		      // geocoder found nothing, the previous parts, possibly null, are reused.
		      location_in= address1+" ,"+city+","+country;
		        }else{
		        	// can't get location
		        	// GPS or Network is not enabled
		        	// Ask user to enable GPS/network in settings
		        	gps.showSettingsAlert();
		        }
				
				chekinstatus="1";
				
				form1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
				// form1, chekinstatus and location_in must be set before execute, because the task
				// reads them from this activity on its worker thread.
				CheckinVerifyTask as = new CheckinVerifyTask(Checkinoption.this);
				as.execute();
				
				// The buttons swap at once, before the server replies, and the task's
				// onPostExecute does not change them back.
				clockin.setBackgroundResource(R.drawable.clockin_inactive);
				clockin.setEnabled(false);
				clockin.setClickable(false);
				clockout.setBackgroundResource(R.drawable.clockout1);
				clockout.setEnabled(true);
				clockout.setClickable(true);
			}
		});
		clockout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gps = new GPSTracker(Checkinoption.this);
				
				// check if GPS enabled		
		        if(gps.canGetLocation()){
		        	
		        	double longitude = gps.getLongitude();
		        	double latitude = gps.getLatitude();
		        
		        getAddress(latitude,longitude);
		       location_out= address1+" ,"+city+","+country;
		        }else{
		        	// can't get location
		        	// GPS or Network is not enabled
		        	// Ask user to enable GPS/network in settings
		        	gps.showSettingsAlert();
		        }
				// "0" marks clock-out; form1 and location_in keep their values from an earlier
				// clock-in tap on this screen, or null, and are sent again.
				chekinstatus="0";
				
				
				form2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
				CheckinVerifyTask as = new CheckinVerifyTask(Checkinoption.this);
				as.execute();
				
				
				clockout.setBackgroundResource(R.drawable.clockout_inactive);
				clockout.setEnabled(false);
				clockout.setClickable(false);
				clockin.setBackgroundResource(R.drawable.clockin1);
				clockin.setEnabled(true);
				clockin.setClickable(true);
			}
		});
		
		// Any access type other than "owner" goes to the staff tabs, whereas CheckinVerifyTask
		// does nothing for unknown values.
		conwoclocking.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View arg0) {
				Log.d("access_type",""+access_type);
				if(access_type.equals("owner")) {
					Log.d("Insideowner","yes");
					Intent conclock = new Intent(getApplicationContext(), Tab.class);
	   				startActivity(conclock);
				}
				else
				{
					Log.d("Inside_staff","yes");
					Intent conclock1 = new Intent(getApplicationContext(), TabStaffPart.class);
	   				startActivity(conclock1);
				}
			}
		});
		
	}
	
	private void getAddress(double latitude, double longitude) {
        StringBuilder result = new StringBuilder();
        try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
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
 * One-button alert with this activity as context; OK only dismisses it.
 */
public void simpleDialog(String s1,String s2) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(s1);
        builder.setMessage(s2);       
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {            
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
			
		});
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
		}
	
 @Override
    public void onBackPressed() {
        // YES logs out and opens Login with CLEAR_TOP and an "EXIT" extra, while the logout icon
        // sends "Exit"; NO only dismisses, so back never finishes this screen by itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(Checkinoption.this)
	        .setTitle("ALERT!!!")
	        .setMessage("Do you wish to logout from your account?")
	        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	DatabaseHandler db=new DatabaseHandler(Checkinoption.this);
				    userFunction.logoutUser(Checkinoption.this);
	                Intent intent=new Intent(Checkinoption.this,Login.class);
	                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                intent.putExtra("EXIT", true);
	    			startActivity(intent);
	    		
	            }
	        })
	        
	         .setNegativeButton("NO", new DialogInterface.OnClickListener() {            
	 			@Override
	 			public void onClick(DialogInterface dialog, int which) {
	 				dialog.dismiss();
	 			}
	 			
	 		});
        // A failure to show the dialog is swallowed, and the back press then has no effect.
        try {
	        builder.show();
        } catch (Exception e1) {
        }
	}
}
