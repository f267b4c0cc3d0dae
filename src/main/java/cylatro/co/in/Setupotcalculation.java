/*
 * Screen for choosing how overtime is calculated for a company, per day or per week, hosted inside
 * a TabGroupActivity. onCreate reads the company id and wires navigation, and if online runs
 * AsyncLogin, which fetches the stored overtime choice into othrid. Only after that does it start
 * SelectOvertimeCalcTask, which needs othrid to pick the radio button. The save button runs
 * SaveOvertimeCalcTask with the option code set by onRadioButtonClicked, and the package-visible
 * fields are the state those task classes read and write.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Setupotcalculation extends Activity {
	UserFunctions userFunction;
	private String msg,p_error_msg,type;
	private ImageView logout,back,home;
	private Boolean connected,connected1;
	JSONObject json;
	RadioGroup radio;
	private Button save;
	EditText perday,perweek;
	/**
	 * optionvalue stays null until a radio button is clicked; othrid is written by AsyncLogin and
	 * read by SelectOvertimeCalcTask.
	 */
	String otid,value,companyid,optionvalue,othrid,msg1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupotcalc);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		logout=(ImageView)findViewById(R.id.logoutsetupotcalc);
		back=(ImageView)findViewById(R.id.backsetupotcalc);
		home=(ImageView)findViewById(R.id.homesetupotcalc);
		radio = (RadioGroup) findViewById(R.id.radio);
		perday=(EditText)findViewById(R.id.editperday);
		perweek=(EditText)findViewById(R.id.editperweek);
		save=(Button)findViewById(R.id.saveoption);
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
			public void onClick(View arg0) {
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
				
				// CLEAR_TOP means a Login instance already in the task is brought forward with the
				// activities above it removed.
				Intent logout = new Intent(getParent(), Login.class);
				logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				logout.putExtra("Exit", true);
				startActivity(logout);
				
			}
		});
		// Offline, only the alert is shown: nothing is loaded, but the save button is still wired
		// below.
		if (!userFunction.isConnectingToInternet(this)) {
			simpleDialog("Alert!!!","Server not Found");
		}else{
				class AsyncLogin extends AsyncTask<Void, Void, String>
			    {
					 /**
					  * Dialogs here use the parent activity as their context, matching
					  * simpleDialog.
					  */
					 ProgressDialog dialog = new ProgressDialog(getParent());
				    @Override
					protected String doInBackground(Void... arg0) {

						try{                         	
							json=userFunction.overtimecalc(companyid);
							Log.d("json>>>>>>>>", ""+json);
							String res = json.getString("success");
							System.out.println("res  "+res);
							String res1= json.getString("error");
							System.out.println("res1  "+res1);
							String tagg= json.getString("tag");
							System.out.println("tag  "+tagg);

							// Only "1" and "0" set msg1; any other value, or an exception, returns
							// whatever msg1 already holds.
							if(res.equals("1"))
							{

								JSONObject jo = json.getJSONObject("user");
								othrid=jo.getString("overtimehrid").toString();
								System.out.println("value is "+othrid);
								msg1="correct";
								return msg1;

							}
							else if(res.equals("0"))
							{
								msg1="Incorrect email or password!";
								System.out.println("hiii2");


								return msg1;
							} 




						}
						catch (Exception e)
						{
							e.printStackTrace();
							System.out.println("Fails to load");
						}

						return msg1;
					}
					@Override
					protected void onPostExecute(String result) {
						System.out.println("in post execute");

						try{
							// If msg1 is still null this throws and the catch only cancels the
							// dialog, so SelectOvertimeCalcTask runs only when msg1 holds a
							// non-failure value.
							if(msg1.equals("Incorrect email or password!")){
								System.out.println("hiii4");
								dialog.cancel();
								}else{
									System.out.println("hiii5");
									// Started here rather than in onCreate so othrid is already
									// set when its onPostExecute compares ids.
									SelectOvertimeCalcTask as = new SelectOvertimeCalcTask(Setupotcalculation.this);
									as.execute();

									dialog.cancel();
								}
						}
						catch(Exception e)
						{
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
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Each click creates a new task instance, since an AsyncTask can be executed only
				// once.
				SaveOvertimeCalcTask as = new SaveOvertimeCalcTask(Setupotcalculation.this);
				as.execute();
				
			}
		});
	} 
	
	
	
	/**
	 * Maps the clicked button to the option code SaveOvertimeCalcTask sends: perday gives "1",
	 * perweek gives "2". An unchecked button or any other id leaves optionvalue as it was.
	 */
	public void onRadioButtonClicked(View view) {
	
	     boolean checked = ((RadioButton) view).isChecked();
	     switch(view.getId()) {
         case R.id.perday:
                 if (checked)
                 optionvalue = "1";
                  break;
         case R.id.perweek:
                 if (checked)
                	 optionvalue = "2";
                  break;
         
         }
	  
	}
	
	public void simpleDialog (String title, String message){
        // Uses the parent activity as the builder's context.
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
}
