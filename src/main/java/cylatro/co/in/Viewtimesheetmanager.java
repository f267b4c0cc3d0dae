/*
 * Shows a manager's current pay-period totals and clock-in/clock-out buttons inside a
 * `TabGroupActivity` tab. `onCreate` reads ids from the "fff" preferences and builds today's date.
 * When online, it runs `AsyncLogin`, which fetches the latest check-in times to decide which clock
 * button is active. On success, `AsyncLogin` chains `TimesheetDetailTask`, which fetches the
 * period totals into the text views. Each clock button geocodes the current position, stamps the
 * time and sets the status. It then starts `ClockInOutTask`, which reads those fields from this
 * activity. Background threads write the shared string fields, and `onPostExecute` reads them on
 * the UI thread.
 */
package cylatro.co.in;

import android.app.Activity;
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

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Viewtimesheetmanager extends Activity{

	private ImageView home,back,logout,checkin,checkout;
	TabGroupActivity tab;

	/**
	 * Created in `onCreate` before the connectivity check and every listener, all of which depend
	 * on it.
	 */
	UserFunctions userFunction;
	private Boolean connected,connected1;

	/**
	 * `msg1` is shared by both nested tasks: the detail task overwrites what the check-in task
	 * left. `msg` is written by `ClockInOutTask`.
	 */
	String msg,msg1,p_error_msg,staffid,companyid,access_type;
	JSONObject json; 

	/**
	 * Raw strings from the detail reply's "user" object. They are shown verbatim and kept across
	 * runs.
	 */
	String p_option,startdate,closedate,fregular,fholiday,fsick,fdoubleot,fovertime,ftripleot,fother1,fother2,ftotalhr,fbonus,fvacation;


	TextView ppoption,ppstartdate,ppenddate,totalhr,overtime,doubleot,tripleot,regular,vacation,sick,holiday,bonus,other1,other2;

	private Button addhr,viewdetail,exportpdf,exportexcel,print;


	public  Calendar month;
	GPSTracker gps;
	private String datee,months,year,checkinid,address1,city,country;
	/**
	 * Inputs for `ClockInOutTask`: `chekinstatus` is "1" for clock-in and "0" for clock-out.
	 * `form1` and `form2` are the in and out stamps. `form` is the date sent to the detail query.
	 */
	String chekinstatus,location_in,location_out,checkintime,checkouttime,form,form1,form2;


	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewtimesheetmanager);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

	
		home = (ImageView) findViewById(R.id.homeviewtimesheet1);
		back = (ImageView) findViewById(R.id.backviewtimesheet1);
		logout = (ImageView) findViewById(R.id.logoutviewtimesheet1);
		checkin = (ImageView) findViewById(R.id.checkinbtn1);
		checkout = (ImageView) findViewById(R.id.checkoutbtn1);
		
		ppoption = (TextView) findViewById(R.id.ppoption1);  
		ppstartdate = (TextView) findViewById(R.id.ppstartdate1);
		ppenddate = (TextView) findViewById(R.id.ppenddate1);
		totalhr = (TextView) findViewById(R.id.totalhr1);  
		overtime = (TextView) findViewById(R.id.overtime1);
		doubleot = (TextView) findViewById(R.id.doubleot1);
		tripleot = (TextView) findViewById(R.id.tripleot1)  ;
		regular = (TextView) findViewById(R.id.regular1);
		vacation = (TextView) findViewById(R.id.vacation1);
		sick = (TextView) findViewById(R.id.sick1);
		holiday = (TextView) findViewById(R.id.holiday1);    
		bonus = (TextView) findViewById(R.id.bonus1);    
		other1 = (TextView) findViewById(R.id.other1);
		other2 = (TextView) findViewById(R.id.other2);    
	
		
		
		
		addhr  = (Button) findViewById(R.id.addhr);
		viewdetail  = (Button) findViewById(R.id.viewdetail);     
		try  
		{
			// `getString` returns its second argument when a key is absent, so the ids fall back
			// to those literal strings.
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			staffid = sp1.getString("staffidh", "staffidh"); 
			access_type = sp1.getString("access_type", "access_type");  
		}catch(Exception e){   
			e.printStackTrace();
		}
		//getting current date
			month = Calendar.getInstance();   
			// The clock stamps, taken at each tap, end in a space.
			SimpleDateFormat ddy= new SimpleDateFormat("yyyy");  
			SimpleDateFormat ddm= new SimpleDateFormat("MM");
			SimpleDateFormat ddd= new SimpleDateFormat("dd");
			year = ddy.format(month.getTime());
			months= ddm.format(month.getTime());
			datee=ddd.format(month.getTime());  
			// form is yyyy-MM-dd, today's date.
			form=year+"-"+months+"-"+datee;  
			
		
			userFunction= new UserFunctions();   

		back.setOnClickListener(new View.OnClickListener()
		{    
			@Override 
			public void onClick(View arg0)
			{   
				onBackPressed();    
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast assumes this activity is always started as a child of a
				// `TabGroupActivity`.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());  
				userFunction.logoutUser(getApplicationContext());
				Intent logout = new Intent(getParent(), Login.class); 
				// The Login screen is started from the parent with CLEAR_TOP and an "Exit" flag
				// set to true.
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("Exit", true); 
				startActivity(logout);  
			}
		});


		// When offline, only the alert is shown. Neither task runs, so the totals stay empty and
		// the buttons keep their layout state.
		if(!userFunction.isConnectingToInternet(Viewtimesheetmanager.this))
		{
			simpleDialog("Alert!!!","Server not Found");
		}
		else
		{
			// Fetches the company's latest check-in record. Its `onPostExecute` sets the button
			// state and may start the detail fetch.
			class AsyncLogin extends AsyncTask<Void, Void, String>
			{
			
				ProgressDialog dialog = new ProgressDialog(getParent());
				protected String doInBackground(Void... arg0) {     

					try{  
						
						json = userFunction.managercheckinout(companyid); 
						Log.d("json>>>>>>>>",""+String.valueOf(json));
						String  res  =json.getString("success").toString();
						System.out.println("res  "+ res);
						String  res1  =json.getString("error").toString();
						System.out.println("res1  "+ res1);
						String  tagg  =json.getString("tag").toString();
						System.out.println("tag  "+ tagg);
						
						// Success "1" copies the times and `checkinid`. Success "0" sets the
						// failure text. Any other code returns whatever `msg1` already held.
						if(res.equals("1")){    
					
							JSONObject jo = json.getJSONObject("user");
							checkintime=jo.getString("checkin_time").toString();  
							checkouttime=jo.getString("checkout_time").toString();
							checkinid=jo.getString("checkinid").toString();
							System.out.println("values are  "+checkintime+","+checkouttime+","+checkinid);
							msg1 = "correct";  
							return msg1;
						}
						else if(res.equals("0")){
							msg1 = "Incorrect email or password!";
							System.out.println("hiii2");
							return msg1;
						}
					}
					catch(Exception e){
						e.printStackTrace();
						System.out.println("Fails to load");
					}
					return msg1;

				}
				@Override
				protected void onPostExecute(String result) {

					System.out.println("in post execute");
					// An open shift enables only clock-out. Example: checkout "0000-00-00
					// 00:00:00" with any other checkin value gives that case. If checkin is also
					// the zero stamp, clock-in is enabled instead. This runs before `msg1` is
					// checked, so a failed fetch decides from earlier values.
					if(("null".equals(checkouttime) || "0000-00-00 00:00:00".equals(checkouttime))&&!"0000-00-00 00:00:00".equals(checkintime))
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
						// Only the "0" failure text stops the chain. Every other outcome starts
						// the detail fetch.
						if(msg1.equals("Incorrect email or password!")){
							System.out.println("hiii4");
							dialog.cancel();
						}
						else{
							System.out.println("hiii5");
							
							// Fetches the pay-period figures for date `form` and writes them into
							// the fields and text views.
							class TimesheetDetailTask extends AsyncTask<Void, Void, String>
							{
							
								/**
								 * This dialog shadows the outer task's dialog, so each task
								 * cancels only its own.
								 */
								ProgressDialog dialog = new ProgressDialog(getParent());
								protected String doInBackground(Void... arg0) {     

									try{  
										
										// This overwrites the shared `json` field that
										// `AsyncLogin` filled.
										json = userFunction.managertimesheetdetail(companyid,form); 
										Log.d("json>>>>>>>>",""+String.valueOf(json));
										String  res  =json.getString("success").toString();
										System.out.println("res  "+ res);
										String  res1  =json.getString("error").toString();
										System.out.println("res1  "+ res1);
										String  tagg  =json.getString("tag").toString();
										System.out.println("tag  "+ tagg);
										
										if(res.equals("1")){    
											
											JSONObject jo = json.getJSONObject("user");
											p_option = jo.getString("p_option").toString();
											startdate = jo.getString("startdate").toString();  
											closedate=jo.getString("closedate").toString();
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
			
											msg1 = "correct";  
											return msg1;
										}
										else if(res.equals("0")){
											msg1 = "Incorrect email or password!";
											System.out.println("hiii2");
											return msg1;
										}
									}
									catch(Exception e){
										e.printStackTrace();
										System.out.println("Fails to load");
									}
									return msg1;

								}
								@Override
								protected void onPostExecute(String result) {

									System.out.println("in post execute");
									
									// Maps the server's period codes to labels. An unrecognised
									// code leaves `ppoption`'s text unchanged.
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
									// These are set regardless of `msg1`, so a failed fetch shows
									// the values already held.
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
										// Both branches only cancel the dialog. The text has
										// already been set above.
										if(msg1.equals("Incorrect email or password!")){
											System.out.println("hiii4");
											dialog.cancel();
										}
										else{
											System.out.println("hiii5");
											dialog.cancel();
										}
									}
									catch(Exception e){
										dialog.cancel();

									}
								}
								@Override  
								protected void onPreExecute() {
									super.onPreExecute();

									dialog.setMessage("Loading....Please Wait");  
									dialog.setCancelable(true);
									dialog.show();
								}
							}
						TimesheetDetailTask as = new TimesheetDetailTask();
						as.execute();
							
							// The outer dialog closes as soon as the detail task starts, and that
							// task shows its own dialog.
							dialog.cancel();
						}
					}
					catch(Exception e){
						dialog.cancel();

					}
				}
				@Override   
				protected void onPreExecute() {
					super.onPreExecute();

					dialog.setMessage("Loading....Please Wait");  
					dialog.setCancelable(true);
					dialog.show();
				}

			}
			AsyncLogin as = new AsyncLogin();
			as.execute();
		}


		checkin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {


				// A new tracker is made per tap. Without a fix, the settings alert is shown, but
				// the request is still sent with the `location_in` value left from before.
				gps = new GPSTracker(Viewtimesheetmanager.this);  
				if(gps.canGetLocation()){	   
				    double longitude = gps.getLongitude();
				    double latitude = gps.getLatitude();
					getAddress(latitude, longitude);
					// `getAddress` fills `address1`, `city` and `country`. Lines "A", "B" and "C"
					// give "A ,B,C".
					location_in=address1+" ,"+city+","+country;
					}else{
				    
				    gps.showSettingsAlert();
				}
				// This must be set before `execute()`, because `ClockInOutTask` reads these fields
				// when its background step runs.
				chekinstatus="1";
				
				form1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
				ClockInOutTask as = new ClockInOutTask(Viewtimesheetmanager.this);
				as.execute();
				// The buttons flip at once and do not wait for the server, whose result only shows
				// a toast on failure.
				checkin.setBackgroundResource(R.drawable.clockin_inactive);
				checkin.setEnabled(false);
			 	checkin.setClickable(false);
				checkout.setBackgroundResource(R.drawable.clockout1);
				checkout.setEnabled(true);
				checkout.setClickable(true);
				
			}
		});    

		checkout.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View arg0) {
				
				gps = new GPSTracker(Viewtimesheetmanager.this);  
				if(gps.canGetLocation()){
				    double longitude = gps.getLongitude();
				    double latitude = gps.getLatitude();
					getAddress(latitude, longitude);
					location_out=address1+" ,"+city+","+country;
					}else{
				    
				    gps.showSettingsAlert();
				}
				
			
				// "0" marks clock-out. `form1` from the last check-in in this activity is sent
				// along with `form2`.
				chekinstatus="0";
				form2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
				ClockInOutTask as = new ClockInOutTask(Viewtimesheetmanager.this);
				as.execute();    
				checkout.setBackgroundResource(R.drawable.clockout_inactive);
				checkout.setEnabled(false); 
				checkout.setClickable(false); 
				checkin.setBackgroundResource(R.drawable.clockin1);
				checkin.setEnabled(true); 
				checkin.setClickable(true);
				
				
			}
		});  
	
		viewdetail.setOnClickListener(new View.OnClickListener()
		{    
			@Override 
			public void onClick(View arg0)
			{   
				Intent detail = new Intent(getParent(),Viewdetailmanagertschart.class);
				 
				// Hands the period bounds to the detail screen through the shared "fff"
				// preferences. These are whatever `TimesheetDetailTask` last stored.
				SharedPreferences app_preferences = getSharedPreferences("fff",MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				editor.putString("sdate",startdate);
				editor.putString("cdate",closedate);
				editor.commit();   
				((TabGroupActivity) getParent()).startChildActivity("detailtimesheet", detail);  

			}
		});     
	
		addhr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addhr = new Intent(getParent(),Addhour.class);   
				((TabGroupActivity) getParent()).startChildActivity("addhr", addhr);
			}
		}); 
	}
	
	/**
	 * Reverse-geocodes at most one result and stores its first three address lines in `address1`,
	 * `city` and `country`.
	 */
	private void getAddress(double latitude, double longitude) {
        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude,
                    longitude, 1);
            // With no match, the three fields keep their previous values, so the caller reuses the
            // last address.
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
            // A geocoder I/O failure is only logged, and the fields keep their previous values.
            Log.e("tag", e.getMessage());
       
        }
    }
	
	
	
	
	public void simpleDialog(String s1,String s2){
		// The parent activity is used as the builder's context, as with the progress dialogs. OK
		// just dismisses the dialog.
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder( getParent() );
		builder.setTitle(s1); 
		builder.setMessage(s2);
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override  
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); 
			

			} 
		});
		android.app.AlertDialog dialog =builder.create();  
		dialog.show(); 
	
	}
}
