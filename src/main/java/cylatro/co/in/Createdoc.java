/*
 * Lets a user write a titled document and send it to the server with the company id, user id,
 * creator access type and an editing flag. It runs inside a TabGroupActivity: the layout, spinner
 * adapter, progress dialog and alerts all use the parent activity as context, and the home button
 * asks that parent to go home. The spinner listener turns the chosen entry into status "Yes" or
 * "No". The create button's background task sends that status with the title and content, after
 * checking that both are non-empty and that a connection exists.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Createdoc extends Activity {

	private ImageView logout,back,home;
	private Button backdoc;
	private JSONObject json;
	private Button createdoc;
	private UserFunctions userFunction;
	private String p_error_msg;
	private Spinner editstatus;
	private Boolean connected,connected1;
	private EditText doctitle,doccontent;
	private String msg;
	String companyid,uid,creator;
	String title,content,status;
	private ArrayList<String> status_list = new ArrayList<String>();
	private String edit_status;
	private static String KEY_SUCCESS = "success";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating from getParent() ties this screen to its tab host, since a null parent makes
		// LayoutInflater.from fail.
		LayoutInflater factory = LayoutInflater.from(getParent());
		View viewToLoad = factory.inflate(R.layout.createdocument, null);
		setContentView(viewToLoad);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		logout=(ImageView)findViewById(R.id.logoutcreatedoc);
		back=(ImageView)findViewById(R.id.backcreatedoc);
		home=(ImageView)findViewById(R.id.homecreatedoc);
		backdoc=(Button)findViewById(R.id.backdoc);
		createdoc=(Button)findViewById(R.id.createdoc1);
		doctitle=(EditText)findViewById(R.id.doctitle);
		doccontent=(EditText)findViewById(R.id.doccontent);
		editstatus=(Spinner)findViewById(R.id.spinner);
		
		// A missing key becomes "p"; creator holds the stored access type.
		try {
			SharedPreferences sp1 = getSharedPreferences("fff",Context.MODE_PRIVATE);
			companyid=sp1.getString("companyid","p");
	        uid=sp1.getString("uid","p");
	        creator=sp1.getString("access_type","p");
			
		} catch (Exception e) {
			
		}
		// Adding order is spinner order, and onItemSelected maps the position back through this
		// list, so the text "Allow editing" must match its comparison exactly.
		status_list.add("Allow editing");
		status_list.add("Stop editing");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getParent(),
				android.R.layout.simple_spinner_item, status_list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editstatus.setAdapter(adapter);
		
		
	       
		userFunction = new UserFunctions();
		
		// Logs out and opens Login from the parent context with CLEAR_TOP and an "Exit" extra.
		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DatabaseHandler db=new DatabaseHandler(getApplicationContext());
				 userFunction.logoutUser(getApplicationContext());		
	                Intent i = new Intent(getParent(), Login.class);
	                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);             
					i.putExtra("Exit", true);         
			        startActivity(i);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The cast only succeeds when the parent is a TabGroupActivity.
				TabGroupActivity tb=(TabGroupActivity)getParent();
				tb.onHome();
			}
		});
		backdoc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		createdoc.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				title=doctitle.getText().toString();
				content=doccontent.getText().toString();
			
				
				
				// Only exact empty strings are rejected, so a title of spaces passes.
				if(title.equals("") || content.equals(""))
				{
					simpleDialog("Alert!!!", "Please enter all fields");
				}
				else
				{
					if(!userFunction.isConnectingToInternet(Createdoc.this))
					{
						simpleDialog("Alert!!!", "Server not Found");
					}
					else
					{
					class AsyncLogin extends AsyncTask<Void, Void, String> {

						ProgressDialog dialog = new ProgressDialog(getParent());
						protected String doInBackground(Void... params) {
							Log.v("", "Inside doinbackgrond");
							// status is whatever the spinner last set; the spinner reports its
							// first item once laid out, so it normally holds "Yes" by the time the
							// button can be tapped.
							json = userFunction.createdocument(companyid, uid, creator,title,content,status);
							
							 try {
					                if(json.getString(KEY_SUCCESS) != "1"){
					            	    String res = json.getString(KEY_SUCCESS) ;
					            	    // A 1 sets msg to "successful"; any other number sets the
					            	    // error text. A missing key or a non-numeric value clears
					            	    // msg.
					            	    if(Integer.parseInt(res) == 1){
					            			msg="successful";
					            	       return msg;
					            	    }else{				            	        
					            	       msg= "Incorrect email or password!";
					            	       return msg;
					            	    }	            	   
					                }
					        }catch (Exception e) {
								msg = null;
							}
							return p_error_msg;
						}

						/**
						 * Only "successful" reaches the toast, while the error text just closes
						 * the dialog. A null msg throws into the catch, which also only closes it,
						 * and the entered fields are never cleared.
						 */
						protected void onPostExecute(String result) {
							try{
					            if (msg
					                    .equals("Incorrect email or password!")) {
					                dialog.cancel();
					                
					            }else{
					            	dialog.cancel();
					            	Toast.makeText(Createdoc.this.getBaseContext(), "Document created successfully", Toast.LENGTH_LONG).show();
					            }
							}catch(Exception e){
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
			}
		});
		editstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the position in status_list, and anything other than "Allow editing"
				// maps to "No".
				edit_status = status_list.get(arg2);
				Log.v("", "edit status : " + edit_status);
				if((edit_status.equals("Allow editing")))
				{
					status="Yes";
				}
				else
				{
					status="No";
				}
				
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	/**
	 * Uses the parent as context, like the rest of this screen's dialogs, and OK only dismisses.
	 */
	private void simpleDialog(String s1, String s2) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        builder.setTitle(s1);
        builder.setMessage(s2);       
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {            
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
			
		});
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

		
	}

	
}
