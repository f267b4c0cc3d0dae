/*
 * Shows a staff dashboard inside a tab group, with today's reminders and a list of clarification
 * tasks. Company id, staff id, member name and a warning flag come from the "fff" preferences.
 * When a connection is present, two background loads run one after the other. The first fetches
 * reminders for today's date into Item and binds ArrAdda. Its completion then starts the second,
 * which fetches clarification tasks into Item1 and binds ArrAdda1. The shared json and msg fields
 * are written by both loads, but never at the same time. Tapping a task row stores its ids in
 * preferences and opens DashTask inside the tab group.
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import cylatro.co.in.InboxBean;
import cylatro.co.in.ItemBeam;
import cylatro.co.in.ItemBeanReminder;
import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.ShowMembers;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Dashboardstaff extends Activity {

	ListView reminderList;
	private ItemBeanReminder reminderBean;

	private ArrAdda adapter1;
	private ArrayList<Object> Item;
	
	private  InboxBean inboxBean;

	ImageView home;
	String msg;

	String p_error_msg;
	ImageView logout,back;
	static String KEY_SUCCESS = "success";
	JSONObject json;
	UserFunctions userFunction;
	String access_type,companyid;
	private Boolean connected1,connected;
	ListView clarificationList;
	private String membername12;
	TabGroupActivity tab;
	LinearLayout linear4,linzz;
	private String rejectread;
	TextView warningblinking,membername;
	private String currentTime;
	public Calendar month;
	private String year;
	private String months;
	private String datee;
	String form;
	ArrAdda1 adapter2;
	ArrayList<Object> Item1;
	String staffid;
	/**
	 * Set in onDestroy and checked by every runnable that blink posts, so the once-a-second blink
	 * loop stops after the activity is destroyed.
	 */
	private boolean destroyed;

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboardnew);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
		logout = (ImageView) findViewById(R.id.logoutdash);
		back = (ImageView) findViewById(R.id.backdashboard);
		home = (ImageView) findViewById(R.id.homedashboard);
		reminderList = (ListView) findViewById(R.id.listView30);
		clarificationList = (ListView) findViewById(R.id.listView41);
		linear4 = (LinearLayout) findViewById(R.id.linzz);
		membername = (TextView) findViewById(R.id.membername11);
		warningblinking = (TextView) findViewById(R.id.warningblinking);
		userFunction = new UserFunctions();
		
		reminderList.setVerticalFadingEdgeEnabled(false);
		clarificationList.setVerticalFadingEdgeEnabled(false);
		
		SharedPreferences sp1;
		try {
			// A key missing from the "fff" preferences yields the default "p" instead of null.
			sp1 = this.getSharedPreferences("fff", Context.MODE_PRIVATE);
			companyid = sp1.getString("uid", "p");
			access_type = sp1.getString("access_type", "p");
			staffid = sp1.getString("staffidh", "p");
			membername12 =sp1.getString("membername123","p");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SharedPreferences sp = getSharedPreferences("fff", Context.MODE_PRIVATE);
			// A value of "1" turns on the blinking warning; any other value hides both the warning
			// text and the linear4 container.
			rejectread = sp.getString("rejectread", "p");

		} catch (Exception e) {
		}

		if (rejectread.equals("1")) {
			warningblinking.setVisibility(View.VISIBLE);
			blink();
		} else {
			// linear4 is hidden only here, so it stays visible whenever the warning is shown.
			linear4.setVisibility(View.GONE);
			warningblinking.setVisibility(View.GONE);
		}
		membername.setText(membername12);
		
		month = Calendar.getInstance();
		SimpleDateFormat formatterr = new SimpleDateFormat("HH:mm a");
		currentTime = formatterr.format(month.getTime());
		SimpleDateFormat ddy = new SimpleDateFormat("yyyy");
		SimpleDateFormat ddm = new SimpleDateFormat("MM");
		SimpleDateFormat ddd = new SimpleDateFormat("dd");
		year = ddy.format(month.getTime());
		months = ddm.format(month.getTime());
		datee = ddd.format(month.getTime());
		// Zero-padded year, month and day joined by hyphens, in the yyyy-MM-dd shape that
		// newreminder receives as the reminder date.
		form = year + "-" + months + "-" + datee;

		// Both lists are filled on background threads and are attached to adapters only in
		// onPostExecute, on the UI thread.
		Item = new ArrayList<Object>();
		Item1 = new ArrayList<Object>();
		
		back.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		home.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// This cast requires the activity to be hosted by a TabGroupActivity; any other
				// parent throws ClassCastException.
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
				
			}
		});
		
		logout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing Login instance
				// in the task stack.
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);

			}
		});

		// When there is no connection, only the alert is shown, no request is made and neither
		// list gets an adapter.
		connected = userFunction.isConnectingToInternet(this);
		if (!connected) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {

			// Loads today's reminders, then starts loading the clarification task list
			class AsyncLogin extends AsyncTask<Void, Void, String> {

				/**
				 * The dialog uses the tab-group parent as its context. It is shown in onPreExecute
				 * and cancelled at the end of onPostExecute, after the second load has been
				 * started.
				 */
				ProgressDialog dialog = new ProgressDialog(getParent());
				private String reminder;
				private String total;
				private boolean loadFailed;

				protected String doInBackground(Void... params) {
					try {
						System.out.println(""+companyid+" "+staffid+" "+form);
						json = userFunction.newreminder(companyid, staffid,
								form);

						// The count N selects keys reminder1 through reminderN inside
						// "reminderlist"; a total of "2" reads reminder1 and reminder2. A missing
						// key, a non-numeric count or a null response ends the loop and sets
						// loadFailed, and reminders already added are kept.
						total = json.getString("totalnewreminder").toString();
						int tot = Integer.parseInt(total);

						for (int i = 1; i <= tot; i++) {
							JSONObject jo = json.getJSONObject("reminderlist");
							reminder = jo.getString("reminder" + i).toString();
							AddObjectToList(reminder);

						}
					} catch (Exception e) {
						e.printStackTrace();
						loadFailed = true;
					}

					// The return value and the shared msg come from the success field: a value
					// that parses to 1 gives "success" and any other number gives the error text.
					// A missing or non-numeric field is caught here and falls through to
					// p_error_msg.
					try {
						if (json.getString(KEY_SUCCESS) != "1") {
							String res = json.getString(KEY_SUCCESS);
							if (Integer.parseInt(res) == 1) {

								msg = "success";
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
				protected void onPostExecute(final String result) {
					// The adapter is bound even after a failure, so any reminders parsed before
					// the exception are still shown.
					adapter1 = new ArrAdda(Dashboardstaff.this, Item);
					reminderList.setAdapter(adapter1);
					if (loadFailed) simpleDialog("Alert!!!", "Unable to load the reminders");

					// The clarification load is created only here, so its request always starts
					// after the reminder load has finished and bound its list.
					AsyncTask<Void, Void, String> as = new AsyncTask<Void, Void, String>() {

						ProgressDialog dialog = new ProgressDialog(getParent());
						private String reminder;
						private String total;
						String tasklist,incomplete,complete,submitdate,Task_Type,task_title_id,membertid,assignid,NA;
						private String totalrecord1;

						protected String doInBackground(Void... params) {
							try {
								System.out.println(""+companyid+" "+staffid+" "+form);
								json = userFunction.ClarificationTaskList(companyid, staffid);

								// Unlike reminders, each task is its own top-level object,
								// Task_List1 through Task_ListN. An exception stops parsing and is
								// only printed, with no alert.
								totalrecord1 = json.getString("totalrecord").toString();
								int tot = Integer.parseInt(totalrecord1);

								for (int i = 1; i <= tot; i++) {
									JSONObject jo = json.getJSONObject("Task_List"+i);
									membertid = jo.getString("membertid").toString();
									assignid = jo.getString("assignid").toString();
									NA = jo.getString("NA").toString();
									tasklist = jo.getString("task_title").toString();
									incomplete = jo.getString("Incomplete").toString();
									Task_Type = jo.getString("Task_Type").toString();
									complete = jo.getString("Completed").toString();
									submitdate = jo.getString("Returne Date").toString();
									task_title_id = jo.getString("task_title_id").toString();
									AddObjectToList2(task_title_id, tasklist, Task_Type, complete, incomplete, submitdate, assignid, membertid, NA);

								}
							} catch (Exception e) {
							     e.printStackTrace();
							}

							try {
								if (json.getString(KEY_SUCCESS) != "1") {
									String res = json.getString(KEY_SUCCESS);
									if (Integer.parseInt(res) == 1) {

										msg = "success";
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
						protected void onPostExecute(final String result) {
							adapter2 = new ArrAdda1(Dashboardstaff.this, Item1);
							clarificationList.setAdapter(adapter2);

							// Both branches cancel the dialog. A null msg makes equals throw, and
							// the catch still cancels it.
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

					};
					// execute returns immediately, so this task's dialog closes right away while
					// the clarification load shows its own.
					as.execute();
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
			AsyncLogin as = new AsyncLogin();
			as.execute();

		}

		
	}

	/**
	 * Runs on the background thread and appends to Item before any adapter holds it.
	 */
	private void AddObjectToList(String reminder) {
		reminderBean = new ItemBeanReminder();
		reminderBean.setTitle(reminder);
		Item.add(reminderBean);
	}
	
	/**
	 * Task fields go into InboxBean setters with unrelated names: complete into subject,
	 * incomplete into staffid, return date into createddate, assignid into cust_or_admin,
	 * membertid into cust_read_flag and NA into companyid. ArrAdda1.getView reads them back
	 * through the matching getters.
	 */
	final void AddObjectToList2(String task_title_id2, String tasklist2, String task_Type2, String complete2,
			String incomplete2, String submitdate2, String assignid, String membertid, String NA) {
		inboxBean = new InboxBean();
		inboxBean.setName(tasklist2);
		inboxBean.setMessageid(task_title_id2);
		inboxBean.setAccesstype(task_Type2);
		inboxBean.setSubject(complete2);
		inboxBean.setStaffid(incomplete2);
		inboxBean.setCreateddate(submitdate2);
		inboxBean.setCust_or_admin(assignid);
		inboxBean.setCust_read_flag(membertid);
		inboxBean.setCompanyid(NA);
		
		
		Item1.add(inboxBean);
	}

	/**
	 * Each call starts a thread that sleeps one second and then posts a toggle between VISIBLE and
	 * INVISIBLE. The toggle calls blink again, so the label changes once per second until
	 * destroyed is set. INVISIBLE keeps the label's layout space, so the row does not jump.
	 */
	private void blink() {
		// The Handler binds to the calling thread's looper. blink is called from onCreate and from
		// runnables this handler posts, so every toggle runs on the UI thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				int timeToBlink = 1000;
				try {
					Thread.sleep(timeToBlink);
				} catch (Exception e) {
				}
				handler.post(new Runnable() {
					public void run() {
						if (destroyed) {
							return;
						}
						if (warningblinking.getVisibility() == View.VISIBLE) {
							warningblinking.setVisibility(View.INVISIBLE);
						} else {
							warningblinking.setVisibility(View.VISIBLE);
						}
						blink();
					}
				});
			}
		}).start();

	}
	
	/**
	 * Adapter over Item. Every row gets the fixed heading "Reminder", the reminder text as its
	 * subheading, and both buttons hidden.
	 */
	public class ArrAdda extends BaseAdapter {

		Activity context;

		List<ItemBeam> yourList = null;
		LayoutInflater inflater;
		ArrayList<Object> Aitem;

		public ArrAdda(Activity parent, ArrayList<Object> item) {
			this.context = parent;
			Aitem = item;
			inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return Aitem.size();
		}

		public Object getItem(int position) {
			return Aitem.get(position);
		}

		/**
		 * Every row reports id 0.
		 */
		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			TextView headingText, subheadingText, extraText2, extraText3;
			Button viewButton, dismissButton, extraButton;
			ShowMembers members;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			final ViewHolder hv;

			// Views are inflated and looked up only for new rows; recycled rows get their cached
			// ViewHolder back from the tag.
			if (convertView == null) {

				hv = new ViewHolder();
				itemView = inflater.inflate(R.layout.dashboarditems, null);
				hv.headingText = (TextView) itemView
						.findViewById(R.id.dashheading);
				hv.subheadingText = (TextView) itemView
						.findViewById(R.id.dashsubheading);
				hv.viewButton = (Button) itemView.findViewById(R.id.viewitem);
				hv.dismissButton = (Button) itemView
						.findViewById(R.id.dismissitem);
				itemView.setTag(hv);
			} else {
				hv = (ViewHolder) itemView.getTag();

			}

			

				// The cast holds because AddObjectToList is the only code that adds to Item, and
				// it adds only ItemBeanReminder objects.
				final ItemBeanReminder ib = (ItemBeanReminder) Aitem
						.get(position);
				System.out.println(ib.getTitle());
				
				hv.headingText.setText("Reminder");
				hv.subheadingText.setText(ib.getTitle());
				
				// Both buttons are hidden again on every bind, including recycled rows.
				hv.viewButton.setVisibility(View.GONE);
				hv.dismissButton.setVisibility(View.GONE);

				
			
			return itemView;
		}
	}
	
	
	/**
	 * Adapter over Item1, holding the InboxBean objects built by AddObjectToList2. Each row shows
	 * a task's fields and has a button that opens the task.
	 */
	public class ArrAdda1 extends BaseAdapter {

		Activity context;

		List<ItemBeam> yourList = null;
		LayoutInflater inflater;
		ArrayList<Object> Aitem;

		public ArrAdda1(Activity parent, ArrayList<Object> item) {
			this.context = parent;
			Aitem = item;
			inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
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

		class ViewHolder {
			TextView taskListName, taskType, incompleteText, completeText, returnDateText,memberTaskIdText,dashMemberTaskIdText,dashAssignIdText,naText;
			Button viewButton, dismissButton, extraButton;
			ShowMembers members;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			final ViewHolder hv;
			if (convertView == null) {

				hv = new ViewHolder();
				
				itemView = inflater.inflate(R.layout.dashboardclarificationitems, null);
				hv.taskListName = (TextView) itemView.findViewById(R.id.finaltasklistname);
				hv.taskType=(TextView) itemView.findViewById(R.id.tasktype);
				hv.incompleteText=(TextView) itemView.findViewById(R.id.finalincomplete);
				hv.completeText=(TextView) itemView.findViewById(R.id.finalcomplete);
				hv.returnDateText=(TextView) itemView.findViewById(R.id.returndate);
				
				hv.memberTaskIdText=(TextView) itemView.findViewById(R.id.membertid);
				hv.dashMemberTaskIdText=(TextView) itemView.findViewById(R.id.dashmembertid);
				hv.dashAssignIdText=(TextView) itemView.findViewById(R.id.dashassignid);
				hv.naText=(TextView) itemView.findViewById(R.id.NAdash);
				hv.viewButton=(Button) itemView.findViewById(R.id.viewclaritask);

				itemView.setTag(hv);
			} else {
				hv = (ViewHolder) itemView.getTag();

			}
			// Every text is set again on each bind, so a recycled row never keeps the previous
			// task's ids.
			InboxBean ib = (InboxBean) Aitem.get(position);
			
			hv.taskListName.setText(ib.getName());
			hv.taskType.setText(ib.getAccesstype());
			hv.incompleteText.setText(ib.getStaffid());
			hv.completeText.setText(ib.getSubject());
			hv.returnDateText.setText(ib.getCreateddate());
			
			hv.memberTaskIdText.setText(ib.getMessageid());
			hv.dashMemberTaskIdText.setText(ib.getCust_read_flag());
			hv.dashAssignIdText.setText(ib.getCust_or_admin());
			hv.naText.setText(ib.getCompanyid());
			
			hv.viewButton.setVisibility(View.VISIBLE);
			
			// A new listener is attached on each bind. It reads the ids from the holder's
			// TextViews at click time, and those always hold the row's current task.
			hv.viewButton.setOnClickListener(new OnClickListener() {

				private String taskTitleId;
				private String memberTaskId;
				private String taskListName;

				public void onClick(View v) {
					Intent edit = new Intent(getParent(), DashTask.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();

					// memberTaskIdText was filled from getMessageid, which is the task_title_id.
					// dashMemberTaskIdText was filled from getCust_read_flag, which is the
					// membertid.
					taskTitleId = hv.memberTaskIdText.getText().toString();
					memberTaskId = hv.dashMemberTaskIdText.getText().toString();
					taskListName = hv.taskListName.getText().toString();
					System.out.println("tasktitleid  memberttid   tasktitlename  "+taskTitleId+"   "+memberTaskId+"   "+taskListName);
					// commit writes synchronously, so all three values are saved before the child
					// activity is started.
					SharedPreferences app_preferences = getSharedPreferences("fff", Context.MODE_PRIVATE);
					Editor editor = app_preferences.edit();
					editor.putString("tasktitleid", taskTitleId);
					editor.putString("memberttid", memberTaskId);
					editor.putString("tasktitlename", taskListName);
					editor.commit();
					// DashTask is started inside the tab group under the id "Inbox2" rather than
					// through startActivity.
					parentActivity.startChildActivity("Inbox2", edit);
				}
			});
			
			return itemView;
		}
	}
	/**
	 * The builder uses the tab-group parent as its context; the only button, OK, dismisses the
	 * dialog.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getParent());
		builder1.setTitle(s1);
		builder1.setMessage(s2);
		builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}
}
