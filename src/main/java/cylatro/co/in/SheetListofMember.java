/*
 * Lets the user pick one staff member of the company from a spinner and opens that member's
 * spreadsheet list. If online, AsyncLogin fetches the members in the background into two parallel
 * lists of names and staff ids, and onPostExecute binds them to the spinner through
 * MyCustomAdapter. Selecting a row stores the matching staff id in selectedStaffId. The enter
 * button writes it to the "staffidsheet" preference before opening Spreadsheetlist as a tab-group
 * child.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class SheetListofMember extends Activity {
	private JSONObject json;
	private static String KEY_SUCCESS = "success";
	private String msg,p_error_msg,total,companyid,selectedStaffId;
	/**
	 * Kept in step by index: entry i of each list describes the same member, which the adapter and
	 * the selection listener rely on.
	 */
	private ArrayList<String> member_list,staffids_list;
	private Spinner mySpinner;
	ImageView logout,back,home;
	private UserFunctions userFunction;
	private Button enter;
	private Boolean connected,connected1;
	TabGroupActivity tab;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getParent());
		// Inflated with the parent's inflater, as this activity runs inside a tab group.
		View viewToLoad = inflater.inflate(R.layout.listofspreadsheet, null);
		this.setContentView(viewToLoad);
		member_list = new ArrayList<String>();
		staffids_list = new ArrayList<String>();
		mySpinner = (Spinner) findViewById(R.id.memberforviewspreadsheet);
		back=(ImageView)findViewById(R.id.backlistoffspreadsheet);
		home=(ImageView)findViewById(R.id.homelistoffspreadsheet);
		logout=(ImageView)findViewById(R.id.viewspreadsheetofmemberlogout);
		enter=(Button)findViewById(R.id.showspreadsheetofmember);
		try{
		SharedPreferences appPreferences = getSharedPreferences("fff",MODE_PRIVATE);
		// Falls back to "p" when no uid has been stored.
		companyid = appPreferences.getString("uid", "p");
		}catch (Exception e) {
			e.printStackTrace();
		}
		userFunction = new UserFunctions();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TabGroupActivity tb =(TabGroupActivity)getParent();
				tb.onHome();
				
			}
		});
		
		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent logout = new Intent(getParent(), Login.class);
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("EXIT", true);
				startActivity(logout);
				
			}
		});
		// Offline, the alert is shown and no adapter is ever set, so the spinner stays empty.
		if (!userFunction.isConnectingToInternet(this)) {
			simpleDialog("Alert!!!","Server not Found");
		}else{
			class AsyncLogin extends AsyncTask<Void, Void, String> {
				
				ProgressDialog dialog;
				public AsyncLogin() {

					dialog = new ProgressDialog(getParent());
				}
								
				@Override
				protected String doInBackground(Void... params) {

					try {
						json = userFunction.selectspreadsheet(companyid);
						total = json.getString("totalmember").toString();
				        // A missing or non-numeric totalmember throws before the loop, and the
				        // catch leaves both lists empty.
				        int tot = Integer.parseInt(total);
				        for (int i=1; i<=tot; i=i+1)
				        {
				        	// Keys are numbered from 1: with totalmember "2" this reads member1
				        	// (Staffid1, membername1), then member2 (Staffid2, membername2).
				        	JSONObject jo = json.getJSONObject("member"+i+"");
				        	// The staff id is read before either list is appended, so a missing
				        	// key stops the loop with both lists the same length, keeping the
				        	// members read so far.
				        	String staffid = jo.getString("Staffid"+i+"").toString();
				        	member_list.add(jo.getString("membername"+i+"").toString());
				        	staffids_list.add(staffid);
				        }
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					try {
						// Runs even if the loop failed; a null json throws here and is caught.
						if (json.getString(KEY_SUCCESS) != null) {

							String res = json.getString(KEY_SUCCESS);
							if (Integer.parseInt(res) == 1) {

								
							} else {
								msg = "Incorrect email or password!";
								return msg;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The result is not used; onPostExecute reads msg instead.
					return p_error_msg;
				}

				@Override
				protected void onPostExecute(String result) {
					// Set on every outcome, so the spinner shows whatever members were collected
					// before any failure.
					mySpinner.setAdapter(new MyCustomAdapter(SheetListofMember.this,R.layout.spinneritem,member_list,staffids_list));
					try {
						// msg stays null unless the success check failed. A null msg makes this
						// call throw, and the catch then cancels the dialog, so every path ends
						// with the dialog cancelled.
						if (msg.equals("Incorrect email or password!")) {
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
			AsyncLogin as1 = new AsyncLogin();
			as1.execute();
		}
		enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SheetListofMember.this,
						Spreadsheetlist.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				SharedPreferences app_preferences = getSharedPreferences(
						"fff", MODE_PRIVATE);
				SharedPreferences.Editor editor = app_preferences.edit();
				// Stores the id from the latest spinner selection; it is null until onItemSelected
				// has run.
				editor.putString("staffidsheet",selectedStaffId);
				editor.commit();
				parentActivity.startChildActivity("TaskTwo2", i);
			}
		});
		
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

            	// arg2 is the selected position, used as the index into staffids_list.
            	selectedStaffId = staffids_list.get(arg2);
                
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                
            }
    });
	}
	public void simpleDialog (String title, String message){
        // Uses the parent activity as the dialog's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
        }
        });
          AlertDialog dialog = builder.create();
          dialog.show();
        }	
	public class MyCustomAdapter extends ArrayAdapter<String>{
	      /**
	       * The staffidsList argument is ignored; rows read the activity's own lists by position.
	       */
	      public MyCustomAdapter(Context context, int textViewResourceId, ArrayList<String> objects,ArrayList<String> staffidsList) {
	        super(context, textViewResourceId, objects);
	      }
	      @Override
	      public View getDropDownView(int position, View convertView,ViewGroup parent) {
	          return getCustomView(position, convertView, parent);
	      }
	      @Override
	      public View getView(int position, View convertView, ViewGroup parent) {
	        return getCustomView(position, convertView, parent);
	      }
	      public View getCustomView(int position, View convertView, ViewGroup parent) {
	        
	        // A new row is inflated on each call, ignoring convertView.
	        View row = getLayoutInflater().inflate(R.layout.spinneritem, parent, false);
	        TextView label=(TextView)row.findViewById(R.id.weekofday);
	        // The row shows the staff id in the weekofday view and the member name in the mon
	        // view.
	        label.setText(staffids_list.get(position));
	        TextView label1=(TextView)row.findViewById(R.id.mon);
	        label1.setText(member_list.get(position));
	        return row;
	        }
	    }
}
