/*
 * Lets the user add a column to a sheet by entering a name and a width, choosing a format, and
 * sending them to the server in the background. onCreate reads the user id, sheet title and sheet
 * id from the "fff" shared preferences, then getData may overwrite the title and fields from
 * intent extras. The Add button checks the inputs and connectivity, then starts AddColumnTask.
 * That task reads the activity's fields, stores the response in json and the outcome in msg, and
 * either shows an alert or clears the fields and goes back. Dialogs and navigation go through the
 * parent activity, which the listeners cast to TabGroupActivity.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Addcolumnsheet extends Activity {
	String companyid,task_title_id;
	static String KEY_SUCCESS = "success";
	private String tit;
	private TextView successfully;
	/**
	 * question and question1 hold the typed column name and width; columnformat is set only when
	 * the format dialog's Yes button is pressed.
	 */
	String msg,p_error_msg,question,question1,columnformat;
	private TextView currenttaskname;
	UserFunctions userFunction;
	JSONObject json;
	private Button addsubcat,closesubcat,backtomanage;
	EditText subcat,subcat1;
	private Boolean connected,connected1;
	ImageView logout,home,back;
	Button btnudhai;
	Spinner spinnertype;
	String selectedtype;
	int mSelect = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcolumnsheet);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        currenttaskname=(TextView)findViewById(R.id.currentsheetname);
   
        subcat=(EditText)findViewById(R.id.entercolumnname);
        subcat1=(EditText)findViewById(R.id.entercolumnwidth);
        addsubcat=(Button)findViewById(R.id.addcolumn);
        closesubcat=(Button)findViewById(R.id.closecolumn);
        backtomanage=(Button)findViewById(R.id.closecolumn1);
		
        logout=(ImageView)findViewById(R.id.addcolumnlogout);
		home=(ImageView) findViewById(R.id.homeaddcolumn);
		back=(ImageView)findViewById(R.id.backaddcolumn);
		successfully=(TextView)findViewById(R.id.columnaddedsuccessfully);
		successfully.setVisibility(View.INVISIBLE);
		btnudhai=(Button) findViewById(R.id.btnudhai);
		

		try
		{
			SharedPreferences sp1=getSharedPreferences("fff",MODE_PRIVATE);
		    // Each key falls back to "p" when it is absent, so a missing sheet id still reaches
		    // the request as "p".
		    companyid = sp1.getString("uid", "p");
		    tit = sp1.getString("titlesheet", "p");
		    task_title_id=sp1.getString("task_title_idsheet", "p");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// This title can be replaced by getData below if the launching intent carries a "title"
		// extra.
		currenttaskname.setText(tit);
		userFunction=new UserFunctions();
        backtomanage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent edit = new Intent(Addcolumnsheet.this.getParent(),
						Viewcolumnsheet.class);
				TabGroupActivity tb = (TabGroupActivity) Addcolumnsheet.this.getParent();
				// The same sheet keys are written back before Viewcolumnsheet starts, and the user
				// id is stored under "companyid" rather than "uid".
				SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
			    SharedPreferences.Editor editor = app_preferences.edit();
			    editor.putString("companyid",companyid);
			    editor.putString("task_title_idsheet", task_title_id);
			    editor.putString("titlesheet", tit);
			    editor.commit();
				// startChildActivity runs the next screen inside the parent tab group rather than
				// as a separate activity.
				tb.startChildActivity("tasklistofmember1", edit);
			}
		});
        // getData runs after the title has been set from preferences, so extras take priority over
        // the stored title.
        getData();
       
        back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
			
		});
        
		home.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				TabGroupActivity	tb =(TabGroupActivity)Addcolumnsheet.this.getParent();
				tb.onHome();
			}
			
		});
		
		
        
		logout.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(Addcolumnsheet.this.getParent(),
						Login.class);
				// CLEAR_TOP together with the EXIT extra lets the login screen replace the
				// activities above it once the user is logged out.
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});
        
		closesubcat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
        
		btnudhai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 final CharSequence[] items = { "None", "Alpha", "Numeric","Date(mm/dd/yy)","Auto Sum" }; 
				 AlertDialog.Builder alertDialog = new AlertDialog.Builder(Addcolumnsheet.this.getParent());

				alertDialog.setTitle("Select Column Format");
				
				 // The list starts with nothing checked, which is why -1 is passed. The "which"
				 // index maps onto items, so tapping "Numeric" gives which=2 and selectedtype
				 // "Numeric".
				 alertDialog.setSingleChoiceItems(items, -1, new
				 DialogInterface.OnClickListener()
							{ public void onClick(DialogInterface dialog, 
									int which) {
								mSelect=which;
								selectedtype = items[which].toString();
							} });


				alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// nothing chosen yet falls back to "None"
						if (mSelect==-1 || selectedtype == null)
						{
							btnudhai.setText(("None"));
							columnformat="None";
						}else{
							btnudhai.setText((selectedtype));
							columnformat=selectedtype;
						}
						
					}
				});


				// Pressing No only shows a toast and leaves columnformat and the button label as
				// they were.
				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getApplicationContext(), "No", Toast.LENGTH_LONG).show(); 
					}
				});
				alertDialog.show();

				Toast.makeText(getApplicationContext(), "Clicked!!!", 2).show();

			}
		});
		
		
        addsubcat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				question = subcat.getText().toString();
				question1 = subcat1.getText().toString();
				
				   // Both fields must be non-empty before anything is sent; the format is not
				   // checked here.
				   if (question.equals("") || question1.equals(""))
					   Toast.makeText(getBaseContext(),"Please Fill All the entries", Toast.LENGTH_LONG).show();
				   else{
					   
						// Connectivity is checked before the task starts so that no progress
						// dialog appears when the server is unreachable.
						if (!userFunction.isConnectingToInternet(Addcolumnsheet.this)) {
							simpleDialog("Alert!!!", "Server not Found");
						} else{
							
							   AddColumnTask as = new AddColumnTask(
										Addcolumnsheet.this);
								as.execute();
						
						}
					   
					   
				   }
				   
				}
		});
    }


	/**
	 * The dialog is built on the parent activity, matching the other dialogs on this screen.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Addcolumnsheet.this.getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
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
	
	public boolean isInternetOn() {

		// connected when there is an active network that is connected
		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connec.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();

	}

	public void onClick(View v) {
	}
	
	public void getData() {

		Intent in = getIntent();
		Bundle b = in.getExtras();
		if (b != null) {
			// Each extra is optional; when the bundle lacks a key, get returns null and the field
			// is set to empty text.
			String title = (String) b.get("title");
			currenttaskname.setText(title);
			Log.v("", "in getdata: " + title);

			String colname = (String) b.get("colname");
			subcat.setText(colname);
			Log.v("", "in getdata: " + colname);

			String colwidth = (String) b.get("colwidth");
			Log.v("", "in getdata: " + colwidth);
			subcat1.setText(colwidth);

			String colformat = (String) b.get("colformat");
			Log.v("", "in getdata: " + colformat);

		}
		
	}
	
	/**
	 * The class is static and holds an explicit reference to the activity, reading its input
	 * fields and writing json and msg back onto it.
	 */
	static class AddColumnTask extends AsyncTask<Void, Void, String> {
		final Addcolumnsheet activity;
		ProgressDialog dialog;

		AddColumnTask(Addcolumnsheet addcolumnsheet) {
			activity = addcolumnsheet;
			// The progress dialog is created on the parent activity, shown in onPreExecute and
			// cancelled on every path of onPostExecute.
			dialog = new ProgressDialog(addcolumnsheet.getParent());
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				Log.v("", "ttask_title_id: "+activity.task_title_id);
				Log.v("", "question: "+activity.question);
				Log.v("", "question1: "+activity.question1);
				Log.v("", "columnformat: "+activity.columnformat);
					// Clearing json first means a failed request leaves null behind instead of an
					// earlier response that could be read as success.
					activity.json = null;
					activity.json = activity.userFunction.listaddcolumn(activity.companyid,activity.task_title_id,activity.question,activity.question1,activity.columnformat);
			} catch (Exception e) {

				e.printStackTrace();

			}

			// If the request threw, json is null. A null
			// makes getString throw, and that is caught below.
			try {
				if (activity.json.getString(KEY_SUCCESS) != "1") {
					String res = activity.json.getString(KEY_SUCCESS);
					// A response whose "success" value is "1" parses to 1 and yields "successful".
					// A value of "0" yields the error text, which onPostExecute treats as failure.
					// A non-numeric value throws, and the exception is caught below.
					if (Integer.parseInt(res) == 1) {
						activity.msg = "successful";
						return activity.msg;
					} else {

						activity.msg = "Incorrect email or password!";
						return activity.msg;
					}
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}

			// This return is reached when parsing fails or json is null; p_error_msg is never
			// assigned in this class, so onPostExecute receives null and shows the failure alert.
			return activity.p_error_msg;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// This branches on result. Anything other than "successful" shows an error
				// and leaves this screen open.
				if (!"successful".equals(result)) {
					dialog.cancel();
					activity.simpleDialog("Alert!!!", "Column could not be added");
				} else {
					dialog.cancel();
					Toast.makeText(activity.getBaseContext(), "Column added successfully", Toast.LENGTH_LONG).show();
					// The inputs are cleared before leaving, so the entered text is not kept once
					// the column has been added.
					activity.subcat.setText("");
					activity.subcat1.setText("");
					activity.onBackPressed();
				}
			} catch (Exception e) {
			// If anything in the branches throws, the progress dialog is still cancelled, so it
			// does not stay on screen.
			dialog.cancel();

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Loading....Please Wait");
			// Because the dialog is cancelable, the user can dismiss it while the request keeps
			// running.
			dialog.setCancelable(true);
			dialog.show();
		}

	}


}
