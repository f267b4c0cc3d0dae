/*
 * Shows one staff member's timesheet for a date range as a scrollable table and can save that
 * table as a JPEG on external storage. onCreate reads the company id, staff id and range from the
 * "fff" preferences, reformats the dates and, when online, starts a background task that fetches
 * the entries. Back on the UI thread, the task adds a header row to main_table, then one data row
 * per dated entry and a totals row for each entry without a date. Each Edit cell stores its row's
 * date in the same preferences and opens the edit screen inside the parent tab group.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * Runs as a child of a tab group: dialogs, intents and the edit screen all use getParent() rather
 * than this activity as their context or host.
 */
public class Viewdetailstafftimesheetchart extends Activity {
	/**
	 * Each entry's values are parsed into these shared fields one row at a time, so a key missing
	 * from a row leaves the previous row's value in place when the cells are filled.
	 */
	private TextView entrydate, regular1, totalhr1, overtime1, location_in,
			location_out, check_in, check_out, hour1, hourtype1;
	private String staffid, companyid, checkin, overtime,
			checkout, checkinid, locationin, locationout, notes,
			hh, date, hourtype, startdate, enddate, edate, sdate,
			msg, msg1, form, p_error_msg;
	private EditText selectdate;
	private UserFunctions userFunction;
	/**
	 * Set in doInBackground and read in onPostExecute; per-entry objects sit under the keys "0" up
	 * to count minus one.
	 */
	private JSONObject json;
	private Boolean connected, connected1;
	private TableLayout tl;
	private String hour, optionvalue;
	private List<String> list;
	private List<String> list1;
	private ArrayList<String> record = new ArrayList<String>();
	private ImageView home, back, logout;
	private Button edit, Print;
	public Calendar month;
	private HorizontalScrollView hsv;
	private String value, months, year, regular, totalhr, datee, access_type, ts_record,
			total;
	/**
	 * Number of entries, taken from the response's "count" value; it bounds the row loop and stays
	 * 0 if the load fails, which leaves only the header row.
	 */
	int tot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managertimesheetchart);
		// Leaves the choice of orientation to the system instead of locking it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		logout = (ImageView) findViewById(R.id.logoutsetpp);

		back = (ImageView) findViewById(R.id.backsetpp);
		Print = (Button) findViewById(R.id.print);

		tl = (TableLayout) findViewById(R.id.main_table);
		hsv = (HorizontalScrollView) findViewById(R.id.horizontalscroll);
		// Values come from the "fff" preferences; a missing key yields the text "p" instead of
		// null.
		try {
			SharedPreferences sp1;
			sp1 = this.getSharedPreferences("fff", Context.MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			staffid = sp1.getString("staffid", "p");
			sdate = sp1.getString("startdate", "p");
			edate = sp1.getString("enddate", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The stored range uses month-day-two-digit-year, while the request below needs
		// four-digit-year-month-day, so each date is parsed here and reformatted next.
		SimpleDateFormat form = new SimpleDateFormat("MM-dd-yy");
		java.util.Date s_date = null;
		java.util.Date e_date = null;
		try {
			s_date = form.parse(sdate);
			e_date= form.parse(edate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Turns the parsed dates into four-digit-year-month-day strings for the web-service
		// request.
		SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd");
		startdate = postFormater.format(s_date);
		enddate = postFormater.format(e_date);

		System.out.println("sdate is:" + startdate + ",edate is:" + enddate);
		userFunction = new UserFunctions();

		// Delegates to onBackPressed, so the back icon acts like the device back key.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				// Clears the session through UserFunctions before returning to the login screen.
				userFunction.logoutUser(getApplicationContext());
				// FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing Login
				// instance, and the "Exit" extra is passed to Login.
				Intent logout = new Intent(getParent(), Login.class);
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("Exit", true);
				startActivity(logout);

			}
		});
		Print.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Measures the scroll view's only child, the full table, rather than the visible
				// window, so the bitmap covers columns scrolled out of view.
				hsv.setDrawingCacheEnabled(true);
				int totalWidth = hsv.getChildAt(0).getWidth();
				int totalHeight = hsv.getChildAt(0).getHeight();

				Bitmap b = Bitmap.createBitmap(totalWidth, totalHeight,
						Bitmap.Config.ARGB_8888);
				Canvas c = new Canvas(b);
				// Lays the scroll view out at its layout-param size and draws it onto the bitmap's
				// canvas, which captures the table as pixels.
				hsv.layout(0, 0, hsv.getLayoutParams().width,
						hsv.getLayoutParams().height);
				hsv.draw(c);

				// The captured image is also set as the scroll view's background.
				BitmapDrawable bitmapDrawable = new BitmapDrawable(b);
				hsv.setBackgroundDrawable(bitmapDrawable);

				// Writes only when external storage is mounted; otherwise a short toast reports
				// that the card is unavailable.
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState()))

				{
					int i = 0;
					File sdCard = Environment.getExternalStorageDirectory();
					File dir = new File(sdCard.getAbsolutePath()
							+ "/TimeClockAnytime");
					dir.mkdirs();
					// The format string has no specifiers, so the argument is ignored and the name
					// is just "timesheet" followed by the counter and ".jpg".
					String fileName = String.format("timesheet" + i + ".jpg",
							i);
					File outFile = new File(dir, fileName);
					// find the first unused file name
					while (outFile.exists()) {
						i++;
						fileName = String.format("timesheet" + i + ".jpg", i);
						outFile = new File(dir, fileName);
					}

					// Skips writing when the directory cannot be written to; no message is shown
					// in that case.
					if (!outFile.exists() && dir.canWrite()) {
						FileOutputStream outStream;
						try {
							// Append mode has no effect here because the loop above picked a name
							// that does not exist yet.
							outStream = new FileOutputStream(outFile, true);
							// Compresses at JPEG quality 90 and flushes before closing so the
							// whole image reaches the file.
							b.compress(CompressFormat.JPEG, 90, outStream);
							outStream.flush();
							outStream.close();
							Toast.makeText(
									Viewdetailstafftimesheetchart.this,
									"File exported to /sdcard/TimeClockAnytime/"
											+ "timesheet" + i + ".jpg",
									Toast.LENGTH_LONG).show();
							i++;
						} catch (FileNotFoundException e1) {

							e1.printStackTrace();
							// Removes any partly written file when opening the stream fails, so a
							// later export can reuse that name.
							outFile.delete();
							Toast.makeText(Viewdetailstafftimesheetchart.this,
									"Could not export the timesheet",
									Toast.LENGTH_LONG).show();
						} catch (IOException e) {
							// The same cleanup applies when compressing, flushing or closing
							// fails.
							outFile.delete();
							Toast.makeText(Viewdetailstafftimesheetchart.this,
									"Could not export the timesheet",
									Toast.LENGTH_LONG).show();

							e.printStackTrace();
						}

					}
				} else {
					Toast.makeText(Viewdetailstafftimesheetchart.this,
							"SD Card not available!", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		// With no connection, only the alert is shown and no request is made, so the table stays
		// empty.
		if (userFunction.isConnectingToInternet(this) == false) {

			simpleDialog("Alert!!!", "Server not Found");
		} else {

			// Fetches the timesheet off the UI thread, then builds every table row in
			// onPostExecute, because views can only be changed on the UI thread.
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				/**
				 * Built with the parent activity as its context, which matches how the other
				 * dialogs here are created.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					System.out.println(staffid);
					try {
						// Sends the staff id and the reformatted range; the response lists the
						// entries and the totals.
						json = userFunction.Viewstafftimesheetchart_datewise(
								staffid, startdate, enddate);
						Log.d("json>>>>>>>>", "" + json);

						// "count" gives the number of numbered entries to read. If it is missing
						// or not an integer, tot stays 0 and the catch records the error.
						total = json.getString("count").toString();
						tot = Integer.parseInt(total);

					}

					catch (Exception e) {
						e.printStackTrace();
						// This message is only shown in onPostExecute, because toasts are shown
						// from the UI thread there.
						p_error_msg = "Could not load the timesheet";
						System.out.println("Fails to load");
					}

					return msg1;
				}

				@Override
				protected void onPostExecute(String result) {
					System.out.println("in post execute");
					// Shows the load error but still goes on to build the header row.
					if (p_error_msg != null) {
						Toast.makeText(getBaseContext(), p_error_msg,
								Toast.LENGTH_LONG).show();
					}
					try {
						// The black row background, a 2-pixel bottom padding and a 2-pixel right
						// margin on each white cell show through as grid lines between the cells.
						TableRow tr_head = new TableRow(Viewdetailstafftimesheetchart.this);
						tr_head.setBackgroundColor(Color.BLACK);
						tr_head.setPadding(0, 0, 0, 2);
						// One LayoutParams instance is shared by all nine header cells, so they
						// keep the same margins.
						TableRow.LayoutParams llp = new TableRow.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.FILL_PARENT);
						llp.setMargins(0, 0, 2, 0);

						LinearLayout cell;
						TextView label_date;
						TextView label_locationin;
						TextView label_checkin;
						TextView label_locationout;
						TextView label_checkout;
						TextView label_hours;
						TextView label_hourtype;

						TextView label_edit;

						/*
						 * create columns
						 */

						/* First column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						label_date = new TextView(Viewdetailstafftimesheetchart.this);
						label_date.setText("Date");
						label_date.setTextColor(Color.BLACK);
						label_date.setPadding(5, 6, 5, 6);
						label_date.setTypeface(null, Typeface.BOLD);
						cell.addView(label_date);
						tr_head.addView(cell);

						/* Second column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						label_locationin = new TextView(Viewdetailstafftimesheetchart.this);
						label_locationin.setText("Location in");
						label_locationin.setTextColor(Color.BLACK);
						label_locationin.setPadding(5, 6, 5, 6);
						label_locationin.setTypeface(null, Typeface.BOLD);
						cell.addView(label_locationin);
						tr_head.addView(cell);
						/* third column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						label_checkin = new TextView(Viewdetailstafftimesheetchart.this);
						label_checkin.setText("Checkin");
						label_checkin.setTextColor(Color.BLACK);
						label_checkin.setPadding(5, 6, 5, 6);
						label_checkin.setTypeface(null, Typeface.BOLD);
						cell.addView(label_checkin);
						tr_head.addView(cell);
						/* fourth column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						label_locationout = new TextView(Viewdetailstafftimesheetchart.this);
						label_locationout.setText("Location out");
						label_locationout.setTextColor(Color.BLACK);
						label_locationout.setPadding(5, 6, 5, 6);
						label_locationout.setTypeface(null, Typeface.BOLD);
						cell.addView(label_locationout);
						tr_head.addView(cell);
						/* fifth column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						label_checkout = new TextView(Viewdetailstafftimesheetchart.this);
						label_checkout.setText("Checkout");
						label_checkout.setTextColor(Color.BLACK);
						label_checkout.setPadding(5, 6, 5, 6);
						label_checkout.setTypeface(null, Typeface.BOLD);
						cell.addView(label_checkout);
						tr_head.addView(cell);
						/* sixth column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						label_hours = new TextView(Viewdetailstafftimesheetchart.this);
						label_hours.setText("Hours");
						label_hours.setTextColor(Color.BLACK);
						label_hours.setPadding(5, 6, 5, 6);
						label_hours.setTypeface(null, Typeface.BOLD);
						cell.addView(label_hours);
						tr_head.addView(cell);
						/* seventh column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						label_hourtype = new TextView(Viewdetailstafftimesheetchart.this);
						label_hourtype.setText("Hour Type");
						label_hourtype.setTextColor(Color.BLACK);
						label_hourtype.setPadding(5, 6, 5, 6);
						label_hourtype.setTypeface(null, Typeface.BOLD);
						cell.addView(label_hourtype);
						tr_head.addView(cell);
						/* eighth column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						TextView label_note = new TextView(Viewdetailstafftimesheetchart.this);

						label_note.setText("Note");
						label_note.setTextColor(Color.BLACK);
						label_note.setPadding(5, 6, 5, 6);
						label_note.setTypeface(null, Typeface.BOLD);
						cell.addView(label_note);
						tr_head.addView(cell);

						/* ninth column */
						cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
						cell.setBackgroundColor(Color.WHITE);
						cell.setLayoutParams(llp);
						// We add the text box to the cell.
						label_edit = new TextView(Viewdetailstafftimesheetchart.this);
						label_edit.setText("Edit");
						label_edit.setTextColor(Color.BLACK);
						label_edit.setPadding(5, 6, 5, 6);
						label_edit.setTypeface(null, Typeface.BOLD);
						cell.addView(label_edit);
						tr_head.addView(cell);

						// The header goes into the table first; data rows and totals rows are
						// appended below it in entry order.
						tl.addView(tr_head);
						// Counts loop passes, so it equals i on each pass; a totals row at entry 5
						// gets a total-hours cell with id 205.
						Integer counter = 0;

						// Reads the entries "0" to tot minus one. Each one becomes either a data
						// row or, when it has no entrydate, a totals row.
						for (int i = 0; i < tot; i++) {

							try {
								// Only entrydate is required: if it is missing, getString throws
								// and control goes to the catch that builds a totals row.
								date = json.getJSONObject(
										Integer.toString(i))
										.getString("entrydate");
								optionvalue = "true";

								// Each optional field has its own try, so a missing key skips only
								// that value and the row is still built with the value held from
								// an earlier row.
								try {
									checkinid = json.getJSONObject(
											Integer.toString(i)).getString(
											"checkinid");
								} catch (Exception e) {

								}
								try {
									notes = json.getJSONObject(
											Integer.toString(i)).getString(
											"notes");
								} catch (Exception e) {

								}
								try {
									locationin = json.getJSONObject(
											Integer.toString(i)).getString(
											"locationin");
								} catch (Exception e) {

								}
								try {

									checkin = json.getJSONObject(
											Integer.toString(i)).getString(
											"checkin");
								} catch (Exception e) {

								}

								try {

									locationout = json.getJSONObject(
											Integer.toString(i)).getString(
											"locationout");
								} catch (Exception e) {

								}

								try {

									checkout = json.getJSONObject(
											Integer.toString(i)).getString(
											"checkout");
								} catch (Exception e) {

								}

								try {

									hour = json.getJSONObject(
											Integer.toString(i)).getString(
											"ttl");
								} catch (Exception e) {

								}
								try {
									hourtype = json.getJSONObject(
											Integer.toString(i)).getString(
											"hourtype");

								} catch (Exception e) {

								}

								// Data rows use the same black-background, bottom-padding and
								// right-margin grid as the header, with nine cells in the header's
								// column order.
								TableRow tr = new TableRow(Viewdetailstafftimesheetchart.this);
								tr.setBackgroundColor(Color.BLACK);
								tr.setPadding(0, 0, 0, 2);
								TableRow.LayoutParams llp1 = new TableRow.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.FILL_PARENT);
								llp1.setMargins(0, 0, 2, 0);

								TextView labeldate;
								TextView labellocationin;
								TextView labelcheckin;
								TextView labellocationout;
								TextView labelcheckout;
								TextView labelhour;
								TextView labelhourtype;

								TextView labeledit;

								/*
								 * create columns
								 */

								/* first column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								labeldate = new TextView(Viewdetailstafftimesheetchart.this);
								labeldate.setText(date);
								labeldate.setPadding(5, 6, 5, 6);
								labeldate.setTextColor(Color.BLACK);
								cell.addView(labeldate);
								tr.addView(cell);

								/* Second column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								labellocationin = new TextView(Viewdetailstafftimesheetchart.this);

								labellocationin.setText(locationin);
								labellocationin.setPadding(5, 6, 5, 6);
								labellocationin.setTextColor(Color.BLACK);
								cell.addView(labellocationin);
								tr.addView(cell);
								/* third column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								labelcheckin = new TextView(Viewdetailstafftimesheetchart.this);
								labelcheckin.setText(checkin);
								labelcheckin.setPadding(5, 6, 5, 6);
								labelcheckin.setTextColor(Color.BLACK);
								cell.addView(labelcheckin);
								tr.addView(cell);
								/* fourth column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								labellocationout = new TextView(Viewdetailstafftimesheetchart.this);
								labellocationout.setText(locationout);
								labellocationout.setPadding(5, 6, 5, 6);
								labellocationout.setTextColor(Color.BLACK);
								cell.addView(labellocationout);
								tr.addView(cell);
								/* fifth column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								labelcheckout = new TextView(Viewdetailstafftimesheetchart.this);
								// Blanks the checkout cell for null, the literal text "null" and
								// the all-zero date or time placeholders, so entries without a
								// checkout show an empty cell.
								if (checkout == null || checkout.equals("null")
										|| checkout.equals("0000-00-00")
										|| checkout.equals("00:00:00")) {
									labelcheckout.setText("");
								} else {
									labelcheckout.setText(checkout);
								}
								labelcheckout.setPadding(5, 6, 5, 6);
								labelcheckout.setTextColor(Color.BLACK);
								cell.addView(labelcheckout);
								tr.addView(cell);
								/* sixth column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								labelhour = new TextView(Viewdetailstafftimesheetchart.this);
								// Blanks the hours cell when the total is "0.00" or the all-zero
								// date placeholder.
								if (hour == null || hour.equals("0.00")
										|| hour.equals("0000-00-00")) {
									labelhour.setText("");

								} else {
									labelhour.setText(hour);
								}
								labelhour.setPadding(5, 6, 5, 6);
								labelhour.setTextColor(Color.BLACK);
								cell.addView(labelhour);
								tr.addView(cell);
								/* seventh column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								labelhourtype = new TextView(Viewdetailstafftimesheetchart.this);
								labelhourtype.setText(hourtype);
								labelhourtype.setPadding(5, 6, 5, 6);
								labelhourtype.setTextColor(Color.BLACK);
								cell.addView(labelhourtype);
								tr.addView(cell);
								/* eighth column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								TextView note = new TextView(Viewdetailstafftimesheetchart.this);
								note.setText(notes);
								note.setPadding(5, 6, 5, 6);
								note.setTextColor(Color.BLACK);
								cell.addView(note);
								tr.addView(cell);
								/* action column */
								cell = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell.setBackgroundColor(Color.WHITE);
								cell.setLayoutParams(llp1);
								// We add the text box to the cell.
								labeledit = new TextView(Viewdetailstafftimesheetchart.this);
								labeledit.setText("Edit");
								// The check-in id is stored on the view itself, because the shared
								// checkinid field will hold a later row's value by the time the
								// cell is tapped.
								labeledit.setTag(checkinid);
								// Captures this row's date in a final local so the listener keeps
								// it after the date field moves on to later rows.
								final String rowDate = date;

								labeledit
										.setOnClickListener(new OnClickListener() {
											public void onClick(View v) {

												String teamTag = (String) v
														.getTag();
												// Passes the check-in id as an extra and the row
												// date through the "fff" preferences, then opens the
												// edit screen as a child named "editts" of the
												// parent, which must be a TabGroupActivity or the
												// cast fails.
												Intent edit = new Intent(
														getParent(),
														Edittimesheet.class);
												edit.putExtra("checkinid",
														teamTag);
												SharedPreferences app_preferences = getSharedPreferences(
														"fff",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = app_preferences
														.edit();
												editor.putString("date", rowDate);
												// commit writes synchronously, so the date is saved
												// before the edit screen starts and reads it.
												editor.commit();
												((TabGroupActivity) getParent())
														.startChildActivity(
																"editts", edit);

											}
										});

								labeledit.setPadding(5, 6, 5, 6);
								labeledit.setTextColor(Color.BLACK);
								System.out.println("value of checkinid"
										+ checkinid);
								cell.addView(labeledit);
								tr.addView(cell);

								tl.addView(tr);

							} catch (Exception e) {
								// entries without an entry date hold the totals row
								optionvalue = "false";
								System.out.println("catch date is "
										+ optionvalue);
								// The totals fields are read one at a time, so a missing key keeps
								// the earlier value, or null if none was ever read.
								try {
									regular = json.getJSONObject(
											Integer.toString(i)).getString(
											"regular");
									System.out.println("try regular is"
											+ regular);
								} catch (Exception e3) {
									System.out.println("catch regular is "
											+ regular);
								}
								try {
									totalhr = json.getJSONObject(
											Integer.toString(i)).getString(
											"totalhr");
									System.out.println("try totalhr is "
											+ totalhr);
								} catch (Exception e1) {
									System.out.println("catch totalhr is "
											+ totalhr);
								}

								try {
									overtime = json.getJSONObject(
											Integer.toString(i)).getString(
											"overtime");
									System.out.println("try	overtime is "
											+ overtime);
								} catch (Exception e2) {
									System.out.println("catch overtime is "
											+ overtime);
								}
								// The totals row uses nine cells so it lines up with the header:
								// blank, then a label and value each for total, regular and
								// overtime hours, then two blanks.
								TableRow tr_tail = new TableRow(Viewdetailstafftimesheetchart.this);
								tr_tail.setBackgroundColor(Color.BLACK);
								tr_tail.setPadding(0, 0, 0, 2);
								TableRow.LayoutParams llp2 = new TableRow.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.FILL_PARENT);
								llp2.setMargins(0, 0, 2, 0);
								LinearLayout cell2;
								TextView label;
								TextView labeltotalhr;
								TextView labeltotal_hr;
								TextView labelregular;
								TextView labelregular1;
								TextView labelovertime;
								TextView labelovertime1;
								TextView labelet;
								TextView labeltv2;
								// first column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);
								label = new TextView(Viewdetailstafftimesheetchart.this);
								label.setText("");
								label.setPadding(5, 6, 5, 6);
								label.setTextColor(Color.BLACK);
								cell2.addView(label);
								tr_tail.addView(cell2);
								// second column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);

								labeltotalhr = new TextView(Viewdetailstafftimesheetchart.this);
								labeltotalhr.setText("Total Hrs:");
								labeltotalhr.setPadding(5, 6, 5, 6);
								labeltotalhr.setTextColor(Color.BLACK);
								labeltotalhr.setTypeface(null, Typeface.BOLD);
								cell2.addView(labeltotalhr);
								tr_tail.addView(cell2);
								// third column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);
								labeltotal_hr = new TextView(Viewdetailstafftimesheetchart.this);
								// Ids start at 200 and follow the entry index, so each totals
								// row's total-hours cell has its own id.
								labeltotal_hr.setId(200 + counter);
								labeltotal_hr.setText(totalhr);
								labeltotal_hr.setPadding(5, 6, 5, 6);
								labeltotal_hr.setTextColor(Color.BLACK);

								cell2.addView(labeltotal_hr);
								tr_tail.addView(cell2);
								// fourth column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);

								labelregular = new TextView(Viewdetailstafftimesheetchart.this);
								labelregular.setText("Regular Hrs:");
								labelregular.setPadding(5, 6, 5, 6);
								labelregular.setTextColor(Color.BLACK);
								labelregular.setTypeface(null, Typeface.BOLD);
								cell2.addView(labelregular);
								tr_tail.addView(cell2);
								// fifth column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);
								labelregular1 = new TextView(Viewdetailstafftimesheetchart.this);
								labelregular1.setText(regular);
								labelregular1.setPadding(5, 6, 5, 6);
								labelregular1.setTextColor(Color.BLACK);
								cell2.addView(labelregular1);
								tr_tail.addView(cell2);
								// sixth column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);

								labelovertime = new TextView(Viewdetailstafftimesheetchart.this);
								labelovertime.setText("Overtime Hrs:");
								labelovertime.setPadding(5, 6, 5, 6);
								labelovertime.setTextColor(Color.BLACK);
								labelovertime.setTypeface(null, Typeface.BOLD);
								cell2.addView(labelovertime);
								tr_tail.addView(cell2);
								// seventh column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);
								labelovertime1 = new TextView(Viewdetailstafftimesheetchart.this);
								labelovertime1.setText(overtime);
								labelovertime1.setPadding(5, 6, 5, 6);
								labelovertime1.setTextColor(Color.BLACK);
								cell2.addView(labelovertime1);
								tr_tail.addView(cell2);
								// eight column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);

								labelet = new TextView(Viewdetailstafftimesheetchart.this);
								labelet.setText("");
								labelet.setPadding(5, 6, 5, 6);
								labelet.setTextColor(Color.BLACK);
								cell2.addView(labelet);
								tr_tail.addView(cell2);
								// ninth column
								cell2 = new LinearLayout(Viewdetailstafftimesheetchart.this);
								cell2.setBackgroundColor(Color.WHITE);
								cell2.setLayoutParams(llp2);

								labeltv2 = new TextView(Viewdetailstafftimesheetchart.this);
								labeltv2.setText("");
								labeltv2.setPadding(5, 6, 5, 6);
								labeltv2.setTextColor(Color.BLACK);
								cell2.addView(labeltv2);
								tr_tail.addView(cell2);

								tl.addView(tr_tail);
							}

							// Advances for data rows and totals rows alike, which keeps it equal
							// to the entry index.
							counter++;
						}
					} catch (Exception e) {

						// Any failure while building rows ends the loop early; rows already added
						// stay in the table and a toast is shown.
						e.printStackTrace();
						Toast.makeText(getBaseContext(),
								"No column under this timesheet",
								Toast.LENGTH_LONG).show();
						System.out.println("Fails to load");
					}
					try {
						// Each branch and the catch cancel the progress dialog, so it closes
						// whatever msg1 holds; if msg1 is null, equals throws and the catch does
						// the cancel.
						if (msg1.equals("Incorrect email or password!")) {
							System.out.println("in if loop of post execute");
							Toast.makeText(getBaseContext(),
									"No column under this timesheet",
									Toast.LENGTH_LONG).show();
							dialog.cancel();

						}

						else {
							System.out.println("in else loop of post execute");

							dialog.cancel();
						}
					} catch (Exception e) {
						dialog.cancel();
					}
				}

				/**
				 * Shows the progress dialog before the request starts. Making it cancelable lets
				 * the user dismiss it, but the background task still runs to completion.
				 */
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

	}

	/**
	 * Shows a one-button alert in the parent's window; OK only dismisses it and nothing else is
	 * retried.
	 */
	public void simpleDialog(String Title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(Title);
		builder.setMessage(msg);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
