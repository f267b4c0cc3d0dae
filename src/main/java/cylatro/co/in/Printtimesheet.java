/*
 * Shows a pay-period timesheet summary for one staff member between two chosen dates, inside a
 * TabGroupActivity parent that supplies the context for inflating, dialogs and child screens.
 * onCreate reads the company id from the "fff" preferences and starts AsyncLogin, which fills the
 * staff spinner from the server. The start and end date pickers store their dates in myCalendar
 * and myCalendar1. updateLabel and updateLabel1 then format those dates and, once the end date is
 * after the start date, run AsyncLogin2. Choosing a spinner item or the summary radio also runs
 * AsyncLogin2. AsyncLogin2 writes the response into shared fields that onPostExecute copies into
 * the summary views. The detail radio and the view-detail button write the staff id, company id
 * and period dates to preferences before opening the detail chart.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Printtimesheet extends Activity {
	private ImageView back,home,logout;
	RadioGroup radio;
	private RadioButton rb1,rb2;
	Spinner spinner;
	/**
	 * starttime and endtime hold the picked dates as yyyy-MM-dd for the server, while sdate and
	 * edate hold the MM-dd-yyyy text shown in the fields.
	 */
	private String datee,months,year,hh,sdate,edate,form,staffid,chekinstatus,form1,form2,access_type;
	/**
	 * active is sent to selectmember: "1" lists active members and "0" lists inactive ones; s1 is
	 * the staff id of the current spinner item.
	 */
	String active="1",optionvalue,s1;
	private Date startingdate;
	private Date enddate;
	private Boolean connected,connected1;
	private Button exportexcel,exportpdf,print,viewdetail,addhr,viewactive;
	private EditText start_date,end_date;
	/**
	 * myCalendar backs the start-date picker and myCalendar1 backs the end-date picker, so each
	 * dialog reopens on its own last choice.
	 */
	Calendar myCalendar = Calendar.getInstance();
	Calendar myCalendar1 = Calendar.getInstance();
	public Calendar month;
	UserFunctions userFunction;
	TabGroupActivity tab;
	/**
	 * Parallel lists: position i in the spinner shows member_list[i] and maps to the id
	 * staffids_list[i].
	 */
	ArrayList<String> member_list,staffids_list;
	JSONObject json;
	String total,msg,msg1,p_error_msg;
	TextView ppoption,ppstartdate,ppenddate,totalhr,overtime,doubleot,tripleot,regular,vacation,sick,holiday,bonus,other1,other2,staffname;
	/**
	 * Filled by AsyncLogin2 from the "user" object of a successful response and kept until the
	 * next success.
	 */
	String companyid,p_option,startdate,closedate,fregular,fholiday,fsick,fdoubleot,fovertime,ftripleot,fother1,fother2,ftotalhr,fbonus,fvacation,fstaffname,starttime,endtime;
	LinearLayout layout;
	static String KEY_SUCCESS = "success";
	/**
	 * 0 while active members are listed, 1 while inactive ones are; the viewactive button flips
	 * it.
	 */
	int count=0;
	@Override
	    public void onCreate(Bundle savedInstanceState)    {
	        super.onCreate(savedInstanceState);
	        // The inflater comes from the parent because this activity runs embedded in a tab
	        // group.
	        LayoutInflater inflater = LayoutInflater.from(getParent());
			View viewToLoad = inflater.inflate(R.layout.printtimesheet, null);
			this.setContentView(viewToLoad);
	     
		    home=(ImageView) findViewById(R.id.homeviewunclosepp);
			back=(ImageView) findViewById(R.id.backviewunclosepp);
			logout=(ImageView) findViewById(R.id.logoutviewunclosepp);
		    radio=(RadioGroup)findViewById(R.id.radio);
		    rb1=(RadioButton) findViewById(R.id.summary);
			rb2=(RadioButton) findViewById(R.id.detail);
			start_date=(EditText)findViewById(R.id.startdate);
			end_date=(EditText)findViewById(R.id.enddate);
			spinner=(Spinner) findViewById(R.id.staffmember);	
			ppoption=(TextView) findViewById(R.id.ppoption1);
			ppstartdate=(TextView) findViewById(R.id.ppstartdate1);
			ppenddate=(TextView) findViewById(R.id.ppenddate1);
			totalhr=(TextView) findViewById(R.id.totalhr1);
			overtime=(TextView) findViewById(R.id.overtime1);
			doubleot=(TextView)findViewById(R.id.doubleot1);
			tripleot=(TextView)findViewById(R.id.tripleot1);
			regular=(TextView) findViewById(R.id.regular1);
			vacation=(TextView) findViewById(R.id.vacation1);
			sick=(TextView) findViewById(R.id.sick1);
			holiday=(TextView) findViewById(R.id.holiday1);
			bonus=(TextView) findViewById(R.id.bonus1);
			other1=(TextView) findViewById(R.id.other1);
			other2=(TextView) findViewById(R.id.other2);
			staffname=(TextView) findViewById(R.id.staffname);
			member_list=new  ArrayList<String>();
			staffids_list=new  ArrayList<String>();
			viewdetail=(Button) findViewById(R.id.viewdetail);
			viewactive=(Button) findViewById(R.id.active);
			layout=(LinearLayout) findViewById(R.id.lowerlayout);
			// The summary block stays hidden until a load succeeds.
			layout.setVisibility(View.INVISIBLE);
			try
			{
				// When a key is absent the second argument is returned instead, e.g. companyid
				// becomes "p".
				SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
				companyid = sp1.getString("uid", "p");
			    staffid = sp1.getString("staffidh", "staffidh");
			    access_type = sp1.getString("access_type", "access_type");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			month = Calendar.getInstance();

			SimpleDateFormat formatterr = new SimpleDateFormat("HH:mm:ss ");
		    hh=formatterr.format(month.getTime());
			
			SimpleDateFormat ddy = new SimpleDateFormat("yyyy");
			SimpleDateFormat ddm = new SimpleDateFormat("MM");
			SimpleDateFormat ddd = new SimpleDateFormat("dd");
			year=ddy.format(month.getTime());
			months=ddm.format(month.getTime());
			datee=ddd.format(month.getTime());
			// Joins the zero-padded year, month and day into yyyy-MM-dd form.
			form=new StringBuilder().append(year).append("-").append(months).append("-").append(datee).toString();
	      
	        userFunction =new UserFunctions();
			// The picker's monthOfYear is zero-based like Calendar.MONTH, so the values go
			// straight into the calendar before the label is refreshed.
			final DatePickerDialog.OnDateSetListener datepic = new DatePickerDialog.OnDateSetListener() {

			    @Override
			    public void onDateSet(DatePicker view, int year, int monthOfYear,
			            int dayOfMonth) {
			        myCalendar.set(Calendar.YEAR, year);
			        myCalendar.set(Calendar.MONTH, monthOfYear);
			        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateLabel();
			    }
			    
			};
			
			final DatePickerDialog.OnDateSetListener datepic1 = new DatePickerDialog.OnDateSetListener() {

			    @Override
			    public void onDateSet(DatePicker view, int year, int monthOfYear,
			            int dayOfMonth) {
			        myCalendar1.set(Calendar.YEAR, year);
			        myCalendar1.set(Calendar.MONTH, monthOfYear);
			        myCalendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateLabel1();
			    }
			    
			};
			 back.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						onBackPressed();
					}
				});
		        
		        home.setOnClickListener(new OnClickListener() { 
					
					@Override
					public void onClick(View v) {
						
						// Home delegates to the hosting tab group.
						TabGroupActivity tb=(TabGroupActivity)getParent();
						tb.onHome();
					}
				});
		        logout.setOnClickListener(new OnClickListener() { 
					
					@Override
					public void onClick(View v) {
						
						DatabaseHandler db=new DatabaseHandler(
								getApplicationContext());				
						// Logs out, then opens Login with CLEAR_TOP and an "Exit" extra so the
						// activities above it are removed.
						userFunction.logoutUser(getApplicationContext());
						Intent i =new Intent(getParent(),Login.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("Exit", true);
						startActivity(i);
					}
				});
			  
		
	// Loads the staff members into the spinner
	class AsyncLogin extends AsyncTask<Void, Void, String>{final Printtimesheet activity;
		/**
		 * The progress dialog uses the parent's context, as with every dialog here.
		 */
		ProgressDialog dialog;
		/**
		 * Results are gathered in the background thread and only merged into the shared lists in
		 * onPostExecute, on the UI thread.
		 */
		ArrayList<String> names=new ArrayList<String>(),ids=new ArrayList<String>();
		 AsyncLogin(Printtimesheet activity) {
	           super();
	           this.activity = activity;
	           dialog =new ProgressDialog(activity.getParent());
	       }
		@Override
		protected String doInBackground(Void... params) {
			try {
				 
           		// The response is stored in the activity's json field, which AsyncLogin2 later
           		// overwrites.
           		json =activity.userFunction.selectmember(companyid,active);
           		// The server sends a count N, then objects "member1" to "memberN" whose keys carry
           		// the same index, e.g. "member2" holds "staffid2" and "membername2". If parsing
           		// fails partway, the names read so far are still shown.
           		activity.total=json.getString("totalmember").toString();
           		int tot=Integer.parseInt(total);
           		for(int i=1;i<=tot;i++)
           		{
           			JSONObject jo=json.getJSONObject("member"+i);
           			String staffid=jo.getString("staffid"+i).toString();
           			names.add(jo.getString("membername"+i).toString());
           			ids.add(staffid);
           		}
           		
           		
           	} catch (Exception e) {
           		e.printStackTrace();
           	}try
            {
			// When the success value parses to something other than 1, msg is set and returned.
			// Otherwise p_error_msg is returned; onPostExecute ignores the result either way and
			// reads msg.
			if(json.getString(KEY_SUCCESS)!="1")	
           	{
				String res=json.getString(KEY_SUCCESS); 
           		
           		if(Integer.parseInt(res) != 1){
           			activity.msg="Incorrect email or password!";  			
           			return msg;}}}
            catch (Exception e)
            {e.printStackTrace();}
			
			return p_error_msg;
		}
		
		@Override
		protected void onPostExecute(String result) {
			 
			
			// The lists are appended to, so callers clear them before re-running the task, as the
			// viewactive button does.
			member_list.addAll(names);
			staffids_list.addAll(ids);
			spinner.setAdapter(new MyCustomAdapter(activity,R.layout.spinneritem,member_list,staffids_list));
			// Each reload re-checks the summary option and resets optionvalue to "1" to match.
			radio.check(R.id.summary);
			optionvalue="1";
			try
			 {

			// The dialog is cancelled either way: msg is null unless a failed success flag set it,
			// and a null msg throws into the catch.
			if(msg.equals("Incorrect email or password!")){
			
			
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
	
   // The first staff load runs only when a connection is reported; otherwise an alert is shown,
   // and its OK button also clears the end date.
   if(userFunction.isConnectingToInternet(this))
	{
	AsyncLogin as = new AsyncLogin(this);
	as.execute();	
	}
   else
   {
		simpleDialog("Alert!!!", "Server not Found");
   }
   
   
   viewactive.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			// From the active list (count 0), switch to inactive members and relabel the button to
			// offer the way back; the else branch does the reverse.
			if(count==0)
			{
				viewactive.setText("View Active");
				active="0";
			
			Log.i("I m in json in status button in if",""+String.valueOf(json));
			
				Log.i(String.valueOf(json),"status check");
				count=1;
				clearData();
				// The lists are cleared before reloading because AsyncLogin appends to them.
				member_list.clear();
				staffids_list.clear();
				if(userFunction.isConnectingToInternet(Printtimesheet.this))
				{
				AsyncLogin as = new AsyncLogin(Printtimesheet.this);
				as.execute();	
				}
			   else
			   {
					simpleDialog("Alert!!!", "Server not Found");
			   }
			}
			else
			{
				viewactive.setText("View Inactive");
				active="1";
			
			Log.i("I m in json in status button in else",""+String.valueOf(json));
				
				count=0;
				clearData();
				member_list.clear();
				staffids_list.clear();
				if(userFunction.isConnectingToInternet(Printtimesheet.this))
				{
				AsyncLogin as = new AsyncLogin(Printtimesheet.this);
				as.execute();	
				}
			   else
			   {
					simpleDialog("Alert!!!", "Server not Found");
			   }
			}
				
				
			}

		private void clearData() {
			member_list.clear();
			staffids_list.clear();
		}
		
				
	});
   
	
	start_date.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Opens on the last picked start date, or on today before any pick.
			new DatePickerDialog(getParent(),datepic,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	});
	
	
	end_date.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			new DatePickerDialog(getParent(),datepic1,myCalendar1.get(Calendar.YEAR),myCalendar1.get(Calendar.MONTH),myCalendar1.get(Calendar.DAY_OF_MONTH)).show();
		}
	});

	 // Loads the timesheet summary for the selected staff member and dates
	 class AsyncLogin2 extends AsyncTask<Void, Void, String>{final Printtimesheet activity;
		ProgressDialog dialog;
		 AsyncLogin2(Printtimesheet activity) {
	           super();
	           this.activity = activity;
	           // The dialog is created when the task is constructed and shown in onPreExecute.
	           dialog =new ProgressDialog(activity.getParent());
	       }
		@Override
		protected String doInBackground(Void... arg0) {
			System.out.println("im in asynclogin2 loop");
			try {
				 
           		// Reset so that a request which throws returns null rather than an earlier result.
           		msg1=null;
           		// Sends the selected staff id and the yyyy-MM-dd dates; any of them is still null
           		// if nothing has been picked yet.
           		json =userFunction.datetimesheetdetail(companyid,s1,starttime,endtime);
           		Log.d("json>>>>>>>>",""+String.valueOf(json));
       			
       			// getString throws when a key is absent, so a response without "error" or "tag"
       			// goes to the catch before success is even checked.
       			String res = json.getString("success").toString();
       			System.out.println("res  "+res);
       			String res1 = json.getString("error").toString();
       			System.out.println("res1  "+res1);
       			String tagg = json.getString("tag").toString();
       			System.out.println("tag  "+tagg);
       			// A success value other than "1" or "0" returns null.
       			if(res.equals("1"))
       			{
       				JSONObject jo=json.getJSONObject("user");
       				p_option=jo.getString("p_option").toString();
       				startdate=jo.getString("startdate").toString();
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
       				fstaffname=jo.getString("membername").toString();
           			msg1="correct";
           			return msg1;
       			}
       			else if(res.equals("0"))
       			{
       				msg1="Incorrect email or password!";System.out.println("hiii2");
           			return msg1;
       			}
           		
           		
           	} catch (Exception e) {
           		e.printStackTrace();
           		System.out.println("Fails to load");
           	}
		
		
			return msg1;
		}
		
		@Override
		protected void onPostExecute(String result) {
			 System.out.println("in post execute");
			
			// Any result other than "correct", including null, hides the summary block.
			if(!"correct".equals(result))
			{
				layout.setVisibility(View.INVISIBLE);
			}
			// Converts the server's pay-period code to a label; an unknown code leaves the
			// previous label in place.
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
			
			// The fields keep the last successful response, but after a failed load the summary
			// is hidden.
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
			staffname.setText(fstaffname);
			try
			 {

			// msg1 is null after a failed load. The catch then cancels the dialog and the
			// summary stays hidden.
			if(msg1.equals("Incorrect email or password!")){
			System.out.println("hiii4");	
			dialog.cancel();
			}
			else
			{
				System.out.println("hiii5");
				// Reached only when msg1 is non-null and not the error text, i.e. "correct".
				layout.setVisibility(View.VISIBLE);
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
	   
rb1.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both date fields must hold text before the summary is fetched again.
			if(start_date.getText().toString().length()!=0 && end_date.getText().toString().length()!=0)			
			{
				onRadioButtonClicked(v, radio);
				AsyncLogin2 as = new AsyncLogin2(Printtimesheet.this);
				as.execute(); 
			    
			}
			else
			{
				simpleDialog("Alert!!!", "Please select start date and end date");
			}
			
		}
				
	});

// Detail option: saves the selection and opens the chart as a child activity of the tab group.
rb2.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		System.out.println("start and end date is"+starttime+","+endtime);
		if(start_date.getText().toString().length()!=0 && end_date.getText().toString().length()!=0)			
		{
			onRadioButtonClicked(v, radio);
		Intent i=new Intent (getParent(),Viewdetailstafftimesheetchart.class);
		SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("staffid", s1);
        editor.putString("uid", companyid);
        // These are the period dates from the last successful summary, not the dates typed in the
        // fields, so they are null until a summary has loaded.
        editor.putString("startdate",startdate);
        editor.putString("enddate",closedate);
        
        // commit writes synchronously, so the values are stored before the child activity starts.
        editor.commit();
        
		((TabGroupActivity)getParent()).startChildActivity("detailchart", i);
		}
		else
		{
			simpleDialog("Alert!!!", "Please select start date and end date");
		}
	}
			
});
spinner.setOnItemSelectedListener(new  OnItemSelectedListener() {
	

@Override
public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
	// The spinner position indexes the id list, which runs parallel to the name list shown.
	s1 = staffids_list.get(arg2);
	
	if(start_date.getText().toString().length()!=0 && end_date.getText().toString().length()!=0)			
	{
	AsyncLogin2 as = new AsyncLogin2(Printtimesheet.this);
	as.execute(); 
	}
	else
	{
		simpleDialog("Alert!!!", "Please select start date and end date");
	}
	
}

@Override
public void onNothingSelected(AdapterView<?> arg0) {
	// With no selection there is nothing to summarise, so the block is hidden.
	layout.setVisibility(View.INVISIBLE);
	
}

	});

