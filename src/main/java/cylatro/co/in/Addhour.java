/*
 * Lets the user record a block of worked hours (a date, a clock-in and a clock-out time, and an
 * hour type) and posts it for the company id kept in shared preferences. onCreate wires every
 * view: the date picker fills cdate, and each time picker rebuilds check_in and check_out from
 * cdate and both time fields. When clock-out is after clock-in, datediff writes the decimal hours
 * into the hour field. A background task loads hour types into parallel name and id lists for the
 * spinner and its adapter, and the save task sends the values and goes back on success.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Addhour extends Activity  {
	UserFunctions userFunction;
	Calendar myCalendar = Calendar.getInstance();
	private String s1,start;
	private EditText date,checkin,hour,checkout;
	private Button cancel;
	JSONObject json;
	/**
	 * Set by parsing check_out and check_in in the time handlers, just before the after test.
	 */
	Date enddate,startingdate;
	private static String KEY_SUCCESS = "success";
	String p_error_msg;
	String msg;
	private ImageView  back,logout;
	Spinner spinner;
	String hour_type;
	private String total;
	Button save;
	private String p_error_msg1,msg1;
	 /**
	  * Parallel lists in server order: index i of each holds the name and the id of the same hour
	  * type, and the spinner position indexes both.
	  */
	 private ArrayList<String> hourtype,typeid;
	 /**
	  * cdate is the yyyy-MM-dd form of the picked date from updateLabel; check_in and check_out
	  * are "cdate H:m:00" strings; hourdif is the hour field's text.
	  */
	 String companyid,cdate,hourdif,check_in,check_out;
	 /**
	  * Id of the selected hour type, sent as hour_type on save.
	  */
	 private String swait;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout, the pickers and the dialogs all use the parent's context, so getParent()
		// must be non-null and this screen has to run as a child of another activity.
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(
                R.layout.addhour, null);
		setContentView(viewToLoad);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		hourtype= new ArrayList<String>();
		typeid    = new ArrayList<String>();
		back=(ImageView)findViewById(R.id.backviewtimesheet1);
		logout=(ImageView)findViewById(R.id.logoutviewtimesheet1);

		 date=(EditText)findViewById(R.id.date);
		 checkin=(EditText)findViewById(R.id.checkin);
		 checkout = (EditText)findViewById(R.id.checkout);
		hour=(EditText)findViewById(R.id.hourdiff);
		 spinner=(Spinner)findViewById(R.id.spinner1);
		 save=(Button)findViewById(R.id.savedetail);
		 cancel=(Button)findViewById(R.id.cancel);

		try
		{
		SharedPreferences pref1 = getSharedPreferences("fff", MODE_PRIVATE);
		// Falls back to "p" when no "uid" is stored under "fff".
		companyid=pref1.getString("uid", "p");
		}
		 catch(Exception e)
	     {
		 e.printStackTrace();
	     }
		
		 userFunction = new UserFunctions();
		// create an OnDateSetListener
		    
			DatePickerDialog.OnDateSetListener datepic = new DatePickerDialog.OnDateSetListener() {

			        @Override
			        public void onDateSet(DatePicker view, int year, int monthOfYear,
			                int dayOfMonth) {
			            // myCalendar also seeds the date picker next time it opens, so the last
			            // chosen date is shown again.
			            myCalendar.set(Calendar.YEAR, year); 
			            myCalendar.set(Calendar.MONTH, monthOfYear);
			            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			            updateLabel();
			        }

			    };
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 onBackPressed();
			}
		});
				

		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				// Clearing the local store, then the stack down to Login, with the "Exit" extra, is
				// how this screen logs out.
				Intent i = new Intent(Addhour.this.getParent(), Login.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("Exit", true);
				startActivity(i);
			}
		});		 
				
		date.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						new DatePickerDialog(Addhour.this.getParent(), datepic,
								myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
								myCalendar.get(Calendar.DAY_OF_MONTH)).show();
					}
		});
		
		
		checkin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) 
					{

						try {

                            // A date is required first because cdate is only set once a date is
                            // picked.
                            if(date.getText().toString()
										.length()==0)
								{

									simpleDialog("Alert!!!","Please select the date");
									
								}
						else{
							
						Calendar mcurrentTime = Calendar.getInstance();
						// The picker opens at the current time in 24-hour mode.
						int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						int minute = mcurrentTime.get(Calendar.MINUTE);
						TimePickerDialog mTimePicker;
						mTimePicker = new TimePickerDialog(Addhour.this.getParent(), new TimePickerDialog.OnTimeSetListener() {

							public void onTimeSet(TimePicker timePicker,
									int selectedHour, int selectedMinute) {
								
								// Hour and minute are not zero-padded, so 9:05 becomes "9:5:00",
								// which still parses because the colons separate the fields.
								checkin.setText( selectedHour + ":" + selectedMinute+":"+"00");
								start=checkin.getText().toString();
									
								check_in = cdate+" "+ checkin.getText().toString();
								// On a first clock-in the checkout field is empty, so check_out is
								// "cdate " and fails to parse; the ParseException is caught and
								// the hour field is left unchanged.
								check_out = cdate+" "+ checkout.getText().toString();
								System.out.println("value"+check_in+","+check_out);
								String myFormatString = "yyyy-MM-dd HH:mm:ss";
								SimpleDateFormat df = new SimpleDateFormat(myFormatString);

								try {
								    enddate = df.parse(check_out);
								    startingdate=df.parse(check_in);
								    
								    // Equal times also fail this test and raise the alert, whose
								    // OK clears checkout and hour.
								    if(enddate.after(startingdate))
								    {
								    	datediff();
								    }
								    else{
								    	simpleDialog("Alert!!!","Clock out time should be after clock in time.");

								    	
								    }
								} catch (ParseException e) {
									System.out.println("in catch loop");
								    e.printStackTrace();
								}
							}
						}, hour, minute, true);
						mTimePicker.setTitle("Select Time");
						mTimePicker.show();
						
					
				}
						}

					  catch(Exception e)
						{
							
						}
					}

		});
		
		
		checkout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {

					// Clock-out needs both the date and the clock-in time.
					if(date.getText().toString()
							.length()==0||checkin.getText().toString()
							.length()==0)
					{

						simpleDialog("Alert!!!","Please select the date and checkin time");
						
					}
			else{
			 
				Calendar mcurrentTime = Calendar.getInstance();
				int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
				int minute = mcurrentTime.get(Calendar.MINUTE);
				TimePickerDialog mTimePicker;
				mTimePicker = new TimePickerDialog(Addhour.this.getParent(), new TimePickerDialog.OnTimeSetListener() {

					public void onTimeSet(TimePicker timePicker,
							int selectedHour, int selectedMinute) {
						
						checkout.setText( selectedHour + ":" + selectedMinute+":"+"00");
						
							
						// check_in and check_out keep the date they were built with; picking a new
						// date alone doesn't rebuild them, picking a time again or saving does.
						check_in = cdate+" "+ checkin.getText().toString();
						check_out = cdate+" "+ checkout.getText().toString();
						System.out.println("value"+check_in+","+check_out);
						String myFormatString = "yyyy-MM-dd HH:mm:ss";
						SimpleDateFormat df = new SimpleDateFormat(myFormatString);

						try {
						    enddate = df.parse(check_out);
						    startingdate=df.parse(check_in);
						    
						    if(enddate.after(startingdate))
						    {
						    	datediff();
						    }
						    else{
						    	simpleDialog("Alert!!!","Clock out time should be after clock in time.");

						    	
						    }
						} catch (ParseException e) {
							System.out.println("in catch loop");
						    e.printStackTrace();
						}
					}
				}, hour, minute, true);
				mTimePicker.setTitle("Select Time");
				mTimePicker.show();
			
		
	}
				}

		  catch(Exception e)
			{
				
			}
			
					
			}

});
		
		
		hour.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Only copies the field's text; save reads it again anyway.
				 hourdif=hour.getText().toString();
					
				
			}
		});
		
		 // Hour types are fetched only when a connection is reported; otherwise the alert shows
		 // and the spinner stays empty.
		 if(userFunction.isConnectingToInternet(Addhour.this)){
			 
class AsyncLogin extends AsyncTask<Void, Void, String> {
	/**
	 * Progress dialog on the parent's context, shown in onPreExecute and cancelled in
	 * onPostExecute.
	 */
	ProgressDialog dialog=new ProgressDialog(Addhour.this.getParent());

	@Override
	protected String doInBackground(Void... params) {
		
		try {
			
		
			 // The response holds a count under "totaltype" and objects "type1" to "typeN", each
			 // with "hourtype" and "id"; a count of 2 appends type1 and then type2. Any exception
			 // stops the loop and keeps whatever types were added so far.
			 json= userFunction.hourtype(companyid);
			 total=json.getString("totaltype").toString();
			int tot=Integer.parseInt(total);
			for(int i=1;i<=tot;i++){
				JSONObject jo = json.getJSONObject("type"+i);
			  	hourtype.add(jo.getString("hourtype").toString());
			  	typeid.add(jo.getString("id").toString());
				}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			// When "success" parses to a value other than 1, the failure message is returned. If
			// json is null or lacks the key, the catch leaves it to return p_error_msg, which
			// nothing here assigns.
			if(json.getString(KEY_SUCCESS) != "1"){
				String res = json.getString(KEY_SUCCESS); 
				if(Integer.parseInt(res) == 1){
				} else{
					msg = "Incorrect email or password!";
					return msg;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p_error_msg;
		
		
	}
	
	@Override
	protected void onPostExecute(String result) {
	
		
		// update the UI (this is executed on UI thread)
		spinner.setAdapter(new MyCustomAdapter(getParent(), R.layout.spinneritem, hourtype,typeid));
		// The adapter is set before this; msg is null unless the failure branch set it, so equals
		// throws and the catch cancels, and either way the dialog closes.
		try {
			if (msg.equals("Incorrect email or password!")) {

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
AsyncLogin as1;
 as1 = new AsyncLogin();
as1.execute();

	}
		 else{
			 // Server is not found Alert
						simpleDialog("Alert!!!","Server not Found");
					}
		
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				   // The same position gives the type name in s1 and its id in swait.
				   s1 = hourtype.get(arg2);
				   swait=typeid.get(arg2);
				   
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

			save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				 hourdif=hour.getText().toString();
				 hour_type=swait;
				 // Rebuilt here so that a date changed after the times were picked is still used.
				 check_in = cdate+" "+ checkin.getText().toString();
				 check_out = cdate+" "+ checkout.getText().toString();
				 System.out.println("values are"+cdate+","+check_in+","+check_out+","+hourdif+","+hour_type);
				
				try {

					// The hour field is empty when datediff hasn't run or an alert has cleared it,
					// so it stands in for a valid time pair.
					if(date.getText().toString()
							.length()==0||checkin.getText().toString()
							.length()==0||hour.getText().toString()
							.length()==0)
					{

						simpleDialog("Alert!!!","Please select the date, start time and close time");
						
					}
			else{
				
				 try{
					 class SaveTask extends AsyncTask<Void, Void, String> {
							ProgressDialog dialog=new ProgressDialog(Addhour.this.getParent());

							@Override
							protected String doInBackground(Void... params) {
								
								try {
								
									 // Runs off the UI thread with the values captured when save
									 // was pressed.
									 json= userFunction.savedate(companyid,cdate,check_in,check_out,hourdif,hour_type);
									 Log.d("json>>>>>>>>", ""+ String.valueOf(json));

									 String res = json.getString("success").toString(); // tag used in json from the api

									 System.out.println("res  "+res); 
									 // "error" and "tag" are read before success is tested, so a
									 // response missing either key drops to the catch and returns
									 // p_error_msg1 even when success is "1".
									 String res1 = json.getString("error").toString(); // tag used in json from the api

									 System.out.println("res1  "+res1);
									 String tagg=json.getString("tag").toString();

									 System.out.println("tag  "+tagg);
									 // "1" maps to "correct" and "0" to the failure message; any
									 // other value falls through to p_error_msg1.
									 if(res.equals("1")){
										  
										  msg1 = "correct";
										  return msg1;
									 	}
									 else{
										  if(res.equals("0")){
										   msg1 = "Incorrect email or password!";
										   System.out.println("hiii2");

										   return msg1;
										  }
									 	
										  
										  }
									 
								
								
								} catch (Exception e) {
									e.printStackTrace();
								}
								return p_error_msg1;
								
								
							}
							
							@Override
							protected void onPostExecute(String result) {
							
								
								// update the UI (this is executed on UI thread)
								try {
									// Only "correct" shows the toast and leaves the screen; any
									// other result just closes the dialog and keeps the form as it
									// is.
									if (!"correct".equals(result)) {

										dialog.cancel(); 
									} else {
										Toast.makeText(getBaseContext(), "Added successfully", Toast.LENGTH_LONG).show();
										dialog.cancel();
										onBackPressed();
									}
								}
					
					catch(Exception e){
						
						
						Toast.makeText(getBaseContext(), "Added successfully", Toast.LENGTH_LONG).show();
						dialog.cancel();
						onBackPressed();
						
						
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
						SaveTask as1;

						 as1 = new SaveTask();
						 as1.execute(); 
					
						 
					 	
				 }
			 
			
			
			 catch(Exception e)
		     {
			 
		     }
			 
				
			}

				}	  catch(Exception e)
					{
						
					}
								
			}
		});
			cancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});
				   
			
				 
	}
	private void updateLabel() {
		 
        // The shown label is MM-dd-yyyy in the US locale, while cdate uses yyyy-MM-dd to match the
        // parse format used in both time handlers and datediff.
        String myFormat = "MM-dd-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        date.setText(sdf.format(myCalendar.getTime()));
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		  cdate = mSimpleDateFormat.format(myCalendar.getTime());
      

    }
	private void datediff(){
		
		System.out.println("value"+check_in+","+check_out);
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
		    // The millisecond gap is divided by 60000 and then by 60, so diffMinutes actually
		    // holds hours: 9:5:00 to 17:35:00 is 30,600,000 ms, which is 510 minutes, or 8.5
		    // hours.
		    Date date1 = sdf.parse(check_in);
		    Date date2 = sdf.parse(check_out);

		    // Get msec from each, and subtract.
		    float diffMinutes = (float)((date2.getTime() - date1.getTime()) / (float)(1000 * 60)) / 60.0f;   
		    System.out.println(diffMinutes);
		    // "#.##" keeps at most two decimals and drops trailing zeros, so 8.0 hours shows as
		    // "8" and 20 minutes as "0.33".
		    DecimalFormat df = new DecimalFormat("#.##");
		    System.out.print(df.format(diffMinutes));
		    String diff=String.valueOf(df.format(diffMinutes));
		    hour.setText(diff);
		    }
	
		
		catch (ParseException e) {
			            e.printStackTrace();
}
	}
	/**
	 * s1 is the title and s2 the message. OK clears checkout and hour for every alert, even
	 * "Please select the date", so both must be picked again after any alert.
	 */
	public void simpleDialog(String s1,String s2) {
	       
	       // Use the Builder class for convenient dialog construction
	       AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
	       builder.setTitle(s1);
	       builder.setMessage(s2);
	       builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int id) {
	    	   checkout.setText("");
	    	   hour.setText("");
	       dialog.dismiss();
	       }
	       });
	       AlertDialog dialog = builder.create();
	       dialog.show();  
	       }
	
	
	
	
/**
 * Ignores its fourth argument and reads the outer hourtype and typeid lists by position. It
 * inflates a new row on each call, showing the id in weekofday and the name in mon, for both the
 * closed spinner and its dropdown.
 */
public class MyCustomAdapter extends ArrayAdapter<String> {

	public MyCustomAdapter(Context context, int textViewResourceId,ArrayList<String> objects,ArrayList<String> mon) {
		super(context, textViewResourceId, objects);

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = getLayoutInflater();
		View row = inflater.inflate(R.layout.spinneritem, parent, false);
		TextView label = (TextView) row.findViewById(R.id.weekofday);
		label.setText(typeid.get(position));

		TextView label1 = (TextView) row.findViewById(R.id.mon);
		label1.setText(hourtype.get(position));

		return row;
	}
}
}
