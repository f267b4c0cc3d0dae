/*
 * Shows one page of up to 20 of a staff member's closed tasks inside a TabGroupActivity, with
 * buttons to move to the next, previous, first and last page. onCreate reads uid and staffidh from
 * private preferences, wires the buttons and, when a connection is available, starts an
 * OldTaskStaffAsyncLogin. That task fills Item through AddObjectToList and installs an ArrAdda
 * over it. The page offset is the static startLimit: each paging button changes it, clears Item
 * and starts a new task, which reads it when it builds the request. Tapping a row's title or
 * status saves that row's member id in preferences and opens Oldtaskstaffclick as a child of the
 * tab group.
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cylatro.co.in.FinalBeam;
import cylatro.co.in.ItemBeam;
import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class OldTaskStaff extends Activity {

	TabGroupActivity tab;

	/**
	 * Rows of FinalBeam objects for the current page. The background task appends to this list and
	 * ArrAdda reads the same list, so clearing it empties the visible list once the adapter is
	 * notified.
	 */
	ArrayList<Object> Item;
	ListView lv;
	UserFunctions userFunction;
	private Boolean connected, connected1;
	private ImageView logout, home, back;
	/**
	 * Scratch fields that the background task overwrites for each parsed row. total keeps the last
	 * totalrecord value and is read by the page label and the last-page button.
	 */
	String uid, staffidh, tasklist, submitdate,
			total;
	String status, incomplete, complete, membertids;

	String p_error_msg;
	String msg;

	static String KEY_SUCCESS = "success";
	ArrAdda adapter1;
	ImageView rightclosed, leftclosed, rightcloseddouble, leftcloseddouble;
	TextView  remainingpage;
	TextView tt;
	/**
	 * Offset of the first record on the current page. It is static, so it keeps its value across
	 * instances of this activity, and OldTaskStaffAsyncLogin reads it through the class name.
	 */
	static int startLimit = 0;
	JSONObject json;
	private FinalBeam ib;
	/**
	 * Flags from the last response. OldTaskStaffAsyncLogin disables the matching arrow buttons
	 * when a flag is "0".
	 */
	String prev_enable, next_enable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oldtaskstaff);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		lv = (ListView) findViewById(R.id.listView23);
		logout = (ImageView) findViewById(R.id.logoutoldtask);
		leftclosed = (ImageView) findViewById(R.id.leftclosedstaff);
		rightclosed = (ImageView) findViewById(R.id.rightclosedstaff);
		remainingpage = (TextView) findViewById(R.id.remainingpageoldtask);
		leftcloseddouble = (ImageView) findViewById(R.id.leftdoubleclosed);
		rightcloseddouble = (ImageView) findViewById(R.id.rightcloseddouble);
		back = (ImageView) findViewById(R.id.backoldtask);
		home = (ImageView) findViewById(R.id.homeoldtask);
		lv.setVerticalFadingEdgeEnabled(false);

		remainingpage.setTextSize(12);
		try {
			SharedPreferences sp1 = this.getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			// Both ids fall back to "p" when they have not been stored.
			uid = sp1.getString("uid", "p");
			staffidh = sp1.getString("staffidh", "p");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Item = new ArrayList<Object>();
		userFunction = new UserFunctions();

		
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Assumes this activity runs as a child of a TabGroupActivity; the cast fails
				// otherwise.
				TabGroupActivity tb = (TabGroupActivity)OldTaskStaff.this.getParent();
				tb.onHome();
			}
		});

		logout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent ab = new Intent(OldTaskStaff.this.getParent(), Login.class);
				// With CLEAR_TOP, an existing Login instance in the task is brought forward and
				// the activities above it are finished.
				ab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ab.putExtra("EXIT", true);
				startActivity(ab);
			}
		});
			
		

		// Without a connection only the dialog is shown and the list stays empty until a paging
		// button succeeds.
		if (!userFunction.isConnectingToInternet(OldTaskStaff.this)) {
			simpleDialog("Alert!!!", "Server not Found");
		} else {

			OldTaskStaffAsyncLogin as = new OldTaskStaffAsyncLogin(OldTaskStaff.this);
			as.execute();
		}

		rightclosed.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Advances one page, for example from 0 to 20. The label is set right away to
				// "21-40" using the total from the previous response, and onPostExecute rewrites
				// it once the page loads.
				startLimit = startLimit + 20;
				Item.clear();
				if (adapter1 != null) {
					adapter1.notifyDataSetChanged();
				}
				if (!userFunction.isConnectingToInternet(OldTaskStaff.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {

					OldTaskStaffAsyncLogin as = new OldTaskStaffAsyncLogin(OldTaskStaff.this);
					as.execute();
					int z1 = startLimit + 1;
					System.out.println(z1 + "   " + startLimit);
					int z2 = startLimit + 20;
					remainingpage.setText("Showing " + z1 + "-" + z2
							+ " Records out of " + total);
				}

			}

		});
		leftclosed.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				// Moves back one page. onPostExecute disables this button when the server reports
				// prev_enable as "0".
				startLimit = startLimit - 20;
				Item.clear();
				if (adapter1 != null) {
					adapter1.notifyDataSetChanged();
				}
				if (!userFunction.isConnectingToInternet(OldTaskStaff.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {

					OldTaskStaffAsyncLogin as = new OldTaskStaffAsyncLogin(OldTaskStaff.this);
					as.execute();
					int z1 = startLimit + 1;
					System.out.println(z1 + "   " + startLimit);
					int z2 = startLimit + 20;
					remainingpage.setText("Showing " + z1 + "-" + z2
							+ " Records out of " + total);
				}

			}

		});
		leftcloseddouble.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {

				startLimit = 0;
				Item.clear();
				if (adapter1 != null) {
					adapter1.notifyDataSetChanged();
				}
				if (!userFunction.isConnectingToInternet(OldTaskStaff.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {

					OldTaskStaffAsyncLogin as = new OldTaskStaffAsyncLogin(OldTaskStaff.this);
					as.execute();

					// The first page always starts at record 1, so the label shows a fixed range
					// up to 20.
					remainingpage.setText("Showing " + (startLimit + 1) + "-20"
							+ " Records out of " + total);
				}

			}

		});
		rightcloseddouble.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				// round the total up to a whole page of 20 to find the last page's start
				if (total == null) {
					return;
				}
				// total comes from the previous response. A value that is not numeric makes
				// parseInt throw here.
				int yy = Integer.parseInt(total);
				int reminder = yy % 20;
				// Worked examples: total 45 gives remainder 5, padding 15, zz1 60 and startLimit
				// 40, so the label reads "41-45". Total 40 gives padding 0 and startLimit 20.
				// Total 0 still pads by 20, so startLimit becomes 0.
				int yy1 = (reminder == 0 && yy > 0) ? 0 : 20 - reminder;
				int zz1 = yy + yy1;

				Item.clear();
				if (adapter1 != null) {
					adapter1.notifyDataSetChanged();
				}
				if (!userFunction.isConnectingToInternet(OldTaskStaff.this)) {
					simpleDialog("Alert!!!", "Server not Found");
				} else {

					// The offset changes only when a request is actually sent.
					startLimit = zz1 - 20;
					OldTaskStaffAsyncLogin as = new OldTaskStaffAsyncLogin(OldTaskStaff.this);
					as.execute();
					int u = startLimit + 1;
					remainingpage.setText("Showing " + u + "-" + total
							+ " Records out of " + total);
				}

			}

		});

	}

	/* To add the object in to the list ********************/
	final void AddObjectToList(String tasklist, String submitdate,
			String incomplete, String complete, String status, String membertids, String na) {
		// A new FinalBeam is built for each row, with na stored as the assigned staff. This runs
		// on the task's worker thread before any adapter exists for the page.
		ib = new FinalBeam();
		ib.setTasklist(tasklist);
		ib.setSubmitdate(submitdate);
		ib.setIncomplete(incomplete);
		ib.setComplete(complete);
		ib.setStatus(status);
		ib.setMembertid(membertids);
		ib.setAssignstaff(na);
		Item.add(ib);

	}

	/********************adapter start**************************************/
	public class ArrAdda extends BaseAdapter {

		List<ItemBeam> yourList = null;
		ArrayList<Object> Aitem;
		Activity context;
LayoutInflater li;
		/**
		 * Aitem holds the activity's own Item list, not a copy, so clearing Item and calling
		 * notifyDataSetChanged empties the view.
		 */
		public ArrAdda(Activity parent, ArrayList<Object> item) {
			context = parent;
			Aitem = item;
			li=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;
			// A holder is created once per inflated row and kept as the view's tag, so recycled
			// rows skip findViewById.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=li.inflate(R.layout.oldtaskstaffitem, null);
				holder.taskTitleView=(TextView) convertView.findViewById(R.id.oldtaskname);
				holder.submitDateView=(TextView) convertView.findViewById(R.id.closeddate);
				holder.incompleteView=(TextView) convertView.findViewById(R.id.oldtaskincomplete);
				holder.completeView=(TextView) convertView.findViewById(R.id.oldtaskcomplete);
				holder.statusView=(TextView) convertView.findViewById(R.id.closedas);
				holder.assignStaffView=(TextView) convertView.findViewById(R.id.naold);
				holder.memberTidView=(TextView) convertView.findViewById(R.id.oldtaskmembertid);
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
				}
			// The cast requires that Item contains only FinalBeam objects, which AddObjectToList
			// ensures.
			FinalBeam ib = (FinalBeam) Aitem.get(position);
			holder.taskTitleView.setText(ib.getTasklist());
			holder.assignStaffView.setText(ib.getAssignstaff());
			holder.submitDateView.setText(ib.getSubmitdate());
			holder.incompleteView.setText(ib.getIncomplete());
			holder.completeView.setText(ib.getComplete());
			holder.statusView.setText(ib.getStatus());
			holder.memberTidView.setText(ib.getMembertid());
			
			

			// Listeners are set again on every bind. The member id is read from the holder at
			// click time, so a recycled row passes the id of the row it currently shows.
			holder.taskTitleView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent edit = new Intent(OldTaskStaff.this.getParent(), Oldtaskstaffclick.class);
					TabGroupActivity tb = (TabGroupActivity)OldTaskStaff.this.getParent();
					SharedPreferences app_preferences = getSharedPreferences(
							"fff", MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();
					// The id is saved under "membertiddss" with commit before the child activity
					// starts.
					editor.putString("membertiddss", holder.memberTidView.getText().toString());
					editor.commit();
					tb.startChildActivity("tasklistofmember1", edit);
				}
			});

			holder.statusView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent edit = new Intent(OldTaskStaff.this.getParent(), Oldtaskstaffclick.class);
					TabGroupActivity tb = (TabGroupActivity)OldTaskStaff.this.getParent();
					SharedPreferences app_preferences = getSharedPreferences(
							"fff", MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();
					editor.putString("membertiddss", holder.memberTidView.getText().toString());
					editor.commit();
					tb.startChildActivity("tasklistofmember1", edit);
				}
			});

			holder.statusView.setTextColor(Color.BLUE);

			// Only these two server labels are renamed; any other status text is shown unchanged.
			if (holder.statusView.getText().toString().equals("Finalized")) {
				holder.statusView.setText("Reviewed");
				
			} else if (holder.statusView.getText().toString()
					.equals("Not finalized")) {
				holder.statusView.setText("Not Reviewed");
				
			}

			return convertView;
		}

		class ViewHolder{
		    TextView taskTitleView;
		    TextView assignStaffView;
		    TextView submitDateView;
		    TextView incompleteView;
		    TextView completeView;
		    TextView statusView;
		    TextView memberTidView;
		    Button spareButtonOne;
		    ImageView spareIcon;
		    Button spareButtonTwo;
		  }

	}
	int stats = 0;

	/********************adapter end**************************************/

	
		public void simpleDialog(String title, String message) {

			// The builder uses the parent activity as its context, as the task's progress dialog
			// does.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					OldTaskStaff.this.getParent());
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
						}
					});

			AlertDialog dialog = builder.create();
			dialog.show();
		}

}