// Opens the detail chart like the detail radio but without checking that the date fields are
// filled.
viewdetail.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		System.out.println("start and end date is"+starttime+","+endtime);
		
		Intent i=new Intent (getParent(),Viewdetailstafftimesheetchart.class);
		SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("staffid", s1);
        editor.putString("uid", companyid);
        editor.putString("startdate",startdate);
        editor.putString("enddate",closedate);
        
        editor.commit();
        
		((TabGroupActivity)getParent()).startChildActivity("detailchart", i);	
	}
			
});

	    }
	 
	 /**
	  * Shows the start date as MM-dd-yyyy and keeps a yyyy-MM-dd copy in starttime for the
	  * request, then checks the range against the end field.
	  */
	 private void updateLabel() {

		  	 String myFormat = "MM-dd-yyyy";

		  SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

		  start_date.setText(sdf.format(myCalendar.getTime()));
		  starttime=new SimpleDateFormat("yyyy-MM-dd").format(myCalendar.getTime());
		  edate=end_date.getText().toString();
	    
	  	    sdate=start_date.getText().toString();
	    
	    System.out.println("value of start"+sdate+",and edate"+edate);	    
	    String myFormatString = "MM-dd-yyyy";
	    SimpleDateFormat df1 = new SimpleDateFormat(myFormatString);
	    
	    try {
	    	System.out.println("in try loop");
	        // If the end field is still empty, parse throws ParseException and it is only printed,
	        // so picking the start date alone sends no request.
	        enddate = df1.parse(edate);
	        System.out.println("1");
	        startingdate = df1.parse(sdate);
	        System.out.println("value of startdate"+startingdate+",and enddate"+enddate);
	       // The end must be strictly later: the same day for both dates brings the alert, and its
	       // OK button clears the end date.
	       if(enddate.after(startingdate))
	        {
	    	   // The no-argument constructor belongs to the member-level AsyncLogin2 declared in
	    	   // the class body.
	    	   AsyncLogin2 as = new AsyncLogin2();
		 		as.execute();
				
	        }
	       else
	       {
	    	 simpleDialog("Alert!!!", "Clock out time should be after clock in time."); 
	       }
	    }
	   	 catch (ParseException e) {
	      System.out.println(e);
	  
	      }  

	  }
	 /**
	  * Mirror of updateLabel for the end date; here the end text is parsed first, so an empty
	  * start field is the one that throws.
	  */
	 @SuppressLint("SimpleDateFormat")
	private void updateLabel1() {

		  	 String myFormat = "MM-dd-yyyy";

		  SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

		  end_date.setText(sdf.format(myCalendar1.getTime()));
		  endtime=new SimpleDateFormat("yyyy-MM-dd").format(myCalendar1.getTime());
		  edate=end_date.getText().toString();
	    
	  	    sdate=start_date.getText().toString();
	    
	    System.out.println("value of start"+sdate+",and edate"+edate);	    
	    String myFormatString = "MM-dd-yyyy";
	    SimpleDateFormat df1 = new SimpleDateFormat(myFormatString);
	    
	    try {
	    	System.out.println("in try loop");
	        enddate = df1.parse(edate);
	        System.out.println("1");
	        startingdate = df1.parse(sdate);
	        System.out.println("value of startdate"+startingdate+",and enddate"+enddate);
	       if(enddate.after(startingdate))
	        {
	    	   AsyncLogin2 as = new AsyncLogin2();
		 		as.execute();
				
	        }
	       else
	       {
	    	 simpleDialog("Alert!!!", "Clock out time should be after clock in time."); 
	       }
	    }
	   	 catch (ParseException e) {
	      System.out.println(e);
	  
	      }  

	  }
	 
	 
	 
	 /**
	  * Sets optionvalue to "1" for summary or "2" for detail, and only when the clicked button is
	  * now checked.
	  */
	 public void onRadioButtonClicked(View view,ViewGroup parent) {
			 LayoutInflater inflate = Printtimesheet.this.getLayoutInflater();
				View row = inflate.inflate(R.layout.printtimesheet, parent, false);
				rb1=(RadioButton) row.findViewById(R.id.summary);
				rb2=(RadioButton) row.findViewById(R.id.detail);
			 
			 // Is the button now checked?
			 boolean checked = ((RadioButton) view).isChecked();

			 // Check which radio button was clicked
			 switch(view.getId()) {
			 case R.id.summary:
			   if (checked)
			     optionvalue="1";
			     break;
			 case R.id.detail:
			   if (checked)
				   optionvalue="2";
			   break;
			 }
			}
		/**
		 * Draws one spinner row for both the closed and drop-down views: the weekofday text gets
		 * the staff id and the mon text gets the name, both taken by position from the activity's
		 * lists. A new row is inflated on each call.
		 */
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.spinneritem, parent, false);
			TextView week=(TextView) row.findViewById(R.id.weekofday);
			week.setText(staffids_list.get(position));
			TextView mon=(TextView) row.findViewById(R.id.mon);
			mon.setText(member_list.get(position));
			return row;
			}	      

		/**
		 * Every alert built here clears the end-date field when OK is pressed, so the user must
		 * pick the end date again after any alert, including connection and missing-date alerts.
		 */
		public void simpleDialog(String tit,String mes) {
			   AlertDialog.Builder a = new AlertDialog.Builder(getParent());
			   a.setTitle(tit);
			 	a.setMessage(mes);
			 	a.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			   
			   @Override
			   public void onClick(DialogInterface dialog, int which) {
				   end_date.setText("");
			    dialog.dismiss();
			   }
			  });
			   AlertDialog alert = a.create();
			   alert.show();
			    }  

	// Loads the timesheet summary once both dates have been picked
	class AsyncLogin2 extends AsyncTask<Void, Void, String>{
		/**
		 * Built with the parent's context when the task object is created.
		 */
		ProgressDialog dialog =new ProgressDialog(getParent());
		@Override
		protected String doInBackground(Void... arg0) {
			System.out.println("im in asynclogin2 loop");
			try {
				 
           		// Unlike the task declared in onCreate, msg1 is not reset first, so a request that
           		// throws returns whatever msg1 held from an earlier run.
           		json =userFunction.datetimesheetdetail(companyid,s1,starttime,endtime);
           		Log.d("json>>>>>>>>",""+String.valueOf(json));
       			
       			String res = json.getString("success").toString();
       			System.out.println("res  "+res);
       			String res1 = json.getString("error").toString();
       			System.out.println("res1  "+res1);
       			String tagg = json.getString("tag").toString();
       			System.out.println("tag  "+tagg);
       			if(res.equals("1"))
       			{
       				JSONObject jo=json.getJSONObject("user");
       				p_option=jo.getString("p_option").toString();
       				startdate=jo.getString("startdate").toString();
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
       				fstaffname=jo.getString("membername").toString();
           			msg1="correct";
           			return msg1;
       			}
       			else if(res.equals("0"))
       			{
       				msg1="Incorrect email or password!";System.out.println("hiii2");
           			return msg1;
       			}
           	} catch (Exception e) {
           		e.printStackTrace();
           		System.out.println("Fails to load");
           	}
			return msg1;
		}
		
		@Override
		protected void onPostExecute(String result) {
			 System.out.println("in post execute");
			// This version never hides the summary block; the block becomes visible whenever msg1
			// is non-null and not the error text.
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
			staffname.setText(fstaffname);
			try
			 {
			// A null msg1 throws here and the catch still cancels the dialog.
			if(msg1.equals("Incorrect email or password!")){
			System.out.println("hiii4");	
			dialog.cancel();
			}
			else
			{
				System.out.println("hiii5");
				layout.setVisibility(View.VISIBLE);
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

		/**
		 * Only the name list is passed to ArrayAdapter, where it sets the item count; the id
		 * argument is not kept, and rows come from getCustomView using the activity's lists.
		 */
		public class MyCustomAdapter extends ArrayAdapter<String>{
		public MyCustomAdapter(Context context, int textViewResourceId,
		ArrayList<String> objects,ArrayList<String> mon) {
		super(context, textViewResourceId, objects);
		}
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
		// The drop-down entries and the closed spinner use the same row layout.
		return getCustomView(position, convertView, parent);
		}
		@Override  
		public View getView(int position, View convertView, ViewGroup parent) {

		return getCustomView(position, convertView, parent);
		}

		}
}
