package staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import org.json.JSONObject;

import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class MessageTaskTabStaffsub extends Activity{
	Button newmessagestaff,inboxstaff;
	private String pwd,email,staffidh,uid,accesscode;
	private UserFunctions userFunction;
	private JSONObject json;
	ImageView logout;
	private String cust_read_flag;
	private static String KEY_SUCCESS = "success";
	String msg;





	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.messageinboxmainstaff);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		//SharedPreferences

		try{
			SharedPreferences sp1=getSharedPreferences("fff", Context.MODE_PRIVATE);
			cust_read_flag = sp1.getString("cust_read_flag", "p");
			email = sp1.getString("email", "p");
			pwd = sp1.getString("pwd", "p");
			staffidh = sp1.getString("staffidh", "p");
			uid = sp1.getString("uid", "p");
			accesscode = sp1.getString("accesscode", "p");

		}catch(Exception e){}

		newmessagestaff = (Button) findViewById(R.id.newmessagestaff);
		inboxstaff = (Button) findViewById(R.id.inboxstaff);
		logout = (ImageView) findViewById(R.id.logoutmessagestaff);




		userFunction = new UserFunctions();





		if(cust_read_flag.equals("0"))
			inboxstaff.setBackgroundResource(R.drawable.lightorange);



		class AsyncLogin1 extends AsyncTask<Void, Void, String> {
			ProgressDialog dialog = new ProgressDialog(getParent());
			private String p_error_msg;




			@Override
			protected String doInBackground(Void... params) {

				json = userFunction.AccesscodaAndFlag(email,pwd,accesscode,uid,staffidh);

				try {
					if(json.getString(KEY_SUCCESS) != "1"){
						String res = json.getString(KEY_SUCCESS); 
						if(Integer.parseInt(res) != 1){
							msg = "Incorrect email or password!";
							return msg;
						}
						else{
							JSONObject jo=json.getJSONObject("user");
							try{
								cust_read_flag=jo.getString("cust_read_flag").toString();
							}catch(Exception e){
								cust_read_flag = "1";
							}



						}
					}

				} catch (Exception e) {
					e.printStackTrace();	
					cust_read_flag = "1";	
				}
				return p_error_msg;
			}
			@Override
			protected void onPostExecute(String result) {
				dialog.cancel();
				SharedPreferences app_preferences = getSharedPreferences("fff",Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = app_preferences.edit();	
				editor.putString("cust_read_flag", cust_read_flag);
				editor.commit();

				try{

					if(cust_read_flag.equals("0")){
						inboxstaff.setBackgroundResource(R.drawable.lightorange);
						TabStaffPart m=(TabStaffPart)getParent().getParent();
						m.updateTab();
					}

					else{
						inboxstaff.setBackgroundResource(R.drawable.buttonbackground);
						TabStaffPart m=(TabStaffPart)getParent().getParent();
						m.updateTab1();
					}



				}catch(Exception e){
					e.printStackTrace();
					inboxstaff.setBackgroundResource(R.drawable.buttonbackground);
					TabStaffPart m=(TabStaffPart)getParent().getParent();
					m.updateTab1();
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
		AsyncLogin1 as = new AsyncLogin1();
		as.execute();




		newmessagestaff.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent edit=new Intent(getParent(),NewMessageStaff.class);
				((TabGroupActivity)getParent()).startChildActivity
				("newmessage", edit);
			}
		});


		inboxstaff.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent edit=new Intent(getParent(),InboxStaff.class);
				((TabGroupActivity)getParent()).startChildActivity
				("inboxstaff", edit);
			}
		});


		logout.setOnClickListener(new OnClickListener() {


			public void onClick(View arg0) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);


			}
		});




	};

}
