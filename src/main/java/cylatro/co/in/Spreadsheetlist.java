/*
 * Shows the spreadsheets for a company and staff member taken from the "fff" preferences, with a
 * button that switches between listing active and inactive ones. onCreate wires the header buttons
 * and, when online, starts LoadSpreadsheetsTask; that task fills Item through AddObjectToList and
 * binds ArrAdda to lv. Each row's buttons store the row's id and title in the "fff" preferences or
 * in intent extras, then open a child screen through the parent TabGroupActivity. The status icon
 * starts UpdateSpreadsheetStatusTask, which reloads the list through RefreshSpreadsheetsTask.
 * json, msg, hh and hh1 are shared between the tasks and the row listeners.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.JSONParser;
import webservice.co.in.UserFunctions;

public class Spreadsheetlist extends Activity{
	ListView lv;
	UserFunctions userFunction;
	ArrAdda  adapter1;
	  private ItemBeam ib;
	    /**
	     * Rows are stored as Object and cast back to ItemBeam by ArrAdda; the list is cleared
	     * before each reload and shared with every adapter built over it.
	     */
	    ArrayList<Object> Item;
	    String assignty;
	    JSONObject json;
	    TabGroupActivity tab;
	    private Button btnstatus;
	    /**
	     * This is the filter sent with each list request: "Yes" lists the rows the adapter marks
	     * active and "No" the inactive ones.
	     */
	    String status = "Yes";
	    /**
	     * A value of 0 means the active list is shown and 1 means the inactive list; the status
	     * button flips it together with status.
	     */
	    int count = 0;
	    private DownloadManager dm;
		private long enqueue;
		/**
		 * The tasks write their outcome here, and their onPostExecute reads it back to choose an
		 * alert, a toast or a refresh.
		 */
		String msg;
		String p_error_msg;

		String companyid;
	    static String KEY_SUCCESS = "success";
	    String tagname;
	    /**
	     * hh holds the status flag and hh1 the spreadsheet id that the row's status icon prepares
	     * for UpdateSpreadsheetStatusTask.
	     */
	    String hh;
	    String hh1;
	    String staffids;
	    private ImageView back, home, logout;
		private String table_title_id;
		private Boolean connected;
		private Boolean connected1;
	    /**
	     * This stays "0" until a Private row's view button sets it to "1"; nothing here sets it
	     * back, so later rows also store "1".
	     */
	    String check = "0";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is inflated with the parent's inflater, matching the context used for the
		// dialogs.
		LayoutInflater inflaterr = LayoutInflater.from(getParent());
			View contentView = inflaterr.inflate(R.layout.showspreadsheetlist, null);
			setContentView(contentView);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		    
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			lv=(ListView)findViewById(R.id.listView15);
			logout = (ImageView) findViewById(R.id.showspsheetlistlogout);
			back = (ImageView) findViewById(R.id.backshowspsheetlist);
			home = (ImageView) findViewById(R.id.homeshowspsheetlist);
			
			 btnstatus=(Button) findViewById(R.id.statusbtnn);
			
			lv.setVerticalFadingEdgeEnabled(false);
				imm.hideSoftInputFromWindow(lv.getWindowToken(), 0);
				  try{
				      SharedPreferences sp1=getSharedPreferences("fff", Context.MODE_PRIVATE);
				      // "p" is the fallback when a key is absent, and it is then sent to the
				      // server as the id.
				      companyid=sp1.getString("uid", "p");   
				      
				      staffids = sp1.getString("staffidsheet", "p"); 
				  }catch(Exception e){
					  e.printStackTrace();
				  }
				Item= new ArrayList<Object>();
				
			    userFunction = new UserFunctions();
			    
			    	back.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							onBackPressed();
						}
					});
			    	 home.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								TabGroupActivity tb =(TabGroupActivity) getParent();
								tb.onHome();
							}
						});
			    	 
			    	 logout.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								DatabaseHandler db = new DatabaseHandler(getApplicationContext());
								userFunction.logoutUser(getApplicationContext());
								Intent tt=new Intent(getParent(),Login.class);

								// CLEAR_TOP removes the activities above an existing Login in the
								// task, and the EXIT extra is passed to Login.
								tt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								tt.putExtra("EXIT", true);
								
								startActivity(tt);
							}
						});
			    	 
			        // The initial load only starts when a connection is reported; otherwise the
			        // list stays empty and an alert is shown.
			        connected = userFunction.isConnectingToInternet(Spreadsheetlist.this);
					    
						    if(!connected)
					     	{
						    	simpleDialog("Alert!!!", "Server not Found");
					     	}
					
							else
							{
								LoadSpreadsheetsTask as=new LoadSpreadsheetsTask(Spreadsheetlist.this);
						   		 as.execute();
							}
			      
				btnstatus.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// From the default state (count 0, status "Yes"), a tap loads the inactive
						// list and relabels the button "View Active"; the next tap restores "Yes"
						// and "View Inactive".
						if(count == 0){
							 btnstatus.setText("View Active");
							 status = "No";
							
							count = 1;
							
							// Item is emptied before the new load so the task's rows replace the
							// old ones instead of being appended.
							clearData();
							 
							 Item.clear();
							 
							 connected = userFunction.isConnectingToInternet(Spreadsheetlist.this);
							
								if(!connected)
							     	{
								    	simpleDialog("Alert!!!", "Server not Found");
							     	}
							
									else
									{
										LoadSpreadsheetsTask as=new LoadSpreadsheetsTask(Spreadsheetlist.this);
								   		 as.execute();
									}
						
						}
						else{
							
							 btnstatus.setText("View Inactive");
							 status = "Yes";
							
							 count = 0;
							  clearData();
							 
							 Item.clear();
							 
							 connected = userFunction.isConnectingToInternet(Spreadsheetlist.this);
							    
								    if(!connected)
								     {
								    	simpleDialog("Alert!!!", "Server not Found");
								     }
								      
									    else
									    {
									    	 LoadSpreadsheetsTask as=new LoadSpreadsheetsTask(Spreadsheetlist.this);
									   		 as.execute();
									}
						
						}
					
					}

	// clearData is declared inside the anonymous listener, so only that listener can call it.
	private void clearData() {
		Item.clear();
	}
				});

	}
	

    /**
     * A new ItemBeam is made for each call; the id goes in through setEmail and the category
     * through setAccess, which the adapter reads back with getEmail and getAccess.
     */
    final void AddObjectToList(String task, String status,String task_item_id,String catid, String assignty)
    {
        ib = new ItemBeam();
        ib.setTitle(task);
        ib.setStatus(status);
        ib.setEmail(task_item_id);
        ib.setAccess(catid);
        ib.setAssignType(assignty);
        Item.add(ib);
      
    }
    
    
    /**
     * The adapter binds each ItemBeam to a recycled row and attaches the per-row actions; activity
     * gives the status tasks access to the screen's fields.
     */
    public class ArrAdda extends BaseAdapter {
           
      ArrayList<Object> Aitem;
       private String statuss;
      // Owning activity, used by the status update and refresh tasks
      final Spreadsheetlist activity = Spreadsheetlist.this;
      public ArrAdda(Context c,ArrayList<Object> item){
           context=c;
           Aitem=item;
           li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }

      LayoutInflater li;
      Context context;
      private String tasktitle;
      
      @Override
      public int getCount() {
             return Aitem.size();
      }

      @Override
      public Object getItem(int arg0) {
             return Aitem.get(arg0);
      }

      @Override
      public long getItemId(int arg0) {
             // Every row reports id 0, so row ids cannot tell rows apart.
             return 0;
      }

      List<ItemBeam> yourList = null;
      
      class ViewHolder {
    	    TextView name, taskstatus, assigntask, taskitemid, assignview, assigntasksinner, asssignedto, assigntype;
    		Button addview, addtask,view_row, btndownload,btnedit;
    ImageView activ_inactive;
    
    }
      
      @Override
      public View getView(int arg0, View arg1, ViewGroup arg2) {
            	 View view = arg1;
                
                 ViewHolder holder = null;

                 // A new row is inflated and its views cached in a ViewHolder tag only when no
                 // recycled view is supplied; otherwise the cached holder is reused.
                 if (view==null) 
                 {
                     holder = new ViewHolder();
                     view = li.inflate(R.layout.showspsheetlistitem, null);
                     holder.assigntype = (TextView) view.findViewById(R.id.assigntypeinfo);
                     holder.name = (TextView) view.findViewById(R.id.namespreadsheet);
                     holder.addtask = (Button) view.findViewById(R.id.add_column);
                     holder.addview = (Button) view.findViewById(R.id.view_column);
                     holder.view_row = (Button) view.findViewById(R.id.view_row);
                     holder.assigntasksinner = (TextView) view.findViewById(R.id.viewmembersforspreadsheet);
                     holder.taskstatus = (TextView) view.findViewById(R.id.taskstatus1);
                     holder.taskitemid = (TextView) view.findViewById(R.id.taskitemid);
                     holder.asssignedto= (TextView) view.findViewById(R.id.asssignedto);
                     holder.activ_inactive = (ImageView) view.findViewById(R.id.active_inactivespreadsheet);
                     holder.btndownload = (Button) view.findViewById(R.id.btndownload);
                     holder.btnedit = (Button) view.findViewById(R.id.btnedittxt);
                     
                     view.setTag(holder);

                 }else 
                 {
                     holder=(ViewHolder)view.getTag();
                 }
              final ItemBeam ib=(ItemBeam)Aitem.get(arg0);
              holder.assigntype.setText(ib.getAssignType());
              holder.name.setText(ib.getTitle());
              holder.taskitemid.setText(ib.getEmail());
              holder.taskstatus.setText(ib.getStatus());
			  tasktitle = ib.getTitle();
              Log.i(assignty, "Assign Type");
              if (holder.assigntype.getText().toString().equals("Private")){
      			holder.assigntype.setText("Private");
      			Log.i(assignty, "AssignType");
      		} else if(holder.assigntype.getText().toString().equals("Shared")) {
      			holder.assigntype.setText("Shared");
      		}
              
              // The icon follows the status text: "No" shows inactive and "Yes" shows active. Any
              // other value leaves whatever background the recycled view already had.
              if(holder.taskstatus.getText().toString().equals("No")){
            	  holder.activ_inactive.setBackgroundResource(R.drawable.inactive);
              }
              else if(holder.taskstatus.getText().toString().equals("Yes")){
            	  holder.activ_inactive.setBackgroundResource(R.drawable.active);
              }
                              
              
              // The holder is copied to a local so that the anonymous listeners below can capture
              // it.
              ViewHolder holder1 = holder;
              holder.activ_inactive.setOnClickListener(new OnClickListener() {
      			
      			@Override
      			public void onClick(View v) {
      				   // The displayed status becomes the flag to send: "No" becomes "1" and "Yes"
      				   // becomes "0", so tapping an inactive row asks for it to be activated. Any
      				   // other text is sent unchanged.
      				   hh = holder1.taskstatus.getText().toString();
      		           hh1 = holder1.taskitemid.getText().toString();
      				if(hh.equals("No")) {
      					hh="1";
      				} else if (hh.equals("Yes")) {
      					hh="0";
      				}
      				statuss =holder1.taskstatus.getText().toString();
      	    	  connected = userFunction.isConnectingToInternet(Spreadsheetlist.this);
				    
				     if(!connected)
				     	{
					    	 simpleDialog("Alert!!!", "Server not Found");
				     	}
				      else{
				       		// The task reads hh and hh1 from the activity, so both must be set
				       		// before execute, as they are just above.
				       		UpdateSpreadsheetStatusTask as = new UpdateSpreadsheetStatusTask(ArrAdda.this);
				      		as.execute();
					    }
      			}
      		});
              
              holder.btnedit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						// The edit screen receives the title and id as intent extras rather than
						// through preferences.
						Intent i = new Intent(getParent(),Edit_Spreadsheet_Name.class);
						
						TabGroupActivity tb =(TabGroupActivity) getParent();
						String title=holder1.name.getText().toString();
						String title1=holder1.taskitemid.getText().toString();
						i.putExtra("tabletitle1", title);
						i.putExtra("taskid", title1);
						tb.startChildActivity("tasklistofmember1", i);
					}
				});
              
              holder.addtask.setOnClickListener(new OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                      Intent edit=new Intent(getParent(), Addcolumnsheet.class);
                      TabGroupActivity tb =(TabGroupActivity) getParent();
                      SharedPreferences app_preferences =
              				getSharedPreferences("fff",
              						Context.MODE_PRIVATE);   
              				// commit writes synchronously, so the values are stored before
              				// startChildActivity runs.
              				SharedPreferences.Editor editor = app_preferences.edit(); // sp  is SharedPreferences Object
              				editor.putString("companyid", companyid);  
              				editor.putString("titlesheet", holder1.name.getText().toString());
              				editor.putString("assigntype", holder1.assigntype.getText().toString()); 
              				editor.putString("task_title_idsheet", holder1.taskitemid.getText().toString()); 
              				// The category id comes from the ItemBeam captured for this position,
              				// not from a view, since no view shows it.
              				editor.putString("catid", ib.getAccess()); 
              				
              				editor.commit(); 
                     
                      tb.startChildActivity("tasklistofmember1", edit);
                      
                  }
                  
              });

              holder.addview.setOnClickListener(new OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                      Intent edit=new Intent(getParent(), Viewcolumnsheet.class);
                      TabGroupActivity tb =(TabGroupActivity) getParent();
                      SharedPreferences app_preferences =
              				getSharedPreferences("fff",
              						Context.MODE_PRIVATE);   
              				SharedPreferences.Editor editor = app_preferences.edit(); // sp  is SharedPreferences Object
              				editor.putString("companyid", companyid);  
              				editor.putString("task_title_idsheet", holder1.taskitemid.getText().toString());
              				editor.putString("titlesheet", holder1.name.getText().toString());
              				
              				editor.commit(); 
              		  
                      tb.startChildActivity("tasklistofmember1", edit);
                      
                  }
                  
              });

              holder.assigntasksinner.setOnClickListener(new OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                      Intent edit=new Intent(getParent(), ShowmemberofSpreadsheet.class);
                      TabGroupActivity tb =(TabGroupActivity) getParent();
                      SharedPreferences app_preferences =
              				getSharedPreferences("fff",
              						Context.MODE_PRIVATE);   
              				SharedPreferences.Editor editor = app_preferences.edit(); // sp  is SharedPreferences Object
              				
              				editor.putString("task_it", holder1.taskitemid.getText().toString());
              				
              				editor.commit(); 

                          tb.startChildActivity("tasklistofmember1", edit);
                      
                  }
                  
              });
              
              ViewHolder holder2 = holder;
              holder.btndownload.setOnClickListener(new OnClickListener() {
                  
                  @SuppressLint("NewApi")
				@Override
                  public void onClick(View v) {

    				// The id is kept in a field because the anonymous AsyncTask below reads it on
    				// its background thread.
    				table_title_id = holder2.taskitemid.getText().toString();
    				System.out.println(table_title_id + "table_title_id");
    				new AsyncTask<Void, Void, JSONObject>() {
    				@Override
    				protected JSONObject doInBackground(Void... params) {
    					return userFunction.downloadMasterListSpreadsheet(table_title_id, companyid);
    				}

    				@Override
    				protected void onPostExecute(JSONObject result) {
    				json = result;

    				try {
    					// A missing filename throws JSONException, which is caught, so neither the
    					// download nor the viewer starts.
    					tagname = json.getString("filename").toString();

    					dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

    					System.out.println(table_title_id + "table_title_id");
    					// The download request is built from the returned filename and queued with
    					// DownloadManager, and the download id is kept in enqueue.
    					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(JSONParser.url("http://downloads.example/client/excelfiles/" +tagname)));

    					enqueue = dm.enqueue(request);
    					// The viewer gets the same name with ".xls" replaced by ".php", for
    					// example "report.xls" becomes "report.php", under the extra key "hello".
    					tagname = tagname.replace(".xls", ".php");
    					System.out.println(tagname + "tagname");

    					Intent i = new Intent(getParent(), ExcelDisplay.class);
    					Bundle b = new Bundle();
    					b.putString("hello", tagname);
    					i.putExtras(b);

    					// This screen starts directly rather than through the tab group's
    					// startChildActivity.
    					startActivity(i);

    				} catch (JSONException e) {
    					e.printStackTrace();
    				}

    				System.out.print("Various Json" + String.valueOf(json));
    				}
    				}.execute();
              }
              
          });

              holder.view_row.setOnClickListener(new OnClickListener() {
                  
                  @Override
                  public void onClick(View v) {
                      Intent edit=new Intent(getParent(), ViewSpreadsheet.class);
                      TabGroupActivity tb =(TabGroupActivity) getParent();
                      SharedPreferences app_preferences =
              				getSharedPreferences("fff",Context.MODE_PRIVATE); 
                      SharedPreferences.Editor editor = app_preferences.edit(); // sp  is SharedPreferences Object
                      	// The assign type travels as an intent extra, while the row id and the
                      	// check flag go through preferences.
                      	edit.putExtra("assigntype", holder1.assigntype.getText().toString());

                      	if(holder1.assigntype.getText().toString().equals("Private")){
        				    check = "1";
        				      
        				      editor.putString("task_itp", holder1.taskitemid.getText().toString());
        				      
        				      editor.putString("check1", check); 
        	              } else {
        	            	  editor.putString("task_itp", holder1.taskitemid.getText().toString());
			      
        	            	  editor.putString("check1", check); 
        	              }
					  
				   	  editor.commit();
                     
                      tb.startChildActivity("tasklistofmember1", edit);
                      
                  }
                  
              });

            return view;
      }
  	
  }
    
    
   /**
    * This alert only dismisses itself; the screen stays open.
    */
   public void simpleDialog(String s1, String s2)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);

		builder.setPositiveButton("OK"
		, new DialogInterface.OnClickListener()
		{
		 public void onClick(DialogInterface dialog, int whichButton)
		 {
		                  dialog.dismiss();
		 }
		}
		);

		builder.show();
	}

/**
 * LoadSpreadsheetsTask calls this when the server reports no spreadsheets for the selected member.
 */
final void simpleDialog1(String title, String s2)
{
	AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
	builder.setTitle(title);
	builder.setMessage(s2);

	// Closes this screen once the message is acknowledged
	builder.setPositiveButton("OK"
	, new DialogInterface.OnClickListener()
	{
	 public void onClick(DialogInterface dialog, int whichButton)
	 {
	                  dialog.dismiss();
	                  onBackPressed();
	 }
	}
	);

	builder.show();
}
    
}
