package cylatro.co.in;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * Shows the manager's own timesheet entries for the pay period as a table, with a totals row for
 * each totals entry. The company id comes from preferences "fff" key "uid" and the period from
 * "sdate"/"cdate", which Viewtimesheetmanager stores before opening this screen. It runs inside a
 * tab group: dialogs and intents go through getParent().
 */
public class Viewdetailmanagertschart extends Activity {
	private String companyid, sdate, edate, startdate, enddate, total, date,
			notes, locationin, checkin, locationout, checkout, hour, hourtype, regular,
			totalhr, overtime;
	int tot;
	private ImageView logout, back;
	private TableLayout tl;
	private UserFunctions userFunction;
	private JSONObject json;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managertimesheetchart);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		logout = (ImageView) findViewById(R.id.logoutsetpp);
		back = (ImageView) findViewById(R.id.backsetpp);
		tl = (TableLayout) findViewById(R.id.main_table);

		SharedPreferences sp1 = getSharedPreferences("fff", Context.MODE_PRIVATE);
		companyid = sp1.getString("uid", "p");
		sdate = sp1.getString("sdate", "p");
		edate = sp1.getString("cdate", "p");

		// Stored dates are MM-dd-yy; the request takes yyyy-MM-dd.
		SimpleDateFormat form = new SimpleDateFormat("MM-dd-yy");
		Date s_date = null, e_date = null;
		try {
			s_date = form.parse(sdate);
			e_date = form.parse(edate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd");
		startdate = postFormater.format(s_date);
		enddate = postFormater.format(e_date);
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
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(), Login.class);
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("Exit", true);
				startActivity(login);
			}
		});

		if (!userFunction.isConnectingToInternet(this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {

			// Fetches the entries in the background; the rows are built on the UI thread.
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... arg0) {
					try {
						json = userFunction.Viewmanagertimesheetchart_datewise(companyid,
								startdate, enddate);
						Log.d("json>>>>>>>>", "" + String.valueOf(json));
						total = json.getString("count").toString();
						tot = Integer.parseInt(total);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Fails to load");
						total = null;
					}
					return total;
				}

				@Override
				protected void onPostExecute(String result) {
					if (result == null) {
						dialog.cancel();
						simpleDialog("Alert!!!", "Fails to load");
						return;
					}
					try {
						TableRow tr_head = row();
						String[] heads = { "Date", "Location in", "Checkin", "Location out",
								"Checkout", "Hours", "Hour Type", "Note" };
						for (String head : heads) {
							cell(tr_head, head, true);
						}
						tl.addView(tr_head);

						// Entries are keyed "0" to "count-1". One with an entrydate is a row of the
						// timesheet; one without is a totals entry. A field missing from an entry
						// keeps the previous entry's value.
						for (int i = 0; i < tot; i++) {
							JSONObject entry = json.getJSONObject(Integer.toString(i));
							if (entry.has("entrydate")) {
								date = entry.getString("entrydate");
								notes = entry.optString("notes", notes);
								locationin = entry.optString("locationin", locationin);
								checkin = entry.optString("checkin", checkin);
								locationout = entry.optString("locationout", locationout);
								checkout = entry.optString("checkout", checkout);
								hour = entry.optString("ttl", hour);
								hourtype = entry.optString("hourtype", hourtype);

								TableRow tr = row();
								cell(tr, date, false);
								cell(tr, locationin, false);
								cell(tr, checkin, false);
								cell(tr, locationout, false);
								// "null", a zero date and a zero time mean no checkout yet.
								cell(tr, checkout.equals("null") || checkout.equals("0000-00-00")
										|| checkout.equals("00:00:00") ? "" : checkout, false);
								cell(tr, hour.equals("0.00") || hour.equals("0000-00-00") ? ""
										: hour, false);
								cell(tr, hourtype, false);
								cell(tr, notes, false);
								tl.addView(tr);
							} else {
								regular = entry.optString("regular", regular);
								totalhr = entry.optString("totalhr", totalhr);
								overtime = entry.optString("overtime", overtime);

								TableRow tr_tail = row();
								cell(tr_tail, "", false);
								cell(tr_tail, "Total Hrs:", true);
								cell(tr_tail, totalhr, false);
								cell(tr_tail, "Regular Hrs:", true);
								cell(tr_tail, regular, false);
								cell(tr_tail, "Overtime Hrs:", true);
								cell(tr_tail, overtime, false);
								cell(tr_tail, "", false);
								tl.addView(tr_tail);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getBaseContext(), "No column under this timesheet",
								Toast.LENGTH_LONG).show();
					}
					dialog.cancel();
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
	}

	/**
	 * A row with a black background and 2px bottom padding; with the cells' 2px right margin the
	 * black shows through as grid lines.
	 */
	private TableRow row() {
		TableRow tr = new TableRow(this);
		tr.setBackgroundColor(Color.BLACK);
		tr.setPadding(0, 0, 0, 2);
		return tr;
	}

	/**
	 * Adds a white cell holding text to the row; bold for headings.
	 */
	private void cell(TableRow tr, String text, boolean bold) {
		TableRow.LayoutParams llp = new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
		llp.setMargins(0, 0, 2, 0);
		LinearLayout cell = new LinearLayout(this);
		cell.setBackgroundColor(Color.WHITE);
		cell.setLayoutParams(llp);
		TextView label = new TextView(this);
		label.setText(text);
		label.setTextColor(Color.BLACK);
		label.setPadding(5, 6, 5, 6);
		if (bold) {
			label.setTypeface(null, Typeface.BOLD);
		}
		cell.addView(label);
		tr.addView(cell);
	}

	/**
	 * Shows a one-button alert on the parent activity. OK only dismisses it.
	 */
	public void simpleDialog(String Title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(Title);
		builder.setMessage(msg);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
