/*
 * Lets the user view and edit four goals: daily and monthly production and collection. On create
 * it reads the saved uid into both uid and companyid. A background task then calls
 * SetProductionCollectionGoals(companyid) and fills the four fields from the response's goal
 * object, also keeping goalid. The save button reads the four fields and sends them with companyid
 * and the stored goalid to UpdateProductionCollectionGoals, showing a toast with the outcome. Home
 * and back navigate through the parent activity, and logout returns to Login.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class DailyMonthlyProductionGoals extends Activity{
	private String companyid=null;
	private String daily_production=null;
	private String daily_collection=null;
	private String monthly_production=null;
	private String monthly_collection=null;
	/**
	 * Goal values as last loaded from the server; goalid is sent back unchanged on each save.
	 */
	private String goalid=null;
	private EditText ed1=null;
	private EditText ed2=null;
	private EditText ed3=null;
	private EditText ed4=null;
	Button btnback,btnsave;
	ImageView home,logout,back;
	private String uid;
	JSONObject json;
	 
	 public void onCreate(Bundle savedInstanceState) {
	        
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.daily_monthly_production_goals);  
		 UserFunctions userFunction = new UserFunctions();
		 btnback = (Button)findViewById(R.id.btnback);
		 btnsave = (Button)findViewById(R.id.btnsave);
		 home = (ImageView)findViewById(R.id.homedashboard);
		 logout=(ImageView)findViewById(R.id.logoutdash);	
		 back=(ImageView)findViewById(R.id.backdashboard);
		 
		 
		 ed1 = (EditText)findViewById(R.id.editText1);
		 ed2 = (EditText)findViewById(R.id.editText2);
		 ed3 = (EditText)findViewById(R.id.editText3); 
		 ed4 = (EditText)findViewById(R.id.editText4); 
		 try{
		    	SharedPreferences app_preferences=getSharedPreferences("fff",MODE_PRIVATE);
		    	uid=app_preferences.getString("uid", "p"); 	
		    	// companyid takes the value saved under "uid", defaulting to an empty string
		    	// rather than "p".
		    	companyid=app_preferences.getString("uid", "");
		        }	
		    	catch(Exception e)
		    	{
		    		e.printStackTrace();
		    	}
		 home.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					TabGroupActivity tb=(TabGroupActivity)getParent();
					tb.onHome();					
				}
			});
			
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					onBackPressed();					
				}
			});
			
			logout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DatabaseHandler db = new DatabaseHandler(getApplicationContext());
			        userFunction.logoutUser(getApplicationContext());
		            Intent intent = new Intent(getParent(), Login.class);
		    		 intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		 intent.putExtra("EXIT", true);
		               startActivity(intent);
					
				}
			});
			
			btnback.setOnClickListener(new View.OnClickListener() 
			{
			    public void onClick(View v) 
			    {   
			    	onBackPressed();
			    }
			});
			
			btnsave.setOnClickListener(new View.OnClickListener() 
			{

			    public void onClick(View v) 
			    {   
			    	// The field texts are read on the UI thread when Save is pressed and captured
			    	// as finals for the background call.
			    	final String editdailyproductiongoal=ed1.getText().toString();
			    	final String editdailycollectiongoal=ed2.getText().toString();
			    	final String editmonthlyproductiongoal=ed3.getText().toString();
			    	final String editmonthlycollectiongoal=ed4.getText().toString();
			    	String editgoalid=ed4.getText().toString();
			    	
		         new AsyncTask<Void, Void, JSONObject>() {
		         @Override
		         protected JSONObject doInBackground(Void... params) {
		        	 // goalid is set only by the load task's onPostExecute, so a save made before
		        	 // that task finishes sends null.
		        	 return userFunction.UpdateProductionCollectionGoals(companyid,editdailyproductiongoal,editdailycollectiongoal,editmonthlyproductiongoal,editmonthlycollectiongoal,goalid);
		         }

		         @Override
		         protected void onPostExecute(JSONObject result) {
		         json = result;
		         Log.i("i m in button save "," "+json);
		         // Success means a non-null response whose success value is the string "1";
		         // optString returns an empty string for a missing key, which counts as failure.
		         if (json == null || !"1".equals(json.optString("success")))
		        	 Toast.makeText(getApplicationContext(), "Update failed", 2).show();
		         else
		        	 Toast.makeText(getApplicationContext(), "Updated Successfully", 2).show();
		         }
		         }.execute();
			    }
			});
		 
		 // Loads the current goals once per onCreate; the fields are filled only when this task
		 // finishes, so anything typed earlier is overwritten.
		 new AsyncTask<Void, Void, JSONObject>() {
		 @Override
		 protected JSONObject doInBackground(Void... params) {
			 return userFunction.SetProductionCollectionGoals(companyid);
		 }

		 @Override
		 protected void onPostExecute(JSONObject result) {
		 json = result;
		 Log.i("hee i m ",""+json);
		 Log.i("Company Id ",""+companyid);
		  
		 try {
			 // The fields are set only after every key has been read, so a missing key throws
			 // JSONException and leaves all four fields unchanged.
			 JSONObject jsongoal = json.getJSONObject("goal");
			 Log.i("Goal",""+jsongoal);
			 monthly_production = jsongoal.getString("monthly_production").toString();
		     Log.i("monthly_production",""+monthly_production);
			 daily_production = jsongoal.getString("daily_production").toString();
			 Log.i("daily_production",""+daily_production);
			 goalid = jsongoal.getString("goalid").toString();
			 Log.i("goalid",""+goalid);
			 monthly_collection = jsongoal.getString("monthly_collection").toString();
			 Log.i("monthly_collection",""+monthly_collection);
			 daily_collection = jsongoal.getString("daily_collection").toString();
			 Log.i("daily_collection",""+daily_collection);
		 
	        
	        // ed1 to ed4 hold daily production, daily collection, monthly production and monthly
	        // collection, the same order the save handler reads them in.
	        ed1.setText(daily_production);
	        
	        ed2.setText(daily_collection);
	        
	        ed3.setText(monthly_production);
	        
	        ed4.setText(monthly_collection);
	        
	       
	                   
		 } 
		 catch (JSONException e) 
		 {
			 e.printStackTrace();
		 }
		 }
		 }.execute();
	
}

}
