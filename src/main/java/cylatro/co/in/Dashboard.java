/*
 * Shows the stored company's new tasks as a list and lets the user open or dismiss each one.
 * onCreate reads the company id, company name and member name from the "fff" preferences and wires
 * the back, home and logout icons. If a connection is present, it starts a background task that
 * calls newest, fills Item with ItemBeanReminder beans and binds them to the ListView through
 * ArrAdda. Each row's view button stores the task id under "taskitemid" and starts Viewtaskitems
 * inside the parent TabGroupActivity. The dismiss button calls dismissmessage, drops the row when
 * the call succeeds and rebinds the list.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Dashboard extends Activity {
	private String membername12;
	private TextView membername;

	UserFunctions userFunction;
	/**
	 * The dismiss task's progress dialog is shown only when this is 1 or 2.
	 */
	int stats = 0;

	ImageView logout;
	ImageView back;
	ImageView home;
	private String uid;
	/**
	 * Holds ItemBeanReminder objects in server order; the load task, the dismiss task and every
	 * ArrAdda share this one list.
	 */
	ArrayList<Object> Item;
	
	/**
	 * Holds the latest server response; the load and dismiss tasks both write it from their
	 * background threads.
	 */
	JSONObject json;
	String p_error_msg;
	static String KEY_SUCCESS = "success";
	String msg;
	private TextView tv;
	private String companyname;
	ArrAdda adapter1;
	ListView lv;
	String companyid;
	private String reminder_Id;
	private ItemBeanReminder ib;
	TabGroupActivity tab;
	private Boolean connected1;
	private Boolean connected;
	/**
	 * Carries the clicked row's task id from the dismiss click handler into the AsyncDismiss
	 * instance created just after.
	 */
	String neww;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountdashboard);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		logout = (ImageView) findViewById(R.id.logoutdash);
		back = (ImageView) findViewById(R.id.backdashboard);
		home = (ImageView) findViewById(R.id.homedashboard);

		lv = (ListView) findViewById(R.id.listView30);

		tv = (TextView) findViewById(R.id.titletext);

		membername = (TextView) findViewById(R.id.membername11);

		
		userFunction = new UserFunctions();
		try {
			SharedPreferences sp1 = this.getSharedPreferences("fff",
					Context.MODE_PRIVATE);

			// Each key falls back to "p" when missing; companyid is the id sent to both newest and
			// dismissmessage.
			companyid = sp1.getString("uid", "p");
			companyname = sp1.getString("company_name", "p");
			membername12 = sp1.getString("membername123", "p");
		} catch (Exception e) {
			e.printStackTrace();

		}

		membername.setText(membername12);

		Item = new ArrayList<Object>();

		tv.setText("Welcome To " + companyname);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Assumes this activity is hosted by a TabGroupActivity; any other parent makes
				// the cast throw.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			}
		});
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				// CLEAR_TOP with the EXIT extra makes an existing Login in the task come forward
				// and drops the activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}

		});
		// When offline, only the alert is shown and no adapter is ever set, so the list stays
		// blank.
		if (!userFunction.isConnectingToInternet(this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {

			class AsyncLogin extends AsyncTask<Void, Void, String> {
				private String reminder;
				/**
				 * Dialogs use the parent activity as their context because this activity runs
				 * embedded in a tab group.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());
				private String msgg;
				private String total;

				protected String doInBackground(Void... params) {

					JSONObject jo;
					try {
						System.out.println("newest " + companyid);
						json = userFunction.newest(companyid);

						msgg = json.getString("msg").toString();
						total = json.getString("totaltask").toString();
						// totaltask gives the number of entries, keyed "task0" upward; "3" reads
						// task0, task1 and task2. A bad count or a missing key ends the loop in
						// the catch, and the rows added so far remain.
						int tot = Integer.parseInt(total);
						for (int i = 0; i < tot; i++) {

							jo = json.getJSONObject("task" + i);

							reminder = jo.getString("tasktitle").toString();
							reminder_Id = jo.getString("taskid").toString();

							// Item is only appended here on the worker thread; the adapter is
							// created afterwards in onPostExecute.
							AddObjectToList(reminder, reminder_Id, msgg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						if (json.getString(KEY_SUCCESS) != "1") {

							String res = json.getString(KEY_SUCCESS);
							// A success value of 1 returns p_error_msg; any other number sets msg
							// to the error text; a non-numeric value lands in the catch.
							if (Integer.parseInt(res) == 1) {

								return p_error_msg;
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

				protected void onPostExecute(String result) {
					adapter1 = new ArrAdda(Dashboard.this, Item);
					lv.setAdapter(adapter1);

					try {
						// While msg is still null, equals throws and the catch cancels the dialog,
						// so a first load closes it on either outcome.
						if (msg.equals("Incorrect email or password!")) {
							dialog.cancel();

						}
					} catch (Exception e) {
						dialog.cancel();
					}

				}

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
	 * Builds one bean per task; every row gets the same top-level msg text. The ib field is
	 * overwritten on each call.
	 */
	private void AddObjectToList(String reminder, String reminder_Id, String msgg) {

		ib = new ItemBeanReminder();
		ib.setTitle(reminder);

		ib.setReminder_Id(reminder_Id);

		ib.setMsgg(msgg);
		Item.add(ib);

	}

	public void simpleDialog(String s1, String s2) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());

		builder.setTitle(s1);

		builder.setMessage(s2);

		// Set up the buttons
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			// ok pressed
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}
		});

		builder.show();
	}

	public class ArrAdda extends BaseAdapter {

		Activity context;
		ArrayList<Object> Aitem;
		LayoutInflater li;
		List<ItemBeam> yourList = null;

		public ArrAdda(Activity context, ArrayList<Object> itemImage)

		{
			this.context = context;
			Aitem = itemImage;
			li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			// The adapter keeps the same list reference as Item, so removals show once the adapter
			// is set again.
			return Aitem.size();
		}

		public Object getItem(int position) {
			return Aitem.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			TextView tv0, tv1, tv3, tv2;
			Button b1, b2, b3;
			ShowMembers sh;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder hv;

			// Inflates a row once and stores its views in a ViewHolder tag, so recycled rows skip
			// the findViewById lookups.
			if (convertView == null) {
				hv = new ViewHolder();

				convertView = li.inflate(R.layout.dashboarditems, null);
				hv.tv0 = (TextView) convertView.findViewById(R.id.dashheading);

				hv.tv1 = (TextView) convertView
						.findViewById(R.id.dashsubheading);

				hv.tv2 = (TextView) convertView
						.findViewById(R.id.dashsubheadingid);

				hv.b1 = (Button) convertView.findViewById(R.id.viewitem);
				hv.b2 = (Button) convertView.findViewById(R.id.dismissitem);

				convertView.setTag(hv);
			}

			else {
				hv = (ViewHolder) convertView.getTag();
			}

			// Assumes every entry in the list is an ItemBeanReminder.
			ItemBeanReminder ib = (ItemBeanReminder) Aitem.get(position);
			System.out.println(ib.getTitle());
			hv.tv0.setText(ib.getTitle());
			hv.tv1.setText(ib.getMsgg());
			// The task id is kept in a text view because both button handlers read it back from
			// there.
			hv.tv2.setText(ib.getReminder_Id());

			hv.b1.setText("View New Task Items");
			hv.b2.setText("Dismiss");
			// Listeners are replaced on every bind, so a recycled row's buttons always act on the
			// item shown now.
			ViewHolder holder = hv;

			hv.b1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent edit = new Intent(getParent(), Viewtaskitems.class);
					TabGroupActivity parentActivity = (TabGroupActivity) context
							.getParent();
					SharedPreferences app_preferences = getSharedPreferences(
							"fff", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();
					editor.putString("taskitemid", holder.tv2.getText()
							.toString());
					// commit writes synchronously, so the id is stored before the child activity
					// starts.
					editor.commit();

					parentActivity.startChildActivity("ShowMembers", edit);

				}

			});

			hv.b2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The task id is read from the row's id text view into an activity field,
					// which the background task copies when it is created.
					neww = holder.tv2.getText().toString();
					if (!userFunction.isConnectingToInternet(Dashboard.this)) {

						simpleDialog("Alert!!!", "Server not Found");

					}

					else {
						// The dismissed row leaves Item once the request returns; the adapter
						// rebuilt then shows the rows that remain.
						class AsyncDismiss extends
								AsyncTask<Void, Void, String> {

							ProgressDialog dialog = new ProgressDialog(
									getParent());
							/**
							 * The id is fixed when the task is created, so a later click that
							 * changes neww cannot redirect this request.
							 */
							private final String taskId = neww;

							protected String doInBackground(Void... params) {
								try {

									json = userFunction.dismissmessage(
											companyid, taskId);

								} catch (Exception d) {
									// A failed request returns at once, skipping the success
									// check.
									return p_error_msg;
								}

								try {
									if (json.getString(KEY_SUCCESS) != "1") {

										String res = json
												.getString(KEY_SUCCESS);
										if (Integer.parseInt(res) == 1) {

											msg = "successful";
											return msg;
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

							protected void onPostExecute(String result) {

								if ("successful".equals(result)) {
									// Removes the bean captured in getView for this row, not the
									// activity's ib field.
									Item.remove(ib);
								}
								adapter1 = new ArrAdda(Dashboard.this, Item);
								lv.setAdapter(adapter1);

								try {
									// A null result or the error text only closes the dialog; any
									// other result also shows the dismissed toast.
									if (result == null || result.equals("Incorrect email or password!")) {

										dialog.cancel();

									}

									else {
										Toast.makeText(
												getBaseContext(),
												"This Task has been Dismissed",
												Toast.LENGTH_LONG).show();

										dialog.cancel();
									}
								} catch (Exception e) {
									dialog.cancel();
								}

							}

							protected void onPreExecute() {
								super.onPreExecute();
								if (stats == 1) {

									dialog.setMessage("Loading....Please Wait");
									dialog.setCancelable(true);
									dialog.show();

								}

								else if (stats == 2) {
									dialog.setMessage("Loading....Please Wait");
									dialog.setCancelable(true);
									dialog.show();
								}

							}
						}
						AsyncDismiss as = new AsyncDismiss();
						as.execute();
					}
				}
			});

			return convertView;
		}
	}
}
