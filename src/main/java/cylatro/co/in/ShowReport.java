/*
 * Shows a report for one title: the title comes from the launching intent's "opttitle" extra and
 * the company id from the "fff" preferences. Rows are fetched through UserFunctions on an
 * AsyncTask, turned into FinalBeam objects in Item, and their optcomment values are summed into
 * counter. On the UI thread, ArrAdda then binds Item to the ListView and the total is shown. The
 * task runs only after a connectivity check passes; otherwise, and after any load failure, an
 * alert dialog is shown.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import webservice.co.in.UserFunctions;

@SuppressLint("WorldReadableFiles")
public class ShowReport extends Activity {
	private static String KEY_SUCCESS = "success";
	TextView txttitle, txttotal;
	private ListView lv;
	private String companyid, opttitle, optcomment, optid;
	private TextView remainingpage;
	private Boolean connected, connected1;
	private String msg;
	static int startLimit = 0;
	private JSONObject json;
	private JSONArray detail;
	private String total, tasktitle, submitdate, membername, p_error_msg;
	private ArrayList<Object> Item;
	private UserFunctions userFunction;
	private ArrAdda adapter1;
	private FinalBeam ib;
	private ImageView logout, back, home;
	private String uid;
	int stats = 0;
	public String tagname;
	private LayoutInflater li;
	private DownloadManager dm;
	private long enqueue;
	private Activity activity = null;
	private String yy = "0";
	String check = "0";
	String filename;
	private ImageView leftclosed, rightclosed, leftcloseddouble,
			rightcloseddouble;
	/**
	 * Running sum of every parsed optcomment value. It is written by the background task and read
	 * in onPostExecute.
	 */
	int counter = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.listreport);
		txttitle = (TextView) findViewById(R.id.txttitle);
		txttotal = (TextView) findViewById(R.id.txttotal);
		lv = (ListView) findViewById(R.id.listView6);
		logout = (ImageView) findViewById(R.id.listtaskofmemberlogout);
		back = (ImageView) findViewById(R.id.backclistofallmembertask);
		home = (ImageView) findViewById(R.id.homeclistofallmembertask);
		lv.setVerticalFadingEdgeEnabled(false);
		Intent iin = getIntent();
		Bundle b = iin.getExtras();
		if (b != null) {
			opttitle = (String) b.get("opttitle");
			txttitle.setText(opttitle);
		}
		try {
			SharedPreferences pref = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			// Falls back to "p" when no "uid" is stored, so the request is still sent with that
			// value.
			companyid = pref.getString("uid", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("companyid", " " + companyid);
		Log.i("opttitle", " " + opttitle);

		Item = new ArrayList<Object>();
		userFunction = new UserFunctions();

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();

			}
		});
		// The connectivity check gates the whole fetch; when it fails, the list keeps no adapter
		// and the total stays unset.
		if (userFunction.isConnectingToInternet(ShowReport.this)) {
			class AsyncLogin extends AsyncTask<Void, Void, String> {

				/**
				 * Built with getParent() as its context, as is simpleDialog, so this activity is
				 * expected to run inside a parent activity.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {

					try {
						Log.i("I m in AsyncLogin Class", " "
								+ String.valueOf(json));
						json = userFunction.dataCollectionReportingViewDetails(
								companyid, opttitle);
						Log.i("Opt Title", " " + opttitle);
						Log.i("Opt CompanyID", " " + companyid);

						System.out.println("I m in AsyncLogin Class"
								+ String.valueOf(json));
						// totalrow sets how many indexed key groups are read from "detail". For
						// example, "2" reads tasktitle0..optcomment0 and then
						// tasktitle1..optcomment1.
						total = json.getString("totalrow").toString();
						int tot = Integer.parseInt(total);
						// "detail" holds one set of keys per row, suffixed with the row index
						JSONObject jo = json.getJSONObject("detail");
						for (int i3 = 0; i3 < tot; i3++) {
							tasktitle = jo.getString("tasktitle" + i3)
									.toString();
							Log.i("TASKTITLE", " " + tasktitle);
							submitdate = jo.getString("submitdate" + i3)
									.toString();
							Log.i("SUBMITDATE", " " + submitdate);
							membername = jo.getString("membername" + i3)
									.toString();
							Log.i("MEMBERNAME", " " + membername);
							optcomment = jo.getString("optcomment" + i3)
									.toString();
							Log.i("OPTCOMMENT", " " + optcomment);
							// optcomment must be an integer string. A non-numeric value throws
							// before AddObjectToList, so that row and all later ones are dropped
							// while earlier rows stay. For example, "5" and "7" give counter 12,
							// but "5" and "x" keep one row with counter 5 and set the error
							// message.
							int amt = Integer.parseInt(optcomment);
							counter = counter + amt;
							AddObjectToList(companyid, opttitle, tasktitle,
									submitdate, membername, optcomment);

						}
						Log.i("COUNTER", " " + counter);

					} catch (Exception e) {
						e.printStackTrace();
						p_error_msg = "Report could not be loaded completely";
					}
					// p_error_msg is assigned only in the catch block, so a full load returns null
					// and onPostExecute shows no alert.
					return p_error_msg;
				}

				@Override
				protected void onPostExecute(String result) {
					Log.i("I m in onPostExecute Method", " " + Item);

					// The adapter is built even after a failure, so any rows parsed before the
					// exception are still listed.
					adapter1 = new ArrAdda(ShowReport.this, Item);
					lv.setAdapter(adapter1);
					txttotal.setText(String.valueOf(counter));
					Log.i("Total TextView", " "
							+ txttotal.getText().toString());
					dialog.dismiss();
					// Runs after the progress dialog is dismissed, so the error alert does not
					// appear under it.
					if (result != null)
						simpleDialog("Alert!!!", result);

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
		} else
			simpleDialog("Alert!!!", "Server not Found");
	}

	/**
	 * Wraps one row's values in a new FinalBeam and appends it to Item. It is called from the
	 * background thread, and the list is only read once onPostExecute hands it to the adapter. The
	 * ib field is overwritten on each call.
	 */
	public void AddObjectToList(String companyid, String opttitle,
			String tasktitle, String submitdate, String membername,
			String optcomment) {
		ib = new FinalBeam();
		ib.setCompanyid(companyid);
		Log.i("I m in AddObjectToList Method", " " + companyid);
		ib.setOpttitle(opttitle);
		Log.i("I m in AddObjectToList Method", " " + opttitle);
		ib.setTasktitle(tasktitle);
		Log.i("I m in AddObjectToList Method", " " + tasktitle);

		ib.setSubmiteddate(submitdate);
		Log.i("I m in AddObjectToList Method", " " + submitdate);
		ib.setMembername(membername);
		Log.i("I m in AddObjectToList Method", " " + membername);
		ib.setOptcomment(optcomment);
		Log.i("I m in AddObjectToList Method", " " + optcomment);
		Item.add(ib);
		Log.i("I m in AddObjectToList Method for Item", " " + Item);
	}

	/**
	 * Shows a titled message with a single OK button that only dismisses it.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Adapter over the same Item list it is given, holding a reference to it rather than a copy.
	 * It expects every element to be a FinalBeam.
	 */
	public class ArrAdda extends BaseAdapter {
		List<ItemBeam> yourList = null;
		Activity context;
		ArrayList<Object> Aitem;
		LayoutInflater li;

		public ArrAdda(Activity parent, ArrayList<Object> item) {
			context = parent;
			Aitem = item;
			li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {

			return Aitem.size();

		}

		public Object getItem(int position) {

			return Aitem.get(position);
		}

		/**
		 * Returns 0 for every position, so item ids cannot tell rows apart.
		 */
		public long getItemId(int position) {

			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder hv;
			// Inflates and looks up the four views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				hv = new ViewHolder();
				convertView = li.inflate(R.layout.listreportitem, null);
				Log.i("I m in ArrAdda Class", " ");
				hv.txtstaff = (TextView) convertView
						.findViewById(R.id.txtstaff);
				hv.txtdatesubmitted = (TextView) convertView
						.findViewById(R.id.txtdatesubmitted); // submitdate
				hv.txttasklist = (TextView) convertView
						.findViewById(R.id.txttasklist);
				hv.txtamount = (TextView) convertView
						.findViewById(R.id.txtamount);

				convertView.setTag(hv);
			} else {
				hv = (ViewHolder) convertView.getTag();
			}

			// The cast throws if Item ever holds anything other than a FinalBeam.
			FinalBeam ib = (FinalBeam) Aitem.get(position);

			// The task title goes into txtstaff, the member name into txttasklist, and optcomment
			// into txtamount.
			hv.txtstaff.setText(ib.getTasktitle());
			Log.i("tasktitle", "" + hv.txtstaff.getText().toString());
			hv.txtdatesubmitted.setText(ib.getSubmiteddate());
			Log.i("SubmitDate", "" + hv.txtdatesubmitted.getText().toString());
			hv.txttasklist.setText(ib.getMembername());
			Log.i("MemberName", "" + hv.txttasklist.getText().toString());
			hv.txtamount.setText(ib.getOptcomment());
			Log.i("Amount", "" + hv.txtamount.getText().toString());

			return convertView;
		}

		/**
		 * Caches the row's four TextViews so getView skips findViewById on recycled rows.
		 */
		class ViewHolder {
			TextView txtstaff, txtdatesubmitted, txttasklist, txtamount;
		}
	}

}
