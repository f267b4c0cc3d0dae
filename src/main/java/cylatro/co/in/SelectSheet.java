/*
 * Lets the user pick a spreadsheet from a server-supplied tree, see its column names, and activate
 * it for the stored company id; all dialogs and inflation use the parent activity, which the home
 * button casts to TabGroupActivity. onCreate reads the company id, then, when online, runs one
 * background request that flattens parent and child sheets into two parallel lists (ids and names)
 * behind the spinner. Spinner selections set selectedStaffId and, from the second callback on,
 * load that sheet's columns into the list view through Item and ArrAdda. The enter button sends
 * the selected id to the activation request and reports the outcome in a toast. The tasks share
 * json, msg, Item and selectedStaffId through fields.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class SelectSheet extends Activity{
	ImageView logout,back,home;
	Button enter,cancel;
	ListView lv;
	MyCustomAdapter custom;
	JSONObject json;
	/**
	 * msg carries each background task's outcome to its onPostExecute, which reads msg rather than
	 * the task's returned value; it stays null until a task assigns it.
	 */
	String p_error_msg,msg,selectedStaffId;
	ArrAdda adapter1;
	ArrayList<String>staffids_list;
	ArrayList<String>member_list;
	Spinner mySpinner;
	ArrayList<String>member;
	ArrayList<String>staffids;
	/**
	 * Item holds CreateTaskBean rows for the column list; AsyncSheetLoad replaces it with a new
	 * list before each load and ArrAdda is built over the current instance.
	 */
	ArrayList<Object>Item;
	CreateTaskBean itemBean;
	String companyid;
	TabGroupActivity tab;
	static String KEY_SUCCESS = "success"; 
	/**
	 * sheet is 0 until the first spinner callback and 1 afterwards; only callbacks seen while it
	 * is 1 load columns.
	 */
	int sheet=0;
	UserFunctions userFunction ;
	private String uid;
	private Boolean connected, connected1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Inflation goes through the parent activity, as do the alert and progress dialogs below,
		// because this screen is hosted inside a tab group activity.
		View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.selectsheet, null);
		this.setContentView(viewToLoad);
		
		member_list=new ArrayList<String>();
		staffids_list=new ArrayList<String>();
		
		
		mySpinner = (Spinner) findViewById(R.id.selectsheetspinner);
		enter=(Button) findViewById(R.id.selectsheetenter);
		lv=(ListView)findViewById(R.id.selectsheetlistview);
		member=new ArrayList<String>();
		staffids=new ArrayList<String>();
		logout=(ImageView)findViewById(R.id.selectsheetlogout);
		back = (ImageView) findViewById(R.id.backselectsheet);
		home = (ImageView) findViewById(R.id.homeselectsheet);
		cancel = (Button) findViewById(R.id.selectsheetcancel);
		lv.setScrollbarFadingEnabled(false);
		
		Item=new ArrayList<Object>();
		
		try {
			// The company id comes from the "uid" entry of the "fff" preferences and falls back to
			// the given default when the entry is absent.
			SharedPreferences pref2 = this.getSharedPreferences("fff", Context.MODE_PRIVATE);
			companyid= pref2.getString("uid", "p");

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		userFunction = new UserFunctions();
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home is delegated to the hosting tab group, so this cast fails if the screen is
				// started outside one.
				TabGroupActivity tb = (TabGroupActivity)SelectSheet.this.getParent();
				tb.onHome();
			}
		});
		
		logout.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				DatabaseHandler ob=new DatabaseHandler(getApplicationContext());
				// Logout clears the user through UserFunctions, then starts Login with CLEAR_TOP
				// and an EXIT extra.
				userFunction.logoutUser(getApplicationContext());
				Intent loginScreen = new Intent(SelectSheet.this.getParent(), Login.class);

				loginScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				loginScreen.putExtra("EXIT", true);
				startActivity(loginScreen);
			}
			
		});
		cancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
			
		});

			// When offline only an alert is shown, the spinner never gets an adapter, and the
			// lists stay empty.
			if(userFunction.isConnectingToInternet(SelectSheet.this) != true){	
				simpleDialog("Alert!!!","Server not Found");
			}else
			{

				class AsyncLogin extends AsyncTask<Void, Void, String> {
					ProgressDialog dialog = new ProgressDialog(SelectSheet.this.getParent());
					String tableparentid="0";

					

					@Override
					protected String doInBackground(Void... params) {
						
						try {
							// The response is walked with numbered keys: for totalparent 2, where
							// parent0 has totalchild 1, the lists become the parent0 id, the
							// child0 id, then the parent1 id, with matching names and the child's
							// name prefixed by four spaces, so a spinner position indexes both
							// lists.
							json = userFunction.spreadsheetarray(tableparentid,companyid);
							String total_parent = json.getString("totalparent").toString();
							for (int i = 0; i<Integer.parseInt(total_parent); i++) {
								JSONObject parent_ja = json.getJSONObject("parent"+i);
								staffids_list.add(parent_ja.getString("tableparentid" +i).toString());
								member_list.add(parent_ja.getString("tablecatname" +i).toString());
									
										// A parent whose children cannot be read is still listed,
										// because this inner catch lets the parent loop go on; a
										// failure in the outer loop stops at that parent but keeps
										// the entries already added.
										try {
											
											String total_chield = parent_ja.getString("totalchild").toString();
											
											// Child sheets are listed indented below their parent
											for (int j = 0; j<Integer.parseInt(total_chield); j++) {
												JSONObject chield_ja = parent_ja.getJSONObject("child"+j);
												String tablecatid = chield_ja.getString("tablecatid" +j).toString();
												member_list.add("    "+chield_ja.getString("tablecatname" +j).toString());
												staffids_list.add(tablecatid);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									
								
							} 
					        
					      } catch (Exception e) {
							e.printStackTrace();
						}
						
						

						try
				 		  {
				 
				 		  // A success value other than 1 sets msg to the error text and returns
				 		  // it; every other path returns p_error_msg, which onPostExecute does not
				 		  // read.
				 		  if (json.getString(KEY_SUCCESS) != "1" ) 
				 		  {
				 			  String res = json.getString(KEY_SUCCESS); 
				 			  
					    	  	if(Integer.parseInt(res) != 1)
					    	  	{
					    	  		
					    	  		msg = "Incorrect email or password!";
				                  return msg;
					    	  	}
					 	  } 
				 		} catch (Exception e) {
							e.printStackTrace();
						}

						return p_error_msg;

					}

					
					@Override
					protected void onPostExecute(String result) {
							

						
						// The adapter is set here on the UI thread, after doInBackground has
						// finished filling both lists.
						mySpinner.setAdapter(new MyCustomAdapter(SelectSheet.this,R.layout.spinneritem,member_list,staffids_list));
								

							try
							{
							// When msg is still null, equals throws and the catch cancels the
							// dialog, so the dialog is closed on both outcomes.
							if(msg.equals("Incorrect email or password!"))
							{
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
			
		
			mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// The first callback only records the selected id; later selections record it and
				// also start the column load.
				if(sheet==0)
				{
					selectedStaffId=staffids_list.get(arg2);
					sheet=1;
				}
				else if(sheet==1)
				{

					selectedStaffId=staffids_list.get(arg2);
					class AsyncSheetLoad extends AsyncTask<Void, Void, String> {
						ProgressDialog dialog = new ProgressDialog(SelectSheet.this.getParent());

						

						@Override
						protected String doInBackground(Void... params) {
							
							// Columns are requested for the company id and the id that was just
							// selected.
							JSONObject json2= 	userFunction.colspreadsheet( companyid, selectedStaffId);
							
							
							
							try {
								// Item is replaced so that only the newly selected sheet's columns
								// are listed, and the list behind the shown adapter stays untouched.
								Item = new ArrayList<Object>();
								
								json2.getString("tag").toString();
								String totaltask=json2.getString("totalcolumn").toString();
								
								// Column keys are 1-based: with totalcolumn 3 the loop reads
								// columnname1 to columnname3, appending one bean per column to the
								// new Item list.
								for(int i=1;i<=Integer.parseInt(totaltask);i++)
								{
									String tasttitle=json2.getString("columnname"+i).toString();
									AddObjectToList(tasttitle);
								}
								
								
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							

							try
					 		  {
					 
					 		  // msg becomes "successful" or the error text and is returned;
					 		  // onPostExecute cancels the dialog in every branch, so the list is
					 		  // shown whatever the outcome.
					 		  if (json.getString(KEY_SUCCESS) != "1" ) 
					 		  {
					 			  String res = json.getString(KEY_SUCCESS); 
					 			  
						    	  	if(Integer.parseInt(res) == 1)
						    	  	{
						    	  		msg="successful";
						    	  		return msg;
						    	  		
						    	  	}
						    	  	else
						    	  	{
						    	  		
						    	  		msg = "Incorrect email or password!";
					                  return msg;
						    	  	}
						 	  } 
					 		} catch (Exception e) {
								e.printStackTrace();
							}
								
							return p_error_msg;

						}

						
						@Override
						protected void onPostExecute(String result) {
								

							
							// A new adapter is built over the freshly replaced Item list, since
							// the previous adapter still holds the old list.
							adapter1=new ArrAdda(SelectSheet.this,Item);
							lv.setAdapter(adapter1);
							
								

								try
								{
								if(msg.equals("Incorrect email or password!"))
								{
									dialog.cancel();
								
								}
								else
								{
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

					AsyncSheetLoad ae = new AsyncSheetLoad();
					ae.execute();
						
				}
					
			}

			

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
				
			}
		});

			
		enter.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				if(userFunction.isConnectingToInternet(SelectSheet.this) != true){	
					simpleDialog("Alert!!!","Server not Found");
				}else
				{

					try {
						class AsyncSheetCreate extends AsyncTask<Void, Void, String> {
							ProgressDialog dialog = new ProgressDialog(SelectSheet.this.getParent());

							

							@Override
							protected String doInBackground(Void... params) {
								// msg is cleared first so that a result left by an earlier task is
								// not reported for this request.
								msg = null;
								try {
									json = userFunction.createspreadsheet(companyid, selectedStaffId);
								} catch (Exception e1) {
									e1.printStackTrace();
									return p_error_msg;
								}
								

								try
						 		  {
						 
						 		  // A success value of 1 sets msg to "successful", any other
						 		  // number to the error text, and a failed lookup leaves msg null.
						 		  if (json.getString(KEY_SUCCESS) != "1" ) 
						 		  {
						 			  String res = json.getString(KEY_SUCCESS); 
						 			  
							    	  	if(Integer.parseInt(res) == 1)
							    	  	{
							    	  		msg="successful";
							    	  		return msg;
							    	  		
							    	  	}
							    	  	else
							    	  	{
							    	  		
							    	  		msg = "Incorrect email or password!";
						                  return msg;
							    	  	}
							 	  } 
						 		} catch (Exception e) {
									e.printStackTrace();
								}
									
								return p_error_msg;

							}

							
							@Override
							protected void onPostExecute(String result) {
									

								// The spinner adapter is rebuilt over the same two lists, so the
								// sheet entries shown do not change.
								mySpinner.setAdapter(new MyCustomAdapter(SelectSheet.this,R.layout.spinneritem,member_list,staffids_list));
									

								try
								{
								// The error text is reported as an already active spreadsheet, any
								// other non-null msg as a fresh activation, and a null msg cancels
								// the dialog without a toast.
								if(msg.equals("Incorrect email or password!"))
								{
									Toast.makeText(getBaseContext(), "This Spreadsheet has already been activated !!!", Toast.LENGTH_LONG).show();
									dialog.cancel();
								
								}
								else
								{
									dialog.cancel();
									Toast.makeText(getBaseContext(), "This Spreadsheet has been activated !!!", Toast.LENGTH_LONG).show();
								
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

						AsyncSheetCreate as = new AsyncSheetCreate();
						as.execute();
					}
					catch(Exception e)
					{
						
						
					}
				
				}
			}
			
		});
	}
	
	/**
	 * Spinner adapter whose rows show the id and the name at the same position; the second
	 * constructor list is ignored and rows are read from the activity's staffids_list and
	 * member_list fields.
	 */
	public class MyCustomAdapter extends ArrayAdapter<String> 
    {

		
		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects,ArrayList<String>mon) {
			super(context, textViewResourceId,objects);
			
		}
		
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
				View row = inflater.inflate(R.layout.spinneritem, parent, false);
				TextView label = (TextView) row.findViewById(R.id.weekofday);
				// Every call inflates a new row instead of reusing convertView, for both the
				// closed spinner and its dropdown.
				label.setText(staffids_list.get(position));

				TextView label1 = (TextView) row.findViewById(R.id.mon);
				label1.setText(member_list.get(position));
			
			

			return row;
		}
		
		
	}
	
	/**
	 * Wraps one column title in a CreateTaskBean and appends it to whatever list Item refers to at
	 * that moment, so it must be called after Item is replaced.
	 */
	final void AddObjectToList(String title)
	 {

	  itemBean=new CreateTaskBean();
		
		itemBean.setTitle(title);

       Item.add(itemBean);
	 }
	
	/**
	 * Shows a single-button alert on the parent activity; OK only dismisses it.
	 */
	public void simpleDialog(String s1, String s2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog a = builder.create();
		a.show();
	}
	 
	
	
	/**
	 * List adapter for the column titles: each element of the given list is cast to CreateTaskBean
	 * in getView and shown by its title.
	 */
	public class ArrAdda extends BaseAdapter
	{
		
		LayoutInflater layoutInflater;
		ArrayList<Object> Aitem;	
		List<ItemBeam> yourList=null;
		Activity context;
		
		public ArrAdda(Activity parent,ArrayList<Object> item) 
		{
			context=parent;
			Aitem=item;
			layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

		}
		@Override
		public int getCount() {
			return Aitem.size();
		}

		@Override
		public Object getItem(int position) {
				return Aitem.get(position);
			
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell columns apart.
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder ;

			// A recycled row already carries its ViewHolder as the tag, so the title view is
			// looked up only when a row is first inflated.
			if(convertView == null)
			{
				holder = new ViewHolder();	

				convertView=layoutInflater.inflate(R.layout.selectspreadsheetitem,null); 
				holder.titleView=(TextView) convertView.findViewById(R.id.spreadsheetitem);	      
				convertView.setTag(holder);
			
			}
			else
			{
				holder=(ViewHolder) convertView.getTag();
			}
		
			CreateTaskBean form=(CreateTaskBean) Aitem.get(position);
			holder.titleView.setText(form.getTitle());
			
			
		return convertView;
		}
			
			class ViewHolder
			{
				TextView titleView;
			}

}
	
}
