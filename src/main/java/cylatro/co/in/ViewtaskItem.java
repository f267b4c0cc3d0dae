/*
 * Shows the option items of one task, fetched from the server through UserFunctions, and lets the
 * user change each item's priority or flip its active status. onCreate reads the task id, option
 * title and data-collection flag from shared preferences, then starts LoadTasksTask, which fills
 * the shared Item list through AddObjectToList and installs a new ArrAdda over it. Row controls
 * store the clicked row's id, priority or status in activity fields and start UpdatePriorityTask
 * or UpdateStatusTask; when the reply is not the failure text, those tasks clear Item and start
 * RefreshTasksTask to reload. Every task writes the same json and msg fields. Dialogs and child
 * screens are built on getParent(), so the activity must be hosted by a TabGroupActivity.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class ViewtaskItem extends Activity {
	/**
	 * Filter sent to viewtaskiteam: "Yes" at start, switched between "Yes" and "No" by the status
	 * button and reset to "Yes" after a priority change.
	 */
	String status = "Yes";
	/**
	 * Read from the "task_title_id" preference (default "p") and sent with every load, status and
	 * priority request.
	 */
	String task_item_id;
	/**
	 * Name of the reply field that every task's response check reads.
	 */
	static String KEY_SUCCESS = "success";
	String p_error_msg, total;
	private String Medium, High, Normal, onpriority;
	String opttitle, optid, data_collection, opt_title;
	/**
	 * Item count parsed from the "totaltask" reply field; the parse loop runs over the suffixes 1
	 * to tot.
	 */
	int tot;
	UserFunctions userFunction;

	JSONObject json;

	ListView lv;
	ArrAdda adapter1;
	/**
	 * Shared list of ItemBeam objects; it is appended to on the background thread by
	 * AddObjectToList and read by whichever ArrAdda is current.
	 */
	ArrayList<Object> Item;
	private ItemBeam ib;

	private ImageView logout, back, home;
	private String companyid, staffids, uid;
	/**
	 * Values from the last clicked row: opdid is its option id, statuss its status text and
	 * onprioritys its priority text. The update tasks read them on their background threads.
	 */
	String opdid, statuss, onprioritys;
	private Button btnstatus;
	/**
	 * Set by each task's response check to "successful" or to the failure text; onPostExecute
	 * compares against it.
	 */
	String msg;
	private Boolean connected, connected1;
	/**
	 * count is 0 while the "Yes" list is shown and 1 while the "No" list is shown; counter is only
	 * logged.
	 */
	int counter = 0, count = 0;

	TabGroupActivity tab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewtaskitem);

		lv = (ListView) findViewById(R.id.listView14);
		logout = (ImageView) findViewById(R.id.logoutviewtaskitem);
		back = (ImageView) findViewById(R.id.backviewtaskitem);
		home = (ImageView) findViewById(R.id.homeviewtaskitem);
		lv.setVerticalFadingEdgeEnabled(false);

		try {
			// Missing keys fall back to "p", and that value is sent to the server as is.
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			task_item_id = sp1.getString("task_title_id", "p");
			data_collection = sp1.getString("datacollecction", "p");
			opt_title = sp1.getString("opttitle", "p");
			Log.v("", "task_title_id:  " + task_item_id);
			Log.v("", "opt title:  " + opt_title);
			Log.v("", "data_collection:  " + data_collection);

		} catch (Exception e) {
				e.printStackTrace();
			}

			// Item must exist before LoadTasksTask starts, because AddObjectToList appends to it.
			Item = new ArrayList<Object>();
			userFunction = new UserFunctions();

			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The default Activity.finishFromChild implementation finishes this activity,
					// returning to the previous screen in the tab group.
					finishFromChild(getParent());
				}
			});

			home.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cast throws unless the parent is a TabGroupActivity.
					TabGroupActivity tb = (TabGroupActivity) getParent();
					tb.onHome();

				}
			});

			logout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new DatabaseHandler(getApplicationContext());

					userFunction.logoutUser(getApplicationContext());
					Intent i = new Intent(getParent(), Login.class);
					// CLEAR_TOP removes the activities above an existing Login in the task; Login
					// also receives the EXIT extra set to true.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("EXIT", true);
					startActivity(i);

				}
			});

			// When offline, only the alert is shown and the list stays empty.
			if (!userFunction.isConnectingToInternet(this)) {
				simpleDialog("Alert!!!", "Server not Found");
			} else {
				LoadTasksTask as = new LoadTasksTask(this);
				as.execute();
			}

			btnstatus = (Button) findViewById(R.id.statusbtn);

			// Each tap flips the filter and reloads. The first tap sets status "No", count 1 and
			// the label "View Active"; the next tap restores "Yes", count 0 and "View Inactive".
			btnstatus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (count == 0) {

						btnstatus.setText("View Active");
						status = "No";
						count = 1;
						// The list is emptied before the reload because the load task only
						// appends.
						clearData();
						Item.clear();
						if (!userFunction.isConnectingToInternet(ViewtaskItem.this)) {
							simpleDialog("Alert!!!", "Server not Found");
						} else {
							LoadTasksTask as = new LoadTasksTask(ViewtaskItem.this);
							as.execute();
						}
					} else {

						btnstatus.setText("View Inactive");
						status = "Yes";
						count = 0;
						clearData();
						Item.clear();
						if (!userFunction.isConnectingToInternet(ViewtaskItem.this)) {
							simpleDialog("Alert!!!", "Server not Found");
						} else {
							LoadTasksTask as = new LoadTasksTask(ViewtaskItem.this);
							as.execute();
						}

					}
				}

				public void clearData() {
					Item.clear();

			}
										});
		}


						
						
						
	/**
	 * Builds one row model. The priority text is stored through both setEmail and setOnPriority
	 * and the status through setName; getView reads them back with getEmail into tv2 and getName
	 * into tv4. Called from background threads.
	 */
	final void AddObjectToList(String opttitle, String status,
			String onpriority, String optid, String data_collection) {
		ib = new ItemBeam();

		ib.setTitle(opttitle);
		ib.setName(status);
		ib.setEmail(onpriority);
		ib.setStaffid(optid);
		ib.setDataCollection(data_collection);
		ib.setOnPriority(onpriority);
		Item.add(ib);

	}

	/**
	 * Adapter over the Item list. Each row shows the title, priority, option id, status and
	 * data-collection flag, and wires the edit, three priority buttons and status image to server
	 * updates.
	 */
	public class ArrAdda extends BaseAdapter {

		List<ItemBeam> yourList = null;
		LayoutInflater li;
		Activity context;
		/**
		 * The same list object as the activity's Item, so clearing Item also empties this adapter.
		 */
		ArrayList<Object> Aitem;

		public class ViewHolder {

			TextView tv0, tv1, tv2, tv3, tv4, edit, txtdatacollection;
			ImageView activeStatusImage, spareImage, datacollectionimageview;
			Button spareButtonOne, spareButtonTwo, btnhigh, btnmedium,
					btnnormal, Print;
		}

		public ArrAdda(Activity context, ArrayList<Object> Item1) {

			this.context = context;
			this.Aitem = Item1;
			li = (LayoutInflater) this.context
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
			// Rows have no stable ids; every position reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder hv;

			// The layout is inflated and its views are looked up only for a new row; recycled rows
			// get their holder back from the tag.
			if (convertView == null) {
				hv = new ViewHolder();
				convertView = li.inflate(R.layout.viewtaskitemlayout, null);

				hv.tv0 = (TextView) convertView.findViewById(R.id.viewtaskitems);
				hv.tv1 = (TextView) convertView.findViewById(R.id.nopriorityy);
				hv.tv2 = (TextView) convertView.findViewById(R.id.nopriorityystatus);
				hv.tv3 = (TextView) convertView.findViewById(R.id.optidstaff);
				hv.activeStatusImage = (ImageView) convertView.findViewById(R.id.viewtaskitemsactive);
				hv.tv4 = (TextView) convertView.findViewById(R.id.optidstatus);
				hv.edit = (TextView) convertView.findViewById(R.id.edittextview);
				hv.btnhigh = (Button) convertView.findViewById(R.id.highpriority);
				hv.btnmedium = (Button) convertView.findViewById(R.id.mediumpriority);
				hv.btnnormal = (Button) convertView.findViewById(R.id.normalpriority);
				hv.txtdatacollection = (TextView) convertView.findViewById(R.id.txtdatacollection);
				hv.datacollectionimageview = (ImageView) convertView.findViewById(R.id.datacollectionimageview);

			

				convertView.setTag(hv);

			} else {
				hv = (ViewHolder) convertView.getTag();
			}

			// Every element is an ItemBeam because AddObjectToList is the only code shown that
			// adds to Item.
			ItemBeam ib = (ItemBeam) Aitem.get(position);
			hv.tv0.setText(ib.getTitle());
			hv.tv2.setText(ib.getEmail());
			hv.tv3.setText(ib.getStaffid());
			hv.tv4.setText(ib.getName());
			hv.txtdatacollection.setText(ib.getDataCollection());
			// The shared field is overwritten by each row drawn, so until a priority button is
			// tapped it holds the priority of the last row rendered.
			onprioritys = ib.getOnPriority();
			Log.v("", "onprioritys: " + onprioritys);
			// Only the exact text "Yes" shows the icon. Any other value makes it INVISIBLE, which
			// keeps its layout space.
			if (ib.getDataCollection().equals("Yes")) {
				hv.datacollectionimageview.setVisibility(View.VISIBLE);
		}

			else
				hv.datacollectionimageview.setVisibility(View.INVISIBLE);

			// The priority text picks which of the three buttons gets its colored background, and
			// the other two get the inactive one. Text other than High, Medium or Normal leaves
			// all three unchanged, so a recycled row keeps the previous row's backgrounds.
			if (hv.tv2.getText().toString().equals("High")) {
				hv.btnhigh.setBackgroundResource(R.drawable.high);
				hv.btnnormal
						.setBackgroundResource(R.drawable.inactivepriority);
				hv.btnmedium
						.setBackgroundResource(R.drawable.inactivepriority);
			} else if (hv.tv2.getText().toString().equals("Medium")) {
				hv.btnmedium.setBackgroundResource(R.drawable.medium);
				hv.btnnormal
						.setBackgroundResource(R.drawable.inactivepriority);
				hv.btnhigh.setBackgroundResource(R.drawable.inactivepriority);
			} else if (hv.tv2.getText().toString().equals("Normal")) {
				hv.btnnormal.setBackgroundResource(R.drawable.normal);
				hv.btnhigh.setBackgroundResource(R.drawable.inactivepriority);
				hv.btnmedium
						.setBackgroundResource(R.drawable.inactivepriority);
			}

			// on priority
			if (hv.tv2.getText().toString().equals("0")) {

				hv.tv1.setText("No Priority");
				hv.tv1.setTextColor(Color.BLUE);
			} else {
				if (hv.tv2.getText().toString().equals("1")) {
					hv.tv1.setText("On Priority");
					hv.tv1.setTextColor(Color.RED);
				}
			}

			// on status
			if (hv.tv4.getText().equals("0")) {
				hv.activeStatusImage
						.setBackgroundResource(R.drawable.inactive);
			} else {
				if (hv.tv4.getText().equals("1")) {
					hv.activeStatusImage.setBackgroundResource(R.drawable.active);
				}
			}

			// Passes the row's title, option id and data-collection text as extras to
			// Edit_AddtaskItem, opened as a child of the tab group under the id "viewtaskitem".
			hv.edit.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					Intent i = new Intent(getParent(),Edit_AddtaskItem.class);
					TabGroupActivity tb = (TabGroupActivity) getParent();

					String title = hv.tv0.getText().toString();
					i.putExtra("opttitle",title);
					Log.i("Opt Title in edit button",""+title);
					optid  = hv.tv3.getText().toString();
					i.putExtra("optid",optid);
					Log.i("Opt Id in edit button",""+optid);
					String dtc = hv.txtdatacollection.getText().toString();
					i.putExtra("datacollecction",dtc);
					Log.i("DataCollection in edit button",""+dtc);
					
					tb.startChildActivity("viewtaskitem",i);
				}
			});

			// The row is restyled before the request. Both opdid and onprioritys must be set
			// before execute(), because UpdatePriorityTask reads those fields rather than taking
			// parameters.
			hv.btnhigh.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					opdid = hv.tv3.getText().toString();
					Log.v("", "High Couter Value: " + counter);
					Log.v("", "task item id:" + task_item_id);
					Log.v("", "opd id:" + opdid);
					Log.v("", "status:" + status);
					Log.v("", "onpriorities: " + onprioritys);
					hv.btnhigh.setBackgroundResource(R.drawable.high);
					hv.btnmedium.setBackgroundResource(R.drawable.inactivepriority);
					hv.btnnormal.setBackgroundResource(R.drawable.inactivepriority);
					onprioritys = "High";
					hv.tv2.setText("High");
					
					if (!userFunction.isConnectingToInternet(ViewtaskItem.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						UpdatePriorityTask as = new UpdatePriorityTask(ArrAdda.this);
						as.execute();
					}
								}
			});

			// Same flow as the High button, with the priority text "Medium".
			hv.btnmedium.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					opdid = hv.tv3.getText().toString();
					Log.v("", "High Couter Value: " + counter);
					Log.v("", "task item id:" + task_item_id);
					Log.v("", "opd id:" + opdid);
					Log.v("", "status:" + status);
					Log.v("", "onpriorities: " + onprioritys);
					hv.btnmedium.setBackgroundResource(R.drawable.medium);
					hv.btnhigh.setBackgroundResource(R.drawable.inactivepriority);
					hv.btnnormal.setBackgroundResource(R.drawable.inactivepriority);
					onprioritys = "Medium";
					hv.tv2.setText("Medium");
					
					if (!userFunction.isConnectingToInternet(ViewtaskItem.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						UpdatePriorityTask as = new UpdatePriorityTask(ArrAdda.this);
						as.execute();
					}
				}
			});

			// Same flow as the High button, with the priority text "Normal".
			hv.btnnormal.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					opdid = hv.tv3.getText().toString();
					Log.v("", "High Couter Value: " + counter);
					Log.v("", "task item id:" + task_item_id);
					Log.v("", "opd id:" + opdid);
					Log.v("", "status:" + status);
					Log.v("", "onpriorities: " + onprioritys);
					hv.btnnormal.setBackgroundResource(R.drawable.normal);
					hv.btnhigh.setBackgroundResource(R.drawable.inactivepriority);
					hv.btnmedium.setBackgroundResource(R.drawable.inactivepriority);
					onprioritys = "Normal";
					hv.tv2.setText("Normal");
					
					if (!userFunction.isConnectingToInternet(ViewtaskItem.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						UpdatePriorityTask as = new UpdatePriorityTask(ArrAdda.this);
						as.execute();
					}
								}
			});

			// Captures the row's current status and id; UpdateStatusTask flips the status before
			// sending it.
			hv.activeStatusImage.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					statuss = hv.tv4.getText().toString();
					opdid = hv.tv3.getText().toString();
					System.out.println("status in clicklistener  " + statuss);

					// status is update from here

					if (!userFunction.isConnectingToInternet(ViewtaskItem.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {
						UpdateStatusTask as = new UpdateStatusTask(ArrAdda.this);
						as.execute();
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Loads the list for the current task_item_id, status and opt_title, then installs a fresh
	 * adapter. If the reply is the failure text, it shows a dialog that leaves the screen.
	 */
	private class LoadTasksTask extends AsyncTask<Void, Void, String> {

		final ViewtaskItem activity;
		ProgressDialog dialog;

		private LoadTasksTask(ViewtaskItem activity) {
			this.activity = activity;
			dialog = new ProgressDialog(activity.getParent());
			// Detaching the adapter keeps the ListView from reading Item while the background
			// thread appends to it.
			lv.setAdapter(null);
		}

		@Override
		protected String doInBackground(Void... args) {
			try {
				Log.v("", "Inside asyncLogin");
				Log.v("", "task_item_id:" + task_item_id);
				Log.v("", "status:" + status);
				Log.v("", "opt_title:" + opt_title);

				// The reply carries "totaltask" and an "opttitle" object whose keys end in 1..n.
				// For example, totaltask "2" reads opttitle1, optid1, status1, onpriority1 and
				// datacollecction1, then the same keys ending in 2.
				json = userFunction.viewtaskiteam(task_item_id, status, opt_title);
				try {
					// If totaltask is missing or not a number, tot keeps its previous value: 0 on
					// the first load, otherwise the last count.
					total = json.getString("totaltask").toString();
					tot = Integer.parseInt(total);
				} catch (Exception t) {
					t.printStackTrace();
				}
				for (int i = 1; i <= tot; i++) {
					JSONObject jo = json.getJSONObject("opttitle");

					opttitle = jo.getString("opttitle" + i).toString();
					optid = jo.getString("optid" + i).toString();
					String itemStatus = jo.getString("status" + i).toString();
					onprioritys = jo.getString("onpriority" + i).toString();
					data_collection = jo.getString("datacollecction" + i).toString();
					AddObjectToList(opttitle, itemStatus, onprioritys, optid,data_collection);

				}
			} catch (Exception e) {
				// An exception stops parsing at that item, and the items already added stay in the
				// list.
				e.printStackTrace();
			}

			try {
				// Response check
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);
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
		protected void onPostExecute(String file_url) {

			// A new adapter is built over the same Item list after every load.
			adapter1 = new ArrAdda(activity, Item);
			lv.setAdapter(adapter1);
			
			try {
				// If no response check has set msg yet, equals throws on null, and the catch only
				// closes the progress dialog.
				if (msg.equals("Incorrect email or password!")) {
					dialog.cancel();
					simpleDialog1("Alert!!", "No Task to show!");
				} else {
					dialog.cancel();
				}
			} catch (Exception e1) {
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

	/**
	 * Same reply parsing as LoadTasksTask, except that no empty-list dialog is shown.
	 */
	private class RefreshTasksTask extends AsyncTask<Void, Void, String> {

		final ArrAdda adapter;
		ProgressDialog dialog;

		/**
		 * The adapter is used only for its activity context; the list is detached here for the
		 * same reason as in LoadTasksTask.
		 */
		private RefreshTasksTask(ArrAdda adapter) {
			this.adapter = adapter;
			this.dialog = new ProgressDialog(adapter.context.getParent());
			lv.setAdapter(null);
		}

		@Override
		protected String doInBackground(Void... args) {
			try {
				json = userFunction.viewtaskiteam(task_item_id, status, opt_title);
				try {
					total = json.getString("totaltask").toString();
					tot = Integer.parseInt(total);
				} catch (Exception t) {
					t.printStackTrace();
				}
				for (int i = 1; i <= tot; i++) {
					JSONObject jo = json.getJSONObject("opttitle");

					opttitle = jo.getString("opttitle" + i).toString();
					optid = jo.getString("optid" + i).toString();
					String itemStatus = jo.getString("status" + i).toString();
					onprioritys = jo.getString("onpriority" + i).toString();
					data_collection = jo.getString("datacollecction" + i).toString();
					AddObjectToList(opttitle, itemStatus, onprioritys, optid,
							data_collection);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Response check
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);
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
		protected void onPostExecute(String file_url) {

			// Rebuilds the adapter from Item whatever the result; failure only closes the progress
			// dialog.
			adapter1 = new ArrAdda(adapter.context, Item);
			lv.setAdapter(adapter1);
			try {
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

	/**
	 * Sends the flipped status of the clicked row. On a reply other than the failure text it
	 * clears Item and reloads through RefreshTasksTask.
	 */
	private class UpdateStatusTask extends AsyncTask<Void, Void, String> {

		final ArrAdda adapter;
		ProgressDialog dialog;

		private UpdateStatusTask(ArrAdda adapter) {
			this.adapter = adapter;
			dialog = new ProgressDialog(adapter.context.getParent());
		}

		@Override
		protected String doInBackground(Void... args) {
			try {
				// Toggles the status value before it is sent
				if (statuss.equals("0")) {
					statuss = "1";
				} else {
					if (statuss.equals("1")) {
						statuss = "0";
					}	
				}	
					json = userFunction.ownertaskstatus(task_item_id, opdid,statuss);

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Response check
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);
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
		protected void onPostExecute(String file_url) {

			// A fresh adapter goes in before the result check. On success, Item is cleared and
			// RefreshTasksTask detaches it again while reloading.
			adapter1 = new ArrAdda(adapter.context, Item);
			lv.setAdapter(adapter1);
			try {
				if (msg.equals("Incorrect email or password!")) {
					dialog.cancel();

				} else {
					dialog.cancel();
					Item.clear();
					RefreshTasksTask as1 = new RefreshTasksTask(adapter);
					as1.execute();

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

	/**
	 * Sends the priority text held in onprioritys for the row id in opdid. On a reply other than
	 * the failure text it reloads the list.
	 */
	private class UpdatePriorityTask extends AsyncTask<Void, Void, String> {

		final ArrAdda adapter;
		ProgressDialog dialog;

		private UpdatePriorityTask(ArrAdda adapter) {
			this.adapter = adapter;
			dialog = new ProgressDialog(adapter.context.getParent());
		}

		@Override
		protected String doInBackground(Void... args) {
			try {
				Log.v("", "Inside asyntask1");
				Log.v("", "task item id:" + task_item_id);
				Log.v("", "opd id:" + opdid);
				Log.v("", "onpriorities:" + onprioritys);

					json = userFunction.ownertaskPriority(task_item_id,opdid, onprioritys);

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Response check
				if (json.getString(KEY_SUCCESS) != "1") {
					String res = json.getString(KEY_SUCCESS);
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

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(String file_url) {
			try {
				if (msg.equals("Incorrect email or password!")) {

					// On failure only a toast appears; the list is not reloaded, so the row keeps
					// the priority it was restyled with.
					Toast.makeText(adapter.context.getBaseContext(),"No Task to show ", Toast.LENGTH_LONG).show();

					dialog.cancel();
				} else {
					// Before the reload, the filter is reset to "Yes" and the title to "p", so the
					// active list comes back even if the inactive one was showing. The count field
					// and the button label are left unchanged.
					status = "Yes";
					opt_title = "p";
					dialog.cancel();
					Item.clear();
					RefreshTasksTask as1 = new RefreshTasksTask(adapter);
					as1.execute();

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

	// Alert Dialog box if internet connection fails
	public void simpleDialog(String title, String message) {
		// Built on the parent activity's context; OK only dismisses the dialog.
		AlertDialog.Builder dialog1 = new AlertDialog.Builder(getParent());
		dialog1.setTitle(title);
		dialog1.setMessage(message);
		dialog1.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = dialog1.create();
		alert.show();
	}

	/**
	 * Same as simpleDialog, except that OK also calls onBackPressed and leaves this screen.
	 */
	public void simpleDialog1(String title, String message) {
		AlertDialog.Builder dialog1 = new AlertDialog.Builder(getParent());
		dialog1.setTitle(title);
		dialog1.setMessage(message);
		dialog1.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						onBackPressed();
					}
				});

		AlertDialog alert = dialog1.create();
		alert.show();
	}

}
