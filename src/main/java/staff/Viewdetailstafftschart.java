/*
 * Shows one staff member's timesheet entries for a date range as a table. onCreate reads the staff
 * id and the range from the "fff" preferences and rewrites the dates as yyyy-MM-dd. If a
 * connection is available, it starts a background task that fetches the entries through
 * UserFunctions. The background step stores the response in the json and tot fields. The task's
 * UI-thread steps then show a progress dialog and build a header row plus one row per dated entry.
 * Back and logout buttons are wired up before the fetch starts.
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import cylatro.co.in.Login;
import cylatro.co.in.R;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * Suppresses deprecation warnings for the whole class, such as those raised by ProgressDialog.
 */
@SuppressWarnings("deprecation")
public class Viewdetailstafftschart extends Activity {
	private TextView entrydate, check_in, check_out, regular1,
			location_in, location_out, hour1, overtime1, totalhr1,
			hourtype1;
	private EditText selectdate;
	public Calendar month;

	/**
	 * Several of these strings (date, checkin, notes, hour and so on) act as scratch values that
	 * the table loop overwrites for each entry.
	 */
	private String p_error_msg,
			staffid, sdate, edate, datee, date, companyid, months, hourtype,
			locationin, locationout, hh, hour, regular,
			overtime, totalhr, optionvalue, form, notes, checkin, checkout, checkinid;
	/**
	 * Number of entries parsed from the response's "count" value. It stays at the field default of
	 * 0 when the fetch or the parse fails, so the loop then adds no data rows.
	 */
	int tot;
	private ImageView logout, home, back;

	/**
	 * Table that receives the header row and the entry rows. Rows are only appended here, never
	 * removed.
	 */
	private TableLayout tl;
	/**
	 * startdate and enddate hold the range in yyyy-MM-dd form for the request, or an empty string
	 * when the stored text did not parse.
	 */
	private String total, startdate, enddate, access_type;

	private UserFunctions userFunction;
	private String msg1, msg, year;

