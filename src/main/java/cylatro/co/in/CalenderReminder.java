/*
 * Shows a month grid of days for the logged-in staff member, lets the user move between months,
 * and opens reminder screens for a chosen day. onCreate reads companyid and staffid from the "fff"
 * preferences, records today's date as strings, and starts a ReminderLoadTask when the device
 * reports a connection. That task writes this activity's off-date, reminder and server-date
 * fields, then installs a fresh CalendarAdapter on the grid. The previous and next buttons move
 * the shared month Calendar, update year and months, start another load and call refreshCalendar.
 * A cell click stores the chosen date in preferences, then opens a child screen through the parent
 * TabGroupActivity.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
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

/**
 * Runs as a child of TabGroupActivity: getParent() is cast to it for navigation and is used as the
 * context for every dialog here.
 */
public class CalenderReminder extends Activity {
	/**
	 * Replaced by each finished ReminderLoadTask; it stays null until the first load completes,
	 * which is why refreshCalendar checks it.
	 */
	public CalendarAdapter adapter;

	/**
	 * Set together with adapter by a finished load, then used to post calendarUpdater again on
	 * month changes.
	 */
	public Handler handler;
	public Adapter adapter1;
	/**
	 * Day strings built by calendarUpdater for the adapter. It is created in onCreate after the
	 * first load task starts, and that is early enough: the task's onPostExecute runs on the main
	 * thread and so cannot run before onCreate returns.
	 */
	public ArrayList<String> items;
	public Bean bean;
	/**
	 * Holds the Bean entries added by arrayList.
	 */
	ArrayList<Object> item = new ArrayList<Object>();

	ListView listview;
	/**
	 * Passed by reference into each CalendarAdapter. When the adapter sets DAY_OF_MONTH to 1, this
	 * Calendar also moves to the first of its month, and navigation then steps its month.
	 */
	public Calendar month;

	GridView gridview;
	static final int CUSTOM_DIALOG_ID = 0;
	/**
	 * Key read from every server response; the value "1" means success.
	 */
	static String KEY_SUCCESS = "success";
	UserFunctions userFunction;
	JSONObject json;
	ImageView back, home, logout, previous;
	TextView ti;
	private String companyid;
	String staffid;
	private String hh;
	/**
	 * Filled by ReminderLoadTask from currentdate, currentdatemonth and currentdateyear; getView
	 * parses them to tell past days of the server's current month from the rest.
	 */
	String gg, gg1, gg2;
	String total;
	/**
	 * offyear, offmonth and offdatedate are parallel lists: index i across all three gives one off
	 * day, with the month 1-based.
	 */
	ArrayList<String> offyear;
	ArrayList<String> offmonth;
	ArrayList<String> offdatedate;
	private String datee;
	/**
	 * Text of the last clicked day cell, without padding, e.g. "7".
	 */
	private String dateeee;
	/**
	 * 1-based month sent to the server and stored with the chosen date. The "MM" format gives "03"
	 * at startup, but the navigation handlers use String.valueOf and give "3".
	 */
	String months;
	/**
	 * Copy of the clicked cell's status007 marker: "1" for a reminder or off day, "0" otherwise.
	 * It is saved to preferences for the next screen.
	 */
	private String stats;
	/**
	 * Today's date as yyyy-MM-dd, sent with each load request.
	 */
	String form;
	private Boolean connected1;
	private Boolean connected;
	String totalreminder;
	String year;
	/**
	 * reminderyear, remindermonth and reminderdate are parallel lists in the same layout as the
	 * off-date lists.
	 */
	ArrayList<String> reminderyear;
	ArrayList<String> remindermonth;
	ArrayList<String> reminderdate;
	/**
	 * Set to the login-error text by the load code when the success value is not 1; onPostExecute
	 * tests it before cancelling the progress dialog.
	 */
	String msg;
	String p_error_msg;
	/**
	 * Posted through handler only after a load task has installed a new adapter, because it calls
	 * adapter directly. It rebuilds items, hands them to setItems and asks the grid to redraw.
	 */
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			items.clear();

