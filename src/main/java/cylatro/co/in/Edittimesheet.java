/*
 * Loads one existing timesheet check-in record from the server, lets the user change its times,
 * hour type, option and notes, and posts the changes back. onCreate reads the company id from
 * shared preferences and the check-in id from the launching intent, then starts a background
 * fetch. When that fetch completes, it fills the screen and starts a second task that loads the
 * hour types into the spinner. The time pickers rebuild full "date time" strings from displaydate
 * and recompute total hours through datediff or datediff1, chosen by optionvalue, which the radio
 * buttons set. Save works out a check-out location, either the stored one or a reverse-geocoded
 * GPS fix, and posts everything on a third task. Results pass between these steps through shared
 * fields, so displaydate and optionvalue are only usable after the first fetch has finished.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * Builds its dialogs, inflaters and the logout intent with getParent() as context, so it expects
 * to run as an embedded child activity that has a parent.
 */
public class Edittimesheet extends Activity {

	/*
	 * Class Object Declaration
	 */
	static String KEY_SUCCESS = "success";
	/**
	 * hourdiff shows the total hours as text, filled either from the fetched record or by datediff
	 * and datediff1.
	 */
	private EditText checkintime,checkouttime,note, hourdiff;
	private TextView startdate;
	private Button save,cancel;
	/**
	 * displaydate is the record's check-in date in yyyy-MM-dd form and is the prefix of every
	 * timestamp string parsed on this screen; close and start hold the latest check-out and
	 * check-in field text.
	 */
	private String datevalue,displaydate,dateSetter,close,start;
	/**
	 * optionvalue is "1" or "2", chooses how total hours are computed and is posted with the save;
	 * check_in and check_out hold full "yyyy-MM-dd H:m:ss" strings built from displaydate plus the
	 * field text.
	 */
	String optionvalue,companyid,hour_diff,notetv,check_in,check_out;
	String type,msg,message,msg1,p_error_msg,total;
	private Date startingdate,enddate;
	private ImageView back,logout;
	/**
	 * Values copied from the fetched record; a checkout of "00:00:00" is treated as no check-out
	 * recorded, and locationout is reused on save when the check-out time is unchanged. address1,
	 * city and country are written by getAddress.
	 */
	private String id,checkin,checkout,locationin,locationout,totalhr,notes,address1,city,country,checkindate,hourtype,hrtype;
	private Boolean connected,connected1;
	private RadioGroup radio;
	private RadioButton rb1,rb2;
	JSONObject  json;
	private RelativeLayout  relative;
	UserFunctions userFunction;
	Spinner spinner;
	/**
	 * s1 and s3 hold the hour type text and id of the current spinner selection; s3 becomes the
	 * posted type on save.
	 */
	private String s1,s3,starttime,endtime;
	String  location_out;
	String checkinid;
	GPSTracker gps;
	/**
	 * Parallel lists filled by LoadHourTypes, so index i of hour_type and index i of typeid
	 * describe the same hour type.
	 */
	ArrayList<String> hour_type,typeid;
	Calendar myCalendar = Calendar.getInstance();


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.edittimesheet, null);
		this.setContentView(viewToLoad);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		back=(ImageView)findViewById(R.id.backviewtimesheet1);
		logout=(ImageView)findViewById(R.id.logoutviewtimesheet1);
		checkintime=(EditText)findViewById(R.id.checkin);
		checkouttime=(EditText)findViewById(R.id.checkout);
		hourdiff=(EditText)findViewById(R.id.hourdiff);
		note=(EditText)findViewById(R.id.notes);
		startdate=(TextView)findViewById(R.id.datetv);
		radio= (RadioGroup) findViewById(R.id.radio);
		rb1= (RadioButton) findViewById(R.id.yes);
		rb2= (RadioButton) findViewById(R.id.no);
		spinner=(Spinner)findViewById(R.id.spinner1);
		save=(Button)findViewById(R.id.savedetail);
		cancel=(Button)findViewById(R.id.cancel);
		/*
		 * Relative layout for set the position of the layout
		 */
		relative=(RelativeLayout)findViewById(R.id.relative);
		hour_type=new ArrayList<String>();
		typeid=new ArrayList<String>();
		// The total-hours field cannot be focused or clicked, so the user cannot type into it;
		// only code changes it.
		hourdiff.setFocusableInTouchMode(false);
		hourdiff.setClickable(false);

		try {
			// Both keys fall back to "p" when missing from the preferences.
			SharedPreferences sp1= getSharedPreferences("fff", Context.MODE_PRIVATE);
			companyid=sp1.getString("uid","p");
			datevalue=sp1.getString("date","p");

		} catch (Exception e) {
			e.printStackTrace();
		}
		getIntent().getExtras();
		// checkinid identifies the record being edited and is sent to both the fetch and the save
		// calls.
		checkinid=getIntent().getStringExtra("checkinid");
		System.out.println("checkinid is"+checkinid);

		userFunction=new UserFunctions();

		/*
		 * Back button click function
		 */
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}

		});

		/*
		 * Logout button click function
		 */
		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());

				Intent logout=new Intent(getParent(),Login.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing Login instance
				// in the task, and the Exit extra goes along with the intent.
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("Exit",true);
				startActivity(logout);
			}
		});
		/*
		 * Check internet connection is or not
		 */

		if(!this.userFunction.isConnectingToInternet(this)){
			simpleDialog("Alert!!!","Server not Found");
		}else{
			/*
			 * Get checkin details on server
			 */
			class AsyncLogin extends AsyncTask<Void, Void, String> {           
				ProgressDialog dialog = new ProgressDialog(getParent());             
				@Override
				protected String doInBackground(Void... params) {              

					/*
					 * Post the parameters on server
					 */
					try {
						// Runs off the UI thread. getString throws when a key is missing, which
						// jumps to the catch with msg1 unchanged.
						json = userFunction.getedittimesheet(companyid, checkinid);
						System.out.println("json is"+String.valueOf(json));
						String res=json.getString("success").toString();
						System.out.println("res  "+res);
						String res1=json.getString("error").toString();
						System.out.println("res1  "+res1);
						String tagg=json.getString("tag").toString();
						System.out.println("tag  "+tagg);
						// Only success "1" copies the record fields; every value is kept as a
						// string.
						if(res.equals("1")){
							checkindate=json.getString("checkindate").toString();
							checkin=json.getString("checkin").toString();
							checkout=json.getString("checkout").toString();
							hourtype=json.getString("hourtype").toString();
							totalhr=json.getString("totalhr").toString();
							locationout=json.getString("locationout").toString();
							locationin=json.getString("locationin").toString();
							notes=json.getString("notes").toString();

							msg1="correct";
							return msg1;
						} else if(res.equals("0") ){
							msg1="Incorrect email or password!";
							System.out.println("hiii2");
							return msg1;
						}


					} catch (Exception e) { 
						e.printStackTrace();	
						System.out.println("Fails to load");
					}

					// Reached when success is neither "1" nor "0" or an exception occurred; msg1
					// may still be null here.
					return msg1;                 
				}              

				@Override             
				protected void onPostExecute(String result) {               

					// A null checkout means the fetch did not fill the fields, so only the
					// progress dialog is closed and the hour-type load is never started.
					if(checkout==null){
						dialog.cancel();
						return;
					}
					startdate.setText(checkindate);
					/*
					 * Initialize
					 */
					checkintime.setText(checkin);
					hourdiff.setText(totalhr);
					note.setText(notes);

					// A recorded check-out fills the field and hides the option panel. "00:00:00"
					// instead shows the panel with "no" checked, disables the check-in field and
					// leaves check-out empty for the user to pick. Both paths start with
					// optionvalue "2".
					if(!checkout.equals("00:00:00")){
						/*
						 * set the checkout value
						 */
						checkouttime.setText(checkout);
						checkintime.setClickable(true);
						checkouttime.setClickable(true);
						relative.setVisibility(RelativeLayout.INVISIBLE);
						optionvalue="2";
					}
					else{
						/*
						 * Make relative layout visible on touch option
						 */
						relative.setVisibility(RelativeLayout.VISIBLE);
						radio.check(R.id.no);
						optionvalue="2";
						checkintime.setClickable(false);
						checkintime.setEnabled(false);
						checkouttime.setText("");
						

					}
					/*
					 * get the date and time for checkin and checkout time
					 */
					SimpleDateFormat fromUser = new SimpleDateFormat("MM-dd-yyyy");
					// Converts the month-first server date to the year-first form used by the
					// "yyyy-MM-dd HH:mm:ss" parsers below.
					SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
					try {
						displaydate = myFormat.format(fromUser.parse(checkindate));
						System.out.println(displaydate);
					} catch (ParseException e) {
						e.printStackTrace();
					}


					/*
					 * Loading All hour type
					 */
					/**
					 * Async Task Class
					 */
					class LoadHourTypes extends AsyncTask<Void, Void, String> {              
						ProgressDialog dialog = new ProgressDialog(getParent());
						@Override
						protected String doInBackground(Void... params) {              

							/*
							 * Post the parameters on server
							 */
							try {
								// Expects "totaltype" as a count and objects "type1" to "typeN",
								// each with hourtype and id; appending both in the same step keeps
								// the two lists aligned.
								json = userFunction.hourtype(companyid);
								total=json.getString("totaltype").toString();
								int tot=Integer.parseInt(total);
								for(int i=1;i<=tot;i++){
									JSONObject jo=json.getJSONObject("type"+i);
									hour_type.add(jo.getString("hourtype").toString());
									typeid.add(jo.getString("id").toString());

								}
							} catch (Exception e) { 
								e.printStackTrace();
							}    	try{


							// When success is not 1, msg is set to the error text so onPostExecute
							// closes the dialog; otherwise p_error_msg is returned.
							if (json.getString(KEY_SUCCESS) != "1"){
								String res = json.getString(KEY_SUCCESS); 
								if(Integer.parseInt(res) != 1){
									msg="Incorrect email or password!";
									return msg;
								}

							}
							}catch (Exception e) { 
								e.printStackTrace();
							}
							return p_error_msg;                 
						}              

						@Override             
						protected void onPostExecute(String result) {               
							/*
							 * Show Hourtype in spinner
							 */
							spinner.setAdapter(new MyCustomAdapter(getParent(), R.layout.spinneritem, hour_type, typeid)
							);
							// Preselects the record's own hour type; indexOf returns -1 when it is
							// absent from the list, and Math.max turns that into 0, the first
							// entry.
							spinner.setSelection(Math.max(0, hour_type.indexOf(hourtype)));
							/*
							 * Cancel the progress bar on error
							 */
							try{
								// msg is only ever null or the error text, and both lead to
								// cancel: a null msg throws on equals and the catch cancels the
								// dialog.
								if(msg.equals("Incorrect email or password!")){
									dialog.cancel();

								}
							}catch(Exception e){
								dialog.cancel();

							}        
						}              
						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							/*
							 * Set progress bar message 
							 */
							dialog.setMessage("Loading....Please Wait");
							dialog.setCancelable(true);
							dialog.show();              
						}          
					}
					LoadHourTypes as1=new  LoadHourTypes();
					as1.execute();

					/*
					 * Cancel the progress bar on error
					 */
					try{
						// Same pattern for the fetch dialog. The hour-type task has only been
						// started at this point, so its msg value may not be set yet.
						if(msg.equals("Incorrect email or password!")){
							dialog.cancel();

						}
					}catch(Exception e){
						dialog.cancel();

					}        
				}              
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					/*
					 * Set progress bar message 
					 */
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();              
				}          
			}
			/*
			 * Execute async task
			 */
			AsyncLogin as=new AsyncLogin();
			// The fetch task fills the fields; everything that depends on the record runs from its
			// onPostExecute.
			as.execute();


		}

		/*
		 * Code to create option 
		 */
		rb1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Switching option clears check-out and total hours, so they are picked again and
				// recomputed under the new option.
				checkouttime.setText("");
				hourdiff.setText("");

				/*
				 * Set the option selected in radio button
				 */
				onRadioButtonClicked(v,radio);
			}
		});
		/*
		 * Code to create option 
		 */
		rb2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				checkouttime.setText("");
				hourdiff.setText("");
				/*
				 * Set the option selected in radio button
				 */
				onRadioButtonClicked(v,radio);
			}
		});
		/*
		 * Click function for open time picker
		 */
		checkintime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens at the current time in 24-hour mode.
				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker = new TimePickerDialog(getParent(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timePicker,int selectedHour, int selectedMinute) {

						// Values are not zero padded; for example 9 hours 5 minutes gives
						// "9:5:00", which the lenient SimpleDateFormat parse still accepts for HH
						// and mm.
						checkintime.setText(  selectedHour+":"+(selectedMinute) + ":"+"00");//set the selected time into textview
						start=checkintime.getText().toString();
						
						hour_diff = hourdiff.getText().toString();
						// If the check-out field is empty, check_out ends in a bare space and
						// parsing fails. The catch then calls datediff, whose own parse also
						// fails, so the total stays as it was.
						check_out=displaydate+" "+checkouttime.getText().toString();
						check_in=displaydate+" "+checkintime.getText().toString();
						
						System.out.println("value"+check_in+","+check_out);

						String myFormatString = "yyyy-MM-dd HH:mm:ss";
						SimpleDateFormat df = new SimpleDateFormat(myFormatString);

						try {
							/*
							 * Parse the date and time for checkin and checkout.
							 */
							enddate=df.parse(check_out);
							startingdate=df.parse(check_in);

							/*
							 * Check the option value.
							 */
							if(optionvalue.equals("1")){
								/*
								 * For option 1 calculate the time difference.
								 */
								datediff1();

							}else if(optionvalue.equals("2")){
								
								if(enddate.after(startingdate)){
									/*
									 * For  option 2 calculate the time difference.
									 */
									datediff();	
								
								  }else{
								    	simpleDialog("Alert!!!", "Clock out time should be after clock in time.");
								    }


							}


						} catch (ParseException e) {
							System.out.println("in catch loop");
							/*
							 * For  option  calculate the time difference.
							 */
							datediff();
							e.printStackTrace();
						}
					
					}
				}, hour, minute, true);//Yes 24 hour time
				
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();

			}
		});
		/*
		 * Code for open time picker for checkout time
		 */
		checkouttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
				// Check-out cannot be picked before check-in has a value; the outer catch swallows
				// any exception raised while opening the picker.
				if(checkintime.getText().toString().length()==0){
					/*
				      * Display message on alert box
				      */
					simpleDialog("Alert!!!","Please select the checkin time");
				}
				else{
					Calendar mcurrentTime = Calendar.getInstance();
					int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
					int minute = mcurrentTime.get(Calendar.MINUTE);
					TimePickerDialog mTimePicker = new TimePickerDialog(getParent(), new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker timePicker,  int selectedHour, int selectedMinute) {

							checkouttime.setText( selectedHour+":"+(selectedMinute) + ":"+"00");//set the selected time into textview
							close=checkouttime.getText().toString();

						
							/*
							 * Set the checkout time
							 */
							check_out=displaydate+" "+checkouttime.getText().toString();
							check_in=displaydate+" "+checkintime.getText().toString();
							hour_diff = hourdiff.getText().toString();
							System.out.println("value"+check_in+","+check_out);

							String myFormatString = "yyyy-MM-dd HH:mm:ss";
							/*
							 * Parse the date and time for checkin and checkout.
							 */
							SimpleDateFormat df = new SimpleDateFormat(myFormatString);
							
							try {
								/*
								 * Parse checkin and checkout time
								 */
								enddate=df.parse(check_out);
								startingdate=df.parse(check_in);
								
								/*
								 * Check for option value.
								 */
								if(optionvalue.equals("1")){
									/*
									 * For option value 1 calculate checkdiff
									 */
									datediff1();

								}else if(optionvalue.equals("2")){
								    // Same rule as the check-in picker: with option "2", a
								    // check-out at or before check-in is rejected with an alert.
								    if(enddate.after(startingdate)){
								    	datediff();	
								       }else{
								    	simpleDialog("Alert!!!", "Clock out time should be after clock in time.");
								    }
									
								}


							} catch (ParseException e) {
								System.out.println("in catch loop");
								datediff();
								e.printStackTrace();
							}

						}
					}, hour, minute, true);//Yes 24 hour time
					
					mTimePicker.setTitle("Select Time");
					mTimePicker.show();
		} }
				catch(Exception e){}
			}
		});

		/*
		 * Click function for Textbox
		 */
		note.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});

		/*
		 * Onselected spinner post the selected value in the spinner
		 */
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				/*
				 * Select the typeid and hourtype based on the click
				 */
				s1=  hour_type.get(arg2) ;
				// Both lists are read at the same position, so the selected text and id always
				// match.
				s3 = typeid.get(arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		save.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// The save reads the current field values rather than the values from the last
				// picker call.
				type=s3;
				notetv=note.getText().toString();
				hour_diff=hourdiff.getText().toString();
				check_out=displaydate+" "+checkouttime.getText().toString();
				check_in=displaydate+" "+checkintime.getText().toString();
				close=checkouttime.getText().toString();
				start=checkintime.getText().toString();
				System.out.println("value of checkin and checkout is"+check_in+","+check_out);

				/*
				 * Check for checkout time added or not. If added then get gps location if not then get last location. If checkout time is there then set with edit location.
				 */
				if(close.equals(checkout)||"00:00:00".equals(checkout)){
					location_out=locationout;
				}else{
					gps = new GPSTracker(Edittimesheet.this);
					if(gps.canGetLocation()){

						double longitude = gps.getLongitude();
						double latitude = gps.getLatitude();
						// getAddress fills address1, city and country, which are then joined into
						// the location string.
						getAddress(latitude, longitude);
						location_out=address1 +" ,"+city+","+country;
						System.out.println("location is"+location_out);
					}else{
						// With no location available, a fixed literal is posted instead and the
						// location settings prompt is shown.
						location_out="Android Inc";
						System.out.println("location is"+location_out);
						gps.showSettingsAlert();
					}

				}
				System.out.println("checkin is:"+check_in+",checkout is:"+check_out+",diff is:"+hour_diff+",note is"+notetv+",option is"+type+",checkinid"+checkinid+",optionvalue"+optionvalue);

				/**
				 * Async Task Class
				 * 
				 * Posting the parameters on the server
				 */
				class SaveTimesheet extends AsyncTask<Void, Void, String> {              
					ProgressDialog dialog = new ProgressDialog(getParent());
					@Override
					protected String doInBackground(Void... params) {              

						/*
						 * Post the parameters on server
						 */
						try {
							// Posts every edited value plus optionvalue and location_out; the
							// server's "msg" is kept in message when success is "1".
							json = userFunction.saveedittimesheet(check_in,check_out,hour_diff,notetv,type,checkinid,optionvalue,location_out);
							System.out.println("json is"+String.valueOf(json));
							String res=json.getString("success").toString();
							System.out.println("res  "+res);
							String res1=json.getString("error").toString();
							System.out.println("res1  "+res1);
							String tagg=json.getString("tag").toString();
							System.out.println("tag  "+tagg);
							if(res.equals("1")){
								message=json.getString("msg").toString();
								
								msg1="correct";
								return msg1;
							} else if(res.equals("0") ){
								msg1="Incorrect email or password!";
								System.out.println("hiii2");
								return msg1;
							}


						} catch (Exception e) { 
							e.printStackTrace();	
						}    try{


						// A success value other than 1 sets msg to the error text, which makes
						// onPostExecute cancel the dialog.
						if (json.getString(KEY_SUCCESS) != "1"){
							String res = json.getString(KEY_SUCCESS); 
							if(Integer.parseInt(res) != 1){
								msg="Incorrect email or password!";
								return msg;
							}

						}
						}catch (Exception e) { 
							e.printStackTrace();
						} 

						return p_error_msg; 
					}              

					@Override             
					protected void onPostExecute(String result) {               
						
						// Only the "correct" result counts as saved and returns to the previous
						// screen; null, the error text and p_error_msg all show the failure toast.
						if("correct".equals(result)){
							Toast.makeText(getApplicationContext(), "Checkin details for this staff member have been saved.", Toast.LENGTH_LONG).show();
							onBackPressed();
						}else{
							Toast.makeText(getApplicationContext(), "Checkin details could not be saved.", Toast.LENGTH_LONG).show();
						}

						try{
							// msg may already hold the error text from an earlier task; either
							// way, as above, a null or error msg ends in cancel.
							if(msg.equals("Incorrect email or password!")){
								dialog.cancel();

							}
						}catch(Exception e){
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
				SaveTimesheet as=new  SaveTimesheet();
				as.execute();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Leaves the screen without posting anything.
				onBackPressed();
			}
		});
	}   

	/*******************************
	 * 
	 * Get the address of the location
	 */
	private void getAddress(double latitude, double longitude)
	{
		StringBuilder result = new StringBuilder();
		try {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			// Asks for at most one result in the default locale. Only the first three address
			// lines are stored in fields; the StringBuilder is built but never read.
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
			// On IOException the error is only logged, and address1, city and country keep their
			// earlier values.
			Log.e("tag", e.getMessage());


		}      
	}
	
	/*
	 * Get the option value depending on option click
	 */
	public void onRadioButtonClicked(View view,ViewGroup parent) {
		/*
		 * Display the option value depending on the option selected
		 */
		LayoutInflater inflater = getLayoutInflater();
		View row = inflater.inflate(R.layout.edittimesheet, parent, false);
		rb1 = (RadioButton)row.findViewById(R.id.yes);
		rb2 =(RadioButton)row.findViewById(R.id.no);
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// The new value depends only on the clicked view's id and checked state: a checked "yes"
		// sets "1" and a checked "no" sets "2".
		switch (view.getId()) {
		case R.id.yes:
			if (checked)
				optionvalue="1";
			break;
		case R.id.no:
			if (checked)
				optionvalue="2";
			break;


		}

	}

	/*
	 * Function to calculate the time difference between checkin and checkout
	 */
	private void datediff() {
		// Dividing by 60000 and then by 60 turns milliseconds into hours. For example, 9:0:00 to
		// 17:30:00 is 30,600,000 ms, which is 510 minutes and 8.5 hours, shown as "8.5" because
		// "#.##" keeps at most two decimals.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date1 = sdf.parse(check_in);
		    Date date2 = sdf.parse(check_out);

				float diffMinutes = (date2.getTime() - date1.getTime()) / 60000.0f / 60.0f;

				System.out.println(diffMinutes);     
				DecimalFormat   df=new    DecimalFormat("#.##");
			System.out.print(df.format(diffMinutes));
			
			String diff = String.valueOf(df.format(diffMinutes));
			hourdiff.setText(diff);
			// hour_diff is re-read from the field so it holds exactly the displayed text that Save
			// will post.
			hour_diff = hourdiff.getText().toString();
		} catch (ParseException e) {

			e.printStackTrace();
		}


	}
	
	/*
	 * Function to calculate the time difference between checkin and checkout
	 */
	private void datediff1() {
		// Adds one calendar day to check-out before taking the difference. For example, 22:0:00 to
		// 6:0:00 becomes 22:00 to 06:00 of the next day, which is 8 hours and shown as "8".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();

		try {
			Date date1 = sdf.parse(check_in);
			c.setTime(sdf.parse(check_out));
			c.add(Calendar.DATE, 1);  // number of days to add
			// The shifted check-out is formatted and parsed again, which gives back the same
			// instant as a Date.
			String edate = sdf.format(c.getTime());
			System.out.println("check_out 1 is"+edate);
			Date date2 = sdf.parse(edate);
			System.out.println("check_out 2 is"+date2);

				float diffMinutes = (date2.getTime() - date1.getTime()) / 60000.0f / 60.0f;

				System.out.println(diffMinutes);     
				DecimalFormat   df=new    DecimalFormat("#.##");
			System.out.print(df.format(diffMinutes));
			
			String diff = String.valueOf(df.format(diffMinutes));
			hourdiff.setText(diff);
			hour_diff = hourdiff.getText().toString();
		} catch (ParseException e) {

			e.printStackTrace();
		}


	}

	/*
	 * Show the message on alert
	 */
	public void simpleDialog(String s1,String s2)
	{

		// Used for every alert on this screen, including "Server not Found" and the missing
		// check-in message. Its OK button clears check-out and total hours in every case.
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				checkouttime.setText("");
				hourdiff.setText("");
				// Clear the times and close the dialog

				dialog.dismiss();


			}
		});

		// Create and show the AlertDialog


		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Spinner adapter whose rows show an hour type's id and text side by side.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		/*
		 * Spinner as listview 
		 */
		public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<String> objects, ArrayList<String> mon) {
			// The fourth list is not passed to the superclass or kept; rows read the activity's
			// own typeid and hour_type lists by position.
			super(context, textViewResourceId, objects);
		}
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		/*
		 * User row for spinner layout
		 * 
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater=getLayoutInflater();
			// A new row is inflated on each call and convertView is not reused. The id goes into
			// the weekofday label and the hour type text into the mon label.
			View row=inflater.inflate(R.layout.spinneritem, parent, false);
			TextView label=(TextView)row.findViewById(R.id.weekofday);
			label.setText(typeid.get(position));

			TextView label1=(TextView)row.findViewById(R.id.mon);
			label1.setText(hour_type.get(position));
			return row;
		}

	}


}
