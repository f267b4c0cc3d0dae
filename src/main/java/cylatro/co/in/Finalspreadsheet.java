/*
 * Shows a paged list of finalized spreadsheets for the user id kept in the "fff" preferences,
 * twenty rows per page, and lets the user open, download or email each row's sheet. onCreate wires
 * the navigation buttons and starts a LoadSpreadsheetTask, which fills the shared Item list
 * through AddObjectToList and then binds a new ArrAdda to the list view. Each paging button
 * changes the static startLimit offset, clears Item and starts a new load. Because startLimit is
 * static and onCreate never resets it, the offset carries over to later instances of this screen.
 * Row buttons run their own background tasks that ask UserFunctions for a sheet file name, then
 * either enqueue a download and open ExcelDisplay or save the file to external storage and offer
 * it through a share chooser.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.JSONParser;
import webservice.co.in.UserFunctions;

public class Finalspreadsheet extends Activity {
	ListView lv;
	private String companyid;
	TextView remainingpage;
	TextView tt;
	ImageView leftclosed, rightclosed, leftcloseddouble, rightcloseddouble;
	private ImageView logout, back, home;
	UserFunctions userFunction;
	/**
	 * Rows behind the adapter, appended one FinalBeam at a time on the load task's background
	 * thread and emptied by every paging button before a reload.
	 */
	ArrayList<Object> Item;
	ArrAdda adapter1;
	/**
	 * Scratch fields that LoadSpreadsheetTask overwrites for each parsed row before passing them
	 * to AddObjectToList.
	 */
	String p_error_msg, tasklist, assignstaff, submitdate, status;
	private FinalBeam ib;
	static String KEY_SUCCESS = "success";
	/**
	 * Set by LoadSpreadsheetTask: total holds "totalcolumn" (rows on this page), totalrecord holds
	 * "totalrows" (rows overall), and next_enable/prev_enable are "0" when that direction has no
	 * page.
	 */
	String uid, total, totalrecord, next_enable, prev_enable, msg,membertids;
	/**
	 * Zero-based offset of the first row requested, moved in steps of 20 by the paging buttons and
	 * read by LoadSpreadsheetTask.
	 */
	static int startLimit = 0;
	/**
	 * Last server response; the load task and both row tasks all overwrite it.
	 */
	JSONObject json;
	TabGroupActivity tab;
	private DownloadManager dm;
	public String tagname;
	/**
	 * Id returned by DownloadManager.enqueue, matched by the receiver in downloaddata.
	 */
	private long enqueue;
	String filename;
	private Activity activity = null;
	private Boolean connected;
	private Boolean connected1;
	private LayoutInflater li;
	int stats = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.finalspreadsheet);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		 
		lv = (ListView) findViewById(R.id.listView17);
		logout = (ImageView) findViewById(R.id.logoutfinalspreadsheet);
		leftclosed = (ImageView) findViewById(R.id.leftfinal);
		rightclosed = (ImageView) findViewById(R.id.rightfinal);
		remainingpage = (TextView) findViewById(R.id.remainingpagespreadsheet);
		back = (ImageView) findViewById(R.id.backfinalspreadsheet);
		home = (ImageView) findViewById(R.id.homefinalspreadsheet);
		leftcloseddouble = (ImageView) findViewById(R.id.leftfinalspreadsheet);
	   rightcloseddouble = (ImageView) findViewById(R.id.rightfinalspreadsheet);

		lv.setVerticalFadingEdgeEnabled(false);
		remainingpage.setTextSize(12);

		try {
			// A missing uid falls back to "p"; companyid is a copy of it and is sent with every
			// sheet request.
			SharedPreferences app_preferences1 = getSharedPreferences("fff",
					Context.MODE_PRIVATE);
			uid = app_preferences1.getString("uid", "p");
			companyid = uid;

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

				TabGroupActivity tb = (TabGroupActivity) Finalspreadsheet.this
						.getParent();
				tb.onHome();

			}

		});
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(getParent(), Login.class);
				// CLEAR_TOP plus the EXIT extra is what the login screen receives when the user
				// logs out.
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);

				startActivity(login);
			}

		});
		// When there is no connection only the alert is shown, no load starts, and the list stays
		// empty.
		if (userFunction.isConnectingToInternet(Finalspreadsheet.this)==false) {
			simpleDialog("Alert!!!", "Server not Found");

		}
		
		else{
		LoadSpreadsheetTask as = new LoadSpreadsheetTask(Finalspreadsheet.this);
		as.execute();

		}
		rightclosed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Advances one page, e.g. 0 becomes 20, and the label reads "Showing 21-40".
				startLimit = startLimit + 20;

				Item.clear();
				// Clearing Item empties the adapter's list, since ArrAdda holds this same object,
				// so the view must be told before the reload refills it.
				if (adapter1 != null) adapter1.notifyDataSetChanged();
				if (userFunction.isConnectingToInternet(Finalspreadsheet.this)==false) {
					simpleDialog("Alert!!!", "Server not Found");

				}
				
				else{
				LoadSpreadsheetTask as = new LoadSpreadsheetTask(
						Finalspreadsheet.this);
				as.execute();

				int z1 = startLimit + 1;
				System.out.println(z1 + "   " + startLimit);
				int z2 = startLimit + 20;

				// The task has only just started, so totalrecord here still comes from the
				// previous load; onPostExecute rewrites this label when the new page arrives.
				remainingpage.setText("Showing " + z1 + "-" + z2
						+ " Records out of " + totalrecord);

			}
			}
		});
		leftclosed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resets the flag that made the label end at totalrecord on the last page, so
				// going back shows the plain z1-z2 range.
				yy = "0";
				startLimit = startLimit - 20;
				Item.clear();
				if (adapter1 != null) adapter1.notifyDataSetChanged();

				if (userFunction.isConnectingToInternet(Finalspreadsheet.this)==false) {
					simpleDialog("Alert!!!", "Server not Found");

				}
				
				else{
				
				LoadSpreadsheetTask as = new LoadSpreadsheetTask(
						Finalspreadsheet.this);
				as.execute();

				int z1 = startLimit + 1;
				System.out.println(z1 + "   " + startLimit);
				int z2 = startLimit + 20;

				remainingpage.setText("Showing " + z1 + "-" + z2
						+ " Records out of " + totalrecord);
			}
			}
		});
		leftcloseddouble.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLimit = 0;
				Item.clear();
				if (adapter1 != null) adapter1.notifyDataSetChanged();
				
				if (userFunction.isConnectingToInternet(Finalspreadsheet.this)==false) {
					simpleDialog("Alert!!!", "Server not Found");

				}			
				else{

				LoadSpreadsheetTask as = new LoadSpreadsheetTask(
						Finalspreadsheet.this);
				as.execute();

				int z1 = startLimit + 1;
				int z2 = startLimit + 20;

				// Until onPostExecute replaces this text, the count shown is total, the row count
				// of the last loaded page, not totalrecord.
				remainingpage.setText("Showing " + z1 + "-" + z2
						+ " Records out of " + total);

				// Disabled at once; onPostExecute sets them again from prev_enable.
				leftcloseddouble.setEnabled(false);
				leftclosed.setEnabled(false);
			}
			}
		});
		rightcloseddouble.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing to jump to before a load has completed, because the target offset is
				// derived from totalrecord.
				if (totalrecord == null) return;
				Item.clear();
				if (adapter1 != null) adapter1.notifyDataSetChanged();
				if (userFunction.isConnectingToInternet(Finalspreadsheet.this)==false) {
					simpleDialog("Alert!!!", "Server not Found");

				}
				
				else{
				// Last page starts 20 rows before the end, e.g. totalrecord 57 gives startLimit 37
				// and "Showing 38-57".
				startLimit = Integer.parseInt(totalrecord) - 20;
				LoadSpreadsheetTask as = new LoadSpreadsheetTask(
						Finalspreadsheet.this);
				as.execute();
				int u = startLimit + 1;
				remainingpage.setText("Showing " + u + "-" + totalrecord
						+ " Records out of " + totalrecord);
				rightclosed.setEnabled(false);
				rightcloseddouble.setEnabled(false);
			}
			}
		});
	}

	String yy = "0";
	String check = "0";

	/**
	 * Wraps one row's five strings in a FinalBeam and appends it to Item; called from the load
	 * task's background thread.
	 */
	final void AddObjectToList(String tasklist, String assignstaff,
			String submitdate, String status, String membertids) {
		ib = new FinalBeam();
		ib.setTasklist(tasklist);
		ib.setAssignstaff(assignstaff);
		ib.setSubmitdate(submitdate);
		ib.setStatus(status);
		ib.setMembertid(membertids);
		Item.add(ib);

	}
	String love="http://www.files.example/excelfiles/"+tagname;

	/**
	 * Binds each FinalBeam in the shared Item list to a row view with download, email, open and
	 * status actions.
	 */
	public class ArrAdda extends BaseAdapter {
		Activity context;
		ArrayList<Object> Aitem;
		LayoutInflater li;
		List<ItemBeam> yourList = null;

		public ArrAdda(Activity context, ArrayList<Object> Aitem) {
			this.context = context;
			this.Aitem = Aitem;
			this.li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return Aitem.size();
		}

		public Object getItem(int i) {
			return Aitem.get(i);
		}

		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
	
			final ViewHolder holder;

			// Inflates a row only when no recycled view is offered and caches its child views in a
			// ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = li.inflate(R.layout.finalspreadsheetitem, null);

				holder.taskListView = (TextView) convertView.findViewById(R.id.finaltasklistname);
				holder.memberNameView = (TextView) convertView.findViewById(R.id.finalmembername);
				holder.submitDateView = (TextView) convertView.findViewById(R.id.finalsubmitdate);
				holder.statusView = (TextView) convertView.findViewById(R.id.finalstatus);
				holder.memberTidView  =  (TextView) convertView.findViewById(R.id.membertid);
				holder.btndownload  =  (Button) convertView.findViewById(R.id.btndownload);
				holder.btnemail     =  (Button) convertView.findViewById(R.id.btnemail);
				

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// Listeners are reattached on every bind and capture this position's bean, so a
			// recycled row acts on the row it now shows.
			final FinalBeam ib = (FinalBeam) Aitem.get(position);
			holder.taskListView.setText(ib.getTasklist());
			holder.memberNameView.setText(ib.getAssignstaff());
			holder.submitDateView.setText(ib.getSubmitdate());
			holder.statusView.setText(ib.getStatus());
			holder.memberTidView.setText(ib.getMembertid());
			 holder.btndownload.setOnClickListener(new OnClickListener() {

				 @SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						// Fetches the sheet's file name in the background, then on the UI thread
						// enqueues the download and opens ExcelDisplay.
						new AsyncTask<Void, Void, JSONObject>() {
						@Override
						protected JSONObject doInBackground(Void... params) {
							return userFunction.downloadexcelsheet(ib.getMembertid(),
									companyid);
						}

						@Override
						protected void onPostExecute(JSONObject result) {
						 json = result;
							try {							
								// A response without "filename" throws JSONException, caught
								// below, so neither the download nor ExcelDisplay starts.
								tagname=json.getString("filename").toString();
								 dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
							     DownloadManager.Request request = new DownloadManager.Request(
							     Uri.parse(JSONParser.url("http://www.files.example/excelfiles/"+tagname)));
							     enqueue = dm.enqueue(request);
							     // The download uses the .xls name, while ExcelDisplay receives
							     // the same name ending in .php under the key "hello", e.g.
							     // "a.xls" becomes "a.php".
							     tagname=tagname.replace(".xls", ".php");
							     System.out.println(tagname+"tagname");
								Intent i5 = new Intent(getParent(), ExcelDisplay.class);
								Bundle data5 = new Bundle();
								data5.putString("hello", tagname);
								i5.putExtras(data5);
								startActivity(i5);
							
							} catch (JSONException e) {
								e.printStackTrace();
							}
				            System.out.print("Various Json" +String.valueOf(json));
						}
						}.execute();
				}
			}); 
			   holder.btnemail.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Fetches the file name and the file itself in the background, then shares
						// the saved file as an Excel attachment through a chooser.
						new AsyncTask<Void, Void, JSONObject>() {
						File sheet;
						@Override
						protected JSONObject doInBackground(Void... params) {
							JSONObject r = userFunction.downloadexcelsheet(ib.getMembertid(),
												companyid);
							// The email attaches this member's sheet, fetched into the sheets folder.
							try {
								// The file keeps the server's name inside the folder named by
								// R.string.folder_name under external storage, and mkdirs creates
								// that folder when absent.
								sheet = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name), r.getString("filename"));
								sheet.getParentFile().mkdirs();
								InputStream in = new URL(JSONParser.url("http://www.files.example/excelfiles/" + sheet.getName())).openStream();
								FileOutputStream out = new FileOutputStream(sheet);
								byte[] buf = new byte[4096];
								// Copies in 4096-byte chunks until read returns -1 at end of
								// stream.
								for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
								out.close();
								in.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							return r;
						}

						@Override
						protected void onPostExecute(JSONObject result) {
										json = result;
							            System.out.print("Various Json" +String.valueOf(json));
							Intent shareIntent = new Intent(Intent.ACTION_SEND);       
							String fileName = "file://" + sheet;
							Log.v("", "filename:" + fileName);
							Uri pdfUri = Uri.parse(fileName);
							shareIntent.setType("application/vnd.ms-excel");
							shareIntent.putExtra(Intent.EXTRA_SUBJECT, "dailystats");
							String shareMessage = getResources().getString(R.string.label_share_message);
							shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
							shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
							startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.label_chooser_title)));       
						}
						}.execute();
				}
			});
			
			holder.taskListView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i5 = new Intent(getParent(), ShowSpreadsheet.class);
					TabGroupActivity parentActivity = (TabGroupActivity) getParent();
					SharedPreferences app_preferences = getSharedPreferences(
							"fff", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_preferences.edit();

					i5.putExtra("status", holder.statusView.getText().toString());
					// Compares the displayed text, which the status mapping below has already
					// turned from "Finalized"/"Not finalized" into "Reviewed"/"Not Accepted".
					if((holder.statusView.getText().toString().equals("Reviewed"))||(holder.statusView.getText().toString().equals("Not Accepted")))
					{
						// check is a field of the activity, so once set to "1" it stays "1" for
						// later taps on any row.
						check="1";
						editor.putString("spreadsheetid",ib.getMembertid());
						editor.putString("memberid",ib.getAssignstaff());	
						editor.putString("check1",check);
						
					}else{
					editor.putString("membertidddd", ib.getMembertid());
					editor.putString("memid", ib.getAssignstaff());
					editor.putString("check1", check);
				
				}
					
					// commit writes synchronously, so the ids are stored before startChildActivity
					// runs.
					editor.commit();
				
					parentActivity.startChildActivity("FinalTask3",	i5);

				}
			});
			holder.statusView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
									
					// Reads the bean's raw status rather than the displayed text; only "Pending
					// Review" rows respond to a status tap.
					if (ib.getStatus().equals("Pending Review")) {
						Intent i5 = new Intent(getParent(),
								PendingSpreadsheet.class);
						TabGroupActivity parentActivity = (TabGroupActivity) getParent();
						SharedPreferences app_preferences = getSharedPreferences(
								"fff", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = app_preferences.edit();
						editor.putString("membertidddd", ib.getMembertid());
						editor.putString("check1", check);
						editor.commit();

						parentActivity.startChildActivity("FinalTask3", i5);

					}
				}

			});
			
			// "Not finalized" shows as black "Not Accepted", "Pending Review" shows blue, and
			// "Finalized" shows as black "Reviewed"; any other status keeps its text and the
			// colour left on the recycled view.
			if(ib.getStatus().equals("Not finalized"))
			{
				
				holder.statusView.setText("Not Accepted");
				holder.statusView.setTextColor(Color.BLACK);
			}
		
			else if(ib.getStatus().equals("Pending Review"))
			{
				
				holder.statusView.setTextColor(Color.BLUE);
			}
			else if(ib.getStatus().equals("Finalized"))
			{
				
				holder.statusView.setTextColor(Color.BLACK);
				holder.statusView.setText("Reviewed");
			}
				
			return convertView;
		}

		class ViewHolder {
			TextView taskListView;
			
			TextView memberNameView;
			TextView submitDateView;
			Button extraButtonOne;
			Button extraButtonTwo;
			TextView statusView;
			ImageView extraImageView;
			Button btndownload,btnemail;
			TextView memberTidView;
		}
	

		/**
		 * Registers a receiver that, when the download whose id is enqueue completes successfully,
		 * puts its local URI into imageView1.
		 */
		protected void downloaddata() {
		
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@SuppressLint("NewApi")
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();

					if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

						// The id extra is read but not kept; the query filters by enqueue instead.
						intent.getLongExtra(
								DownloadManager.EXTRA_DOWNLOAD_ID, 0);

						DownloadManager.Query query = new DownloadManager.Query();

						query.setFilterById(enqueue);

						Cursor c = dm.query(query);

						if (c.moveToFirst()) {
							int columnIndex = c
									.getColumnIndex(DownloadManager.COLUMN_STATUS);

							if (DownloadManager.STATUS_SUCCESSFUL == c
									.getInt(columnIndex)) {

								ImageView view = (ImageView) findViewById(R.id.imageView1);

								String uriString = c
										.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

								view.setImageURI(Uri.parse(uriString));

							}

						}

					}

				}

			};

			registerReceiver(receiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		}
	}
	/**
	 * The dialog is built on the parent tab activity and closes through its single OK button.
	 */
	public void simpleDialog(String title, String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getParent());
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder
				.setMessage(message)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
									}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}
}
