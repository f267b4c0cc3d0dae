/*
 * Lets the user write a message to one staff member or to all members, from a screen hosted inside
 * a tab group. On create it reads the stored uid and fetches the member list in a background task.
 * The fetched names and ids go into two parallel lists that back the spinner. Picking an entry
 * stores its id in s2, and the enter button checks the fields and then sends through sendtoall or
 * sendnewmessage in a second background task. A toast reports the outcome, and a successful send
 * closes the screen.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

/**
 * Expects getParent() to be a TabGroupActivity, because it supplies the inflater, owns every
 * dialog and handles the home button.
 */
public class NewMessage extends Activity{
	 private TextView filechosen,weekofday;
	 private ImageView logout,home,back;
	 private Spinner mySpinner;
	 private MyCustomAdapter custom;
	    Uri currImageURI;
	    String p_error_msg,s3;
	    private EditText subject,message1;
	   private Button enter,cancel,choose_file;
	   /**
	    * status "1" is sent with uid when the member list is requested, and total keeps the raw
	    * member count string from that reply.
	    */
	   private String total,status="1",total1,s1,staffid,membername;
	    String s2;
	    JSONObject json;
	    UserFunctions userFunction;
	    /**
	     * member and staffids are kept in step, so one spinner position indexes a display name in
	     * member and its id in staffids.
	     */
	    ArrayList<String> member;
	    ArrayList<String> staffids;
	    private Boolean connected, connected1;
	    static String KEY_SUCCESS = "success";
	    String sub,msgg;
	    String uid;
	    /**
	     * access_type, together with the send task's pmessage_id of "0", is passed unchanged to
	     * sendnewmessage on every single-recipient send.
	     */
	    String access_type="1";
	    /**
	     * Written only by the send task and read by both onPostExecute methods, so it carries the
	     * send outcome between threads.
	     */
	    String msg;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			  // The layout is inflated with the parent activity's inflater and no root view before
			  // it is installed with setContentView.
			  View view=(LayoutInflater.from(getParent())).inflate(R.layout.msginbox, null);
		        setContentView(view);
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		        mySpinner= (Spinner)findViewById(R.id.allstafflst);
		        enter=(Button)findViewById(R.id.createmsg);
		        cancel=(Button)findViewById(R.id.cancel);
		        subject=(EditText)findViewById(R.id.subject);
		        message1=(EditText)findViewById(R.id.message1);
		        logout=(ImageView)findViewById(R.id.logoutnewmessage);
		        back=(ImageView)findViewById(R.id.backmsginbox);
		        home=(ImageView)findViewById(R.id.homemsginbox);
		        member= new ArrayList<String>();
		         staffids=new ArrayList<String>();
		        try {
		            SharedPreferences preferences = getSharedPreferences("fff",
		                    Context.MODE_PRIVATE);
		            // When no uid is stored the value "p" is used, and an exception here is only
		            // printed, which leaves uid null.
		            String pkey = preferences.getString("uid", "p");
		            uid=pkey;
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        
		        userFunction = new UserFunctions();
		        back.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View view) {
		            	onBackPressed();
		            }
		        });
		        home.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View view) {
		            	 TabGroupActivity tb = (TabGroupActivity) getParent();
		                 tb.onHome();
		            }
		        });
		        logout.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View view) {               
		                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		                userFunction.logoutUser(getApplicationContext());
		                Intent login = new Intent(getParent(),
		                        Login.class);
		                // CLEAR_TOP removes any activities above an existing Login instance in the
		                // task, and the EXIT extra is handed to Login.
		                login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                login.putExtra("EXIT", true);
		                startActivity(login);
		                 
		            }
		        });
		        cancel.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View view) {
		            	onBackPressed();
		                 
		            }
		            
		        });

		            // The member list loads only if the connectivity check passes; otherwise the
		            // user gets an alert and the spinner is left without an adapter.
		            if (userFunction.isConnectingToInternet(NewMessage.this)) {

		                class AsyncLogin extends AsyncTask<Void, Void, String> {
		                    ProgressDialog dialog = new ProgressDialog(getParent());

		                    @Override
		                    protected String doInBackground(Void... params) {
		                        try {

		                            Log.v("", "uid:" + uid);

		                            Log.v("", "status:" + status);
		                            json = userFunction.memberlist(uid, status);
		                            // Entry 0 is always the broadcast choice, and it is added
		                            // before parsing, so it stays even if the reply fails to
		                            // parse.
		                            member.add("To all members");
		                            staffids.add("all_member");
		                           
		                             // The reply carries a count plus objects keyed staff1 to
		                             // staffN; for example, a count of "2" reads staff1 and
		                             // staff2, giving lists of size 3.
		                             total = json.getString("totalstaffmember").toString();
		                            int tot = Integer.parseInt(total);
		                            // The loop is 1-based and inclusive so that i matches the
		                            // numeric suffix of each staff key.
		                            for (int i = 1; i <=tot; i++ ){
		                            	JSONObject jo = json.getJSONObject("staff"+i);
		                            	 staffid = jo.getString("staffid").toString();
		                            	 membername=jo.getString("membername").toString();
		                                member.add(membername);
		                                staffids.add(staffid);
		                            	
		                            }
		                        
		                            	
		                        } catch (Exception e) {
		                            // A network error, a missing key or a non-numeric count all
		                            // end here, and entries added before the failure stay in the
		                            // lists.
		                            e.printStackTrace();
		                            p_error_msg = "Member list could not be loaded";
		                        }

		                        // Returns null on success, because p_error_msg is set only in the
		                        // catch; onPostExecute shows an alert only for a non-null result.
		                        return p_error_msg;
		                    }

		                    @Override
		                    protected void onPostExecute(String result) {
		                    	 
		                    	// The adapter is attached on the UI thread after the background
		                    	// work has finished filling both lists.
		                    	mySpinner.setAdapter(new MyCustomAdapter(NewMessage.this, R.layout.spinneritem, member, staffids));
		                    	if (result != null) {
		                    		simpleDialog("Alert!!!", result);
		                    	}
		                    	try {
			                        
			                        // msg is set only by a send, so on this first load equals
			                        // throws on the unset value and the catch is what cancels the
			                        // dialog.
			                        if (msg
			                                .equals("Incorrect email or password!")) {
			                           
			                            dialog.cancel();

			                        } 
		                    	}
		                        catch (Exception e){
		                        	
		                        	dialog.cancel();
		                        }
		                    }

		                    @Override
		                    protected void onPreExecute() {
		                        super.onPreExecute();
		                        dialog.setMessage("Loading....Please Wait");
		                        // The user can dismiss the dialog, but that does not stop the
		                        // task, which still fills the spinner when it completes.
		                        dialog.setCancelable(true);
		                        dialog.show();
		                    }

		                }
		                AsyncLogin as=new AsyncLogin();
                        as.execute();

		            } else {
		                simpleDialog("Alert!!!", "Server not Found");
		            }	
		            // Attaching the adapter normally triggers a selection of position 0, so s2
		            // starts as "all_member" until the user picks someone else.
		            mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		    		@Override
		    		public void onItemSelected(AdapterView<?> arg0, View arg1,
		    				int arg2, long arg3) {
		    			 s1=member.get(arg2);
		    			 
		    			 s2=staffids.get(arg2); 
		    			 
		    			
		    			
		    		}

		    		@Override
		    		public void onNothingSelected(AdapterView<?> arg0) {
		    			
		    		}
		    	});
		            enter.setOnClickListener(new View.OnClickListener() {
			            public void onClick(View view) {
			              sub=subject.getText().toString();
			              msgg=message1.getText().toString();
			              // Sends nothing if either field is empty; text made only of spaces still
			              // passes this check.
			              if(sub.equals("")||msgg.equals("")){
			            	  simpleDialog("Alert!!!", "Please fill all the fields");
			              }
			              else{
			            	  if (userFunction.isConnectingToInternet(NewMessage.this)) {
			            		  AsyncTask<Void, Void, String> as=new AsyncTask<Void, Void, String>() {
					                    // The send uses its own progress dialog, separate from the
					                    // one used while loading the list.
					                    ProgressDialog dialog = new ProgressDialog(getParent());
					                    private String pmessage_id="0";

					                    @Override
					                    protected String doInBackground(Void... params) {
					                        try {
					                        	
					                        	String allMember="all_member";
					            	    	 ArrayList<String> myArray=staffids;
				               	    	 boolean result=myArray.contains(allMember);
				               	    	 
				               	    	 // The broadcast endpoint is chosen whenever the selected
				               	    	 // id contains "all_member", which is the id of spinner
				               	    	 // entry 0.
				               	    	 if(s2.contains("all_member")){
				               	    		json=userFunction.sendtoall(sub, msgg, s2, uid);
				               	    	 }
				               	    	 else{
					                            json=userFunction.sendnewmessage(sub, msgg, s2, uid,pmessage_id,access_type);
				               	    	 }
					                        	
					                        } 
					                        catch (Exception e) {
					                            // Any exception from either send call is reported as
					                            // the failure text, and the method returns before
					                            // the reply is inspected.
					                            e.printStackTrace();
					                            msg = "Incorrect email or password!";
					                            return msg;
					                        }
					                        try {
					                            // The success field is parsed as an integer: 1 sets
					                            // msg to "successful" and any other number sets the
					                            // failure text. A missing or non-numeric field is
					                            // printed and falls through with msg unchanged.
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
					                        }
					                        catch (Exception e) {

					                            e.printStackTrace();
					                        }
					                        // The return value here is not used by onPostExecute,
					                        // which decides the outcome from the msg field alone.
					                        return p_error_msg;
					                    }

					                    @Override
					                    protected void onPostExecute(String result) {
					                        try {
					                        	
					                        	// Only the exact failure text counts as a failure;
					                        	// any other value of msg, including "successful", is
					                        	// treated as sent.
					                        	if (msg.equals("Incorrect email or password!")) {
							                        	Toast.makeText(getBaseContext(), "Message sending failed", Toast.LENGTH_LONG).show();
							                           
							                        dialog.cancel();

							                        } 
							                        else {
							                        	 dialog.cancel();
									                        	Toast.makeText(getBaseContext(), "Message sent successfully", Toast.LENGTH_LONG).show();
									                            // After a success the screen closes the same way the
									                            // back and cancel buttons close it.
									                            onBackPressed();
							                            
							                            
							                        }
					                        	
					                        }
					                        catch (Exception e) {
					                        	 // If msg is still unset, equals throws, and the user
					                        	 // is shown the failure toast.
					                        	 dialog.cancel();
					                        	Toast.makeText(getBaseContext(), "Message sending failed", Toast.LENGTH_LONG).show();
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
					                as.execute();

					            } else {
					                 simpleDialog("Alert!!!", "Server not Found");
					         	
					            }
			            	 
			            	 
			              }
			            }
		            });
		           
		           
		          
		            
		                 
			}
		 /**
		  * The builder uses the parent activity as its context because this activity runs embedded
		  * in the tab host; OK only dismisses the dialog.
		  */
		 public void simpleDialog(String title, String msg){
		        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getParent());
		        builder.setTitle(title);
		        builder.setMessage(msg);
		        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        android.app.AlertDialog alert = builder.create();
		        alert.show();
		    }
		 
		    /**
		     * When the result is OK it keeps the returned data Uri and shows its text in
		     * filechosen; other result codes are only logged.
		     */
		    public void onActivityResult(int requestCode, int resultCode, Intent data){
		        super.onActivityResult(requestCode, resultCode, data);
		        Log.v("", "Inside activity result");
		        if(resultCode==RESULT_OK) {
		            // Get the url of the image from data
		            currImageURI = data.getData();
		            Log.v("", "uri of image :" + currImageURI.toString());
		            filechosen.setText(currImageURI.toString());
		        }
		        else {
		            Log.v("", "Inside activity resultttt");

		        }
		    }
		    
		    /**
		     * Only the names list reaches ArrayAdapter, so getCount follows member. Rows read the
		     * outer member and staffids fields directly, and the mon argument is not stored.
		     */
		    public class MyCustomAdapter extends ArrayAdapter<String> {

		 		public MyCustomAdapter(Context context, int textViewResourceId,
		 				ArrayList<String> objects, ArrayList<String> mon) {
		 			super(context, textViewResourceId, objects);
		 			
		 		}

		 		

		 		@Override
		 		public View getDropDownView(int position, View convertView,
		 				ViewGroup parent) {
		 			// The dropdown rows and the closed spinner use the same two-label row built by
		 			// getCustomView.
		 			return  getCustomView(position, convertView, parent);
		 		}

		 		@Override
		 		public View getView(int position, View convertView, ViewGroup parent) {

		 			return getCustomView(position, convertView, parent);
		 		}
		 		
		 		// Builds a row showing the staff id and the member name
		 		public View getCustomView(int position, View convertView, ViewGroup parent) {

		 			// The inflater comes from the enclosing activity, and a new row is inflated on
		 			// every call, so convertView is never reused.
		 			LayoutInflater inflater = getLayoutInflater();
		 			View row = inflater.inflate(R.layout.spinneritem, parent, false);
		 			TextView label=(TextView)row.findViewById(R.id.weekofday);
		 			// The weekofday label shows the id and the mon label shows the name, both
		 			// taken from the same position in the parallel lists.
		 			label.setText(staffids.get(position));

		 			TextView label1=(TextView)row.findViewById(R.id.mon);
		 			label1.setText(member.get(position));
		 			
		 			


		 			return row;
		 		}
		 	}
	}
