/*
 * Shows the staff members assigned to the current user's spreadsheets in a list, and lets the user
 * remove one member per row. onCreate reads the user id and access type, then starts a background
 * task that fetches the member list and fills the shared Item list that ArrAdda displays. Tapping
 * a row's remove view runs a removal task; when it reports success, the list is cleared and a
 * second task reloads it. The tasks pass their outcome through the shared msg and json fields, and
 * onPostExecute reads msg, not the returned string, to decide what to show.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class ShowmemberofSpreadsheet extends Activity {
	private JSONObject json;
	private ArrayList<Object> Item;
	private ArrAdda adapter1;
	private UserFunctions userFunction;
	private ListView lv;
	private ImageView logout;
	private ImageView back;
	private String msg;
	private Boolean connected, connected1;
	int stats = 0;
	private String accesstype, uid;
	private String sds, sds1;
	private String p_error_msg;
	String s2 = "0";
	/**
	 * Key of the server's result flag. Its parsed value decides whether msg becomes the success
	 * text or the failure text.
	 */
	private static String KEY_SUCCESS = "success";
	TabGroupActivity tab;
	private ImageView home;
	private InboxBean ib;
	private String assignid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewmemberforspradsheet);
		lv = (ListView) findViewById(R.id.listView18);
		logout = (ImageView) findViewById(R.id.viewmembersheetlogout);
		back = (ImageView) findViewById(R.id.backviewmembersheet);
		lv.setVerticalFadingEdgeEnabled(false);
		try {
			// If the preferences hold no user id or access type, "p" is used for each. A failure
			// here is only logged, and the fetch below still runs.
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			accesstype = sp1.getString("task_it", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		userFunction = new UserFunctions();
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Logs the user out and returns to the login screen. FLAG_ACTIVITY_CLEAR_TOP with the EXIT
		// extra asks the target to clear the activities stacked above it.
		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				DatabaseHandler db = new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(),
						cylatro.co.in.Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
		// Without a connection no task runs, so the list stays without an adapter and only the
		// alert is shown.
		if (!userFunction.isConnectingToInternet(ShowmemberofSpreadsheet.this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				/**
				 * Built on the parent activity, the hosting container, which is also used for
				 * every dialog in this class.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());
				private String total;
				private String staffid, membername = "asfsd";

				@Override
				protected String doInBackground(Void... params) {
					try {
						// A fresh list is created on each load. Adapters built earlier keep
						// pointing at the old list, so onPostExecute builds a new adapter.
						Item = new ArrayList<Object>();
						json = userFunction.AssignSpreadsheetAndMemberName(uid,
								accesstype);
						JSONObject jo1 = json
								.getJSONObject("Assignspreadsheet");
						total = jo1.getString("totalmember").toString();
						int tot = Integer.parseInt(total);
						// Members arrive as numbered keys, starting at 1. For example, a
						// totalmember of "2" reads membername1, staffid1 and assignid1, then
						// membername2, staffid2 and assignid2. If a key is missing, the exception
						// ends the loop, but rows already added are kept.
						for (int i = 1; i <= tot; i++) {
							JSONObject jo = jo1.getJSONObject("memberlist");
							membername = jo.getString("membername" + i)
									.toString();
							staffid = jo.getString("staffid" + i).toString();
							assignid = jo.getString("assignid" + i).toString();
							AddObjectToList(membername, staffid, assignid);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res;
							res = json.getString(KEY_SUCCESS);
							// Only the parsed value of success decides msg: 1 gives "successful"
							// and any other integer gives the failure text. A missing or
							// non-numeric flag throws and is caught, leaving msg as it was and
							// returning p_error_msg.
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

				@Override
				protected void onPostExecute(String result) {
					adapter1 = new ArrAdda(ShowmemberofSpreadsheet.this, Item);
					lv.setAdapter(adapter1);
					try {
						// If msg was never set, equals throws and the catch still closes the
						// progress dialog. The failure text opens a dialog that goes back when its
						// OK button is pressed.
						if (msg.equals("Incorrect email or password!")) {
							simpleDialog1("Alert!!!",
									"No Staff assigned for selected spreadsheet!");
							dialog.cancel();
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
			AsyncLogin as = new AsyncLogin();
			as.execute();
		}
	}

	/**
	 * Stores the member name as the company id, the staff id as the name, and the assign id as the
	 * modified date. getView reads the fields back in this same mapping.
	 */
	private void AddObjectToList(String title, String name, String assignid) {
		ib = new InboxBean();
		ib.setCompanyid(title);
		ib.setName(name);
		ib.setModifieddate(assignid);
		Item.add(ib);
	}

	/**
	 * Shows the list it is given by reference, so clearing Item followed by notifyDataSetChanged
	 * empties the rows on screen.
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

		@Override
		public int getCount() {
			return Aitem.size();
		}

		@Override
		public Object getItem(int position) {
			return Aitem.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so nothing may rely on row ids.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Recycled rows reuse their ViewHolder from the tag, so the views are looked up only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = li.inflate(R.layout.viewmembersheetitem, null);
				holder.tv0 = (TextView) convertView
						.findViewById(R.id.viewmemberspread);
				holder.tv1 = (TextView) convertView
						.findViewById(R.id.viewmemberremove);
				holder.tv2 = (TextView) convertView.findViewById(R.id.invisible);
				holder.tv3 = (TextView) convertView.findViewById(R.id.staffid);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Writes to the shared ib field, which AddObjectToList also uses.
			ib = (InboxBean) Aitem.get(position);
			holder.tv0.setText(ib.getCompanyid());
			holder.tv2.setText(ib.getModifieddate());
			holder.tv3.setText(ib.getName());
			holder.tv1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The removal request takes its arguments from the row's text views: the
					// assign id from tv2 and the staff id from tv3. Both are stored in fields so
					// that the inner task can read them.
					sds = holder.tv2.getText().toString();
					sds1 = holder.tv3.getText().toString();
					if (!userFunction
							.isConnectingToInternet(ShowmemberofSpreadsheet.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						// Item is emptied once the removal succeeds. AsyncLogin2 then replaces it
						// with a freshly loaded list.
						AsyncLogin as = new AsyncLogin();
						as.execute();
					}

				}

				class AsyncLogin extends AsyncTask<Void, Void, String> {
					ProgressDialog dialog = new ProgressDialog(getParent());

					@Override
					protected String doInBackground(Void... params) {
						// Cleared first so that a msg left over from an earlier load cannot decide
						// the outcome of this removal.
						msg = null;
						try {
							System.out.println("sds,sds1,uid " + sds + " "
									+ sds1);
							// If the request throws, the task returns early with msg still null.
							// onPostExecute then fails on msg.equals, and its catch only closes
							// the dialog, so the list stays unchanged.
							json = userFunction.removemember(sds, sds1, uid);
						} catch (Exception e) {
							e.printStackTrace();
							return p_error_msg;
						}
						try {
							if (json.getString(KEY_SUCCESS) != "1") {
								String res;
								res = json.getString(KEY_SUCCESS);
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

					@Override
					protected void onPostExecute(String result) {
						try {
							// The failure text only closes the dialog. Any other set value counts
							// as success and triggers the reload.
							if (msg.equals("Incorrect email or password!")) {
								dialog.cancel();
							} else {
								Item.clear();
								adapter1.notifyDataSetChanged();
								AsyncLogin2 as = new AsyncLogin2();
								as.execute();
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

				// Repeats the initial load so that the list reflects the server after a removal,
				// including its handling of numbered keys and of the success flag.
				class AsyncLogin2 extends AsyncTask<Void, Void, String> {
					ProgressDialog dialog = new ProgressDialog(getParent());
					private String total;
					private String staffid, membername = "asfsd";

					@Override
					protected String doInBackground(Void... params) {
						try {
							Item = new ArrayList<Object>();
							json = userFunction
									.AssignSpreadsheetAndMemberName(uid,
											accesstype);
							JSONObject jo1 = json
									.getJSONObject("Assignspreadsheet");
							total = jo1.getString("totalmember").toString();
							int tot = Integer.parseInt(total);
							for (int i = 1; i <= tot; i++) {
								JSONObject jo = jo1.getJSONObject("memberlist");
								membername = jo.getString("membername" + i)
										.toString();
								staffid = jo.getString("staffid" + i).toString();
								assignid = jo.getString("assignid" + i)
										.toString();
								AddObjectToList(membername, staffid, assignid);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (json.getString(KEY_SUCCESS) != "1") {
								String res;
								res = json.getString(KEY_SUCCESS);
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

					@Override
					protected void onPostExecute(String result) {
						// A new adapter is needed because doInBackground replaced Item with a new
						// list, while adapter1 still holds the cleared one.
						adapter1 = new ArrAdda(ShowmemberofSpreadsheet.this,
								Item);
						lv.setAdapter(adapter1);
						try {
							// Unlike the first load, a failure here shows no alert; both branches
							// only close the progress dialog.
							if (msg.equals("Incorrect email or password!")) {
								dialog.cancel();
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
			});
			return convertView;
		}

		/**
		 * Holds the looked-up row views so that recycled rows skip findViewById.
		 */
		class ViewHolder {

			TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6;
			Button b1, b3, b2;
			ImageView tv7;
			ShowMembers sh;
		}

	}

	/**
	 * Shows a one-button alert that only dismisses itself.
	 */
	public void simpleDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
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
	 * Same as simpleDialog, except that pressing OK also leaves this screen through onBackPressed.
	 * The first load uses it when no staff is assigned.
	 */
	public void simpleDialog1(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						onBackPressed();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