			for (int i = 0; i < 31; i++) {
				Random r = new Random();
				int test = r.nextInt(10);
				if (test > 6) {

					items.add(Integer.toString(i));
				}
			}
			// setItems zero-pads one-digit entries in place, so items itself changes, e.g. "4"
			// becomes "04".
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	};
	TabGroupActivity tb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// Adds the "Add Reminder" and "View Reminder" entries to item before the views are set up.
		arrayList();
		gridview = (GridView) findViewById(R.id.gridview);
		back = (ImageView) findViewById(R.id.backremindercalendar);

		home = (ImageView) findViewById(R.id.homeremindercalendar);
		logout = (ImageView) findViewById(R.id.logoutworking);
		previous = (ImageView) findViewById(R.id.previous);
		try {
			// Both ids fall back to "p" when missing; they are sent with the server requests.
			SharedPreferences sp1 = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			companyid = sp1.getString("companyid", "p");
			staffid = sp1.getString("staffid", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		month = Calendar.getInstance();
		SimpleDateFormat formatterr = new SimpleDateFormat("HH:mm a");
		// "HH:mm a" gives a 24-hour time followed by the AM/PM marker.
		hh = formatterr.format(month.getTime());
		System.out.println(hh);

		SimpleDateFormat ddy = new SimpleDateFormat("yyyy");
		SimpleDateFormat ddm = new SimpleDateFormat("MM");
		SimpleDateFormat ddd = new SimpleDateFormat("dd");

		// Zero-padded strings cut from the current date, e.g. month "03" and day "09".
		year = ddy.format(month.getTime());
		months = ddm.format(month.getTime());
		datee = ddd.format(month.getTime());

		form = year + "-" + months + "-" + datee;
		System.out.println("form  " + form);
		userFunction = new UserFunctions();

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());

				userFunction.logoutUser(getApplicationContext());

				Intent intent = new Intent(CalenderReminder.this.getParent(),
						Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);

			}
		});
		// Loads only when connected. Otherwise the alert shows, adapter stays null and the grid
		// has no adapter until a later load finishes.
		if (!userFunction.isConnectingToInternet(CalenderReminder.this)) {

			simpleDialog("Alert!!!", "Server not Found");
		}

		else {

			// Runs the request in the background, then on the main thread sets the fields getView
			// reads and the grid's adapter.
			new ReminderLoadTask(CalenderReminder.this).execute();
			}

		// Resets month from the parsed strings; months is 1-based, so one is subtracted, e.g. "03"
		// becomes Calendar month 2.
		month.set(Integer.parseInt(year), Integer.parseInt(months) - 1,
				Integer.parseInt(datee));
		items = new ArrayList<String>();

		final TextView title = (TextView) findViewById(R.id.title);
		// The title reads like "March-" plus a four-digit year; the grid click handler splits it
		// at the "-" to recover the month name and the year.
		title.setText(DateFormat.format("MMMM-yyyy", month));
		DigitalClock digitalClock = (DigitalClock) findViewById(R.id.digitalClock1);
		previous.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// In January, getActualMinimum(MONTH) is 0, so the Calendar jumps to day 1 of
				// December (getActualMaximum gives 11) in the previous year, and months becomes
				// "12".
				if (month.get(Calendar.MONTH) == month
						.getActualMinimum(Calendar.MONTH)) {
					month.set((month.get(Calendar.YEAR) - 1),
							month.getActualMaximum(Calendar.MONTH), 1);
					months = String.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if(!userFunction.isConnectingToInternet(CalenderReminder.this)){

						simpleDialog("Alert!!!", "Server not Found");
					}
						else {
								new ReminderLoadTask(CalenderReminder.this).execute();
						}
				}

				else {
					// Other months step back by one and keep the day, which is 1 once an adapter
					// has been built; e.g. index 4 becomes 3 and months becomes "4", with no
					// leading zero.
					month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
					months = String.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if(!userFunction.isConnectingToInternet(CalenderReminder.this)){

						simpleDialog("Alert!!!", "Server not Found");
					}
						else {
							new ReminderLoadTask(CalenderReminder.this).execute();
						}
				}
				// Redraws at once with the old data if an adapter exists; the load started above
				// replaces the adapter when it finishes.
				refreshCalendar();

			}
		});

		ImageView next = (ImageView) findViewById(R.id.next);
		
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// In December (index 11) the Calendar moves to January 1 of the next year, and
				// months becomes "1".
				if (month.get(Calendar.MONTH) == month
						.getActualMaximum(Calendar.MONTH)) {

					month.set((month.get(Calendar.YEAR) + 1),
							month.getActualMinimum(Calendar.MONTH), 1);

					months = String.valueOf(month
							.getActualMinimum(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if(!userFunction.isConnectingToInternet(CalenderReminder.this)){

						simpleDialog("Alert!!!", "Server not Found");
					}
						else {
								new ReminderLoadTask(CalenderReminder.this).execute();
						}

				} else {
					// Otherwise steps forward one month; e.g. index 5 becomes 6 and months becomes
					// "7".
					month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
					months = String.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if(!userFunction.isConnectingToInternet(CalenderReminder.this)){

						simpleDialog("Alert!!!", "Server not Found");
					}
					else {
							new ReminderLoadTask(CalenderReminder.this).execute();
						}
				}

				refreshCalendar();
			}
		});
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				TextView date = (TextView) v.findViewById(R.id.date);
				// Text of the tapped cell; it can be a day number, "" for padding cells, or "-"
				// for a past day.
				String day = date.getText().toString();
				
				String mon = title.getText().toString();
				int u = mon.indexOf("-");
				int len = mon.length();
				// sub is the month name before the "-", and sub1 is the year after it.
				String sub = mon.substring(0, u);
				String sub1 = mon.substring(u + 1, len);
				System.out.println("gdjvcbd" + sub);
				if (day.length() == 1) {
					day = "0" + day;
				}
				final ScrollView sv = (ScrollView) findViewById(R.id.scrl);
				// The scroll runs later from the main thread's queue rather than inside the click
				// callback.
				sv.post(new Runnable() {
					public void run() {
						sv.smoothScrollTo(0, logout.getTop());
					}
				});

				// Shows the padded day, month name and year, e.g. "05 March" followed by the year.
				Toast.makeText(
						getApplicationContext(),
						day + " " + sub + " " + sub1, Toast.LENGTH_SHORT).show();
	                }
		});
		
		
	}

	private void arrayList() {
		addObjectToList("Add Reminder");
		addObjectToList("View Reminder");

	}

	/**
	 * Each call replaces bean, so after arrayList it refers to the "View Reminder" entry.
	 */
	private void addObjectToList(String name) {
		bean = new Bean();
		bean.setName(name);

		item.add(bean);
	}

	/**
	 * Built on getParent() because this activity is hosted inside the tab group; s1 is the title
	 * and s2 the message.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getParent());
		dialogBuilder.setTitle(s1);
		dialogBuilder.setMessage(s2);
		dialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = dialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Keeps one day string per grid cell in days; getView styles each cell from the outer
	 * activity's reminder, off-date and server-date fields.
	 */
	public class CalendarAdapter extends BaseAdapter {
		private Context mContext;
		private Calendar month;
		public String[] days;
		private Calendar selectedDate;
		/**
		 * Offset added to the blank lead-in cells; at 0, the first grid column is Sunday, since
		 * DAY_OF_WEEK gives Sunday as 1.
		 */
		static final int FIRST_DAY_OF_WEEK = 0;
		/**
		 * Index shared between the loops of refreshDays.
		 */
		int j = 0;
		ArrayList<String> offmonth1;
		ArrayList<String> offyear1;
		ArrayList<String> offdatedate1;
		ArrayList<String> items;

		public CalendarAdapter(Context c, Calendar monthCalendar,
				ArrayList<String> offyear, ArrayList<String> offmonth,
				ArrayList<String> offdatedate) {
			// Keeps the caller's Calendar object itself, so later changes to it by either side are
			// seen by both.
			CalendarAdapter.this.month = monthCalendar;
			// selectedDate holds today's date. Its day is the one drawn as the current date.
			selectedDate = Calendar.getInstance();
			mContext = c;

			// Moving to day 1 lets refreshDays read the weekday on which the month starts.
			this.month.set(Calendar.DAY_OF_MONTH, 1);
			this.items = new ArrayList<String>();
			refreshDays();
		}

		/**
		 * Pads one-character entries with a leading "0" in the caller's own list, then keeps that
		 * same list as items.
		 */
		public void setItems(ArrayList<String> items) {
			for (int i = 0; i != items.size(); i++) {
				if (items.get(i).length() == 1) {
					items.set(i, "0" + items.get(i));
				}
			}
			this.items = items;
		}

		/**
		 * One cell per entry of days: lastDay cells when the month starts on Sunday, otherwise 42.
		 */
		public int getCount() {
			return days.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Styles a cell in stages. It first marks the cell as blank, today or another day; then
		 * reminder dates and off dates paint over that, with off dates last so they win when both
		 * match. status007 ends "1" for a reminder or off day, and status008 holds "0", "1", "2"
		 * or "3".
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			class AsyncLogin1 extends AsyncTask<Void, Void, String> {

				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					String sss = year + "-" + months + "-" + dateeee;
					try {
						if (stats.equals("0")) {
							json = userFunction.removeoffdate(companyid,
									staffid, sss);

						}

						else if (stats.equals("1")) {
							json = userFunction.addoffdate(companyid, staffid,
									sss);

						}
					} catch (Exception e) {
					}
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);

							if (Integer.parseInt(res) == 1) {
							} else {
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
					
					adapter = new CalendarAdapter(CalenderReminder.this, month,
							offyear, offmonth, offdatedate);
					gridview.setAdapter(adapter);

					handler = new Handler();
					handler.post(calendarUpdater);
					try {
						if (msg.equals("Incorrect email or password!")) {
							dialog.cancel();
						}
					} catch (Exception e) {
						dialog.cancel();
					}

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					if (stats.equals("1")) {
						dialog.setMessage("Loading....Please Wait");
						dialog.setCancelable(true);
					}

					else if (stats.equals("0")) {
						dialog.setMessage("Loading....Please Wait");
						dialog.setCancelable(true);
						dialog.show();

					}
				}
			}

			class AsyncLogin2 extends AsyncTask<Void, Void, String> {

				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					json = userFunction.workingdays(companyid, staffid,
							months, year, form);
					System.out
							.println("companyid,staffid,membername,months,year "
									+ companyid + staffid + months + year);
					offyear = new ArrayList<String>();
					offmonth = new ArrayList<String>();
					offdatedate = new ArrayList<String>();
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							if (Integer.parseInt(res) == 1) {

								try {
									System.out.println("monthsss" + months
											+ year);
									total = json.getString("totaloffdates")
											.toString();
									int tot = Integer.parseInt(total);

									for (int u = 0; u < tot; u++) {
										String a = Integer.toString(u);
										JSONObject ja = json
												.getJSONObject("staffmember"
														+ a);
										offyear.add(ja.getString(
												"offdateyear" + a).toString());
										offmonth.add(ja.getString(
												"offdatemonth" + a).toString());
										offdatedate.add(ja.getString(
												"offdatedate" + a).toString());
										System.out
												.println("offdateyear"
														+ ja.getString(
																"offdatemonth"
																		+ a)
																.toString()
														+ ja.getString(
																"offdateyear"
																		+ a)
																.toString());
									}
								} catch (Exception h) {
									h.printStackTrace();
								}

							} else {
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
					try {
						if (msg.equals("Incorrect email or password!")) {
							dialog.cancel();
						}
					} catch (Exception e) {
						dialog.cancel();
					}

					adapter = new CalendarAdapter(CalenderReminder.this, month,
							offyear, offmonth, offdatedate);
					gridview.setAdapter(adapter);

					handler = new Handler();
					handler.post(calendarUpdater);

				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
				}
			}

			View v = convertView;

			// Reuses a recycled cell view when the grid supplies one; otherwise inflates
			// calendar_item.
			if (convertView == null) {

				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.calendar_item, null);

			}

			TextView dayView = (TextView) v.findViewById(R.id.date);

			TextView status007 = (TextView) v.findViewById(R.id.status007);

			// Same view as dayView; it is final so the click listener below can read the cell's
			// text.
			final TextView datew = (TextView) v.findViewById(R.id.date);

			// This local ti hides the activity field of the same name; it is the status008 marker.
			TextView ti = (TextView) v.findViewById(R.id.status008);

			// disable empty days from the beginning
			if (days[position].equals("")) {
				dayView.setClickable(false);
				dayView.setFocusable(false);
				v.setBackgroundResource(R.drawable.previous);
			}

			else if (month.get(Calendar.YEAR) == selectedDate
					.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == selectedDate
							.get(Calendar.MONTH)
					&& days[position].equals("" + selectedDate
							.get(Calendar.DAY_OF_MONTH))

			) {
				// Today by the device clock: the shown year and month match selectedDate, and the
				// cell text equals its unpadded day, e.g. "9".
				v.setBackgroundResource(R.drawable.currentcal);
				status007.setText("0");
				ti.setText("0");
			}

			else {
				// --------------------currentDate----------------------------------

				try {

					// k is the whole day string. rr2, rr3 and rr1 are the server's year, month and
					// day, and years1 and months1 are the shown month as held in year and months.
					String k = days[position].substring(0,
							days[position].length());
					int rr = Integer.parseInt(k);
					int rr2 = Integer.parseInt(gg1);
					int rr3 = Integer.parseInt(gg2);
					int months1 = Integer.parseInt(months);
					int years1 = Integer.parseInt(year);
					int rr1 = Integer.parseInt(gg);

					// When the shown month is the server's current month, days before the server's
					// day become "-" and the previous button is disabled; e.g. with server day 10,
					// cells 1 to 9 show "-".
					if (rr2 == years1 && rr3 == months1) {
						if (rr < rr1) {
							days[position] = "-";
							ti.setText("3");

							previous.setEnabled(false);
						}

						else {

							ti.setText("2");
							v.setBackgroundResource(R.drawable.currentcal);

						}
					} else {
						v.setBackgroundResource(R.drawable.currentcal);
						// Any other month turns the previous button back on.
						previous.setEnabled(true);
					}

				} catch (Exception e) {
					// Parsing fails while gg, gg1 and gg2 are still null before the first load, or
					// when the cell already holds "-", and the cell keeps the plain background.
					v.setBackgroundResource(R.drawable.currentcal);
				}

				status007.setText("0");

			}
			// -------------------reminder dates--------------------------------

			try {
				// Reminder days. The server month is 1-based, so month1 - 1 matches Calendar's
				// month, and comparing with ""+date111 drops any leading zero, e.g. "05" matches
				// the cell "5". A null list before the first load throws, and the exception is
				// caught.
				for (int i = 0; i < reminderyear.size(); i++) {
					int year1 = Integer.parseInt(reminderyear.get(i));
					int month1 = Integer.parseInt(remindermonth.get(i));
					int date111 = Integer.parseInt(reminderdate.get(i));
					if (month.get(Calendar.YEAR) == year1
							&& month.get(Calendar.MONTH) == month1 - 1

							&& days[position].equals("" + date111)) {
						v.setBackgroundResource(R.drawable.offdate);
						status007.setText("1");
						ti.setText("0");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// -------------------off-date--------------------------------
			try {
				// Off days are checked after reminders, so their background and "1" markers
				// override a reminder on the same day.
				for (int i = 0; i < offyear.size(); i++) {
					int year1 = Integer.parseInt(offyear.get(i));
					int month1 = Integer.parseInt(offmonth.get(i));
					int date111 = Integer.parseInt(offdatedate.get(i));
					if (month.get(Calendar.YEAR) == year1
							&& month.get(Calendar.MONTH) == month1 - 1

							&& days[position].equals("" + date111)) {

						v.setBackgroundResource(R.drawable.reminder);

						ti.setText("1");
						status007.setText("1");

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set after the checks, because the past-day branch may have replaced the text with
			// "-".
			dayView.setText(days[position]);

			dayView.setTextColor(Color.WHITE);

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

					// Lead-in and trailing cells hold "", so tapping them opens nothing.
					if (datew.getText().toString().equals("")) {
						return;
					}
					final Dialog dialog = new Dialog(getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.reminderdialog);
					dialog.setTitle("Reminder");
					// set the custom dialog components - buttons
					final Button dialogButton = (Button) dialog
							.findViewById(R.id.setreminder);
					final Button dialogButton1 = (Button) dialog
							.findViewById(R.id.viewreminder);
					final Button dialogButton2 = (Button) dialog
							.findViewById(R.id.cancelreminder);
					// store the selected date and open the reminder editor
					dialogButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();

							// status007 and the cell text are read at click time, so they carry
							// what getView last wrote for this cell.
							stats = status007.getText().toString();
							dateeee = datew.getText().toString();

							// Joins year, months and the unpadded day with dashes, e.g. months
							// "03" and cell "7" give the year followed by "-03-7".
							String sss = year + "-" + months + "-" + dateeee;
							Intent edit = new Intent(getParent(),
									ManageReminder.class);
							TabGroupActivity tb = (TabGroupActivity) getParent();
							SharedPreferences app_preferences = getSharedPreferences(
									"fff", MODE_PRIVATE);
							SharedPreferences.Editor editor = app_preferences
									.edit();

							editor.putString("stats", stats);
							editor.putString("date", sss);
							editor.putString("staffidss", staffid);
							// commit finishes writing before the child activity is started.
							editor.commit();
							// Opens ManageReminder inside the tab group under the id
							// "ManageReminder1".
							tb.startChildActivity("ManageReminder1", edit);

						}

					});
					// store the selected date and open the reminder list
					dialogButton1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dateeee = datew.getText().toString();

							String sss = year + "-" + months + "-" + dateeee;
							Intent edit = new Intent(getParent(),
									ReminderListView.class);
							TabGroupActivity tb = (TabGroupActivity) getParent();
							SharedPreferences app_preferences = getSharedPreferences(
									"fff", MODE_PRIVATE);
							SharedPreferences.Editor editor = app_preferences
									.edit();

							// stats is not refreshed here; it keeps the value from the last
							// set-reminder click and is null if there has been none.
							editor.putString("stats", stats);
							editor.putString("date", sss);
							editor.putString("staffidss", staffid);
							editor.commit();
							// Starts ReminderListView under "ManageReminder2" before dismissing
							// the dialog, the reverse of the set-reminder order.
							tb.startChildActivity("ManageReminder2", edit);
							dialog.dismiss();
						}

					});
					// if button is clicked, close the custom dialog
					dialogButton2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					dialog.show();
				}

			});

			return v;
		}

		/**
		 * Rebuilds days from month, which must be on day 1 so that DAY_OF_WEEK is the month's
		 * first weekday.
		 */
		public void refreshDays() {
			// clear items
			items.clear();

			int lastDay = month.getActualMaximum(Calendar.DATE);
			int firstDay = month.get(Calendar.DAY_OF_WEEK);

			// figure size of the array
			if (firstDay == 1) {
				// A month starting on Sunday needs no blanks, so the array is exactly lastDay
				// long. Any other start uses 42 cells, six weeks of seven, which is room for up to
				// 6 blanks plus 31 days.
				days = new String[lastDay + FIRST_DAY_OF_WEEK];

			} else {
				days = new String[42];

			}

			j = 0;
			if (firstDay > 1) {
				// Writes a blank for each index below firstDay; the loop leaves j equal to
				// firstDay.
				for (j = 0; j < firstDay + FIRST_DAY_OF_WEEK; j++) {
					days[j] = "";
				}
			} else {
				for (j = 0; j < FIRST_DAY_OF_WEEK; j++) {
					days[j] = "";

				}
				// j = 1 makes the fill loop below start at index 0.
				j = 1;
			}

			int dayNumber = 1;
			// Starting at j - 1 overwrites the last blank with "1", leaving firstDay - 1 blanks.
			// E.g. a Wednesday start (4) in a 31-day month puts blanks at 0 to 2, days 1 to 31 at
			// 3 to 33, and "" at 34 to 41.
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

	/**
	 * adapter and handler are only set by a finished load task. Before one has completed, only the
	 * title is updated.
	 */
	public void refreshCalendar() {
		TextView title = (TextView) findViewById(R.id.title);

		if (adapter != null && handler != null) {
			// Recomputes the grid from month, which the navigation handlers have already moved.
			adapter.refreshDays();
			adapter.notifyDataSetChanged();
			handler.post(calendarUpdater);
		}

		title.setText(DateFormat.format("MMMM-yyyy", month));
	}

}
