/*
 * Shows one month of a staff member's working calendar as a grid, lets the user step between
 * months, and lets a tap mark or clear a day as an off date. onCreate reads the company and staff
 * ids, sets the year, month and day strings, and starts LoadWorkingDaysTask, whose completion
 * builds a CalendarAdapter for the grid. The adapter lays out the month in its days array and
 * colours each cell from the off-date lists and the server's current date. Activity fields such as
 * months, year, stats, dateeee, json and msg carry values between the adapter and the background
 * tasks, so a task uses whatever they hold when it runs.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DigitalClock;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class CalendarView extends Activity {

	/**
	 * Null until the first load task finishes; each task's onPostExecute replaces it, and
	 * refreshCalendar skips recomputing days while it is null.
	 */
	public CalendarAdapter adapter;
	/**
	 * Created with the adapter by each task and used to post calendarUpdater on the UI thread.
	 */
	public Handler handler;
	public ArrayList<String> items;
	/**
	 * Displayed month; the adapter keeps this same object and its constructor moves it to day 1,
	 * so previous and next step from day 1.
	 */
	public Calendar month;
	GridView gridview;
	private ImageView logout, back, previous, home;
	String resultMessage;
	TabGroupActivity tab1;
	/**
	 * Parallel lists filled by the load tasks: entry i of each holds the year, 1-based month and
	 * day of one off date.
	 */
	ArrayList<String> offyear, offmonth, offdatedate;
	/**
	 * Server's current year and month; while they are null, the parse in getView fails and no
	 * past-day check is made.
	 */
	String currentYear, currentMonth;
	UserFunctions userFunction;
	private Boolean connected ;
	private Boolean connected1 ;
	JSONObject json;
	/**
	 * months is the displayed month as 1-based text; it starts zero-padded from "MM" (for example
	 * "03") but after navigation comes from String.valueOf (for example "3"). stats holds the
	 * status a tap asks for, dateeee the tapped day label, and form today's date as yyyy-MM-dd.
	 */
	String staffid, companyid, months, year, total,
			p_error_msg, msg, stats, dateeee,form,currentDay;
	/**
	 * JSON key whose value the tasks parse as an integer, where 1 means success.
	 */
	static String KEY_SUCCESS = "success";
	private String datee;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workingcalendar);
		gridview = (GridView) findViewById(R.id.gridview);
		logout = (ImageView) findViewById(R.id.logoutworking);
		back = (ImageView) findViewById(R.id.backworking);
		previous = (ImageView) findViewById(R.id.previous);
		home = (ImageView) findViewById(R.id.homeworking);
		tab1 = new TabGroupActivity();
		try{
			// Both ids fall back to "p" when absent and are sent as they are with every server
			// request.
			SharedPreferences sp1 = getSharedPreferences("fff", Context.MODE_PRIVATE);
			companyid = sp1.getString("companyid", "p");
			staffid = sp1.getString("staffid", "p");
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		month = Calendar.getInstance();
		SimpleDateFormat ddy = new SimpleDateFormat("yyyy");
		SimpleDateFormat ddm = new SimpleDateFormat("MM");
		SimpleDateFormat ddd = new SimpleDateFormat("dd");
        year   = ddy.format(month.getTime());
		months = ddm.format(month.getTime());
		datee = ddd.format(month.getTime());
		form = year+"-"+months+"-"+datee;

		userFunction = new UserFunctions();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TabGroupActivity tb = (TabGroupActivity)getParent();
				tb.onHome();

			}
		});
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());

				Intent intent=new Intent(getParent(),Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);

			}
		});

		// With no connection only a dialog appears, no adapter is created, and the grid stays
		// empty until a later navigation load succeeds.
		if (!userFunction.isConnectingToInternet(this)) {
			simpleDialog("Alert!!!", "Server not Found");
	
	}
	else
	{
			LoadWorkingDaysTask as = new LoadWorkingDaysTask(CalendarView.this);

			as.execute((Void)null);
	}
		
		// Calendar months are 0-based, so the 1-based months string is reduced by one.
		month.set(Integer.parseInt(year),
				(Integer.parseInt(months)) - 1,
				(Integer.parseInt(datee)));

		items = new ArrayList<String>();

		final TextView title = (TextView) findViewById(R.id.title);
		title.setText(android.text.format.DateFormat.format("MMMM-yyyy", month));

		DigitalClock clock = (DigitalClock) findViewById(R.id.digitalClock1);

		previous.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// In January (MONTH at its minimum, 0) step back to December of the previous year
				// on day 1: MONTH 11, and months becomes "12".
				if (month.get(Calendar.MONTH) == month
						.getActualMinimum(Calendar.MONTH)) {
					System.out.println("minimum pressed");
					month.set((month.get(Calendar.YEAR) - 1),
							month.getActualMaximum(Calendar.MONTH), 1);
					months = String.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if (!userFunction.isConnectingToInternet(CalendarView.this)) {
						simpleDialog("Alert!!!", "Server not Found");
				
				}
				else

					{

						LoadWorkingDaysTask as = new LoadWorkingDaysTask(CalendarView.this);

						as.execute((Void)null);
					}

				} else {

					// Otherwise decrement MONTH and store it 1-based, so MONTH 3 gives months "4".
					month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
					months = String.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if (!userFunction.isConnectingToInternet(CalendarView.this)) {
						simpleDialog("Alert!!!", "Server not Found");
				
				}
					else
					{

						LoadWorkingDaysTask as = new LoadWorkingDaysTask(CalendarView.this);

						as.execute((Void)null);
					}

				}

				// Runs at once with the old adapter, so the new month is drawn before the load
				// task replaces the adapter with the fetched off dates.
				refreshCalendar();
			}

		});

		ImageView next = (ImageView) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// In December (MONTH at its maximum, 11) move to January of the next year on day
				// 1, with months "1".
				if (month.get(Calendar.MONTH) == month
						.getActualMaximum(Calendar.MONTH)) {
					month.set((month.get(Calendar.YEAR) + 1),
							month.getActualMinimum(Calendar.MONTH), 1);
					months = String.valueOf(month
							.getActualMinimum(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if (!userFunction.isConnectingToInternet(CalendarView.this)) {
						simpleDialog("Alert!!!", "Server not Found");
		}
					else
					{

						LoadWorkingDaysTask as = new LoadWorkingDaysTask(CalendarView.this);

						as.execute((Void)null);
					}
				} else {

					month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
					months = String.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if (!userFunction.isConnectingToInternet(CalendarView.this)) {
						simpleDialog("Alert!!!", "Server not Found");
				
				}
					else
					{

						LoadWorkingDaysTask as = new LoadWorkingDaysTask(CalendarView.this);

						as.execute((Void)null);
					}
				}
				refreshCalendar();

			}
		});
		// The title comes from "MMMM-yyyy", so the text before the first hyphen is the month name
		// and the rest is the year; a one-digit day is zero-padded for the toast.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				TextView date = (TextView) v.findViewById(R.id.date);
				String day = date.getText().toString();
				String mon = title.getText().toString();
				int u = mon.indexOf("-");
				int len = mon.length();
				String sub = mon.substring(0, u);
				String sub1 = mon.substring(u + 1, len);
				System.out.println("gdjvcbd" + sub);
				if (day.length() == 1) {
					day = "0" + day;
				}

				final ScrollView sv = (ScrollView) findViewById(R.id.scrl);

				// Posted so the scroll runs after the pending layout pass.
				sv.post(new Runnable() {
					public void run() {
						sv.smoothScrollTo(0, logout.getTop());
					}
				});
				Toast.makeText(
						getApplicationContext(),
						day + " " + sub + " " + sub1,
						Toast.LENGTH_LONG).show();

			}

		});

	}

	/**
	 * Restarts this activity with its own intent and finishes the current one, so onCreate runs
	 * again and the calendar returns to today's month.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		startActivity(getIntent());

		this.finish();
	}

	public void simpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();

					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Days are recomputed and calendarUpdater posted only once a load task has created both
	 * adapter and handler; the title always follows month.
	 */
	public void refreshCalendar() {

		final TextView title = (TextView) findViewById(R.id.title);
		if (adapter != null && handler != null) {
			adapter.refreshDays();
			adapter.notifyDataSetChanged();
			handler.post(calendarUpdater); // generate some calendar items
		}

		title.setText(android.text.format.DateFormat.format("MMMM-yyyy", month));
	}

	/**
	 * Rebuilds items with day indices 0 to 30, each kept when nextInt(10) returns 7, 8 or 9, and
	 * passes them to the adapter, which zero-pads them.
	 */
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			items.clear();

			Random rand = new Random();

			for (int i = 0; i < 31; i++) {
				int n = rand.nextInt(10);
				if (n > 6)
					items.add(Integer.toString(i));
			}
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}

	};

	/**
	 * getView reads the off-date lists, currentYear, currentMonth, currentDay, months and year
	 * from the enclosing activity's fields.
	 */
	public class CalendarAdapter extends BaseAdapter {

		private Context mContext;

		ArrayList<String> offyear1;

		ArrayList<String> offmonth1, offdatedate1;

		Calendar month;
		/**
		 * Day numbers without padding, "" for blank cells, and "-" for current-month days before
		 * currentDay once getView has marked them.
		 */
		public String[] days;
		/**
		 * With 0, day 1 lands in column DAY_OF_WEEK minus one, giving a Sunday-first grid.
		 */
		static final int FIRST_DAY_OF_WEEK = 0; // Sunday = 0, Monday = 1

		private java.util.Calendar selectedDate;

		ArrayList<String> items;

		/**
		 * Stores the caller's Calendar itself and sets its day to 1, moving the activity's month
		 * as well; selectedDate is cloned first and keeps the original day.
		 */
		public CalendarAdapter(Context c, Calendar monthCalendar,
				ArrayList<String> offyear, ArrayList<String> offmonth,
				ArrayList<String> offdatedate) {
			this.month = monthCalendar;
			selectedDate = (Calendar) monthCalendar.clone();
			mContext = c;
			this.month.set(Calendar.DAY_OF_MONTH, 1);
			this.items = new ArrayList<String>();
			refreshDays();

		}

		/**
		 * Zero-pads one-character entries in place ("5" becomes "05") and then keeps the caller's
		 * list.
		 */
		public void setItems(ArrayList<String> items) {
			for (int i = 0; i != items.size(); i++) {
				if (items.get(i).length() == 1) {
					items.set(i, "0" + items.get(i));
				}
			}
			this.items = items;
		}

		@Override
		public int getCount() {
			// 42 cells, or exactly lastDay cells when the month starts on a Sunday.
			return days.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		// create a new view for each item referenced by the Adapter
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each cell gets a background and a status text of "0" or "1"; a tap flips that text
			// and sends it to the server.
			View v = convertView;

			if (convertView == null) { // if it's not recycled, initialize some
										// attributes
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.calendar_item, null);

			}
			final TextView dayView = (TextView) v.findViewById(R.id.date);

			final TextView status007 = (TextView) v.findViewById(R.id.status007);

			final TextView datew = (TextView) v.findViewById(R.id.date);

			// Blank cells take no focus or clicks.
			if (days[position].equals("")) {
				dayView.setClickable(false);
				dayView.setFocusable(false);
				v.setBackgroundResource(R.drawable.previous);
			} else if (month.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == selectedDate
							.get(Calendar.MONTH) && days[position].equals(""+currentDay)) {
				// Set the selected day
				v.setBackgroundResource(R.drawable.currentcal);
				// Today's cell is matched by text, so currentDay "7" matches the label "7" but
				// "07" would not, and a null currentDay becomes "null" and matches nothing.
				status007.setText("0");

			} else {
				// In the server's current month, days before currentDay are relabelled "-" and the
				// previous button is disabled; other months enable it again. Before the first load
				// the parses throw and the cell keeps the normal background.
				try
				
				{

					int rr = Integer.parseInt(days[position].substring(0, days[position].length()));
					int rr2 = Integer.parseInt(currentYear);
					int rr3 = Integer.parseInt(currentMonth);
					int months1 = Integer.parseInt(months);
					int years1 = Integer.parseInt(year);
					int rr1 = Integer.parseInt(currentDay);
					if (rr2 == years1 && rr3==months1) {
						
						if (rr >= rr1) {
						v.setBackgroundResource(R.drawable.currentcal);
						
						} else {
							days[position] = "-";
							previous.setEnabled(false);
							
						}
					}
					else
					{
						
						v.setBackgroundResource(R.drawable.currentcal);
						previous.setEnabled(true);
					}
				
				}catch(Exception e)
				{
					v.setBackgroundResource(R.drawable.currentcal);
				}
				
				status007.setText("0");
			}

			// Set Offdate for dates
			try {
				// A cell is an off date when year, month and day all match one entry; the server
				// month is 1-based, hence mmm - 1, and the parsed day is rejoined so "05" compares
				// as "5". A "-" label never matches.
				for (int i = 0; i < offyear.size(); i++) {
					int mm = Integer.parseInt(offyear.get(i));
					int mmm = Integer.parseInt(offmonth.get(i));
					int date111 = Integer.parseInt(offdatedate.get(i));
				
					if (month.get(Calendar.YEAR) == mm)
						if (month.get(Calendar.MONTH) == mmm - 1)
							if (days[position].equals(date111 + "")) {

								v.setBackgroundResource(R.drawable.reminder);
								status007.setText("1");
							}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (position == 0 || position == 7 || position == 14
					|| position == 21 || position == 28 || position == 35) {

				dayView.setText(days[position]);
				dayView.setTextColor(Color.WHITE);

			} else {
				dayView.setText(days[position]);
				dayView.setTextColor(Color.WHITE);

			}
			String date = days[position];
			if (date.length() == 1) {
				date = "0" + date;
			}
			String monthStr = month.get(Calendar.MONTH) + 1 + "";
			if (monthStr.length() == 1) {
				monthStr = "0" + monthStr;
			}

			// Blank and "-" labels throw NumberFormatException here; it is caught without action,
			// so those cells ignore taps.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String substring = days[position].substring(0, days[position].length());
						int rr = Integer.parseInt(substring);
						int rr2 = Integer.parseInt(currentYear);
						int rr3 = Integer.parseInt(currentMonth);
						int months1 = Integer.parseInt(months);
						int years1 = Integer.parseInt(year);
						int rr1 = Integer.parseInt(currentDay);

						if (rr2==years1 && rr3==months1) {
							// in the current month only today and later days can be toggled
							if (rr >= rr1) {

								if (!userFunction.isConnectingToInternet(CalendarView.this)) {
									simpleDialog("Alert!!!", "Server not Found");
									
								}else
								{
								// Flips the shown status, leaving the new value in stats and the
								// day label in dateeee; OffDateUpdateTask reads both when it runs,
								// "1" meaning add and "0" remove.
								stats = status007.getText().toString();
								dateeee = datew.getText().toString();

								if (stats.equals("1")) {
									status007.setText("0");
									stats = "0";
								} else {
									status007.setText("1");
									stats = "1";
								}
								OffDateUpdateTask as = new OffDateUpdateTask(CalendarView.this, CalendarAdapter.this);

								as.execute((Void)null);
								}
							}
						} else if (!userFunction.isConnectingToInternet(CalendarView.this)) {
							simpleDialog("Alert!!!", "Server not Found");

						} else {
							// Outside the server's current month any numbered day can be toggled.
							stats = status007.getText().toString();
							dateeee = datew.getText().toString();

							if (stats.equals("1")) {
								status007.setText("0");
								stats = "0";
							} else {
								status007.setText("1");
								stats = "1";
							}
							OffDateUpdateTask as = new OffDateUpdateTask(CalendarView.this, CalendarAdapter.this);

							as.execute((Void)null);
						}

					} catch (Exception es) {

					}
				}
			});
			return v;
		}

		/**
		 * For a 31-day month starting on a Tuesday (DAY_OF_WEEK 3), cells 0 and 1 are blank, cells
		 * 2 to 32 hold 1 to 31, and cells 33 to 41 are blank.
		 */
		public void refreshDays() {
			// clear items
			items.clear();

			int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);

			int firstDay = (int) month.get(Calendar.DAY_OF_WEEK);

			// Figure size of the array
			if (firstDay == 1) {
				// A Sunday start needs no leading blanks, so the array is only lastDay long.
				days = new String[lastDay + (FIRST_DAY_OF_WEEK * 6)];
			} else {
				days = new String[42];
			}

			int j = FIRST_DAY_OF_WEEK;

			// Populate empty days before first real day
			if (firstDay > 1) {
				for (j = 0; j < firstDay - FIRST_DAY_OF_WEEK; j++) {
					days[j] = "";
				}
			} else {
				for (j = 0; j < FIRST_DAY_OF_WEEK * 6; j++) {
					days[j] = "";
				}
				// Makes the fill loop below start at index 0.
				j = FIRST_DAY_OF_WEEK * 6 + 1; // sunday => 1, monday => 7
			}

			// Populate days
			int dayNumber = 1;
			// Starting at j - 1 overwrites the last blank with day 1; exactly lastDay numbers are
			// written and the rest become "".
			for (int i = j - 1; i < days.length; i++) {
				if (i < j + lastDay - 1) {
					days[i] = "" + dayNumber;
					dayNumber++;
				} else {
					days[i] = "";
				}
			}

		}
	}

}
