/*
 * Lets the user pick a staff member from a spinner and open that member's reminder calendar.
 * onCreate reads uid from the "fff" preferences and, when connected, runs a local AsyncLogin that
 * fetches the member list and fills the parallel member and staffids lists, one entry per staff
 * member at the same index. MyCustomAdapter shows both lists in each spinner row. The selection
 * handler copies the chosen name and id into s1 and s2, and the enter button saves them with
 * companyid to the preferences before starting CalenderReminder inside the tab group.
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

public class Reminder extends Activity{

    private String p_error_msg,msg,s1,s2,uid,companyid,staffid,membername,total,status;
    private Button enter;
    private ImageView back,home,logoutmanageremin1;
    Spinner managereminder1;
    MyCustomAdapter custom;
    private JSONObject json;
    private  UserFunctions userFunction;
    ArrayList<String> member;
    ArrayList<String> staffids;
    TextView weekofday;
    private Boolean connected,connected1;
    private static String KEY_SUCCESS = "success";
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflated with the parent activity's context, as this activity runs inside
        // TabGroupActivity; setContentView then takes the ready view.
        View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.manager, null);
        setContentView(viewToLoad);

        managereminder1 = (Spinner) findViewById(R.id.managereminder1);
        enter = (Button)findViewById(R.id.entertocalendar1);
        logoutmanageremin1= (ImageView)findViewById(R.id.logoutmanageremin1);
        back = (ImageView)findViewById(R.id.backmanagereminder);
        home = (ImageView)findViewById(R.id.homemanagereminder);
        weekofday = (TextView)findViewById(R.id.weekofday);
        // Parallel lists: index i holds the name and the id of the same staff member.
        member = new ArrayList<String>();
        staffids = new ArrayList<String>();

        try {
            SharedPreferences sp = Reminder.this.getSharedPreferences("fff", MODE_PRIVATE);
            uid = sp.getString("uid","p");
        } catch (Exception e) {
            e.printStackTrace();
        }
        userFunction = new UserFunctions();
        Boolean connected = userFunction.isConnectingToInternet(this);
        if(connected==false){
            simpleDialog("Alert!!!","Server not Found");
        }
        else{
            // Declared inside onCreate, so it is started only from here; it reads and writes the
            // activity's fields.
            class AsyncLogin extends AsyncTask<Void, Void, String> {
                ProgressDialog dialog = new ProgressDialog(getParent());
                @Override
                protected String doInBackground(Void... params) {

                    try {

                        // Reply shape: "companyid", a count in "totalstaffmember", and entries
                        // "staff1" to "staffN", each with plain "staffid" and "membername" keys.
                        // Example: totalstaffmember "3" adds three names and three ids in the same
                        // order. A parse error stops the loop with the entries read so far.
                        json = userFunction.memberlist(uid,status);
                        companyid= json.getString("companyid").toString();
                        total = json.getString("totalstaffmember").toString();
                        int tot = Integer.parseInt(total);
                        for(int i=1;i<=tot;i++){

                            JSONObject jo = json.getJSONObject("staff"+i);
                            // The staffid field ends up holding the last member's id; the staffids
                            // list keeps them all.
                            staffid = jo.getString("staffid").toString();
                            membername = jo.getString("membername").toString();
                            member.add(membername);
                            staffids.add(staffid);
                        }
                        for(int j=0;j<=tot;j++){
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // A success value that does not parse to 1 sets msg and returns it;
                        // onPostExecute does not use the returned value.
                        if(json.getString(KEY_SUCCESS) !="1"){
                            String res = json.getString(KEY_SUCCESS);
                            if(Integer.parseInt(res) ==1){

                            } else{

                            	msg = "Incorrect email or password!";
                                return msg;
                                
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return p_error_msg;
                }
                protected void onPostExecute(String result) {

                    // The adapter is set even when nothing loaded, which gives an empty spinner.
                    custom =	new MyCustomAdapter(Reminder.this,R.layout.spinneritem,member,staffids);

                    managereminder1.setAdapter(custom);
                    try {
                        // msg is either this text or null; with null the equals call throws and
                        // the catch closes the dialog, so it closes in both cases.
                        if (msg.equals("Incorrect email or password!")) {
                            dialog.cancel();

                        } else{

                        }
                    } catch (Exception e) {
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

        managereminder1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // arg2 is the selected position, which is valid for both lists because they are
                // filled together.
                s1 = member.get(arg2);
                s2 = staffids.get(arg2);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        enter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent cal = new Intent(getParent(),CalenderReminder.class);

                TabGroupActivity parentActivity=(TabGroupActivity)getParent();
                // CalenderReminder is started after companyid, the selected staff id and the
                // member name are committed to the "fff" preferences.
                final SharedPreferences app_preferences = Reminder.this.getSharedPreferences("fff", MODE_PRIVATE);
                final SharedPreferences.Editor email = app_preferences.edit();
                email.putString("companyid", companyid);
                email.putString("staffid", s2);
                email.putString("member", s1);
                email.commit();
                parentActivity.startChildActivity("CustomSpinnerActivity", cal);
            }
        });

        logoutmanageremin1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                userFunction.logoutUser(getApplicationContext());
                Intent intent = new Intent(getParent(),  Login.class);
                // Clears the login state and returns to Login with CLEAR_TOP, finishing the
                // activities above it in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TabGroupActivity tb = (TabGroupActivity)getParent();
                tb.onHome();
            }
        });

    }

    /**
     * One-button alert on the parent activity, closed by OK.
     */
    public void simpleDialog(String s1,String s2){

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
     * Spinner adapter whose rows are drawn from the activity's member and staffids lists by
     * position, not from the adapter's stored items.
     */
    public class MyCustomAdapter extends ArrayAdapter<String> {

        public MyCustomAdapter(Context context, int textViewResourceId,   ArrayList<String> objects,ArrayList<String> mon) {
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

        /**
         * Inflates a fresh row on every call, for both the closed spinner and its drop-down; the
         * weekofday view gets the staff id and the mon view gets the member name.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater=getLayoutInflater();
            View row=inflater.inflate(R.layout.spinneritem, parent, false);
            TextView label=(TextView)row.findViewById(R.id.weekofday);
            label.setText(staffids.get(position));


            TextView label1=(TextView)row.findViewById(R.id.mon);
            label1.setText(member.get(position));

            return row;
        }
    }
}
