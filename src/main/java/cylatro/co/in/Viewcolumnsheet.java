/*
 * Shows the columns of one task sheet in a list and lets the user toggle, edit or delete each
 * column. onCreate reads the user id, sheet id and title from shared preferences and wires the
 * back, home and logout icons. If a connection is available it runs a local AsyncTask that fetches
 * the columns and binds them through ArrAdda. In each row, the toggle flips the status into
 * onpriority and starts RowStatusUpdater, edit opens Addcolumnsheet inside the TabGroupActivity
 * parent, and delete removes the column by name before ColumnListLoader reloads the list. Dialogs
 * use getParent() as their context, and home casts it to TabGroupActivity, so this activity has to
 * run inside that parent.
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
import android.util.Log;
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

public class Viewcolumnsheet extends Activity {
	String opttitle;
	String status;
	/**
	 * After a load this holds the last parsed column width, but a toggle click overwrites it with
	 * the new status that RowStatusUpdater sends.
	 */
	String onpriority;
	/**
	 * Backing list shared by reference with the adapter. It holds only ItemBeam objects added by
	 * AddObjectToList, and the loaders clear and refill it.
	 */
	ArrayList<Object> Item;
	ListView columnList;
	private String companyid="15";
	UserFunctions userFunction;
	/**
	 * Key of the response flag checked here and in ColumnListLoader and RowStatusUpdater.
	 */
	static String KEY_SUCCESS = "success";
	String uid;
	TabGroupActivity tab;
	/**
	 * Returned by the load and update tasks when the success flag can't be read.
	 */
	String p_error_msg;
	/**
	 * Outcome text written by whichever task ran last, which onPostExecute compares with the
	 * failure text.
	 */
	String msg;
	private String task_item;
	String task_item_id;
	int totalColumns;
	String totopt;
	String total;
	private ItemBeam item;
	ArrAdda adapter1;
	private ImageView logout, back, home;
	private Boolean connected,connected1;
	JSONObject json;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewcolumnsheet);
		columnList = (ListView) findViewById(R.id.listView28);	
		logout = (ImageView) findViewById(R.id.logoutviewcolumnsheet);
		back = (ImageView) findViewById(R.id.backviewcolumnsheet);
		home = (ImageView) findViewById(R.id.homeviewcolumnsheet);
		columnList.setVerticalFadingEdgeEnabled(false);
		
		try {
			
			// Missing keys fall back to "p", so with nothing stored the ids sent to the server are
			// "p".
			SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
			uid = sp1.getString("uid", "p");
			task_item_id = sp1.getString("task_title_idsheet", "p");
			task_item = sp1.getString("titlesheet", "p");
			Log.v("", "title : " + task_item);
			} 
		catch (Exception e) {
			e.printStackTrace();
			}
		
		Item = new ArrayList<Object>();
		userFunction = new UserFunctions();
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Viewcolumnsheet.this.finishFromChild(getParent());
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity tb = (TabGroupActivity) getParent();
				tb.onHome();
			
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {
	
			public void onClick(View v) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				// CLEAR_TOP removes activities above an existing Login in the task, and an EXIT
				// extra of true is passed along.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
			}
		});
		
		// When offline only an alert is shown, and no load is attempted here.
		if (!userFunction.isConnectingToInternet(Viewcolumnsheet.this)) {
			simpleDialog("Alert!!!", "Server not Found");		
			}
		else {
			
		// Initial load. It parses like ColumnListLoader but adds each column to Item as it goes. A
		// failure response is shown as "No Column Available!", which leaves the screen once
		// acknowledged.
		class AsyncLogin extends AsyncTask<Void, Void, String> {
		ProgressDialog dialog = new ProgressDialog(getParent());

		protected String doInBackground(Void... params) {
			
		try {
			 				json = userFunction.listviewcolumns(task_item_id,uid);
							try {

								total = json.getString("totalcolumn").toString();
								 totalColumns = Integer.parseInt(total);
							} catch (Exception t) {
								t.printStackTrace();
							}
							
							for (int i = 0; i < totalColumns; i++) {
								
								JSONObject jo = json.getJSONObject("column_" + i);
								opttitle = jo.getString("columnname").toString();
								status = jo.getString("status").toString();
								onpriority = jo.getString("columnwidth").toString();
								totopt = jo.getString("tableoptid").toString();
								AddObjectToList(opttitle, status, onpriority, totopt);
								}
							}
						catch (Exception e) {
								e.printStackTrace();
								}
					
			
			
		try {
		if (json.getString(KEY_SUCCESS) != "1") {
			String res = json.getString(KEY_SUCCESS);
			if (Integer.parseInt(res) == 1) {
				msg = "successfull";
				return msg;
			} else {
				msg = "Incorrect email or password!";
				return msg;
				}
			}
		}
			catch (Exception e) {
				e.printStackTrace();
				}

		
		
		return p_error_msg;

	}

		protected void onPostExecute(String result) {
		adapter1 = new ArrAdda(Viewcolumnsheet.this, Item);
		columnList.setAdapter(adapter1);		
				
		try
		{
			// On the failure text, simpleDialog1 tells the user and goes back on OK. A null msg is
			// caught and only closes the dialog.
			if (msg.equals("Incorrect email or password!")) 
		{
			dialog.cancel();
			simpleDialog1("Alert!!","No Column Available!");				
		} else {
			dialog.cancel();
			}
		}
		catch(Exception e)
		{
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
	 * Maps one column onto an ItemBeam: title is the column name, name the status, email the width
	 * and access the tableoptid. The adapter reads them back in the same order. The item field
	 * only holds the latest entry.
	 */
	final void AddObjectToList(String title, String name, String email,
			String access) {
		
		
		item = new ItemBeam();
		item.setTitle(title);
		item.setName(name);
		item.setEmail(email);
		item.setAccess(access);
		Item.add(item);
		}

	/**
	 * Renders Aitem, which is the same list object as the activity's Item, so refills of Item show
	 * once the adapter is set again or refreshed.
	 */
	public class ArrAdda extends BaseAdapter {

		List<ItemBeam> yourList = null;
		Activity context;
		ArrayList<Object> Aitem;
		LayoutInflater inflater;

		public ArrAdda(Activity parent, ArrayList<Object> item) {
			context = parent;
			Aitem = item;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

		public View getView(int position, View convertView, ViewGroup parent){

			final ViewHolder holder;
			// Child views are looked up once per inflated row and kept in the tag, so recycled
			// rows skip findViewById.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.viewcolumnsheetitem, null);
				
				holder.columnNameView = (TextView) convertView.findViewById(R.id.columnname);
				holder.statusView = (TextView) convertView.findViewById(R.id.invisible);
				holder.widthView = (TextView) convertView.findViewById(R.id.columnwidth);
				holder.formatView = (TextView) convertView.findViewById(R.id.invisible1);
				holder.activeToggle=(ImageView)convertView.findViewById(R.id.columnactive);
				holder.delete=(Button)convertView.findViewById(R.id.delete);
				holder.edit=(TextView)convertView.findViewById(R.id.edittextview);
				convertView.setTag(holder);
			}
			
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The cast holds because AddObjectToList only ever adds ItemBeam objects.
			final ItemBeam ib = (ItemBeam) Aitem.get(position);
			
			holder.columnNameView.setText(ib.getTitle());
			holder.statusView.setText(ib.getName());
			holder.widthView.setText(ib.getEmail());
			holder.formatView.setText(ib.getAccess());
			
			// Status "0" shows the inactive image and "1" the active one. Any other value leaves
			// the image unchanged, which on a recycled view means the previous row's image.
			if(holder.statusView.getText().toString().equals("0"))
			{
				holder.activeToggle.setBackgroundResource(R.drawable.inactive);
			}
			else if(holder.statusView.getText().toString().equals("1"))			
			{
				holder.activeToggle.setBackgroundResource(R.drawable.active);
			}
		
			holder.activeToggle.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Flip the column's status between "0" and "1" and send it to the server
					onpriority 	= 	ib.getName();							
					// For example, status "1" sends "0". A status other than "0" or "1" is sent
					// unchanged. The value goes through the shared onpriority field because
					// RowStatusUpdater reads it from there.
					if(onpriority.equals("0"))
					{
						onpriority ="1";
					}
					else if(onpriority.equals("1"))
					{
						onpriority="0";
					}
					if (!userFunction.isConnectingToInternet(Viewcolumnsheet.this)) {
						simpleDialog("Alert!!!", "Server not Found");		
						}
					else {
							// The holder is passed so the task reads this row's format text when
							// it runs.
							RowStatusUpdater as = new RowStatusUpdater(Viewcolumnsheet.this, holder);
							as.execute();

						}
					
				}
			});
			holder.edit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The edit screen gets the sheet title from preferences and the row's name,
					// width and format as displayed. startChildActivity keeps it inside the tab
					// group under the "viewtaskitem" id.
					Intent i=new Intent(getParent(),Addcolumnsheet.class);
										
					TabGroupActivity tb = (TabGroupActivity) getParent();
									
					String title=task_item;					
					i.putExtra("title",title);
					Log.i("Opt Title in edit button", "" + title);
					
					String colname=holder.columnNameView.getText().toString();
					i.putExtra("colname",colname);
					Log.i("name in edit button", "" + colname);
					String colwidth=holder.widthView.getText().toString();
					i.putExtra("colwidth",colwidth);
					Log.i("width in edit button", "" + colwidth);
					String colformat=holder.formatView.getText().toString();
					i.putExtra("colformat",colformat);
					Log.i("colformat in edit button", "" + colformat);
					tb.startChildActivity("viewtaskitem", i);					
										
					}
				});
			
			holder.delete.setOnClickListener(new View.OnClickListener() {
																								
				public void onClick(View v) {
					// The server identifies the column only by its displayed name and the user id.
					final String colname=holder.columnNameView.getText().toString();
					Log.v("","col to remove: "+colname);
					new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						json = userFunction.remove(colname,uid);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
					try {
						
						Log.v("","Json remove :"+json);
						
						// The removal response is only logged. Item is cleared and the list
						// reloaded whatever the response says, and the loader clears Item again
						// before refilling it.
						Item.clear();
						
						ColumnListLoader asy = new ColumnListLoader(Viewcolumnsheet.this);
						asy.execute();
						}
					catch (Exception e) {
						e.printStackTrace();
						}
					}
					}.execute();
				
					
					}
				});
	
			return convertView;

			}
		
		/**
		 * Caches one row's child views. statusView and formatView hold the status and tableoptid
		 * that the toggle logic and RowStatusUpdater read back.
		 */
		class ViewHolder {
			TextView columnNameView;
			TextView statusView;
			TextView formatView;
			TextView widthView;
			TextView edit;
			TextView extraLabel;
			ImageView activeToggle;
			Button delete;
			Button extraButton1;
			Button extraButton2;
		}
		}
	
	/**
	 * Shows an alert over the parent activity, whose OK button only dismisses it.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);

		builder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();		
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
/**
 * Like simpleDialog, but OK also calls onBackPressed to leave this screen.
 */
public void simpleDialog1(String s1, String s2) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);

		builder.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();	
				Viewcolumnsheet.this.onBackPressed();

			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	}
