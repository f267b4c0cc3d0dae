/*
 * Shows per-task low-performance figures for the member and task chosen on the previous screen.
 * onCreate reads uid, staffidpp, taskidpp, tasktitlename and memb from the "fff" preferences and
 * shows the member and title as headers. A background task calls lowtaskreport, turns each "taskN"
 * object into an ItemBeam added to Item, and onPostExecute binds ArrAdda to the list view.
 * ItemBeam's fields are reused: name holds the missed count, email the percentage missed and
 * access the completion percentage.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class LowTaskReportList extends Activity{

	private ListView lv;
	private ArrAdda adapter1;
	/**
	 * Holds the last ItemBeam built; replaced on each AddObjectToList call.
	 */
	private ItemBeam ib;
	private UserFunctions userFunction;
	/**
	 * Filled on the background thread; the adapter over it is created in onPostExecute after
	 * loading ends.
	 */
	private ArrayList<Object> Item;
	private ImageView logout;
	private ImageView back;
	private ImageView home;
	private String msg,taskid,incomplete,complete, totalassign;
	private JSONObject json;

	private String total,uid,staffidp,taskidpp,tasktitle,memb;

	private String p_error_msg;

	private static String KEY_SUCCESS="success";
	private Boolean connected;
	private Boolean connected1;
	TabGroupActivity tab;
	TextView tt,tt1;
	private TextView message;
	int stats=0;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.lowperformancelist);

		lv = (ListView)findViewById(R.id.listView8);
		logout=(ImageView)findViewById(R.id.logoutlowperformance);
		back=(ImageView)findViewById(R.id.backlowperformance);
		home=(ImageView)findViewById(R.id.homelowperformance);
	 	tt=(TextView)findViewById(R.id.membername1111);
		tt1=(TextView)findViewById(R.id.membername1112);
		message=(TextView)findViewById(R.id.message);
		lv.setVerticalFadingEdgeEnabled(false);


		try{
			SharedPreferences sp1 = getSharedPreferences("fff",Context.MODE_PRIVATE);			
			// Missing keys fall back to "p" (or an empty title), and those values are sent to the
			// web call as they are.
			uid = sp1.getString("uid", "p");
			staffidp = sp1.getString("staffidpp", "p");
			taskidpp = sp1.getString("taskidpp", "p");
			tasktitle = sp1.getString("tasktitlename","");
			memb = sp1.getString("memb","p");
			System.out.println("taskidpp  "+taskidpp);
		}catch (Exception e) {e.printStackTrace();}

		Item = new ArrayList<Object>();

		tt.setText(memb);
		tt1.setText(tasktitle);
		userFunction = new UserFunctions();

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

		logout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());

				/**
				 * Reset Login Status 
				 * */
				userFunction.logoutUser(getApplicationContext());
				Intent i = new Intent(getParent(),Login.class);
				// Closing all the Activities
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				i.putExtra("EXIT", true);
				// Starting Login Activity
				startActivity(i);
			}

		});

		if (userFunction.isConnectingToInternet(this)) {

			class AsyncLogin extends AsyncTask<Void, Void, String>
			{
				private String na;
				/**
				 * Stays 0 when "totaltask" is missing or unparsable, so the loop below reads
				 * nothing and the list is empty.
				 */
				private int tot;

				ProgressDialog dialog=new ProgressDialog(getParent());

				@Override
				protected String doInBackground(Void... params) { 
					try{
						json = userFunction.lowtaskreport(uid,staffidp,taskidpp);
						try{
							total=json.getString("totaltask").toString();
							tot = Integer.parseInt(total);
						}catch(Exception t){t.printStackTrace();}
						// Both the object key and its inner keys carry the one-based index:
						// "task2" holds "title2", "NumberMissed2", "NA Items2" and so on.
						for(int i=1;i<=tot;i++){
							JSONObject jo=json.getJSONObject("task"+i);
							taskid=jo.getString("title"+i).toString();
							incomplete=jo.getString("NumberMissed"+i).toString();
							na = jo.getString("NA Items"+i).toString();
							complete=jo.getString("PercentageMissed"+i).toString();
							totalassign=jo.getString("CompletionPercentage"+i).toString();
							// By position, the missed count goes to name, percentage missed to
							// email and completion percentage to access.
							AddObjectToList(taskid,incomplete,complete,totalassign,na);

						}
					}catch(Exception e){e.printStackTrace();}

					try{
						// A "success" of 1 sets msg to "successful"; any other number sets the
						// failure text, which onPostExecute turns into the empty-list message.
						if(json.getString(KEY_SUCCESS)!="1"){String res = json.getString(KEY_SUCCESS);
						if(Integer.parseInt(res)==1){
							msg ="successful";
							return msg;
						}else{

							msg ="Incorrect email or password!";

							return msg;
						}

						}
					}catch(Exception e){e.printStackTrace();}
					return p_error_msg;
				}

				@Override
				protected void onPostExecute(String result) {

					// Bound even when empty or partial; objects parsed before an exception are
					// still shown.
					adapter1 = new ArrAdda(LowTaskReportList.this, Item);
					lv.setAdapter(adapter1);
					try{
						// msg is null when no success value could be read, so equals throws and
						// the catch cancels the dialog; every path closes it.
						if(msg.equals("Incorrect email or password!"))
						{
							message.setText("No Completed Task found");
							dialog.cancel();
						}else{
							dialog.cancel();
						}

					}catch(Exception e){dialog.cancel();}


				}
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();

				}

			}
			AsyncLogin as=new AsyncLogin();
			as.execute();
		}else{
			simpleDialog("Alert!!!","Server not Found");
		}
	}

	/**
	 * Parameter names do not describe the values; callers pass missed count, percentage missed and
	 * completion percentage in that order.
	 */
	private void AddObjectToList(String title, String name, String email, String access, String na){

		ib=new ItemBeam();
		ib.setTitle(title);
		ib.setName(name);	
		ib.setEmail(email);
		ib.setAccess(access);
		ib.setNa(na);
		Item.add(ib);
	}	

	public void simpleDialog(String s1,String s2){
		AlertDialog.Builder builder= new AlertDialog.Builder(getParent());
			builder.setTitle(s1);
			builder.setMessage(s2);
		
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

		AlertDialog dialog = builder.create();
		dialog.show();
		
	}



	/**
	 * Lists Item directly, so its size is the row count; getItemId returns 0 for every row.
	 */
	public  class ArrAdda extends BaseAdapter {

		Activity context;
		ArrayList<Object> Aitem;
		LayoutInflater li;
		List<ItemBeam> yourList = null;
		public ArrAdda(Activity parent,ArrayList<Object> item){

			context=parent;
			Aitem=item;
			li=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}


		public int getCount() {

			return Aitem.size();
		}

		public Object getItem(int position) {

			return Aitem.get(position);
		}

		public long getItemId(int position) {

			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder hv;
			// A row's text views are looked up once when it is first inflated and kept in its tag,
			// so recycled rows skip findViewById.
			if(convertView==null){
				hv=new ViewHolder();
				convertView=li.inflate(R.layout.lowperformancereportlistitem, null);

				hv.tv0=(TextView)convertView.findViewById(R.id.taskitemname11);	
				hv.tv1=(TextView)convertView.findViewById(R.id.missed);	
				hv.tv2=(TextView)convertView.findViewById(R.id.percentagemissed);
				hv.tv3=(TextView)convertView.findViewById(R.id.completionpercentage);
				hv.tv4=(TextView)convertView.findViewById(R.id.nalow);




				convertView.setTag(hv);

			}else{
				hv=(ViewHolder)convertView.getTag();
			}

			// The cast relies on Item holding only ItemBeam objects, which AddObjectToList is the
			// only shown code to add.
			ItemBeam ib=(ItemBeam)Aitem.get(position);
			hv.tv0.setText(ib.getTitle());	
			hv.tv1.setText(ib.getName());
			hv.tv2.setText(ib.getEmail());
			hv.tv3.setText(ib.getAccess());
			hv.tv4.setText(ib.getNa());
			return convertView;
		}

		class ViewHolder{

			TextView tv0;	
			TextView tv1,tv2,tv3,tv4;

			Button b1,b3;
			ImageView b2;		

		}
	}
}
