/*
 * Lets a staff member check in and out, and shows the current pay-period hour totals. onCreate
 * binds the views, reads company id, staff id and access type from the "fff" preferences, and
 * stamps today's date into form. When online, the local AsyncLogin task fetches the latest
 * check-in record to decide which clock button is enabled, then starts TimesheetDetailTask to fill
 * the totals. The check-in and check-out buttons set chekinstatus, a timestamp and a location,
 * which CheckInOutTask then reads from this activity. The package-private fields are the state
 * this activity shares with both tasks.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Stafftimesheet extends Activity{
	private ImageView home,back,logout,checkin,checkout;
	private Button exportpdf,exportexcel,addhr,viewdetail,viewstaffdetail,print;
	TextView ppoption,ppstartdate,ppenddate,totalhr,overtime,doubleot,tripleot,regular,vacation,
		sick,holiday,bonus,other1,other2;
	/**
	 * These fields are package-private so that the two task classes can read request inputs and
	 * write results. msg holds the check-in/out outcome, and msg1 holds the status and detail
	 * outcome.
	 */
	String msg,msg1,location_in,location_out,chekinstatus,companyid,staffid,access_type,checkintime,checkouttime,checkinid,
	startdate,closedate,fregular,fholiday,fsick,fdoubleot,fovertime,ftripleot,fother1,fother2,ftotalhr,
	fbonus,fvacation,p_option,p_error_msg;
	UserFunctions userFunction;
	JSONObject json;

	public Calendar month;
	/**
	 * form holds the date as yyyy-MM-dd for the detail request. form1 and form2 hold full check-in
	 * and check-out timestamps.
	 */
	String year,months,datee,form,form1,form2;
	TabGroupActivity tab;
	private Boolean connected,connected1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managertimesheet);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		home= (ImageView) findViewById(R.id.homeviewtimesheet1);
		back=  (ImageView) findViewById(R.id.backviewtimesheet1);
		logout=  (ImageView) findViewById(R.id.logoutviewtimesheet1);
		checkin= (ImageView) findViewById(R.id.checkinbtn1);
		checkout= (ImageView) findViewById(R.id.checkoutbtn1);
		ppoption=  (TextView) findViewById(R.id.ppoption1);
		ppstartdate= (TextView) findViewById(R.id.ppstartdate1);
		ppenddate= (TextView) findViewById(R.id.ppenddate1);
		totalhr=  (TextView) findViewById(R.id.totalhr1);
		overtime= (TextView) findViewById(R.id.overtime1);
		doubleot=  (TextView) findViewById(R.id.doubleot1);
		tripleot=  (TextView) findViewById(R.id.tripleot1);
		regular= (TextView) findViewById(R.id.regular1);
		vacation= (TextView) findViewById(R.id.vacation1);
		sick= (TextView) findViewById(R.id.sick1);
		holiday = (TextView) findViewById(R.id.holiday1);
		bonus= (TextView) findViewById(R.id.bonus1);
		other1= (TextView) findViewById(R.id.other1);
		other2= (TextView) findViewById(R.id.other2);


		addhr = (Button) findViewById(R.id.addhr);
		viewdetail = (Button) findViewById(R.id.viewdetail);
		viewstaffdetail = (Button) findViewById(R.id.viewstaffdetail);
		try{
			// When a key is absent, the defaults apply. Company id becomes "p", and staff id and
			// access type become their own key names, so requests still go out with those strings.
			SharedPreferences sp1=getSharedPreferences("fff", Activity.MODE_PRIVATE);
			companyid=sp1.getString("uid", "p");
			staffid=sp1.getString("staffidh", "staffidh");
			access_type=sp1.getString("access_type", "access_type");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		month = Calendar.getInstance();
		// form1 and form2, stamped at each tap, end with a trailing space.

		SimpleDateFormat month_date = new SimpleDateFormat("yyyy");
		SimpleDateFormat months_date = new SimpleDateFormat("MM");
		SimpleDateFormat datee_date = new SimpleDateFormat("dd");

		// All three parts come from one Calendar snapshot, so they always describe the same day.
		// They are joined with dashes into form.
		year = month_date.format(month.getTime());
		months = months_date.format(month.getTime());
		datee = datee_date.format(month.getTime());

		form = year+"-"+months+"-"+datee;
		userFunction = new UserFunctions();

		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Several listeners cast getParent() to TabGroupActivity, so this activity must be
				// hosted inside one.
				TabGroupActivity tb=(TabGroupActivity)Stafftimesheet.this.getParent();
				tb.onHome();
			}           
		});
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());
				// After logoutUser, Login is opened with FLAG_ACTIVITY_CLEAR_TOP and an "Exit"
				// extra set to true.
				userFunction.logoutUser(getApplicationContext());
				Intent logout = new Intent(getParent(), Login.class);
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("Exit", true);
				startActivity(logout);
			}
		});

		//chk internt connection
		if (!userFunction.isConnectingToInternet(this)){
			// When offline, only the alert shows. No status or detail request runs, so the clock
			// buttons keep their layout state and the totals stay unfilled.
			simpleDialog("Alert!!!","Server not Found");
		}
		else{
			// Declared locally so it can reach this activity's fields and views directly. It
			// fetches the company's latest check-in record using only companyid.
			class AsyncLogin extends AsyncTask<Void,Void,String>
			{

				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					try{

						json = userFunction.managercheckinout(companyid);
						Log.d("json>>>>>>>>",""+json);
						String res = json.getString("success").toString();
						System.out.println("res  "+res);
						String res1 = json.getString("error").toString();
						System.out.println("res1  "+res1);
						String tagg = json.getString("tag").toString();
						System.out.println("tag  "+tagg);
						// "1" stores both times and checkinid, and "0" sets msg1 to the login
						// error. Any other value, or an exception, returns msg1 unchanged, which
						// is null on the first run.
						if(res.equals("1") )
						{
							// correct

							JSONObject jo = json.getJSONObject("user");
							checkintime = jo.getString("checkin_time").toString();
							checkouttime = jo.getString("checkout_time").toString();
							checkinid = jo.getString("checkinid").toString();
							System.out.println("values are  "+checkintime+","+checkouttime+","+checkinid);
							msg1="correct";
							return msg1;
						}
						else if (res.equals("0"))
						{
							// wrong
							msg1="Incorrect email or password!";
							System.out.println("hiii2");
							return msg1;
						} 

					}

					catch (Exception e)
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
					// Check-out is enabled only when checkout_time equals the all-zero timestamp
					// and checkin_time does not. Every other case enables check-in, including both
					// times all-zero and null times after a failed request.
					if("0000-00-00 00:00:00".equals(checkouttime)&& !"0000-00-00 00:00:00".equals(checkintime))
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
					

					try{
						// If msg1 is still null, the detail task is started as for any other
						// result.
						if ("Incorrect email or password!".equals(msg1)) 
						{
							System.out.println("hiii4");
							dialog.cancel();
						}
						else 
						{
							System.out.println("hiii5");
							// The detail task starts only after the status request finishes, so
							// these two never write the shared json field at the same time.
							TimesheetDetailTask as=new TimesheetDetailTask(Stafftimesheet.this);
							as.execute();
							dialog.cancel();
						}
					}

					catch(Exception e)
					{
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

		checkin.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View paramView) 
			{
				location_in = "203.0.113.10";
				// location_in and chekinstatus "1" must be set before execute, because
				// CheckInOutTask reads them from this activity inside doInBackground.
				chekinstatus="1";
				form1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
				CheckInOutTask as=new CheckInOutTask(Stafftimesheet.this);
				as.execute();
				// The buttons flip at once, before the server answers. A failed request only shows
				// a toast and leaves them flipped.
				checkin.setBackgroundResource(R.drawable.clockin_inactive);
				checkin.setEnabled(false);
				checkin.setClickable(false);
				checkout.setBackgroundResource(R.drawable.clockout1);
				checkout.setEnabled(true);
				checkout.setClickable(true);
			}
		});

		checkout.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View paramView) 
			{
				location_out = "203.0.113.10";
				chekinstatus="0";
				// chekinstatus "0" marks a check-out. form2 is stamped here, while form1 keeps the
				// value from the last check-in tap in this activity, or null.
				form2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(Calendar.getInstance().getTime());
				CheckInOutTask as=new CheckInOutTask(Stafftimesheet.this);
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
			public void onClick(View paramView) {
				Intent mcal = new Intent(getParent(),Viewdetailmanagertschart.class);
				TabGroupActivity parentActivity = (TabGroupActivity)getParent();
				// Child screens are started through the parent TabGroupActivity under a string id,
				// so they open inside the same tab.
				parentActivity.startChildActivity("detailchart", mcal);
			}
		});
		addhr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent addhr = new Intent(getParent(),Addhour.class);
			TabGroupActivity parentActivity = (TabGroupActivity)getParent();
			parentActivity.startChildActivity("addhr", addhr);
			}
		});
		viewstaffdetail.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View paramView) 
			{
				Intent staff = new Intent(getParent(),Viewstafftimesheet.class);
				TabGroupActivity parentActivity = (TabGroupActivity)getParent();
				parentActivity.startChildActivity("Other2", staff);
			}
		});
	}

	public void simpleDialog(String title,String message)
	{
		// The dialog is built on the parent because this activity is embedded in a tab group.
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
	}
