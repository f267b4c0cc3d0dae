/*
 * Records one staff member's worked hours for a single day and sends them to the server. The user
 * picks a date, then a check-in time, then a check-out time. Each time pick rebuilds the shared
 * check_in and check_out strings from cdate and the two time fields, and datediff writes the hour
 * count into the hour field. When the device is online, a background task loads the company's hour
 * types into two parallel lists that feed the spinner. The save task posts the collected fields
 * and leaves the screen once the server reports success.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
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

/**
 * Every dialog, inflater and picker here is built on getParent(), so the activity relies on being
 * hosted inside a parent activity.
 */
public class Addstaffhour extends Activity {
	/**
	 * hourtype and typeid are parallel lists: index i in one matches index i in the other. The
	 * load task fills them, and both the spinner listener and MyCustomAdapter read them by
	 * position.
	 */
	private ArrayList<String> hourtype;
	private ArrayList<String> typeid;
	Calendar myCalendar = Calendar.getInstance();
	UserFunctions userFunction;
	JSONObject json;
	private static String KEY_SUCCESS = "success";
	/**
	 * cdate is the chosen day as yyyy-MM-dd, set only by updateLabel. check_in and check_out are
	 * "cdate time" strings. hourdiff and hour_type are the hour text and the type id sent on save.
	 */
	String staffid, cdate, check_in, check_out, hourdiff, hour_type;
	private EditText checkin;
	private EditText checkout;
	private EditText hour;
	private Button save;
	String msg, p_error_msg, msg1;
	private Button cancel;
	private EditText date;
	private Boolean connected;
	private Boolean connected1;
	private ImageView back;
	private ImageView logout;
	private Spinner spinner;
	private String s1;
	private String total;
	private String id;
	private String dateSetter;
	/**
	 * Parsed forms of check_in and check_out, overwritten on each time pick and used only for the
	 * order check.
	 */
	private Date startingdate;
	private Date enddate;
	private String s3;
	private String hrtype;
	private String start;
	private String close;
	private String checkin_time;
	private String checkout_time;
	private String companyid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated with the parent's inflater and no root view.
		LayoutInflater inflater = LayoutInflater.from(getParent());
		View viewToLoad = inflater.inflate(R.layout.addhour, null); // pass in
																	// null
																	// here
		this.setContentView(viewToLoad);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		hourtype = new ArrayList<String>();
		typeid = new ArrayList<String>();
		back = (ImageView) findViewById(R.id.backviewtimesheet1);
		logout = (ImageView) findViewById(R.id.logoutviewtimesheet1);
		date = (EditText) findViewById(R.id.date);
		checkin = (EditText) findViewById(R.id.checkin);
		checkout = (EditText) findViewById(R.id.checkout);
		hour = (EditText) findViewById(R.id.hourdiff);
		spinner = (Spinner) findViewById(R.id.spinner1);
		save = (Button) findViewById(R.id.savedetail);
		cancel = (Button) findViewById(R.id.cancel);
		try {
			// Company id is read from key "uid" and staff id from "staffid". Either one is "p"
			// when its key is absent.
			SharedPreferences sp1 = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			staffid = sp1.getString("staffid", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		userFunction = new UserFunctions();
		// to run date picker dialog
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
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseHandler logout = new DatabaseHandler(
						getApplicationContext());
				// After logging out, Login is started with CLEAR_TOP and an "Exit" extra so the
				// activities above it are removed.
				userFunction.logoutUser(getApplicationContext());

				Intent i1 = new Intent(getParent(), Login.class);
				// Clear the activities above the login screen
				i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i1.putExtra("Exit", true);

				// Staring Login Activity
				startActivity(i1);
			}
		});
		// to selectdate dialog
		date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new DatePickerDialog(getParent(), datepic, myCalendar
						.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();

			}
		});
		// to select checkin time from a time picker dialog
		checkin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The time strings need cdate, so a check-in time cannot be chosen until a
					// date exists.
					if ((date.getText().toString().length()) == 0) {
						simpleDialog("Alert!!!", "Please select the date");

					} else {
						Calendar mcurrentTime = Calendar.getInstance();
						int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						int minute = mcurrentTime.get(Calendar.MINUTE);
						TimePickerDialog mTimePicker;
						mTimePicker = new TimePickerDialog(getParent(),
								new TimePickerDialog.OnTimeSetListener() {
									@Override
									public void onTimeSet(TimePicker timePicker,
											int selectedHour, int selectedMinute) {
										// Hour and minute are not zero-padded; picking 9 and 5
										// gives "9:5:00". SimpleDateFormat parsing still accepts
										// single-digit fields.
										checkin.setText(selectedHour + ":"
												+ selectedMinute + ":" + "00");

										start = checkin.getText().toString();

										// When check-out is still empty, check_out is just the
										// date and a space. The first parse then throws, the
										// exception is caught, and no difference is computed.
										check_in = (cdate + " " + checkin
												.getText().toString());
										check_out = (cdate + " " + checkout
												.getText().toString());
										System.out.println("value" + check_in
												+ "," + check_out);

										String myFormatString = "yyyy-MM-dd HH:mm:ss";
										SimpleDateFormat df = new SimpleDateFormat(
												myFormatString);
										try {
											enddate = df.parse(check_out);
											startingdate = df.parse(check_in);
											// after() is strict, so equal times also raise the
											// alert. The alert's OK button clears the hour and
											// check-out fields.
											if (enddate
													.after(startingdate)) {
												
												datediff();
											}
											else
											{
												
												simpleDialog(
														"Alert!!!",
														"Clock out time should be after clock in time.");
											}
										} catch (ParseException e) {
											System.out.println("in catch loop");
											e.printStackTrace();
										}

									}
								}, hour, minute, true);// Yes 24 hour time
						mTimePicker.setTitle("Select Time");
						mTimePicker.show();
					}
				} catch (Exception e) {
				}
			}
		});
		// to select checkout time from a time picker dialog
		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Check-out needs both the date and check-in, because the ordering check
					// compares against check_in.
					if ((date.getText().toString().length() == 0)
							|| checkin.getText().toString().length() == 0) {
						simpleDialog("Alert!!!",
								"Please select the date and checkin time");

					} else {
						Calendar mcurrentTime = Calendar.getInstance();
						int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
						int minute = mcurrentTime.get(Calendar.MINUTE);
						TimePickerDialog mTimePicker;
						mTimePicker = new TimePickerDialog(getParent(),
								new TimePickerDialog.OnTimeSetListener() {
									@Override
									public void onTimeSet(TimePicker timePicker,
											int selectedHour, int selectedMinute) {
										// Same flow as the check-in picker. Here check_out always
										// has a time, so a parse succeeds whenever check-in is
										// set.
										checkout.setText(selectedHour + ":"
												+ selectedMinute + ":" + "00");

										check_in = (cdate + " " + checkin
												.getText().toString());
										check_out = (cdate + " " + checkout
												.getText().toString());

										System.out.println("value" + check_in
												+ "," + check_out);

										String myFormatString = "yyyy-MM-dd HH:mm:ss";
										SimpleDateFormat df = new SimpleDateFormat(
												myFormatString);
										
										try {
											enddate = df.parse(check_out);
											startingdate = df.parse(check_in);
											if (enddate
													.after(startingdate)) {
												
												datediff();
											}
											else
											{
												
												simpleDialog(
														"Alert!!!",
														"Clock out time should be after clock in time.");
											}
										} catch (ParseException e) {
											System.out.println("in catch loop");
											e.printStackTrace();
										}

									}
								}, hour, minute, true);// Yes 24 hour time
						mTimePicker.setTitle("Select Time");
						mTimePicker.show();

					}
				} catch (Exception e) {
				}
			}
		});

		hour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the hour field copies its text; the save handler reads the field again
				// anyway.
				hourdiff = hour.getText().toString();

			}
		});

		/*
		 * to check Internet connection
		 */
		if (!userFunction.isConnectingToInternet(Addstaffhour.this)) {

			simpleDialog("Alert!!!", "Server not Found");
		} else {

			// Loads the hour types off the UI thread and fills the spinner afterwards.
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {

					try {

						// fetch the company's hour types
						json = userFunction.hourtype(companyid);

						// storing the hour types and their ids from the
						// resulting Json

						total = json.getString("totaltype").toString();
						// "totaltype" gives the count N, and the entries are keys "type1" to
						// "typeN". For example, totaltype 2 reads type1 and type2. Any exception
						// here returns a non-null message, and onPostExecute shows it as an alert.
						int tot = Integer.parseInt(total);

						for (int i = 1; i <= tot; i++) {
							JSONObject jo = json.getJSONObject("type" + i);

							hourtype.add(jo.getString("hourtype").toString());
							typeid.add(jo.getString("id").toString());

						}

					} catch (Exception e) {
						e.printStackTrace();
						return "Unable to load hour types";
					}

					try {

						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);

							if (Integer.parseInt(res) != 1) {
								// request failed, keep the problem message
								msg = "Incorrect email or password!";
								return msg;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// p_error_msg is never assigned in this class, so this returns null and
					// onPostExecute shows no alert.
					return p_error_msg;
				}

				/**
				 * Once the background process is done, fill the spinner with
				 * the loaded hour types
				 **/
				@Override
				protected void onPostExecute(String result) {

					// The adapter is built even after a failed load, using whatever entries were
					// added before the failure.
					MyCustomAdapter adapter = new MyCustomAdapter(
							getParent(), R.layout.spinneritem, hourtype, typeid);
					spinner.setAdapter(adapter);
					try {
						dialog.cancel();
						// Any non-null result, whatever its text, produces the same load alert.
						if (result != null) {
							simpleDialog("Alert!!!", "Unable to load hour types");
						}
					} catch (Exception e) {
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
			AsyncLogin as1 = new AsyncLogin();
			as1.execute();
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The same position indexes both lists, and s3 becomes the type id sent on save.
				s1 = hourtype.get(arg2);
				s3 = typeid.get(arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Posts the staff hours and, on success, leaves the screen.
				class SaveStaffDate extends AsyncTask<Void, Void, String> {
					ProgressDialog dialog = new ProgressDialog(getParent());

					@Override
					protected String doInBackground(Void... params) {
						try {
							// send the staff hours to the server
							json = userFunction.savestaffdate(staffid, cdate,
									check_in, check_out, hourdiff, hour_type);
							Log.d("json>>>>>>>>", "" + json);
							String res = json.getString("success").toString();

							System.out.println("res  " + res);
							String res1 = json.getString("error").toString();
							System.out.println("res1  " + res1);
							String tagg = (json.getString("tag").toString());
							System.out.println("tag  " + tagg);
							// Success "1" returns "correct" and "0" returns a message. Any other
							// value, or an exception, falls through to p_error_msg.
							if (res.equals("1")) {
								msg1 = "correct";

								return msg1;
							} else {
								if (res.equals("0")) {

									// request failed, keep the problem message
									msg1 = "Incorrect email or password!";
									System.out.println("hiii2");
									return msg1;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return p_error_msg;
					}

					/**
					 * Once the background process is done, confirm the save
					 * and return to the previous screen
					 **/
					@Override
					protected void onPostExecute(String result) {
						try {
							// Only "correct" shows the toast and goes back. Every other result
							// just closes the progress dialog with no message.
							if ("correct".equals(result)) {
								Toast.makeText(getBaseContext(),
										"Added successfully", Toast.LENGTH_LONG).show();
								dialog.cancel();
								onBackPressed();
							} else {
								dialog.cancel();
							}
						} catch (Exception e) {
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

				// assign copied value to given parameters values
				hourdiff = hour.getText().toString();
				hour_type = s3;

				System.out.println("values are" + cdate + "," + check_in + ","
						+ check_out + "," + hourdiff + "," + hour_type);
				// check for empty fields
				try {
					// The hour field is filled only by datediff, which runs only when check-out is
					// after check-in. A non-empty hour field therefore implies a valid time pair
					// for the current picks.
					if ((date.getText().toString().length() != 0)
							&& (checkin.getText().toString().length() != 0)
							&& (hour.getText().toString().length() != 0)) {
						SaveStaffDate as1 = new SaveStaffDate();
						as1.execute();
					} else {

						simpleDialog("Alert!!!",
								"Please select the date, start time and close time");

					}
				} catch (Exception e) {
				}

			}
		});
		/** this is used to return to the previous screen **/
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/** to display the selected date **/
	private void updateLabel() {

		// The field shows MM-dd-yyyy in the US locale. cdate uses yyyy-MM-dd to match the parse
		// pattern and the value sent to the server.
		String myFormat = "MM-dd-yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		date.setText(sdf.format(myCalendar.getTime()));

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String cdate1 = sdf1.format(myCalendar.getTime());
		cdate = cdate1;
		// The strings are rebuilt so that changing the date after picking times keeps them on the
		// new day. The hour field is not recomputed here.
		check_in = (cdate + " " + checkin.getText().toString());
		check_out = (cdate + " " + checkout.getText().toString());

	}

	// to find the difference in hours between check-in and check-out
	private void datediff() {

		System.out.println("value" + check_in + "," + check_out);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date1 = sdf.parse(check_in);
			Date date2 = sdf.parse(check_out);
			// Milliseconds are turned into minutes and then hours. For example, 9:00:00 to
			// 17:30:00 is 510 minutes, which gives 8.5 and displays "8.5".
			float minuteAgeFrom = (date2.getTime() - date1.getTime())
					/ 60000.0F;
			float hourAgeFrom = (minuteAgeFrom) / 60;
			System.out.println(hourAgeFrom);
			// "#.##" keeps at most two decimals and drops trailing zeros. For example, 80 minutes
			// is 1.3333 hours and displays "1.33".
			DecimalFormat df = new DecimalFormat("#.##");
			System.out.print(df.format(hourAgeFrom));
			String diff = String.valueOf(df.format(hourAgeFrom));

			hour.setText(diff);

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * this is used to display an alert dialog
	 */
	public void simpleDialog(String s1, String s2) {
		// Every alert, including the load-failure alert, clears the hour and check-out fields when
		// OK is pressed. The user must then pick check-out again before saving.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hour.setText("");
						checkout.setText("");
						dialog.dismiss();

					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Spinner adapter whose rows read both parallel lists of the activity by position.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {
		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects, ArrayList<String> mon) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			// Each row puts the type id in the weekofday view and the hour type name in the mon
			// view. The same layout is used for the closed spinner and its dropdown.
			View row = inflater.inflate(R.layout.spinneritem, parent, false);
			TextView label = (TextView) row.findViewById(R.id.weekofday);
			label.setText(typeid.get(position));
			TextView label1 = (TextView) row.findViewById(R.id.mon);
			label1.setText(hourtype.get(position));
			return row;
		}

	}

}
