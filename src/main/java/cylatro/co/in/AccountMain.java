/*
 * Account menu shown as a child screen of a TabGroupActivity, which itself sits inside Tab. On
 * creation it reads the stored uid from the "fff" preferences and asks the server, in the
 * background, for the dashboard's new-message flag. It writes that flag back to the same
 * preferences and, from the stored value, highlights the dashboard button and has Tab update its
 * tabs. Four buttons open child screens through the group's startChildActivity. Back, home and
 * logout go to this activity, the group or Login.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class AccountMain extends Activity{
    UserFunctions userFunction;
    private JSONObject json;
    String msg;
    Button dashboard,accdetail,chngepwd,chngemstercode;
    private  String email1,uid;
    ImageView back,home;
    private String dashboard_new_msg,pwd1;
    static int indicator=0;
    ImageView acclogout;
 
 public void onCreate(Bundle savedInstanceState)
 {
     super.onCreate(savedInstanceState);
     requestWindowFeature(Window.FEATURE_NO_TITLE);
     setContentView(R.layout.account);
     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

dashboard=(Button) findViewById(R.id.dashboard);
accdetail=(Button) findViewById(R.id.accdetail);
chngepwd=(Button) findViewById(R.id.chngepwd);
chngemstercode=(Button) findViewById(R.id.chngemstercode);

acclogout=(ImageView) findViewById(R.id.logoutaccount);
back=(ImageView) findViewById(R.id.backaccountt);
home=(ImageView) findViewById(R.id.homeaccountt);

// A default of "p" marks a value that no earlier screen saved. For owner and staff accounts
// FlagTask writes email, uid and pwd here after the access code is accepted.
final SharedPreferences sp1=getSharedPreferences("fff",MODE_PRIVATE);
email1=sp1.getString("email", "p");
uid=sp1.getString("uid","p");
pwd1=sp1.getString("pwd","p");

System.out.println("email "+email1);

userFunction=new UserFunctions();
 new AsyncTask<Void, Void, JSONObject>() {
 @Override
 protected JSONObject doInBackground(Void... params) {
 return userFunction.NewMessageDashboard(uid);
 }

 @Override
 protected void onPostExecute(JSONObject result) {
 // If the reply is null or lacks the key, the exception is caught and the value saved earlier is
 // used instead. For owners FlagTask saved that value.
 json=result;
 try{
  
  dashboard_new_msg = json.getString("new_dashboard_message");
  SharedPreferences app_preferences = getSharedPreferences("fff", MODE_PRIVATE);
      SharedPreferences.Editor editor = app_preferences.edit();
      editor.putString("dashboard_new_msg",dashboard_new_msg);
      editor.commit();
  
 }catch(Exception e){e.printStackTrace();}

    // Read back through sp1, which points at the same "fff" file the editor just committed to. A
    // key that was never written reads as "p" and counts as no new message, so updateTab3 runs.
    dashboard_new_msg = sp1.getString("dashboard_new_msg", "p");
    
    if(dashboard_new_msg.equals("1"))
 {
  dashboard.setBackgroundResource(R.drawable.lightorange);
  
  // getParent() is the TabGroupActivity and its parent is the Tab. The cast fails if this screen
  // is hosted anywhere else.
  Tab m = (Tab) AccountMain.this.getParent().getParent();
        m.updateTab2();
         
 }
 
 else
 {
  dashboard.setBackgroundResource(R.drawable.buttonbackground);

  Tab m = (Tab) AccountMain.this.getParent().getParent();
        m.updateTab3();
  
 }
 }
 }.execute();
 
back.setOnClickListener(new View.OnClickListener() {
   
   @Override
   public void onClick(View arg0) {
    
    System.out.println("here");
    onBackPressed();
   }
  });

   home.setOnClickListener(new View.OnClickListener() {
  
  public void onClick(View v) {
   
   TabGroupActivity tb = (TabGroupActivity)getParent();
   tb.onHome();
   
  }
 });

   acclogout.setOnClickListener(new View.OnClickListener() {
  
  public void onClick(View v) {
   // Logs out through userFunction and opens Login with FLAG_ACTIVITY_CLEAR_TOP and the EXIT
   // extra. The intent is built with the group as its context.
   DatabaseHandler db = new DatabaseHandler(AccountMain.this.getApplicationContext());
   
      userFunction.logoutUser(AccountMain.this.getApplicationContext());
     
       
      Intent login = new Intent(AccountMain.this.getParent(), Login.class); 
      login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      login.putExtra("EXIT", true);
      startActivity(login);
   
  }
 });
   
 
dashboard.setOnClickListener(new View.OnClickListener() {
 
 public void onClick(View v) {
  
 
 // Each menu button opens its screen inside the same group under its own id, AccountMain1 to
 // AccountMain4. Each intent is built with the parent as context.
 Intent edit=new Intent(AccountMain.this.getParent(),Dashboard.class);
 TabGroupActivity parent = (TabGroupActivity) AccountMain.this.getParent(); 
 parent.startChildActivity("AccountMain1",edit);
  
  }
});

   accdetail.setOnClickListener(new View.OnClickListener() {
 
 public void onClick(View v) {
  
  Intent edit=new Intent(AccountMain.this.getParent(),TabAccDetail.class);
  TabGroupActivity parent = (TabGroupActivity) AccountMain.this.getParent(); 
  parent.startChildActivity("AccountMain2",edit);
   
  }
});
   
   chngepwd.setOnClickListener(new View.OnClickListener() {
 
 public void onClick(View v) {
  
  Intent edit=new Intent(AccountMain.this.getParent(),Changepassword.class);
  TabGroupActivity parent = (TabGroupActivity) AccountMain.this.getParent(); 
  parent.startChildActivity("AccountMain3",edit);
  
  }
});
   
   chngemstercode.setOnClickListener(new View.OnClickListener() {
 
 public void onClick(View v) {
  
  Intent edit=new Intent(AccountMain.this.getParent(),Changeaccess.class);
  TabGroupActivity parent = (TabGroupActivity) AccountMain.this.getParent(); 
  parent.startChildActivity("AccountMain4",edit);
  
  }
});
   
 
 }
 public void simpleDialog(String s1, String s2)

 {

 // Built on the parent activity's context, matching the navigation code above, which also goes
 // through getParent().
 AlertDialog.Builder dialog = new AlertDialog.Builder(getParent());

  dialog.setTitle(s1);

  dialog.setMessage(s2);

  dialog.setPositiveButton("OK",

     new DialogInterface.OnClickListener() 

     {

    public void onClick(DialogInterface dialog, int which)

    {

     dialog.dismiss();

    }

     });

     AlertDialog alert = dialog.create();

     alert.show();

   }
 
 
 
    /**
     * Returns true only when an active network exists and is connected, and logs which branch was
     * taken.
     */
    public final boolean isInternetOn() {
        
        ConnectivityManager connec = 
       
          (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
       
        // Check for network connections
       
        NetworkInfo networkInfo = connec.getActiveNetworkInfo();
        
        if ( networkInfo != null && networkInfo.isConnected()) {
         
         System.out.println("checking");
         return true;
         }
        
        else {
         System.out.println("checkingoutside");
         return false;
        }
        
       }
 }