	private Boolean connected, connected1;
	/**
	 * Written by doInBackground and read by onPostExecute. AsyncTask makes values set in the
	 * background step visible to the post-execute step on the UI thread.
	 */
	private JSONObject json;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managertimesheetchart);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		logout = (ImageView) findViewById(R.id.logoutsetpp);
		back = (ImageView) findViewById(R.id.backsetpp);
		tl = (TableLayout) findViewById(R.id.main_table);

		try {
			// The preferences must have been written before this screen opens. A missing date
			// falls back to "p", which fails to parse and leads to an empty date string below.
			SharedPreferences sp1 = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");

			staffid = sp1.getString("staffidh", "staffidh");
			access_type = sp1.getString("access_type", "access_type");
			sdate = sp1.getString("startdate", "p");
			edate = sp1.getString("enddate", "p");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// Stored dates are read as month-day and a two-digit year. The yy pattern resolves the
		// century relative to the current time, and the output pattern then writes a four-digit
		// year.
		SimpleDateFormat form=new SimpleDateFormat("MM-dd-yy");
		Date s_date = null,e_date=null;
		// Both parses share one try, so if the start date fails, the end date is never parsed and
		// both stay null.
		try {
			s_date = form.parse(sdate);
		 e_date = form.parse(edate);
		}
		catch(ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd");    
		// The null checks turn a failed parse into an empty string rather than a
		// NullPointerException in format().
		startdate = s_date != null ? postFormater.format(s_date) : "";
		enddate = e_date != null ? postFormater.format(e_date) : "";
		System.out.println("sdate is:"+startdate+",edate is:"+enddate);
		userFunction = new UserFunctions();

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}

		});
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the user out and then opens Login with CLEAR_TOP and an "Exit" extra. The
				// intent is built on getParent(), so this screen is expected to run embedded
				// inside a parent activity.
				new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(),
						Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("Exit", true);
				startActivity(login);
			}
		});

		// When offline, only the alert is shown. No task runs and the table gets neither a header
		// nor rows.
		if (!userFunction.isConnectingToInternet(this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {

			class AsyncLogin extends AsyncTask<Void, Void, String> {

				/**
				 * Created when the task object is constructed in onCreate, on the UI thread, using
				 * the embedding parent's context.
				 */
				ProgressDialog dialog = new ProgressDialog(
						Viewdetailstafftschart.this.getParent());

				@Override
				protected String doInBackground(Void... arg0) {
					try {
						json = userFunction
								.Viewstafftimesheetchart_datewise(staffid, startdate,enddate);
						Log.d("json>>>>>>>>", "" + String.valueOf(json));
						total = json.getString("count").toString();
						tot = Integer.parseInt(total);
					}

					catch (Exception e) {
						e.printStackTrace();
						System.out.println("Fails to load");
					}

					return msg1;
				}

				@Override
				protected void onPostExecute(String result) {

					System.out.println("in post execute");
					try {
						TableRow tr_head = new TableRow(
								Viewdetailstafftschart.this);
						tr_head.setBackgroundColor(Color.BLACK);
						tr_head.setPadding(0, 0, 0, 2);

						// TableRow.LayoutParams extends LinearLayout.LayoutParams, so this
						// assignment is valid. The 2-pixel right margin on each white cell,
						// together with the black row background and 2-pixel bottom padding, draws
						// black grid lines between cells.
						LinearLayout.LayoutParams llp = new TableRow.
								LayoutParams(
								TableRow.LayoutParams.WRAP_CONTENT,
								TableRow.LayoutParams.MATCH_PARENT);
						llp.setMargins(0, 0, 2, 0);// llp.setMargins(left,
													// top, right, bottom);

						LinearLayout cell = new LinearLayout(
								Viewdetailstafftschart.this);
						cell.setBackgroundColor(Color.WHITE);

						cell.setLayoutParams(llp);

						TextView label_date = new TextView(
								Viewdetailstafftschart.this);

						label_date.setText("Date");
						label_date.setTextColor(Color.BLACK);
						
						label_date.setPadding(5, 6, 5, 6);
						label_date.setTypeface(null, Typeface.BOLD);
						cell.addView(label_date);
						tr_head.addView(cell);

						LinearLayout cell1 = new LinearLayout(
								Viewdetailstafftschart.this);
						cell1.setBackgroundColor(Color.WHITE);

						cell1.setLayoutParams(llp);

						TextView label_locationin = new TextView(
								Viewdetailstafftschart.this);

						label_locationin.setText("Location in");
						label_locationin.setTextColor(Color.BLACK);

						label_locationin.setPadding(5, 6, 5, 6);
						label_locationin.setTypeface(null, Typeface.BOLD);
						cell1.addView(label_locationin);
						tr_head.addView(cell1);

						LinearLayout cell2 = new LinearLayout(
								Viewdetailstafftschart.this);
						cell2.setBackgroundColor(Color.WHITE);

						cell2.setLayoutParams(llp);

						TextView label_checkin = new TextView(
								Viewdetailstafftschart.this);

						label_checkin.setText("Checkin");
						label_checkin.setTextColor(Color.BLACK);

						label_checkin.setPadding(5, 6, 5, 6);
						label_checkin.setTypeface(null, Typeface.BOLD);
						cell2.addView(label_checkin);
						tr_head.addView(cell2);
						
						LinearLayout cell3 = new LinearLayout(
								Viewdetailstafftschart.this);
						cell3.setBackgroundColor(Color.WHITE);

						cell3.setLayoutParams(llp);

						TextView label_locationout = new TextView(
								Viewdetailstafftschart.this);

						label_locationout.setText("Location out");
						label_locationout.setTextColor(Color.BLACK);

						label_locationout.setPadding(5, 6, 5, 6);
						label_locationout.setTypeface(null, Typeface.BOLD);
						cell3.addView(label_locationout);
						tr_head.addView(cell3);
						
						LinearLayout cell4 = new LinearLayout(
								Viewdetailstafftschart.this);
						cell4.setBackgroundColor(Color.WHITE);

						cell4.setLayoutParams(llp);

						TextView label_checkout = new TextView(
								Viewdetailstafftschart.this);

						label_checkout.setText("Checkout");
						label_checkout.setTextColor(Color.BLACK);

						label_checkout.setPadding(5, 6, 5, 6);
						label_checkout.setTypeface(null, Typeface.BOLD);
						cell4.addView(label_checkout);
						tr_head.addView(cell4);
						
						LinearLayout cell5 = new LinearLayout(
								Viewdetailstafftschart.this);
						cell5.setBackgroundColor(Color.WHITE);

						cell5.setLayoutParams(llp);

						TextView label_hours = new TextView(
								Viewdetailstafftschart.this);

						label_hours.setText("Hours");
						label_hours.setTextColor(Color.BLACK);

						label_hours.setPadding(5, 6, 5, 6);
						label_hours.setTypeface(null, Typeface.BOLD);
						cell5.addView(label_hours);
						tr_head.addView(cell5);

						LinearLayout cell6 = new LinearLayout(
								Viewdetailstafftschart.this);
						cell6.setBackgroundColor(Color.WHITE);

						cell6.setLayoutParams(llp);

						TextView label_hourtype = new TextView(
								Viewdetailstafftschart.this);

						label_hourtype.setText("Hour Type");
						label_hourtype.setTextColor(Color.BLACK);

						label_hourtype.setPadding(5, 6, 5, 6);
						label_hourtype.setTypeface(null, Typeface.BOLD);
						cell6.addView(label_hourtype);
						tr_head.addView(cell6);

						LinearLayout cell21 = new LinearLayout(
								Viewdetailstafftschart.this);
						cell21.setBackgroundColor(Color.WHITE);

						cell21.setLayoutParams(llp);

						TextView label_note = new TextView(
								Viewdetailstafftschart.this);

						label_note.setText("Note");
						label_note.setTextColor(Color.BLACK);

						label_note.setPadding(5, 6, 5, 6);
						label_note.setTypeface(null, Typeface.BOLD);
						cell21.addView(label_note);
						tr_head.addView(cell21);

			

						// The header column order (Date, Location in, Checkin, Location out,
						// Checkout, Hours, Hour Type, Note) must match the order in which each
						// data row adds its cells.
						tl.addView(tr_head);

						Integer counter = 0;
						// Entries are looked up as child objects keyed "0" to "tot-1" inside one
						// JSON object, not as an array. A key missing in that range falls into the
						// catch below.
						for (int i = 0; i < tot; i += 1) {
							try {
								// A row is built only if this lookup succeeds. A thrown exception
								// skips every cell for this index and moves straight to the
								// summary reads.
								date = json.getJSONObject(Integer.toString(i))
										.getString("entrydate");
								optionvalue = "true";
								// Clears the values left from the previous entry, so a field
								// absent from this entry shows blank instead of repeating the
								// earlier value.
								checkinid = notes = locationin = checkin = locationout = checkout = hour = hourtype = "";
								// Each optional field has its own try, so one missing key blanks
								// only its cell and the rest of the row is still built.
								try {
									checkinid = json
											.getJSONObject(Integer.toString(i))
											.getString("checkinid");
								} catch (Exception e) {
								}
								try {
									notes = json
											.getJSONObject(Integer.toString(i))
											.getString("notes");
								} catch (Exception e) {
								}
								try {
									locationin = json
											.getJSONObject(Integer.toString(i))
											.getString("locationin");
								} catch (Exception e) {
								}
								try {
									checkin = json
											.getJSONObject(Integer.toString(i))
											.getString("checkin");
								} catch (Exception e) {
								}
								try {
									locationout = json
											.getJSONObject(Integer.toString(i))
											.getString("locationout");
								} catch (Exception e) {
								}
								try {
									checkout = json
											.getJSONObject(Integer.toString(i))
											.getString("checkout");
								} catch (Exception e) {
								}
								try {
									hour = json
											.getJSONObject(Integer.toString(i))
											.getString("ttl");
								} catch (Exception e) {
								}
								try {
									hourtype = json
											.getJSONObject(Integer.toString(i))
											.getString("hourtype");
								} catch (Exception e) {
								}
						
									TableRow tr = new TableRow(
											Viewdetailstafftschart.this);
									tr.setBackgroundColor(Color.BLACK);
									tr.setPadding(0, 0, 0, 2);

									// A fresh params object per row with the same margins as the
									// header, so the data cells line up with the header grid.
									LinearLayout.LayoutParams llp1 = new TableRow
											.LayoutParams(
											TableRow.LayoutParams.WRAP_CONTENT,
											TableRow.LayoutParams.MATCH_PARENT);
									llp1.setMargins(0, 0, 2, 0);// llp.setMargins(left,
																// top, right,
																// bottom);
									LinearLayout cell7 = new LinearLayout(
											Viewdetailstafftschart.this);
									cell7.setBackgroundColor(Color.WHITE);

									cell7.setLayoutParams(llp1);

									TextView labeldate = new TextView(
											Viewdetailstafftschart.this);
									labeldate.setText(date);
									labeldate.setPadding(5, 6, 5, 6);

									labeldate.setTextColor(Color.BLACK);
									cell7.addView(labeldate);
									tr.addView(cell7);

									LinearLayout cell8 = new LinearLayout(
											Viewdetailstafftschart.this);
									cell8.setBackgroundColor(Color.WHITE);

									cell8.setLayoutParams(llp1);

									TextView labellocationin = new TextView(
											Viewdetailstafftschart.this);
									labellocationin.setText(locationin);
									labellocationin.setPadding(5, 6, 5, 6);
									labellocationin.setTextColor(Color.BLACK);
									cell8.addView(labellocationin);
									tr.addView(cell8);

									LinearLayout cell9 = new LinearLayout(
											Viewdetailstafftschart.this);
									cell9.setBackgroundColor(Color.WHITE);

									cell9.setLayoutParams(llp1);

									TextView labelcheckin = new TextView(
											Viewdetailstafftschart.this);
									labelcheckin.setText(checkin);
									labelcheckin.setPadding(5, 6, 5, 6);
									labelcheckin.setTextColor(Color.BLACK);
									cell9.addView(labelcheckin);
									tr.addView(cell9);

									LinearLayout cell10 = new LinearLayout(
											Viewdetailstafftschart.this);
									cell10.setBackgroundColor(Color.WHITE);

									cell10.setLayoutParams(llp1);

									TextView labellocationout = new TextView(
											Viewdetailstafftschart.this);
									labellocationout.setText(locationout);
									labellocationout.setPadding(5, 6, 5, 6);
									labellocationout.setTextColor(Color.BLACK);
									cell10.addView(labellocationout);
									tr.addView(cell10);
									
									LinearLayout cell11= new LinearLayout(
											Viewdetailstafftschart.this);
									cell11.setBackgroundColor(Color.WHITE);

									cell11.setLayoutParams(llp1);

									TextView labelcheckout = new TextView(
											Viewdetailstafftschart.this);
									// org.json's getString turns a JSON null into the text "null".
									// That text, a zero date and a zero time are all shown as an
									// empty cell; any other value is shown as sent.
									if(checkout.equals("null")||checkout.equals("0000-00-00")||checkout.equals("00:00:00")){
										labelcheckout.setText("");}else{
									labelcheckout.setText(checkout);}
									labelcheckout.setPadding(5, 6, 5, 6);
									labelcheckout.setTextColor(Color.BLACK);
									cell11.addView(labelcheckout);
									tr.addView(cell11);
									
									LinearLayout cell12 = new LinearLayout(
											Viewdetailstafftschart.this);
									cell12.setBackgroundColor(Color.WHITE);

									cell12.setLayoutParams(llp1);

									TextView labelhour = new TextView(
											Viewdetailstafftschart.this);
									// A zero total such as "0.00" is blanked, while a value such
									// as "7.50" is shown unchanged.
									if(hour.equals("0.00")||hour.equals("0000-00-00")){
									labelhour.setText("");}else{
										labelhour.setText(hour);}
									labelhour.setPadding(5, 6, 5, 6);
									labelhour.setTextColor(Color.BLACK);
									cell12.addView(labelhour);
									tr.addView(cell12);

									LinearLayout cell13 = new LinearLayout(
											Viewdetailstafftschart.this);
									cell13.setBackgroundColor(Color.WHITE);

									cell13.setLayoutParams(llp1);

									TextView labelhourtype = new TextView(
											Viewdetailstafftschart.this);
									labelhourtype.setText(hourtype);
									labelhourtype.setPadding(5, 6, 5, 6);
									labelhourtype.setTextColor(Color.BLACK);
									cell13.addView(labelhourtype);
									tr.addView(cell13);
		
									LinearLayout cell23 = new LinearLayout(
											Viewdetailstafftschart.this);
									cell23.setBackgroundColor(Color.WHITE);

									cell23.setLayoutParams(llp1);

									TextView note = new TextView(
											Viewdetailstafftschart.this);
									note.setText(notes);
									note.setPadding(5, 6, 5, 6);
									note.setTextColor(Color.BLACK);
									cell23.addView(note);
									tr.addView(cell23);
									LinearLayout cell24 = new LinearLayout(
											Viewdetailstafftschart.this);
									cell24.setBackgroundColor(Color.WHITE);

									cell24.setLayoutParams(llp1);
								
									// The row is added only after all eight visible cells are in
									// place, matching the header's column count.
									tl.addView(tr);
							} catch (Exception e) {
								// Entries without an entrydate: read the summary values instead
								optionvalue = "false";
								System.out.println("catch date is "
										+ optionvalue);

								// Each summary value is read in its own try. A missing key leaves
								// the field with whatever value it held before and only prints it.
								try {
									regular = json.getJSONObject(
											Integer.toString(i)).getString(
											"regular");
									System.out.println("try regular is" + regular);
								} catch (Exception e1) {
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
								} catch (Exception e1) {
									System.out.println("catch overtime is "
											+ overtime);
								}
							}
							counter = counter + 1;
						}
					} catch (Exception e) {
						// Reached for failures outside the per-entry handling. It shows a toast,
						// but rows added before the failure stay in the table.
						e.printStackTrace();
						Toast.makeText(
								Viewdetailstafftschart.this.getBaseContext(),
								"No column under this timesheet",
								Toast.LENGTH_LONG).show();
						System.out.println("Fails to load");
					}

					// Every branch cancels the dialog. This includes the NullPointerException path
					// taken when msg1 is null, so the progress dialog is always closed once the
					// table work ends.
					try {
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

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);

					dialog.show();
				}
			}
			// The task is constructed and started from onCreate on the UI thread, and each
			// instance executes once.
			AsyncLogin as = new AsyncLogin();
			as.execute();
		}

	}

	/**
	 * Builds the alert on the parent activity's context, using s1 as the title and s2 as the
	 * message. The OK button only dismisses the dialog.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
