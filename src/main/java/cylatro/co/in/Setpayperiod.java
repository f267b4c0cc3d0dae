/*
 * Lets a user pick a pay period option and start date, check them, and save them through
 * UserFunctions, while showing the company's current unclosed pay period. The screen is embedded
 * in a parent activity, so every inflater, dialog and adapter is built from getParent(). onCreate
 * reads the company id, then runs AsyncLogin to fetch unclosed periods, compute their close dates
 * and show the first. The spinner sets poption and the date picker sets week, day and startdate1;
 * the save click checks these and runs SavePayPeriodTask. Both tasks write the outer fields json
 * and msg1, and the save check expects the spinner listener and the picker to have run first.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Setpayperiod extends Activity 
{

	/**
	 * Inflated with the parent's inflater and passed to setContentView.
	 */
	private View viewToLoad;
	private ImageView logout, back, home;
	/**
	 * Text holds the label of the spinner's current item; the start-date and save clicks compare
	 * it with the placeholder label.
	 */
	private String Text,p_error_msg;
	/**
	 * Server code for the chosen option: weekly, biweekly, monthly or on1st&15th. Choosing the
	 * placeholder leaves the previous code in place.
	 */
	String poption;
	Spinner ppoption;
	EditText ppstart;
	private EditText ppclose;
	private Boolean connected,connected1;
	private Button save;
	int weekday;
	final Calendar myCalendar=Calendar.getInstance();
	/**
	 * week, day and month come from the picked date; payperiodstart, payperiodclose,
	 * payperiodoption and id hold the row AsyncLogin is reading.
	 */
	private String week,month,day,startdate,enddate,enddate1,payperiodstart,payperiodclose,payperiodoption,id;
	/**
	 * The picked date as yyyy-MM-dd; this is the form sent to the server on save.
	 */
	String startdate1;
	UserFunctions userFunction;
	JSONObject json;
	TabGroupActivity tab; 
	/**
	 * close_date gets an entry only for rows whose option matches a branch in AsyncLogin. Its
	 * indices can therefore drift from those of start_date, pay_period_option and option_id, which
	 * get one entry per parsed row.
	 */
	private ArrayList<String>close_date= new ArrayList<String>();
	private ArrayList<String> start_date= new ArrayList<String>();
	private ArrayList<String> pay_period_option= new ArrayList<String>();
	private ArrayList<String> option_id= new ArrayList<String>();
	private TextView option,start,end;
	String  message,msg1;
	/**
	 * companyid is the "uid" preference. idd is sent as the id in the save request.
	 */
	String companyid,idd="";;
	private String s1;
	private String s2,msg; 
	private int day1,year,year1,month1;
	/**
	 * Sent as the end date argument of savepayperiod.
	 */
	String enddatte = null;
	/**
	 * Today's date, used to open the picker on the current day.
	 */
	int mYear,mDay,mMonth;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// getParent() must be non-null, because the layout is inflated through the parent's
		// inflater.
		LayoutInflater _inflater = LayoutInflater.from(getParent());
		viewToLoad = _inflater.inflate(R.layout.setpayperiod, null);
		setContentView(viewToLoad); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		logout = (ImageView)findViewById(R.id.logoutsetpp);
		back = (ImageView)findViewById(R.id.backsetpp);
		home=(ImageView)findViewById(R.id.homesetpp);
		ppoption = (Spinner)findViewById(R.id.ppoption);
		save = (Button) findViewById(R.id.saveppdetail);
		option = (TextView)findViewById(R.id.ppopt);
		start = (TextView)findViewById(R.id.ppstart);
		end = (TextView)findViewById(R.id.ppend);

		List<String> list=new ArrayList<String>();
		// Position 0 is the placeholder that both click handlers test for. SavePayPeriodTask
		// reuses the same list to rebuild the spinner after a save succeeds.
		list.add("Select Pay Period Option");list.add("Weekly");list.add("Bi-Weekly");list.add("Monthly");list.add("1st and 15th of month");


		ppstart=(EditText)findViewById(R.id.setppstart);

		
		 try
		   {
				// Reads "uid" from the private "fff" preferences, or "p" if it is absent; an
				// exception is only printed and leaves companyid null.
				SharedPreferences lang = getSharedPreferences("fff", MODE_PRIVATE);
				companyid = lang.getString("uid", "p"); 
		   }
		   catch(Exception ex)
		   {
			   ex.printStackTrace();
		   }
		 
		 
		userFunction = new UserFunctions();
		

		// With no connection only the alert is shown, so the option, start and end labels stay
		// empty.
		connected= userFunction.isConnectingToInternet(this);
		if(connected == false)
		{
			simpleDialog("Alert!!!","Server not Found");
		}
		else
		{
			AsyncLogin as=new AsyncLogin();
			as.execute();
		}

		back.setOnClickListener(new OnClickListener()
		{
			public void onClick(View arg0) 
			{
				
				Setpayperiod.this.onBackPressed();
			}
		});

		home.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Casts the parent to TabGroupActivity and asks it to go home.
				TabGroupActivity tb = (TabGroupActivity)getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				// Clears the user through logoutUser, then opens Login with CLEAR_TOP and an
				// "Exit" extra of true.
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent logout = new Intent(getParent(), Login.class);
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("Exit", true);
				startActivity(logout);

			}
		});

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Setpayperiod.this.getParent(),android.R.layout.simple_spinner_item, list);
		ppoption.setAdapter(dataAdapter);
		
		ppoption.setOnItemSelectedListener(new OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			{
				// The if-chain maps each label to a server code and enables the start field. The
				// placeholder matches no branch, so poption and the field's state stay as they
				// were.
				Text=ppoption.getSelectedItem().toString();
				if(Text.equals("Weekly")) 
				{
					ppstart.setEnabled(true);
					poption="weekly";
				}
				else if(Text.equals("Monthly"))
				{
					ppstart.setEnabled(true);
					poption="monthly";
				}
				else if(Text.equals("Bi-Weekly"))
				{
					ppstart.setEnabled(true);
					poption="biweekly";
				}
				else if(Text.equals("1st and 15th of month"))
				{
					ppstart.setEnabled(true);
					poption="on1st&15th";
				}
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});
		
		
		ppstart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				// The picker opens only after a real option is chosen, because the save checks
				// depend on the option.
				if(Text.equals("Select Pay Period Option"))
				{
					simpleDialog("Alert!!!","Please select one option");
				}
				else
				{
					Calendar mcurrentDate = Calendar.getInstance();
					mYear = mcurrentDate.get(Calendar.YEAR);
					mMonth = mcurrentDate.get(Calendar.MONTH);
					mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
					weekday = mcurrentDate.get(Calendar.DAY_OF_WEEK);
		
					SimpleDateFormat iWantThatDay = new SimpleDateFormat("MM-dd-yyyy EEEE");
		
					DatePickerDialog mDatePicker=new DatePickerDialog(getParent(),new OnDateSetListener() {
					  public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) 
					  {
			
						  // Builds the picked date on a fresh Calendar. Later formats read week,
						  // day and month from this calendar.
						  Calendar cal = Calendar.getInstance();
						cal.set(Calendar.YEAR, selectedyear);
						cal.set(Calendar.DAY_OF_MONTH, selectedday);
						cal.set(Calendar.MONTH, selectedmonth);
						// The display text is "MM-dd-yyyy" plus the weekday name. EEEE uses the
						// default locale, and save compares the result with "Sunday".
						SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy EEEE");
						String format = sdf.format(cal.getTime());
						ppstart.setText(format);
		
						SimpleDateFormat weekdays = new SimpleDateFormat("EEEE");
						week = weekdays.format(cal.getTime());
						SimpleDateFormat days = new SimpleDateFormat("dd");
						// dd is zero-padded, so the first of a month gives "01"; the monthly and
						// 1st/15th checks compare against that form.
						day= days.format(cal.getTime());
						SimpleDateFormat months = new SimpleDateFormat("MM");
						month= months.format(cal.getTime());
						SimpleDateFormat day2 = new SimpleDateFormat("yyyy-MM-dd");
						startdate1= day2.format(cal.getTime());
						
						System.out.println("week is "+week+"day is,"+day+"month is,"+month);
						
						// startdate is the display text; the save click only checks that it is
						// non-null, meaning the picker has run at least once.
						startdate=ppstart.getText().toString();
						System.out.println("start date is"+startdate);
						}
					  	},mYear, mMonth, mDay);
					  
					  mDatePicker.setTitle("Select Date");
					  mDatePicker.show();
					}	
			}
		});
		
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.out.println("startdate1"+startdate+"ppoption1"+poption);
				
				// Saving needs non-empty start text, a completed pick and a non-placeholder label.
				// If any of these is missing, the generic alert is shown instead.
				if(!(ppstart.getText().toString().length()== 0) && startdate!=null && ! Text.equals("Select Pay Period Option"))
				{
					// Weekly and biweekly periods must start on a Sunday, monthly on day 01, and
					// 1st-and-15th on day 01 or 15. Only a date that passes its option's rule
					// reaches the save task.
					if((poption.equals("weekly")) && (!(week.equals("Sunday"))))
					{
						simpleDialog("Alert!!!","Pay period start date should always start from sunday");
					}
					else if((poption.equals("biweekly")) &&(!(week.equals("Sunday"))))
					{
						simpleDialog("Alert!!!","Pay period start date should always start from sunday");
					}
					else if((poption.equals("monthly")) && !(day.equals("01")))
					{
						simpleDialog("Alert!!!","Pay period start date should always start from first day of month");
					}
					else if(poption.equals("on1st&15th") && !(day.equals("01") || day.equals("15")))
					{
						simpleDialog("Alert!!!","Pay period start date should always start from 1st or 15th day of month");
					}
					else
					{
						System.out.println("startdate"+startdate1+"ppoption"+poption);
						try
						{
						
							// Connectivity is checked again at save time, because it may have
							// changed since onCreate.
							connected1=userFunction.isConnectingToInternet(Setpayperiod.this);
							if(connected1 == false)
							{
								simpleDialog("Alert!!!","Server not Found");
							}
							else
							{
								// The list is passed so the task can reset the spinner once the
								// save succeeds.
								SavePayPeriodTask as=new SavePayPeriodTask(Setpayperiod.this,list);
								as.execute();
							}
						}
						catch(Exception e1)
						{
						}
					}
				}
				else
				{
					simpleDialog("Alert!!!","Please select the any one option and start date");
				}
				
				
			}
			
		});
		
	}
	
	/**
	 * Both dialogs are built on the parent context; s1 is the title and s2 the message, shadowing
	 * the fields of the same names.
	 */
	public void simpleDialog(String s1, String s2) 
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(Setpayperiod.this.getParent());
		alert.setTitle(s1);
		alert.setMessage(s2);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	
	/**
	 * Fetches unclosed pay periods for companyid and fills the four lists. It returns "correct",
	 * the message for "0", or "Fails to load" on any other result or exception.
	 */
	class AsyncLogin extends AsyncTask<Void, Void, String> 
	{
		/**
		 * Created when the task is constructed, on the parent context.
		 */
		ProgressDialog dialog = new ProgressDialog(Setpayperiod.this.getParent());
		protected String doInBackground(Void... paramArgs) 
		{
			try 
			{
			
				// This is the default result. It remains if an exception is thrown or success is
				// neither "1" nor "0".
				msg1 = "Fails to load";
				// getString throws if "success", "error" or "tag" is missing; the outer catch then
				// leaves the result as "Fails to load".
				json = userFunction.viewunclosedpp(companyid);
				Log.d("json>>>>>>>>", "" + String.valueOf(json));
				String res = json.getString("success").toString();
				System.out.println("res  " + res);
				String res1 = json.getString("error").toString();
				System.out.println("res1  " + res1);
				String tagg = json.getString("tag").toString();
				System.out.println("tag  " + tagg);

				// json.length() counts the response's keys, not the rows in the "user" array.
				int arraylength = json.length();
				System.out.println("Array Length:" + arraylength);
				if (res.equals("1")) 
				{
					JSONArray jo = json.getJSONArray("user");
					Log.v("Tag","User Array Length:" + jo.length());
					// Server start dates are parsed as MM-dd-yyyy; a row that fails to parse
					// prints a trace and adds no close date.
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
								
					 // One Calendar is reused for every row; each branch resets it with setTime
					 // before adding to it.
					 Calendar c = Calendar.getInstance();
					 
					 for(int i=0;i<jo.length();i++)
					{
					JSONObject current_object = jo.getJSONObject(i);

					
						try 
						 {
							System.out.println("Inside try loop");
							payperiodstart = current_object.getString("startdate").toString();
							payperiodclose= current_object.getString("closedate").toString();
							payperiodoption=current_object.getString("p_option").toString();
							id=current_object.getString("id").toString();
							System.out.println("values are "+id+","+payperiodstart+","+payperiodclose+","+payperiodoption);
							// A row's start date, option and id are added before its close date is
							// computed, so a parse failure leaves the lists unequal in length.
							start_date.add(payperiodstart);
							pay_period_option.add(payperiodoption);
							option_id.add(id);
							
							if(payperiodoption.equals("weekly"))
							{	 
							try 
							{
							   //convert String to Date
							   c.setTime(sdf.parse( payperiodstart ));
							   // Adding 6 days gives a seven-day period that includes its start: a
							   // start on day 3 closes on day 9.
							   c.add( Calendar.DATE, 6 );
							   enddate = sdf.format( c.getTime() );
							   System.out.println ("new date is"+enddate);
							   close_date.add(enddate);
								

						    } catch (ParseException e) {
						    	e.printStackTrace();
						    }
							} 
							else if(payperiodoption.equals("biweekly"))
							{
								
								try 
								{
								   //convert String to Date
								   c.setTime(sdf.parse( payperiodstart ));
								   // Adding 13 days gives fourteen days that include the start: a
								   // start on day 1 closes on day 14.
								   c.add( Calendar.DATE, 13);
								   enddate = sdf.format( c.getTime() );
								   System.out.println ("new date is"+enddate);
								   close_date.add(enddate);

							    } catch (ParseException e) 
							    {
							    	e.printStackTrace();
							    }
								
							}
							else if(payperiodoption.equals("1st & 15th of month"))
							{
								
								try 
								{
								   //convert String to Date
								   c.setTime(sdf.parse( payperiodstart ));
								   // A start on the 15th closes on the month's last day, for
								   // example the 30th in a 30-day month; any other start adds 14
								   // days, so a start on the 1st closes on the 15th.
								   if(c.get(Calendar.DAY_OF_MONTH) == 15)
									   c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
								   else
									   c.add( Calendar.DATE, 14);
								   enddate = sdf.format( c.getTime() );
								   System.out.println ("new date is"+enddate);
								   close_date.add(enddate);

							    } catch (ParseException e) 
							    {
							    	e.printStackTrace();
							    }
							}
							else if(payperiodoption.equals("monthly"))
							{
								
								try 
								{
								   //convert String to Date
								   c.setTime(sdf.parse( payperiodstart ));
								   // getActualMaximum gives the real length of that month, for
								   // example 28 for February in a non-leap year.
								   c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
								   enddate = sdf.format( c.getTime() );
								   System.out.println ("new date is"+enddate);
								   close_date.add(enddate);

							    } catch (ParseException e) 
							    {
							    	e.printStackTrace();
							    }
								
							}
							
						} catch (Exception e)
						{
							// Any missing key in a row lands here. Reading "closedate" again
							// throws if that key is the missing one, which leaves the loop and
							// yields "Fails to load".
							System.out.println("Inside catch loop");
							payperiodclose= current_object.getString("closedate").toString();
							System.out.println("values are: "+payperiodclose);
						}
					}
					
					
					Log.v(" ", "start dates: "+String.valueOf(start_date));
					Log.v(" ", "close dates: "+String.valueOf(close_date));
					Log.v(" ", "pay_period_option: "+String.valueOf(pay_period_option));

					// Reached after every row has been read, including rows that added no close
					// date.
					msg1 = "correct";
					return msg1;

				} 
				else if(res.equals("0"))
				{
				
					msg1 = "Incorrect email or password!";
					System.out.println("hiii2");
					return msg1;
				}

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				System.out.println("Fails to load");
				
			}

			// Returned when success is neither "1" nor "0", still holding "Fails to load".
			return msg1;
		}

		/**
		 * Only entry 0 of each list is shown. If an earlier row added no close date, the end label
		 * may come from a different row than the start label.
		 */
		protected void onPostExecute(final String msg1) 
		{

			System.out.println("in post execute");
			if("Fails to load".equals(msg1))
				simpleDialog("Alert!!!","Fails to load");
			if(!pay_period_option.isEmpty())
				option.setText(pay_period_option.get(0).toString());
			if(!start_date.isEmpty())
				start.setText(start_date.get(0).toString());
			if(!close_date.isEmpty())
				end.setText(close_date.get(0).toString());
			try
			{
				System.out.println("in try loop");
				// Both branches cancel the progress dialog; the result text only chooses what is
				// printed.
				if (msg1.equals("Incorrect email or password!")) {
					System.out.println("hiii4");
					dialog.cancel();
				} else {
					System.out.println("hiii5");
					dialog.cancel();

				}
			} catch (Exception e) {
				dialog.cancel();

			}

		}

		/**
		 * The dialog is cancelable, but cancelling it only hides it and leaves the task running.
		 */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
				dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}

	}
	
	/**
	 * Sends the chosen period to savepayperiod, then shows an alert chosen by the server's "msg"
	 * value.
	 */
	private class SavePayPeriodTask extends AsyncTask<Void, Void, String> 
	{
		ProgressDialog dialog = new ProgressDialog(Setpayperiod.this.getParent());
		private final Setpayperiod activity;
		private final List list;

		/**
		 * Keeps the activity whose fields supply the request and the list used to rebuild the
		 * spinner.
		 */
		SavePayPeriodTask(Setpayperiod activity,List list)
		{
			this.activity = activity;
			this.list = list;
		}

		protected String doInBackground(Void... paramArgs) 
		{
		
			Log.v("", "companyid:"+activity.companyid);
			Log.v("", "poption:"+activity.poption);
			Log.v("", "startdate1:"+activity.startdate1);
			Log.v("", "enddate:"+activity.enddatte);
			Log.v("", "id:"+activity.idd);
			
			try 
			{
				
				 // The request sends companyid, poption, startdate1, enddatte and idd in that
				 // order.
				 json = activity.userFunction.savepayperiod(activity.companyid,activity.poption,
						 activity.startdate1,activity.enddatte,activity.idd);
				Log.d("json>>>>>>>>", "" + String.valueOf(json));
				 // s1 and s2 are outer fields. message is read only on success, so after a failure
				 // it still holds the previous save's value.
				 s1= json.getString("success").toString();
				System.out.println("res  " + s1);
				s2 = json.getString("error").toString();
				System.out.println("res1  " + s2);
				String tagg = json.getString("tag").toString();
				System.out.println("tag  " + tagg);

				if (s1.equals("1")) 
				{
					System.out.println("hiii1");
					message= json.getString("msg").toString();
					System.out.println("message"+message);
					
					
					msg1 = "correct";
					
					return msg1;

				} 
				else if(s1.equals("0"))
				{
				
					// A success value of "0" maps to the same text AsyncLogin uses.
					msg1 = "Incorrect email or password!";
					System.out.println("hiii2");
					return msg1;
				}

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				System.out.println("Fails to load");
				
			}

			// Returns the outer msg1, which may still hold a value from an earlier task if neither
			// branch ran.
			return msg1;
		}

		protected void onPostExecute(final String msg1) 
		{
			// Maps the server's codes WARNING, LATEST and TRY AGAIN, plus its saved-confirmation
			// text, to alerts; any other message shows no alert.
			if("WARNING".equals(message)) 
			{
				simpleDialog("Alert!!!","Warning:Please close the previous pay period.");;
			} 
			else if("LATEST".equals(message))
			{
				simpleDialog("Alert!!!","The pay period chosen is the latest pay period. Please close the older one first.");;
			}
			else if("TRY AGAIN".equals(message)) 
			{
				simpleDialog("Alert!!!","This pay period cannot be created as the dates in it are already included in some other unclosed pay period.");
			}
			else if("Pay period details for this member have been saved.".equals(message)) 
			{
				simpleDialog("Alert!!!","Pay period details for this member have been saved.");
				// After a successful save, the start text is cleared and a new adapter returns the
				// spinner to the placeholder. poption and the picked-date fields keep their old
				// values.
				ppstart.setText("");
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Setpayperiod.this.getParent(),android.R.layout.simple_spinner_item, list);
				ppoption.setAdapter(dataAdapter);	
			}

			try
			{
				// The dialog is cancelled in every case, including when msg1 is null and equals()
				// throws.
				if (msg1.equals("Incorrect email or password!")) {
					System.out.println("hiii4");
					dialog.cancel();
				} else {
					System.out.println("hiii5");
					dialog.cancel();

				}
			} catch (Exception e) {
				dialog.cancel();

			}

		}

		/**
		 * Shows a cancelable progress dialog on the parent context while the save runs.
		 */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
				dialog.setMessage("Loading....Please Wait");
			dialog.setCancelable(true);
			dialog.show();
		}

	}


}
