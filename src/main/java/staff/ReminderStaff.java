/*
 * Shows a month calendar grid for one staff member and lets a day be opened to add or view
 * reminders. onCreate reads the company and staff ids from the "fff" preferences, builds today's
 * yyyy-MM-dd string in form, and starts ReminderStaffAsyncLogin, which fills the activity's
 * off-date and reminder lists and then installs a new CalendarAdapter on the grid. The Calendar in
 * month is shared: the previous and next buttons move it, update the months and year strings,
 * refetch and call refreshCalendar, while the adapter reads it and moves it to day 1. Tapping a
 * cell opens a dialog whose buttons save stats, the date and the staff id to preferences before
 * starting a child activity in the tab group.
 */
package staff;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;

import cylatro.co.in.Adapter;
import cylatro.co.in.Bean;
import cylatro.co.in.Login;
import cylatro.co.in.ManageReminder;
import cylatro.co.in.R;
import cylatro.co.in.ReminderListView;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class ReminderStaff extends Activity {
	TabGroupActivity tabGroup;
	public CalendarAdapter adapter;
	/**
	 * Shared with every CalendarAdapter built from it, so the navigation buttons and the adapter
	 * constructor both change the same object.
	 */
	public Calendar month;
	ArrayList<Object> item = new ArrayList<Object>();
	/**
	 * Day strings produced by calendarUpdater; setItems zero-pads them in place and keeps this
	 * same list.
	 */
	public ArrayList<String> items;
	ImageView back, home, logout, previous;
	UserFunctions userFunction;
	/**
	 * Posted through handler after each adapter is installed; for each i from 0 to 30 a draw from
	 * 0 to 9 above 6 (7, 8 or 9, about 3 in 10) adds i.
	 */
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			items.clear();
			// marks a random selection of days
			for (int i = 0; i < 31; i++) {
				Random r = new Random();
				if (r.nextInt(10) > 6)
					items.add(Integer.toString(i));
			}
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	};
	GridView gridview;
	ListView listview;
	private String companyid;
	String form;
	private String currentTime;
	private String datee, dateeee;
	/**
	 * months and year start as "MM" and "yyyy" text, e.g. "03" for March, but after navigation
	 * months is String.valueOf of the 1-based month, so March becomes "3"; both feed the web
	 * requests and the saved date.
	 */
	String staffid, year, months, currentYear, currentMonthNumber,
			currentDate, p_error_msg, msg, total, totalreminder;
	TextView titleView;
	static final int CUSTOM_DIALOG_ID = 0;
	private Boolean connected1, connected;
	private String stats;
	/**
	 * JSON key whose value the background tasks parse as the request status.
	 */
	static String KEY_SUCCESS = "success";
	public Adapter adapter1;
	public Bean bean;
	public Handler handler;
	JSONObject json;
	/**
	 * Parallel lists: index i of each year, month and date list together describe one off date or
	 * one reminder; ReminderStaffAsyncLogin replaces them and getView reads them.
	 */
	ArrayList<String> offdatedate, offyear, offmonth, reminderdate,
			reminderyear, remindermonth;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		arrayList();
		gridview = (GridView) findViewById(R.id.gridview);
		back = (ImageView) findViewById(R.id.backremindercalendar);
		home = (ImageView) findViewById(R.id.homeremindercalendar);
		logout = (ImageView) findViewById(R.id.logoutworking);
		previous = (ImageView) findViewById(R.id.previous);
		try {
			// A missing key yields "p" instead of null, so the ids sent to the server are never
			// null.
			SharedPreferences sp1 = getSharedPreferences("fff",
					Activity.MODE_PRIVATE);
			companyid = sp1.getString("companyid", "p");
			staffid = sp1.getString("staffidh", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}

		month = Calendar.getInstance();
		SimpleDateFormat formatterr = new SimpleDateFormat("HH:mm a");
		currentTime = formatterr.format(month.getTime());
		System.out.println(currentTime);
		SimpleDateFormat ddy = new SimpleDateFormat("yyyy");
		SimpleDateFormat ddm = new SimpleDateFormat("MM");
		SimpleDateFormat ddd = new SimpleDateFormat("dd");

		// All three come from the current time, e.g. the 5th of March gives months "03" and datee
		// "05", and form becomes year-03-05.
		year = ddy.format(month.getTime());
		months = ddm.format(month.getTime());
		datee = ddd.format(month.getTime());

		form = year + "-" + months + "-" + datee;
		
		System.out.println("form  " + form);
		// Created before the listeners and the connectivity check below, which all use it.
		userFunction = new UserFunctions();
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();

			}
		});
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent tt = new Intent(ReminderStaff.this.getParent(),
						Login.class);
				tt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				tt.putExtra("EXIT", true);
				startActivity(tt);
			}
		});
		// The grid gets its adapter only in the task's onPostExecute, so with no connection the
		// alert shows and the grid stays without an adapter.
		if (!userFunction.isConnectingToInternet(ReminderStaff.this)) {

			simpleDialog("Alert!!!", "Server not Found");
		} else {
			 ReminderStaffAsyncLogin as = new ReminderStaffAsyncLogin(ReminderStaff.this);
				as.execute();
		}

		// Calendar months are zero-based, so the 1-based months string is reduced by 1; this runs
		// before the task's onPostExecute, which executes on the main thread after onCreate
		// returns.
		month.set(Integer.parseInt(year), Integer.parseInt(months) - 1,
				Integer.parseInt(datee));
		items = new ArrayList<String>();
		final TextView title = (TextView) findViewById((R.id.title));
		// Title text has the form "March-yyyy"; the item click listener splits it at the first
		// "-".
		title.setText(android.text.format.DateFormat.format("MMMM-yyyy", month));

		DigitalClock clock = (DigitalClock) findViewById(R.id.digitalClock1);
		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In January (minimum month 0) the calendar rolls to December of the previous year
				// on day 1, e.g. January moves to months "12" and year minus one.
				if (month.get(Calendar.MONTH) == month
						.getActualMinimum(Calendar.MONTH)) {
					month.set((month.get(Calendar.YEAR) - 1),
							month.getActualMaximum(Calendar.MONTH), 1);
					months = String
							.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if (!userFunction
							.isConnectingToInternet(ReminderStaff.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						 ReminderStaffAsyncLogin as = new ReminderStaffAsyncLogin(ReminderStaff.this);
							as.execute();
					}
				} else {
					month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
					months = String
							.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));

					if (!userFunction
							.isConnectingToInternet(ReminderStaff.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						 ReminderStaffAsyncLogin as = new ReminderStaffAsyncLogin(ReminderStaff.this);
							as.execute();
					}
				}

				// Runs at once while the fetch is still pending: the title and any existing
				// adapter follow the new month, and the task later replaces the adapter with one
				// built on the fresh lists.
				refreshCalendar();
			}
		});

		ImageView next = (ImageView) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the previous button: in December (maximum month 11) the calendar rolls
				// to January of the next year, giving months "1".
				if (month.get(Calendar.MONTH) == month
						.getActualMaximum(Calendar.MONTH)) {
					month.set((month.get(Calendar.YEAR) + 1),
							month.getActualMinimum(Calendar.MONTH), 1);
					months = String
							.valueOf(month
									.getActualMinimum(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if (!userFunction
							.isConnectingToInternet(ReminderStaff.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						 ReminderStaffAsyncLogin as = new ReminderStaffAsyncLogin(ReminderStaff.this);
							as.execute();
					}

				} else {
					// Once an adapter has set the day to 1, adding a month cannot spill past the
					// end of a shorter month.
					month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
					months = String
							.valueOf(month.get(Calendar.MONTH) + 1);
					year = String.valueOf(month.get(Calendar.YEAR));
					if (!userFunction
							.isConnectingToInternet(ReminderStaff.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						 ReminderStaffAsyncLogin as = new ReminderStaffAsyncLogin(ReminderStaff.this);
							as.execute();
					}
				}

				refreshCalendar();
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				TextView date = (TextView) v.findViewById(R.id.date);
				String day = date.getText().toString();

				String mon = title.getText().toString();
				// The title is always written with "MMMM-yyyy", so indexOf finds the dash; without
				// one substring(0, -1) would throw.
				int u = mon.indexOf("-");
				int len = mon.length();
				String sub = mon.substring(0, u);
				String sub1 = mon.substring(u + 1, len);
				System.out.println("gdjvcbd" + sub);
				// Pads a one-digit day, so the toast reads e.g. "07 March yyyy".
				if (day.length() == 1) {
					day = "0" + day;
				}
				Toast.makeText(getApplicationContext(),
						day + " " + sub + " " + sub1, Toast.LENGTH_LONG).show();

			}

		});
	}

	/**
	 * Adds two Bean entries, "Add Reminder" then "View Reminder", to item; bean ends up holding
	 * the second.
	 */
	private void arrayList() {
		addObjectToList("Add Reminder");
		addObjectToList("View Reminder");

	}

	private void addObjectToList(String name) {
		bean = new Bean();
		bean.setName(name);

		item.add(bean);
	}

	/**
	 * The dialog is built on the parent activity, the tab group host, rather than on this
	 * activity.
	 */
	public void simpleDialog(String s1, String s2) {
		// Create an alert dialog builder
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ReminderStaff.this.getParent());

		// Set alert title
		builder.setTitle(s1);

		// Set message
		builder.setMessage(s2);

		// Set Alert Dialog Button
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// dismiss the dialog
				dialog.dismiss();
			}
		});

		// Create the Alert dialog
		AlertDialog dialog = builder.create();

		// Show the Alert Dialog box
		dialog.show();

	}

	/**
	 * The grid is recomputed only after the first fetch has created both adapter and handler; the
	 * title is updated in every case.
	 */
	public void refreshCalendar() {
		TextView title = (TextView) findViewById(R.id.title);
		if (adapter != null && handler != null) {
			adapter.refreshDays();
			adapter.notifyDataSetChanged();
			handler.post(calendarUpdater); // generate some random calendar
												// items
		}
		title.setText(android.text.format.DateFormat.format("MMMM-yyyy", month));
	}

	/**
	 * Inner class, so it reads the activity's fields directly: the year and months strings, the
	 * current-date strings, the off-date and reminder lists, the previous button and stats.
	 */
	public class CalendarAdapter extends BaseAdapter {

		ArrayList<String> items, offyear1, offmonth1, offdatedate1;
		/**
		 * Index of the cell holding day 1 plus one, set by refreshDays.
		 */
		int j = 0;

		private Calendar month;
		private Calendar selectedDate;
		/**
		 * Offset added to the leading blank count; at 0 it adds nothing, so the weeks start on
		 * Sunday.
		 */
		static final int FIRST_DAY_OF_WEEK = 0;
		public String[] days;
		private Context mContext;

		/**
		 * The off-date list arguments are not kept; getView reads the activity's lists instead.
		 */
		public CalendarAdapter(Context c, Calendar monthCalendar,
				ArrayList<String> offyear, ArrayList<String> offmonth,
				ArrayList<String> offdatedate) {
			month = monthCalendar;
			// selectedDate holds today's date for the today highlight. The shared
			// Calendar is then moved to day 1, which also changes the activity's month.
			selectedDate = Calendar.getInstance();
			mContext = c;
			// Moving to day 1 makes DAY_OF_WEEK in refreshDays give the weekday of the month's
			// first day.
			month.set(Calendar.DAY_OF_MONTH, 1);
			this.items = new ArrayList<String>();

			refreshDays();

		}

		/**
		 * Pads each one-digit entry in the passed list itself, e.g. "7" becomes "07", then keeps
		 * that same list.
		 */
		public void setItems(ArrayList<String> items1) {
			for (int i = 0; i != items1.size(); i++) {
				if (items1.get(i).length() == 1) {
					items1.set(i, "0" + items1.get(i));
				}
			}
			this.items = items1;
		}

		public int getCount() {
			// Either 42 cells or, for a month starting on Sunday, one cell per day.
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
			// removes or adds the off date of the chosen day
			class AsyncLogin1 extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(
						ReminderStaff.this.getParent());

				@Override
				protected String doInBackground(Void... params) {
					// dateeee is the label of the last tapped cell; stats "0" removes that off
					// date, "1" adds it, and any other value leaves json holding the previous
					// response.
					String sss = year + "-" + months + "-" + dateeee;
					try {
						if (stats.equals("0")) {
							json = userFunction.removeoffdate(companyid,
									staffid, sss);
						} else if (stats.equals("1")) {
							json = userFunction.addoffdate(companyid,
									staffid, sss);
						}
					} catch (Exception e) {
					}
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							if (Integer.parseInt(res) != 1) {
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
					// The adapter is rebuilt from the activity's current lists and calendarUpdater
					// is posted again.
					adapter = new CalendarAdapter(ReminderStaff.this, month,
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
					// The progress dialog is shown only for stats "0"; for "1" only its message is
					// set.
					if (stats.equals("1")) {
						dialog.setMessage("Loading....Please Wait");
						dialog.setCancelable(true);
					} else if (stats.equals("0")) {
						dialog.setMessage("Loading....Please Wait");
						dialog.setCancelable(true);
						dialog.show();
					}
				}
			}
			// loads the off dates of the shown month
			class AsyncLogin2 extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(
						ReminderStaff.this.getParent());

				@Override
				protected String doInBackground(Void... params) {
					// Fresh empty lists replace the old ones before parsing, so a failed parse
					// leaves no entries from the previous month.
					json = userFunction.workingdays(companyid, staffid,
							months, year, form);
					System.out.println("companyid,staffid,membername,months,year "
							+ companyid + staffid + months + year);
					offyear = new ArrayList<String>();
					offmonth = new ArrayList<String>();
					offdatedate = new ArrayList<String>();
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							if (Integer.parseInt(res) != 1) {
								msg = "Incorrect email or password!";
								return msg;
							}
							try {
								System.out.println("monthsss" + months + year);
								total = json.getString("totaloffdates")
										.toString();
								// totaloffdates gives the count N; entry u is the object
								// staffmember<u> whose keys carry the same suffix, e.g.
								// staffmember2 holds offdateyear2, offdatemonth2 and offdatedate2.
								int tot = Integer.parseInt(total);
								for (int u = 0; u < tot; u++) {
									String index = Integer.toString(u);
									JSONObject ja = json
											.getJSONObject("staffmember"
													+ index);
									offyear.add(ja.getString(
											"offdateyear" + index).toString());
									offmonth.add(ja.getString(
											"offdatemonth" + index).toString());
									offdatedate.add(ja.getString(
											"offdatedate" + index).toString());
									System.out.println("offdateyear"
											+ ja.getString("offdatemonth"
													+ index).toString()
											+ ja.getString("offdateyear"
													+ index).toString());
								}
							} catch (Exception h) {
								h.printStackTrace();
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
					adapter = new CalendarAdapter(ReminderStaff.this, month,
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
			// A recycled cell is reused as is; only a null convertView inflates calendar_item.
			if (convertView == null) { // if it's not recycled, initialize some
										// attributes
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.calendar_item, null);
			}
			TextView dayView = (TextView) v.findViewById(R.id.date);
			// dayView and dateView are the same R.id.date view; statusView and detailView hold
			// codes as text, and statusView is read into stats when Add is pressed.
			final TextView statusView = (TextView) v.findViewById(R.id.status007);
			final TextView dateView = (TextView) v.findViewById(R.id.date);
			final TextView detailView = (TextView) v.findViewById(R.id.status008);

			// Blank cells are the leading and trailing padding of the grid.
			if (days[position].equals("")) {
				dayView.setClickable(false);
				dayView.setFocusable(false);
				v.setBackgroundResource(R.drawable.previous);
			} else if ((month.get(Calendar.YEAR)) == selectedDate
					.get(Calendar.YEAR)
					&& month.get(Calendar.MONTH) == selectedDate
							.get(Calendar.MONTH)
					&& days[position].equals("" + selectedDate
							.get(Calendar.DAY_OF_MONTH))) {
				// Today's cell: shown year and month equal selectedDate and the label equals the
				// day of month, e.g. "5".
				v.setBackgroundResource(R.drawable.currentcal);
				statusView.setText("0");
				detailView.setText("0");

			} else {

				try {
					        // The current-date strings come from the server; if one is null, or
					        // the label is "-" from an earlier pass, parsing throws and the catch
					        // paints the cell with currentcal.
					        int day = Integer.parseInt(days[position].substring(0,
									days[position].length()));
					        int currentYearValue = Integer.parseInt(currentYear);
					        int currentMonthValue = Integer
							.parseInt(currentMonthNumber);
					        int months1 = Integer.parseInt(months);
					        int years1 = Integer.parseInt(year);
					        int currentDayValue = Integer.parseInt(currentDate);
					if (currentYearValue == years1
							&& currentMonthValue == months1) {
						// In the server's current month, days before today are relabelled "-" with
						// detail "3" and the previous button is disabled, e.g. with today the
						// 10th, day 7 becomes "-"; later days get detail "2".
						if (day < currentDayValue) {
							days[position] = "-";
							detailView.setText("3");
							previous.setEnabled(false);
							
						} else {
							v.setBackgroundResource(R.drawable.currentcal);
							detailView.setText("2");
						}
						
					
					} else {
						v.setBackgroundResource(R.drawable.currentcal);
					    // Any other month turns the previous button back on.
					    previous.setEnabled(true);
					}
				} catch (Exception e) {
					v.setBackgroundResource(R.drawable.currentcal);
				}
				statusView.setText("0");
				statusView.setText("0");

			}
			// GETTING REMINDER DATES......
			try {

				// Server months are 1-based, hence month2 - 1; the lists are null before the first
				// fetch, and the resulting exception is caught below.
				for (int i = 0; i < reminderyear.size(); i++) {

					int year = Integer.parseInt(reminderyear
							.get(i));
					int month2 = Integer.parseInt(remindermonth
							.get(i));
					int date2 = Integer.parseInt(reminderdate
							.get(i));

					if ((month.get(Calendar.YEAR)) == year
							&& month.get(Calendar.MONTH) == month2 - 1
							&& days[position].equals(date2 + "")) {
						// Reminders are painted with the offdate drawable and set status "1" and
						// detail "0".
						v.setBackgroundResource(R.drawable.offdate);
						statusView.setText("1");
						detailView.setText("0");

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// GETTING OFF DATES......
			try {

				// Runs after the reminder loop, so an off date on the same day wins: it paints the
				// reminder drawable and sets detail "1".
				for (int i = 0; i < offyear.size(); i++) {

					int year = Integer.parseInt(offyear
							.get(i));
					int month2 = Integer.parseInt(offmonth
							.get(i));
					int date2 = Integer.parseInt(offdatedate
							.get(i));

					if ((month.get(Calendar.YEAR)) == year
							&& month.get(Calendar.MONTH) == month2 - 1
							&& days[position].equals(date2 + "")) {
						v.setBackgroundResource(R.drawable.reminder);
						detailView.setText("1");
						statusView.setText("1");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// ALLSUNDAYS

			if (position == 0 || position == 7 || position == 14
					|| position == 21 || position == 28 || position == 35) {
				dayView.setText(days[position]);
				dayView.setTextColor(Color.WHITE);

			}

			else {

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
			// Each cell opens its own dialog, built on the tab group parent, with add, view and
			// cancel buttons.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(
							ReminderStaff.this.getParent());

					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.reminderdialog);
					dialog.setTitle("Reminder");

					Button dialogButton = (Button) dialog
							.findViewById(R.id.setreminder);
					Button dialogButton1 = (Button) dialog
							.findViewById(R.id.viewreminder);
					Button dialogButton2 = (Button) dialog
							.findViewById(R.id.cancelreminder);
					// if button is clicked, close the custom dialog

					dialogButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();

							// Only the add button checks for a blank label; the dialog is
							// dismissed first in every case.
							if (dateView.getText().toString().equals("")) {
								return;
							}
							stats = statusView.getText().toString();

							// The label is used unpadded, so after navigating to March and tapping
							// day 7 the saved date is year-3-7, while the first month gives
							// year-03-7.
							dateeee = dateView.getText().toString();
							String sss = year + "-" + months + "-" + dateeee;
							Intent edit = new Intent(
									ReminderStaff.this.getParent(),
									ManageReminder.class);
							TabGroupActivity tb = (TabGroupActivity) getParent();
							SharedPreferences app_preferences = getSharedPreferences(
									"fff", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = app_preferences
									.edit();
							editor.putString("stats", stats);
							editor.putString("date", sss);
							editor.putString("staffidss", staffid);

							// commit writes synchronously, so the values are stored before
							// startChildActivity runs.
							editor.commit();

							tb.startChildActivity("ManageReminder1", edit);

						}

					});
					// stats is not reread here, so it holds whatever the last add press stored.
					dialogButton1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dateeee = dateView.getText().toString();
							String sss = year + "-" + months + "-" + dateeee;
							Intent edit = new Intent(
									ReminderStaff.this.getParent(),
									ReminderListView.class);
							TabGroupActivity tb = (TabGroupActivity) getParent();
							SharedPreferences app_preferences = getSharedPreferences(
									"fff", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = app_preferences
									.edit();
							editor.putString("stats", stats);
							editor.putString("date", sss);
							editor.putString("staffidss", staffid);

							editor.commit();

							tb.startChildActivity("ManageReminder2", edit);

							dialog.dismiss();
						}
					});
					dialogButton2.setOnClickListener(new View.OnClickListener() {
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

		public void refreshDays() {
			// clear items
			items.clear();

			// figure size of the array
			int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
			// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday.
			int firstDay = (int) month.get(Calendar.DAY_OF_WEEK);

			// A month starting on Sunday gets exactly lastDay cells, e.g. 30; any other start gets
			// 42, six full weeks.
			if (firstDay == 1) {
				days = new String[lastDay + (FIRST_DAY_OF_WEEK)];
			} else {
				days = new String[42];
			}

			j = FIRST_DAY_OF_WEEK;
			// populate empty days before first real day
			if (firstDay > 1) {
				// Blanks fill indices 0 to firstDay - 1, leaving j equal to firstDay; the fill
				// below starts at j - 1, overwriting the last blank with "1".
				for (j = 0; j < firstDay + (FIRST_DAY_OF_WEEK); j++) {
					days[j] = "";
				}
			} else {
				for (j = 0; j < (FIRST_DAY_OF_WEEK); j++) {
					days[j] = "";
				}
				j = 1;
			}
			// populate days
			int dayNumber = 1;
			// Example: Wednesday gives firstDay 4, so day 1 sits at index 3; a 31-day month fills
			// indices 3 to 33 and leaves 34 to 41 blank.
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
