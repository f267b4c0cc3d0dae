/*
 * Lets staff compose and send a message with a subject and body through
 * UserFunctions.sendnewmessage, using the uid and staffidh values stored in the "fff" preferences.
 * Tapping the send button checks both fields and connectivity, then runs AsyncLogin1, which shows
 * a progress dialog and calls the service off the UI thread. The outcome is kept in the shared
 * field msg, and onPostExecute reads it to choose a toast before going back. The parent activity
 * is the context for inflating the layout and for every dialog.
 */
package staff;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import cylatro.co.in.Login;
import cylatro.co.in.R;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class NewMessageStaff extends Activity{

	private EditText  subject,message1;
	private  Button enter;


	ImageView back, home,logout;

	/**
	 * Key read from the server's JSON reply; a value that parses to 1 means the message was
	 * accepted.
	 */
	static String KEY_SUCCESS = "success";
	JSONObject json;
	String staffidh,uid,msg;
	UserFunctions userFunction;
	String p_error_msg,sub,msgg;
	ArrayList<String> staffids;
	ArrayList<String> member;

	MyCustomAdapter custom;
	TextView weekofday;
	/**
	 * Sent unchanged with every message.
	 */
	String access_type = "0";



	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(getParent());
		View viewToLoad = inflater.inflate(R.layout.msginboxnew, null);
		this.setContentView(viewToLoad);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		enter=(Button)findViewById(R.id.createmsg);
		subject=(EditText)findViewById(R.id.subject);
		message1=(EditText)findViewById(R.id.message1);



		member=new ArrayList<String>();
		staffids=new ArrayList<String>();

		back = (ImageView) findViewById(R.id.backmsginbox);
		home = (ImageView) findViewById(R.id.homemsginbox);
		logout = (ImageView) findViewById(R.id.logoutnewmessage);





		try{
			// A missing key yields "p", which is then sent as the id.
			SharedPreferences sp1=getSharedPreferences("fff", Context.MODE_PRIVATE);

			uid = sp1.getString("uid", "p");
			staffidh = sp1.getString("staffidh", "p");


		}catch(Exception e){

			e.printStackTrace();
		}


		userFunction=new UserFunctions();



		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});







		logout.setOnClickListener(new OnClickListener() {


			public void onClick(View arg0) {
				new DatabaseHandler(getApplicationContext());
				// Clear-top makes Android drop activities above an existing Login instance in the
				// task before delivering the EXIT extra.
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);


			}
		});




		enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {


				class AsyncLogin1 extends AsyncTask<Void, Void, String> {
					ProgressDialog dialog = new ProgressDialog(getParent());
					/**
					 * Passed as-is to sendnewmessage for every new message.
					 */
					private String pmessage_id="0";




					@Override
					protected String doInBackground(Void... params) {


						try {
							// sub and msgg were copied from the EditTexts on the UI thread before
							// execute, so this background thread never touches views.
							json = userFunction.sendnewmessage(sub,msgg,staffidh,uid,pmessage_id,access_type);
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception from the call sets msg to this exact text, which
							// onPostExecute matches to show the failure toast.
							msg = "Incorrect email or password!";
							return msg;
						}



						try {
							if(json.getString(KEY_SUCCESS) != "1"){
								String res = json.getString(KEY_SUCCESS); 
								// The reply value is parsed as a number: "1" leaves msg untouched,
								// while "0" sets the failure text. A non-numeric value throws
								// NumberFormatException, which is caught below and also sets the
								// failure text.
								if(Integer.parseInt(res) != 1){
									msg = "Incorrect email or password!";
									return msg;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							msg = "Incorrect email or password!";
						}
						// onPostExecute ignores this return value and reads msg instead.
						return p_error_msg;
					}


					@Override
					protected void onPostExecute(String result) {

						// msg stays null when sending worked, so the catch block reports success
						try{






							if (msg.equals("Incorrect email or password!")) {
								Toast.makeText(getBaseContext(),"Message sending failed", Toast.LENGTH_LONG)
								.show();
								// The dialog is closed before going back, so it does not outlive
								// the screen.
								dialog.cancel();


								onBackPressed();

							} 




						}catch(Exception e ){

							dialog.cancel();

							Toast.makeText(getBaseContext(), "Message sent successfully",
									Toast.LENGTH_LONG).show();

							 onBackPressed();

						}


					}
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						dialog.setMessage("Loading....Please Wait");
						// The user can dismiss the spinner, but the request keeps running and the
						// toast still appears.
						dialog.setCancelable(true);
						dialog.show();

					}
				}

				sub=subject.getText().toString();
				
				msgg=message1.getText().toString();


				// Only empty text is rejected; for example, a subject of " " passes.
				if (sub.equals("")|| msgg.equals(""))

				{
					simpleDialog("Alert!!!", "Please fill all the fields");
				} 
				else 
				{

					// When offline, an alert is shown and no task starts.
					if(userFunction.isConnectingToInternet(NewMessageStaff.this)==false)
					{
						simpleDialog("Alert!!!", "Server not Found");

					}

					else
					{	

						AsyncLogin1 as=new AsyncLogin1();
						as.execute();


					}

				}


			}
		});



	};



	/**
	 * Shows a title, a message and one OK button that only dismisses the dialog.
	 */
	public void simpleDialog(String s1,String s2)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {  
			@Override
			public void onClick(DialogInterface dialog, int which) {			
				dialog.dismiss();

			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}




	/**
	 * Each row shows staffids and member at the same position, so both lists need at least as many
	 * entries as the adapter's objects list.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> {



		public MyCustomAdapter(Context context, int textViewResourceId,   ArrayList<String> objects,ArrayList<String> mon) {
			super(context, textViewResourceId, objects);


		}


		public View getDropDownView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);

		}


		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater=getLayoutInflater();
			// A new row is inflated for every call, and convertView is ignored, so the closed
			// spinner and its dropdown use the same layout.
			View row=inflater.inflate(R.layout.spinneritem, parent, false);
			TextView label=(TextView)row.findViewById(R.id.weekofday);
			label.setText(staffids.get(position));
			TextView label1=(TextView)row.findViewById(R.id.mon);
			label1.setText(member.get(position));

			return row;
		}

	}


}
