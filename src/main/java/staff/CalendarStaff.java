/*
 * Shows a month grid where a staff member marks and unmarks off days, kept in step with a server
 * through UserFunctions. onCreate reads the company and staff ids from preferences and starts
 * LoadDaysTask. That task's onPostExecute builds a CalendarAdapter over the shared month Calendar
 * and the off-date lists it fetched. The previous and next buttons move month, update the year and
 * months strings, and start a new load. Tapping a cell toggles its status and starts
 * UpdateOffDateTask, which saves the change and then runs RefreshOffDatesTask; all of these tasks
 * read and write this activity's fields directly as their inputs and outputs.
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.DigitalClock;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;

import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class CalendarStaff extends Activity {
	
	/**
	 * Calendar being viewed; once the first adapter is built it is the same object the adapter
	 * holds, so changing it here changes what refreshDays lays out.
	 */
	public Calendar month;
	public CalendarAdapter adapter;
	public Handler handler;
	/**
	 * Day list that calendarUpdater fills and hands to the adapter; it must exist before the first
	 * load finishes, because the updater clears it.
	 */
	public ArrayList<String> items;
	private String currentTime;
	private Boolean connected;
	private Boolean connected1;
	GridView gridview;
	ImageView back,home,logout;
	ImageView previous;
	/**
	 * msg carries the last task's outcome marker or failure text and is checked in each task's
	 * onPostExecute; msgg is the toast text for an add or remove.
	 */
	String msg,msgg;
	/**
	 * Year and month of the viewed page as strings, sent with every workingdays request and used
	 * to build the saved date; the month is zero-padded at startup but not after navigation, so
	 * month index 2 gives "3".
	 */
	String year,months;
	private String datee;
	/**
	 * Target state of the last tapped cell, "1" to add an off date and "0" to remove it, read by
	 * UpdateOffDateTask.
	 */
	String stats;
	  static String KEY_SUCCESS = "success";
	String staffid,companyid,form;
	/**
	 * Parallel lists: entry i of each holds the year, the 1-based month and the day of one off
	 * date from the server.
	 */
	ArrayList<String> offyear,offmonth,offdatedate;
	/**
	 * Day text of the last tapped cell, joined with year and months into the date
	 * UpdateOffDateTask sends.
	 */
	String dateeee;
	  JSONObject json;
	  UserFunctions userFunction;
	  /**
	   * The server's view of today, filled by LoadDaysTask; getView uses it to mark past days in
	   * the current month.
	   */
	  String currentDay,currentYear,currentMonth,total;
	String p_error_msg;
	MonthDisplayHelper mHelper;

	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
	    super.onConfigurationChanged(newConfig);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workingcalendar);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		  gridview = (GridView) findViewById(R.id.gridview);
		logout=(ImageView) findViewById(R.id.logoutworking); 
		back=(ImageView) findViewById(R.id.backworking); 
		home=(ImageView) findViewById(R.id.homeworking); 
		previous = (ImageView) findViewById(R.id.previous);
		try{
			// Ids come from the "fff" preferences; a missing key yields "p", which is then sent as
			// is.
			SharedPreferences sp1=getSharedPreferences("fff", Context.MODE_PRIVATE);	
			companyid=(sp1.getString("companyid", "p"));
			 staffid=(sp1.getString("staffidh", "p"));
		}catch(Exception errr){
			errr.printStackTrace();
		}
		
		
		month = Calendar.getInstance();
		SimpleDateFormat formatterr = new SimpleDateFormat( "HH:mm a");  
		currentTime = formatterr.format(month.getTime()); 

		
		SimpleDateFormat ddy = new SimpleDateFormat("yyyy");  
		SimpleDateFormat ddm = new SimpleDateFormat("MM");  
		SimpleDateFormat ddd = new SimpleDateFormat("dd");
		
		year = ddy.format(month.getTime());  
		 months= ddm.format(month.getTime());  
		datee= ddd.format(month.getTime());
		
		// form is today's date as yyyy-MM-dd, sent with each workingdays request.
		form=year+"-"+months+"-"+datee;
		
		userFunction=new UserFunctions();
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				onBackPressed();
				}
				
				
			});
		home.setOnClickListener(new OnClickListener(){
				
			@Override
			public void onClick(View arg0) {
				
				// The activity runs inside a TabGroupActivity, so home and the alert dialogs go
				// through getParent().
				TabGroupActivity tb = (TabGroupActivity)getParent();
				tb.onHome();
					
				   }
				
				
			});
		logout.setOnClickListener(new OnClickListener(){


			@Override
			public void onClick(View arg0) {
				 
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				
				userFunction.logoutUser(getApplicationContext());
				// CLEAR_TOP removes activities above an existing Login instance after the local
				// logout, and the EXIT extra is passed to it.
				Intent Login = new Intent(getParent(), Login.class);  
	 		    Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Login.putExtra("EXIT", true);  
	 		    startActivity(Login);
			
			} 
				
				
			});
		// The load is asynchronous: its onPostExecute, which creates the adapter and handler, runs
		// on the main thread only after onCreate returns, so the setup below is done first.
		if (!userFunction.isConnectingToInternet(CalendarStaff.this)){
    		
    		simpleDialog("Alert!!!", "Server not Found");}
    	else {
    	
		LoadDaysTask as = new LoadDaysTask(CalendarStaff.this);
		as.execute();
    	}
		
		// Rebuilds month from the formatted strings; the adapter later resets its day to 1.
		month.set(Integer.parseInt(year),Integer.parseInt(months)-1,Integer.parseInt(datee));
		 
		items = new ArrayList<String>();
	 
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(android.text.format.DateFormat.format("MMMM-yyyy", month));
		
		DigitalClock clock=(DigitalClock)findViewById(R.id.digitalClock1);
		
		
		// previous month
		previous.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In January, step to December of the previous year on day 1; otherwise go back
				// one month, which stays on day 1 because the adapter already set it.
				if (month.get(Calendar.MONTH)== month.getActualMinimum(Calendar.MONTH)) {
					month.set((month.get(Calendar.YEAR) - 1),month.getActualMaximum(Calendar.MONTH), 1);
					months = String.valueOf(month.get(Calendar.MONTH)+1);
				
					year = String.valueOf(month.get(Calendar.YEAR));
				
					if (!userFunction.isConnectingToInternet(CalendarStaff.this)){
			    		
			    		simpleDialog("Alert!!!", "Server not Found");}
			    	else {
						LoadDaysTask as = new LoadDaysTask(CalendarStaff.this);
						as.execute();
					}
				} else {
					month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
					months = String.valueOf(month.get(Calendar.MONTH)+1);
					year = String.valueOf(month.get(Calendar.YEAR));
					
					if (!userFunction.isConnectingToInternet(CalendarStaff.this)){
			    		
			    		simpleDialog("Alert!!!", "Server not Found");}
			    	else {
			    		
						LoadDaysTask as = new LoadDaysTask(CalendarStaff.this);
						as.execute();
						
						
					}
				}
				// Redraws at once with the current adapter and off-date lists; the task started
				// above replaces the adapter when the server reply arrives.
				refreshCalendar();
			}
		});

		// next month
		ImageView next = (ImageView) findViewById(R.id.next);
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
					// In December, step to January of the next year; months becomes "1", from
					// minimum month index 0 plus one.
					if (month.get(Calendar.MONTH) == month
							.getActualMaximum(Calendar.MONTH)) {
						month.set((month.get(Calendar.YEAR) + 1),
								month.getActualMinimum(Calendar.MONTH), 1);
						months = String.valueOf(month.getActualMinimum(Calendar.MONTH)+1);
						year = String.valueOf(month.get(Calendar.YEAR));
					
						if (!userFunction.isConnectingToInternet(CalendarStaff.this)){
				    		
				    		simpleDialog("Alert!!!", "Server not Found");}
				    	else {
						LoadDaysTask as = new LoadDaysTask(CalendarStaff.this);
						as.execute();
						}
					} else {
						month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
						months = String.valueOf(month.get(Calendar.MONTH)+1);
						year = String.valueOf(month.get(Calendar.YEAR));
					
						if (!userFunction.isConnectingToInternet(CalendarStaff.this)){
				    		
				    		simpleDialog("Alert!!!", "Server not Found");}
				    	else {
				    		
							LoadDaysTask as = new LoadDaysTask(CalendarStaff.this);
							as.execute();
						} 

					}
					refreshCalendar();
				}
			});
		
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
				TextView date = (TextView) v.findViewById(R.id.date);
				String day = date.getText().toString();
				String mon = title.getText().toString();
				// The title reads like "MMMM-yyyy", so splitting at the first dash gives the month
				// name and the year for the toast.
				int u=mon.indexOf("-");
				int len=mon.length();
				String sub=mon.substring(0, u);
				String sub1=mon.substring(u+1, len);
				// A one-digit day is padded, so "5" becomes "05".
				if (day.length() == 1) {
					day = "0" + day;
				}
				
				Toast.makeText(
						getApplicationContext(),
						day + " " + sub + " "
								+ sub1, Toast.LENGTH_LONG)
						.show();
				
			}
		});
		}
	
	/**
	 * Shows a one-button alert on the parent tab activity; OK only dismisses it.
	 */
	public void simpleDialog(String s1, String s2)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        builder.setTitle(s1);
        builder.setMessage(s2);
        builder.setPositiveButton("OK",
            new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
        });
        
        AlertDialog dialog = builder.create();
        dialog.show();
	}
	 

	/**
	 * Until the first load finishes, adapter and handler are null and only the title changes;
	 * after that the grid is recomputed from month and the updater is posted.
	 */
	public void refreshCalendar() {
		
		TextView title = (TextView) findViewById(R.id.title);
		if (adapter != null && handler != null) {
			adapter.refreshDays();
			adapter.notifyDataSetChanged();
			handler.post(calendarUpdater); // generate some calendar items
		}
		
		title.setText(android.text.format.DateFormat.format("MMMM-yyyy", month));
	}

	/**
	 * Adds each day index from 0 to 30 to items with a 3 in 10 chance, since nextInt(10) > 6 holds
	 * only for 7, 8 and 9, then passes the list to the adapter.
	 */
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			items.clear();

			for (int i = 0; i < 31; i++) {
				Random r = new Random();
				if (r.nextInt(10) > 6){
					items.add(Integer.toString(i));
				}
			}

			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * Lays out the days of one month in a grid and colours each cell from the server's current
	 * date and the off-date lists; getView reads those lists from the activity's fields, not from
	 * the constructor arguments.
	 */
	public class CalendarAdapter extends BaseAdapter {  

		private Context mContext;

		 public String[] days;
		/**
		 * Offset of the week start; with 0 the leading blanks equal DAY_OF_WEEK, so Sunday is the
		 * first column.
		 */
		static final int FIRST_DAY_OF_WEEK = 0;
		ArrayList<String> offmonth1,offyear1,offdatedate1;
		ArrayList<String> items;
		// owning activity, used by the background tasks started from this adapter
		CalendarStaff calendar = CalendarStaff.this;

		public CalendarAdapter(Context c, Calendar monthCalendar,ArrayList<String> offyear1,ArrayList<String> offmonth1,ArrayList<String> offdatedate1) {
			CalendarAdapter.this.month = monthCalendar;
			// selectedDate is copied before the day is reset, so it keeps the original year and
			// month for the highlight check in getView.
			selectedDate = (Calendar) monthCalendar.clone();
			mContext = c;
			// This is the caller's Calendar itself, so setting day 1 also changes the activity's
			// month; items must exist before refreshDays, which clears it.
			CalendarAdapter.this.month.set(Calendar.DAY_OF_MONTH, 1);
			this.items = new ArrayList<String>();
			refreshDays();

		}

		
		/**
		 * Pads one-digit entries in place, so "7" becomes "07", and keeps the same list object,
		 * which means the activity's items list changes too.
		 */
		public void setItems(ArrayList<String> items) {
			for (int i = 0; i != items.size(); i++) {
				
				if (items.get(i).length() == 1) {
					items.set(i, "0" + items.get(i));
				}
			}
			this.items = items;
		}

		public int getCount() {
			return days.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// create a new view for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
		
			if (convertView == null) { // if it's not recycled, initialize some
													// attributes
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.calendar_item, null);

			}
			
			
			TextView dayView = (TextView) v.findViewById(R.id.date);
			// status007 holds the cell's state as text, "1" for an off date and "0" otherwise, and
			// is read again when the cell is tapped.
			TextView status007 = (TextView) v.findViewById(R.id.status007);
			TextView datew = (TextView) v.findViewById(R.id.date);
		
			// disable empty days from the beginning
			if (days[position].equals("")) {
				dayView.setClickable(false);
				dayView.setFocusable(false);
				v.setBackgroundResource(R.drawable.previous);
			} else if((month.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)) && 
					(month.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH)) &&
					(days[position].equals(""+currentDay))){
						// Cell for the server's current day, in the month of selectedDate.
						v.setBackgroundResource(R.drawable.currentcal);
						 status007.setText("0");
					}
			else

			{
				
				try {
					int rr=0;
       					 // Parse failures, such as a blank or a "-" left by an earlier pass, land
       					 // in the catch and get the normal background.
       					 rr = Integer.parseInt(days[position].substring(0, days[position].length()));
					int rr2 = Integer.parseInt(currentYear); 
					int rr3 = Integer.parseInt(currentMonth);
					int months1 = Integer.parseInt(months);
					int years1 = Integer.parseInt(year);
					int rr1 = Integer.parseInt(currentDay);
					
					// In the server's current month, days before today are replaced with "-" and
					// the previous button is disabled; any other month enables it again.
					if((rr2 == years1) && (rr3 == months1)){
						if (rr < rr1) {
							days[position] = "-";
							previous.setEnabled(false);
							
						} else {
							v.setBackgroundResource(R.drawable.currentcal);
							
						}
					}else{
						previous.setEnabled(true);
						v.setBackgroundResource(R.drawable.currentcal);
						
					}
				} catch (Exception rr) {
					v.setBackgroundResource(R.drawable.currentcal);

				}
				
				 status007.setText("0");
			}
			
			try {
				System.out.println("sizeeeeee"+offyear.size());
				// Marks the cell when its year, month and day match an off date; server months are
				// 1-based, so 3 matches Calendar month 2.
				for (int i = 0; i < offyear.size();i++) {
					int year1= Integer.parseInt(offyear.get(i));
					int month1= Integer.parseInt(offmonth.get(i));
					int date111= Integer.parseInt(offdatedate.get(i));
					
				if ((month.get(Calendar.YEAR) == year1)
						&& (month.get(Calendar.MONTH) == month1-1)
						&& (days[position].equals(date111+""))) {
					System.out.println("hiiiii");
					v.setBackgroundResource(R.drawable.reminder);
					 status007.setText("1");
					
				} 
				
				}
			}catch(Exception ew){
				ew.printStackTrace();
			}
			
			if (position == 0 || position == 7 || position == 14 || position == 21 || position == 28 || position == 35) { 
				dayView.setText(days[position]);
				dayView.setTextColor(Color.WHITE);
				
			}else{
				
				dayView.setText(days[position]);
				dayView.setTextColor(Color.WHITE);
				
			}
			
			String date = days[position];
			if (date.length() == 1) {
				date = "0" + date;
			} 
			String monthStr = "" + (month.get(Calendar.MONTH) + 1);
			if (monthStr.length() == 1) {
				monthStr = "0" + monthStr;
			}   
			
			 v.setOnClickListener(new OnClickListener() {

					@Override
							public void onClick(View v) { 
						
						 // Parses the tapped cell again; a blank or "-" throws, and the catch
						 // ignores the tap.
						 try{
						 final String substring = days[position].substring(0, days[position].length());
						 int rr = Integer.parseInt(substring);
							int rr2 = Integer.parseInt(currentYear);
							int rr3 = Integer.parseInt(currentMonth);
							int months1 = Integer.parseInt(months);
							int years1 = Integer.parseInt(year);
							int rr1 = Integer.parseInt(currentDay);
							
							// Past days of the server's current month do nothing; other cells flip
							// status007 and stats and send the new state with UpdateOffDateTask.
							if((rr2 == years1) && (rr3 == months1)){
								if (rr <rr1) {
							 		 	
								}else{
									
									if (!userFunction.isConnectingToInternet(CalendarStaff.this)){
							    		
							    		simpleDialog("Alert!!!", "Server not Found");}
							    	else {
									// stats and dateeee are activity fields the task reads, so
									// they must be set before execute.
									stats=status007.getText().toString();
									dateeee=datew.getText().toString();
									if(stats.equals("1")){
										
										status007.setText("0");
										stats="0";
										
									}else{
										status007.setText("1");
										stats="1";
								
									}
									
							UpdateOffDateTask as = new UpdateOffDateTask(CalendarAdapter.this);

					as.execute();
									
							}
								
								}
							}else{
								if (!userFunction.isConnectingToInternet(CalendarStaff.this)){
						    		
						    		simpleDialog("Alert!!!", "Server not Found");}
						    	else {
						    		stats=status007.getText().toString();
						    		dateeee=datew.getText().toString();
									
										if(stats.equals("1")){
											
											status007.setText("0");
											stats="0";
											
										}else{
											status007.setText("1");
											stats="1";
									
										}
										
								UpdateOffDateTask as = new UpdateOffDateTask(CalendarAdapter.this);

						as.execute();
								
						    	}
							} 
							 
						 }catch(Exception e){
						 }
				
				}
				
			});
			
			return v;
		}

		 Calendar month; 	
		 private Calendar selectedDate;

		/**
		 * Fills days with blanks before day 1, then the day numbers, then blanks to the end. For a
		 * 31-day month starting on a Wednesday, DAY_OF_WEEK is 4 and indices 0 to 3 are blanked.
		 * The loop then starts at i = 3 and writes 1 to 31 into indices 3 to 33, and 34 to 41 stay
		 * blank.
		 */
		public void refreshDays() {
			// clear items
			items.clear();

			// figure size of the array
			int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
			int firstDay = (int) month.get(Calendar.DAY_OF_WEEK);
			 int j=0;

			// A month starting on Sunday gets an array of exactly lastDay cells with no padding;
			// every other month gets 42, six rows of seven.
			if (firstDay == 1) {
				days = new String[lastDay + (FIRST_DAY_OF_WEEK * 6)];
				
			}
			else {
				days = new String[42];
			}

			// populate empty days before first real day
			if (firstDay > 1) {
				for (j = 0; j < firstDay - FIRST_DAY_OF_WEEK; j++) {
					days[j] = "";
				}
			} else {
				for (j = 0; j < FIRST_DAY_OF_WEEK * 6; j++) {
					days[j] = "";
				}
				// Setting j to 1 makes the loop below start at index 0.
				j = FIRST_DAY_OF_WEEK * 6 + 1;
			}

			// populate days
			int dayNumber = 1;

			for (int i = j - 1; i < days.length; i++) {
				if (i < (j + lastDay-1)) {
					days[i] = ("" + dayNumber);
					dayNumber++; 
				}  

				else{    

					days[i] = "";

				}
				 }

	}

	
}

		}
