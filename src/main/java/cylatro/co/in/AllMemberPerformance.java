/*
 * Loads a performance report for every member under the stored uid and lists one row per member.
 * onCreate checks connectivity, then starts a background task that calls staffperreport. The task
 * reads a member count and then one numbered record per member, and turns each record into an
 * ItemBeam in the Item list. onPostExecute attaches ArrAdda to the list view, closes the progress
 * dialog and shows an alert if loading failed. The report's figures are stored in ItemBeam setters
 * whose names differ from their content, and the adapter reads them back from the same getters.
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

public class AllMemberPerformance extends Activity {

	private ListView lv;
	private String uid, staffidp, taskidpp;
	private Boolean connected, connected1;

	private String msg;
	private JSONObject json;
	private String p_error_msg;

	private static String KEY_SUCCESS = "success";
	private UserFunctions userFunction;

	/**
	 * Filled with ItemBeam objects on the background thread; the adapter reads it only after
	 * onPostExecute has attached it.
	 */
	private ArrayList<Object> Item;
	private ItemBeam ib;
	private ImageView back, home, logout;
	private ArrAdda adapter1;
	public String na;
	/**
	 * Scratch values for the current record, overwritten on each pass of the loop.
	 */
	private String taskid, incomplete, complete, totalassign, Performancelevel;
	private String total;
	TabGroupActivity tab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allmemberperformance);
		
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		lv = (ListView) findViewById(R.id.listView9);
		
		logout = (ImageView) findViewById(R.id.logoutallmemberperformance);
		back = (ImageView) findViewById(R.id.backallmemberperformance);
		
		home = (ImageView) findViewById(R.id.homeallmemberperformance);

		try {
			SharedPreferences sp = getSharedPreferences("fff", MODE_PRIVATE);
			uid = sp.getString("uid", "p");
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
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

				DatabaseHandler db1 = new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(AllMemberPerformance.this.getParent(),
						Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);

			}
		});

		// Created before the task starts, so AddObjectToList always has a list to add to.
		Item = new ArrayList<Object>();

		// Assigned in onCreate, so it is set before any logout click can reach the listener that
		// uses it.
		userFunction = new UserFunctions();

		if (!userFunction.isConnectingToInternet(AllMemberPerformance.this)) {
			simpleDialog("Alert!!!", "Server not Found");

		} else {
			class AsyncLogin extends AsyncTask<Void, Void, String> {

				/**
				 * Stays 0 when "totalmember" is missing or not numeric, because the inner catch
				 * swallows the error. The loop then runs no times and the list is empty.
				 */
				private int tot;
				ProgressDialog dialog = new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) {
					try {
						
						System.out.println("uid,,,staffidp,,,,taskidpp" + uid + "   " + staffidp + "   " + taskidpp);
						json = userFunction.staffperreport(uid);
						// Turns a null reply into an exception, so the outer catch sets
						// p_error_msg and an alert follows.
						if (json == null) throw new Exception("no reply");

						try {

							total = json.getString("totalmember").toString();
							tot = Integer.parseInt(total);


							
						} catch (Exception t) {

							t.printStackTrace();

						}

						// Record numbers start at 1 and include tot. For example, "totalmember"
						// "2" reads record1 with keys membername1, Incomplete1 and so on, then
						// record2. A missing key ends the loop through the outer catch, keeping
						// the rows already added.
						for (int i = 1; i <= tot; i++) {

							JSONObject jo = json.getJSONObject("record" + i);
							taskid = jo.getString("membername" + i).toString();

							incomplete = jo.getString("Incomplete" + i)
									.toString();
							na = jo.getString("NA Items" + i)
									.toString();
							complete = jo.getString("Completed" + i)
									.toString();
							totalassign = jo.getString("TotalAssigned" + i)
									.toString();
							Performancelevel = jo
									.getString("Performancelevel" + i)
									.toString();

							// The member name goes to title, incomplete to name, completed to
							// email, total assigned to access, the performance level to status and
							// the NA count to na.
							AddObjectToList(taskid, incomplete, complete,
									totalassign, Performancelevel,na);
						}

					} catch (Exception e) {
						e.printStackTrace();
						p_error_msg = "Unable to load the report";
					}
					
					try {

						// A success value other than 1 sets msg to the failure text. With a null
						// json the exception is caught. onPostExecute ignores the returned string.
						if ((json.getString(KEY_SUCCESS) != "1")) {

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

					// Built after the background work finishes, so a partial list from an
					// interrupted loop is still shown.
					adapter1 = new ArrAdda(AllMemberPerformance.this, Item);
					lv.setAdapter(adapter1);
					try {
						// msg can only be null or the failure text. Both close the dialog, with
						// the null case passing through the caught NullPointerException.
						if (msg.equals("Incorrect email or password!")) {
							dialog.cancel();
						}
					} catch (Exception e) {
						dialog.cancel();
					}
					// Set only when the request or the parsing failed.
					if (p_error_msg != null) {
						simpleDialog("Alert!!!", p_error_msg);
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

	private void AddObjectToList(String title, String name, String email,
			String access, String Performancelevel,String na) {
		ib = new ItemBeam();
		ib.setTitle(title);
		ib.setName(name);
		ib.setEmail(email);
		ib.setAccess(access);
		ib.setStatus(Performancelevel);
		ib.setNa(na);
		Item.add(ib);
	}

	/**
	 * Adapter over the shared Item list; it casts each entry to ItemBeam, which holds because
	 * AddObjectToList adds only ItemBeam objects.
	 */
	public class ArrAdda extends BaseAdapter {

		ArrayList<Object> Aitem;
		Activity context;
		List<ItemBeam> yourList = null;
		LayoutInflater li;

		class ViewHolder {
			ImageView iconImage;
			TextView tv0;
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tv5;
			Button primaryButton, secondaryButton;

		}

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

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder hv;

			// A new row is inflated only when there is no view to reuse; the six TextViews are
			// cached in the tag so reused rows skip findViewById.
			if (convertView == null) {

				hv = new ViewHolder();
				convertView = li.inflate(R.layout.allmemberperformanceitem, null);
				hv.tv0 = (TextView) convertView.findViewById(R.id.membername11111);
				hv.tv1 = (TextView) convertView.findViewById(R.id.incompletetaskmember);
				hv.tv2 = (TextView) convertView.findViewById(R.id.completetaskofmember);
				hv.tv3 = (TextView) convertView.findViewById(R.id.totassigntask);
				hv.tv4 = (TextView) convertView.findViewById(R.id.performancelevel);
				hv.tv5 = (TextView) convertView.findViewById(R.id.naall);
				
				

				convertView.setTag(hv);
			} else {

				hv = (ViewHolder) convertView.getTag();
			}

			ItemBeam ib = (ItemBeam) Aitem.get(position);
			hv.tv0.setText(ib.getTitle());
			hv.tv1.setText(ib.getName());
			hv.tv2.setText(ib.getEmail());
			hv.tv3.setText(ib.getAccess());
			hv.tv4.setText(ib.getStatus());
			hv.tv5.setText(ib.getNa());
			
			

			return convertView;
		}
	}

	public void simpleDialog(String title, String message) {

		// Needs a hosting parent activity, and its only button dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);

		// Button 1
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
