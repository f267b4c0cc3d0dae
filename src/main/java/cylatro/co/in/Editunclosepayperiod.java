/*
 * Lets the user edit the dates of an unclosed pay period and save them to the server. onCreate
 * reads the period from the "fff" shared preferences, fills the fields and wires the buttons. The
 * save handler converts the typed dates and starts a background task that calls
 * UserFunctions.savepayperiod. The task and onPostExecute pass their results through the fields
 * message and msg1. Dialogs use getParent(), so the activity must be hosted as a child of a
 * TabGroupActivity.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Editunclosepayperiod extends Activity{
	
	private TextView tv;
	/**
	 * Loaded from preferences in onCreate; the save handler overwrites start_date and close_date
	 * with their yyyy-MM-dd forms before they are sent.
	 */
	String id,p_option,start_date,close_date,companyid;
	EditText poption,ppoption,ppstart,ppclose;
	private Button save,cancel;
	private ImageView logout,back,home;
	private LinearLayout layout;
	private Boolean connected,connected1;
	TabGroupActivity tab;
	UserFunctions userFunction;
	private String p_error_msg;
	private String msg;
	/**
	 * The server's "msg" text: reset to null at the start of each background run and set only when
	 * success is "1".
	 */
	String message;
	/**
	 * Becomes "correct" on success "1", the fixed text on "0" and null on an exception; for any
	 * other success value it keeps the value from an earlier run.
	 */
	String msg1;
	private String  close;
	private String payperiodoption, payperiodclose, payperiodstart,closedate; 
	private String saveppclose;
	JSONObject json; 
	final Calendar myCalendar = Calendar.getInstance();
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View viewToLoad = layoutInflater.inflate(R.layout.editunclosepp, null);
		this.setContentView(viewToLoad);
		 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		logout=(ImageView)findViewById(R.id.logouteditpp);
		back=(ImageView)findViewById(R.id.backeditpp);
		home=(ImageView)findViewById(R.id.homeeditpp);
		
		
		poption=(EditText)findViewById(R.id.ppoption);
		ppoption=(EditText)findViewById(R.id.ppoption2);
		save=(Button)findViewById(R.id.saveppdetail1);
		cancel=(Button)findViewById(R.id.cancel);
		ppstart=(EditText)findViewById(R.id.setppstart1);
		ppclose=(EditText)findViewById(R.id.setppclose1);
		
	   tv=(TextView)findViewById(R.id.texteditmsg);
	   layout=(LinearLayout)findViewById(R.id.edituncloselayout);
	   // The message text view stays hidden; nothing here makes it visible.
	   tv.setVisibility(View.INVISIBLE);
	   

		 try{
		  // Missing keys come back as "", so the p_option comparisons below get an empty string
		  // rather than null. If this block throws, the fields after the failing call stay null.
		  SharedPreferences sp1=getSharedPreferences("fff", MODE_PRIVATE);
		  companyid=sp1.getString("uid","");
		  start_date=sp1.getString("start_date","");
		  close_date=sp1.getString("close_date","");
		  p_option =sp1.getString("poption","");
		  id=sp1.getString("id","");
		 
		Log.v("", "start date: "+start_date);
		Log.v("", "close date: "+close_date);
		  
		}
		catch(Exception e)
		{
			e.printStackTrace();
		} 
		
		 
		// Internet detector
				userFunction = new UserFunctions();
		back.setOnClickListener(new OnClickListener() 
		{
					
					@Override
					public void onClick(View arg0)
					{
						// Back and Cancel both just call onBackPressed, so neither saves anything.
						Editunclosepayperiod.this.onBackPressed();
					}
				});
		cancel.setOnClickListener(new OnClickListener() 
		{
					
					@Override
					public void onClick(View v)
					{
						Editunclosepayperiod.this.onBackPressed();
					}
					});
		
				home.setOnClickListener(new OnClickListener() {
					  @Override
					  public void onClick(View v) {
					   // The cast throws ClassCastException unless the parent is a
					   // TabGroupActivity.
					   TabGroupActivity tb = (TabGroupActivity) getParent();
					   tb.onHome();
					  }
					 });

				logout.setOnClickListener(new OnClickListener() 
				{
					
					@Override
					public void onClick(View v)
					{
				 DatabaseHandler db=new DatabaseHandler(getApplicationContext());
				 // Logs the user out, then opens Login with FLAG_ACTIVITY_CLEAR_TOP and the "Exit"
				 // extra set to true.
				 userFunction.logoutUser(getApplicationContext());
				 
				 Intent i = new Intent(getParent(),Login.class);
				   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				      i.putExtra("Exit", true);
				      startActivity(i);
						}
				});
				poption.setText(start_date);
				
				// Maps the stored option code to a label, for example "biweekly" shows
				// "Bi-Weekly". Any other code leaves the field as it was.
				if(p_option.equals("weekly"))
				ppoption.setText("Weekly"); 
                else if(p_option.equals("biweekly")){
                	ppoption.setText("Bi-Weekly");  
                	}
               else if(p_option.equals("monthly")){
               	ppoption.setText("Monthly"); }
                else if(p_option.equals("on1st&15th")){
                 ppoption.setText("1st and 15th of month"); 
                }
				
				ppstart.setText(start_date);
				ppclose.setText(close_date);
				
				save.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// Turns typed MM-dd-yyyy text into the yyyy-MM-dd form the request uses.
						// SimpleDateFormat is lenient by default, so a month of 13 rolls into
						// January of the next year rather than failing.
						SimpleDateFormat fromUser = new SimpleDateFormat("MM-dd-yyyy");
						SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
						// If a parse throws, the later assignment is skipped and that date keeps
						// its previous value. The request is still sent afterwards.
						try {
							start_date = myFormat.format(fromUser.parse(ppstart.getText().toString()));
							close_date = myFormat.format(fromUser.parse(ppclose.getText().toString()));
							
							System.out.println("dates are"+start_date+close_date);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					 
					
					// With no connection only the alert is shown and no task starts.
					if (!userFunction.isConnectingToInternet(Editunclosepayperiod.this)) {
						simpleDialog("Alert!!!", "Server not Found");
					} else {

						class AsyncLogin extends AsyncTask<Void, Void, String> {
							
					    	  /**
					    	   * Built with the parent's context, like every dialog here. Because
					    	   * it is cancelable, the user can dismiss it while the request keeps
					    	   * running.
					    	   */
					    	  ProgressDialog dialog = new ProgressDialog(getParent());

								protected void onPreExecute() {
									super.onPreExecute();
									dialog.setMessage("Loading....Please Wait");
									dialog.setCancelable(true);
									dialog.show();
									
								}

							@Override
							protected String doInBackground(Void... arg0) {
								// Cleared so that a msg left by an earlier save cannot choose this
								// run's dialog.
								message = null;
								try {
								// Sends the stored option code, not the label shown in ppoption.
								json = userFunction.savepayperiod( companyid,
								p_option,start_date,close_date,id );
	                            

									Log.d("json>>>>>>>>", "" + String.valueOf(json));
									
									// getString throws when a key is missing, so "success",
									// "error" and "tag" must all be present. Otherwise control
									// goes to the catch and msg1 becomes null. A null json ends up
									// there the same way.
									String res = json.getString("success").toString();
									System.out.println("res  " + res);
	                                String res1 = json.getString("error").toString();
	                                System.out.println("res1  " + res1);
	                                
									String tagg = json.getString("tag").toString();
									System.out.println("tag  " + tagg);

									if (res.equals("1")) {
										System.out.println("hiii1");
										message=json.getString("msg").toString();
										System.out.println("message"+message);
										msg1 = "correct";
										
										
									} else if (res.equals("0")) {
									
										msg1 = "Incorrect email or password!";
										System.out.println("hiii2");
									}
								} catch (Exception e) {

									e.printStackTrace();
									System.out.println("Fails to load");
									msg1 = null;

								}

								// msg1 is null if the request or parsing failed before it was
								// assigned.
								return msg1;
							}

							@Override
							protected void onPostExecute(String result) {

								System.out.println("in post execute");
								// The outcome is chosen from the server's msg text; result is only
								// used to report a failed request. Otherwise only these exact
								// strings produce a dialog, and any other text shows nothing.
								if("WARNING".equals(message))
								{
									// Each of these server texts gets its own dialog, and only the
									// success text clears the form.
									simpleDialog("Alert!!!", "Warning:Please close the previous pay period.");
								}
                              else if("LATEST".equals(message))
                              {
                            	  simpleDialog("Alert!!!", "The pay period chosen is the latest pay period. Please close the older one first.");
                              }
                              else if("TRY AGAIN".equals(message))
                              {
                            	  simpleDialog("Alert!!!", "This pay period cannot be created as the dates in it are already included in some other unclosed pay period.");
                              }
                              else if("Pay period details for this member have been saved.".equals(message))
                              {
                            	  simpleDialog("Alert!!!", "Pay period details for this member have been saved.");  
  								 // After a save the date fields are empty, so a second save fails
  								 // to parse and keeps the dates from the last run.
  								 poption.setText(""); 
  								 ppoption.setText("");
  								 ppstart.setText("");
  								 ppclose.setText("");
                              }
                              else if(result == null)
                              {
                            	  simpleDialog("Alert!!!", "Unable to save the pay period. Please try again.");
                              }
								try {
					            // Both branches cancel the progress dialog. If msg1 is null,
					            // equals throws and the catch cancels it instead, so the dialog
					            // closes in every case.
					            if (msg1.equals("Incorrect email or password!")) {
									System.out.println("hiii4");
								

									dialog.cancel();

								} else {
									System.out.println("hiii5");
									dialog.cancel();
									
									

								}
								} catch (Exception e) {
					                dialog.cancel();
					           }
							}
						}
						// Each save click with a connection creates and starts a new task, so
						// repeated clicks send repeated requests.
						AsyncLogin as = new AsyncLogin();
						as.execute();
					}
				
					
					}
				});

	}
	
	
	public void simpleDialog(String header, String text) {

		// Uses the parent's context because this activity runs inside the tab group. OK only
		// dismisses the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				getParent());
		dialog.setTitle(header);
		dialog.setMessage(text);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});

		AlertDialog alert = dialog.create();
		alert.show();

	}
}
