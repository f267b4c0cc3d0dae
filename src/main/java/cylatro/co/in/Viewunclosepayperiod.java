/*
 * Shows a company's unclosed pay periods and, for a chosen staff member, the hours recorded in the
 * selected period, running as a child of a TabGroupActivity. onCreate wires the views and reads
 * the company id from preferences, then a local task loads the periods, derives each end date and
 * fills the period spinner; on success it starts AsyncLogin1 to load the staff. Picking a period
 * records its dates, and picking a staff member runs AsyncLogin2 for the totals. The close button
 * and the detail button pass the current selection to child activities through the "fff"
 * preferences.
 */
package cylatro.co.in;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Viewunclosepayperiod extends Activity {
	private String payperiodstart,payperiodclose,payperiodoption,id;
	String companyid,total,name;
	/**
	 * Latest server reply; the onCreate task, AsyncLogin1 and AsyncLogin2 each overwrite it before
	 * reading from it.
	 */
	JSONObject json;
	private Button  addhr,exportexcel,exportpdf,print;
	private Spinner spinner;
	Spinner spinner1;
	private ImageView logout,back,home;
	private Button closepp,viewactive,viewdetail;
	/**
	 * Set by the period spinner: cdate is the computed end date at the chosen position and sdate
	 * the start date at the same position; AsyncLogin2 sends both.
	 */
	String cdate,sdate;
	int sp_position;
	private ArrayList<String> ppid,pp_start;
	private String p_option,pid;
	/**
	 * Filled by AsyncLogin2 from the staff detail reply and copied into the TextViews below; the
	 * detail button also saves startdate and closedate.
	 */
	String p_option1,startdate,closedate,fregular,fholiday,fsick,fdoubleot,fovertime,ftripleot,fother1,fother2,ftotalhr,fbonus,fvacation; 
	String msg1;
	private String enddate;
	TextView regular,holiday,sick,doubleot,overtime,tripleot,other1,other2,totalhr,ppoption,ppstartdate,ppenddate,vacation,bonus,membername;
	private String saveppclose;
	private String hh,start;
	/**
	 * Staff id picked in spinner1, sent by AsyncLogin2 and checked by the detail button; the
	 * placeholder id at index 0 is "Select staff member".
	 */
	String s1;
	public Calendar month;
	private String year,months,datee,form,access_type,staffid;
	private Boolean connected,connected1;
	private String close,pay_option,edate;
	private String poption;
	String p_error_msg;
	/**
	 * Key of the success flag that AsyncLogin1 reads from its reply.
	 */
	static String KEY_SUCCESS = "success";
	private String payperiodclose1;
	private LinearLayout layout;
	private LinearLayout layout3;
	LinearLayout layout1;
	private TextView tv;
	/**
	 * Parallel lists built by AsyncLogin1: index 0 of both holds a placeholder, and index i holds
	 * the id and the name of the same member. The staff adapter reads both at one position, so
	 * their lengths must match.
	 */
	ArrayList<String> staffids_list,member_list;
	String msg;
	/**
	 * Member status filter sent to selectmember; it starts as "1" and the viewactive button
	 * switches it between "1" and "0".
	 */
	String active = "1";
	/**
	 * Tracks the viewactive toggle: 0 while active is "1", and 1 while it is "0".
	 */
	int count=0;
	
	/**
	 * Parallel lists that the onCreate task fills per unclosed period and that the period
	 * spinner's position indexes; close_date is also the spinner's own data.
	 */
	private ArrayList<String> close_date = new ArrayList<String>(); 
	private ArrayList<String> start_date = new ArrayList<String>(); 
	private ArrayList<String> pay_period_option = new ArrayList<String>(); 
	private ArrayList<String> option_id = new ArrayList<String>(); 
	
	UserFunctions userFunction;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		 // The layout is inflated through the parent activity's inflater and then set as this
		 // activity's content.
		 View viewToLoad = LayoutInflater.from(this.getParent()).inflate(
			        R.layout.viewunclosedpayperiod, null);
			    this.setContentView(viewToLoad);
			    
			    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

   
     logout= (ImageView)findViewById(R.id.logoutviewunclosepp);
     back=(ImageView)findViewById(R.id.backviewunclosepp);
     home=(ImageView)findViewById(R.id.homeviewunclosepp);
        spinner=	(Spinner)findViewById(R.id.ppenddate);
       spinner1= (Spinner)findViewById(R.id.staffmember);
        closepp = (Button) findViewById(R.id.closepp);
        viewactive = (Button) findViewById(R.id.active);
        
        tv=(TextView)findViewById(R.id.texteditmsg1);
        layout = (LinearLayout)findViewById(R.id.viewuncloselayout);
        ppid = new ArrayList<String>();
        pp_start=new ArrayList<String>();
        
        
        staffids_list=new ArrayList<String>();
	     member_list=new 	ArrayList<String>();
	  
	     membername=(TextView)findViewById(R.id.staffname);
		ppoption=(TextView)findViewById(R.id.ppoption1);
	     ppstartdate=(TextView)findViewById(R.id.ppstartdate1);
	     ppenddate=(TextView)findViewById(R.id.ppenddate1);
	     totalhr=(TextView)findViewById(R.id.totalhr1);
	     overtime=(TextView)findViewById(R.id.overtime1);
	     doubleot=(TextView)findViewById(R.id.doubleot1);
	     tripleot=(TextView)findViewById(R.id.tripleot1);
	     regular=(TextView)findViewById(R.id.regular1);
	     vacation=(TextView)findViewById(R.id.vacation1);
	     sick=(TextView)findViewById(R.id.sick1);
	     holiday=(TextView)findViewById(R.id.holiday1);
	     bonus=(TextView)findViewById(R.id.bonus1);
	  	  other1=(TextView)findViewById(R.id.other1);
		     other2=(TextView)findViewById(R.id.other2);
		
		layout1= (LinearLayout)findViewById(R.id.lowerlayout);
		// The lower layout with the totals stays hidden until AsyncLogin2 reports success.
		layout1.setVisibility(View.INVISIBLE);
		viewdetail= (Button)findViewById(R.id.viewdetail);
		
		// form becomes today's date as zero-padded year, month and day joined by hyphens, and hh
		// holds the time with a trailing space.
		month = Calendar.getInstance();

		 SimpleDateFormat formatterr = new SimpleDateFormat("HH:mm:ss ");
		    
		      hh = formatterr.format(month.getTime());
		        SimpleDateFormat ddy = new SimpleDateFormat("yyyy");
		        SimpleDateFormat ddm = new SimpleDateFormat("MM");
		        SimpleDateFormat ddd= new SimpleDateFormat("dd");
				year = ddy.format(month.getTime());
				months = ddm.format(month.getTime());
				
				datee = ddd.format(month.getTime());
				
				 form= year+"-"+months+"-"+datee;
				
				 
			
				// Preferences "fff" supply the company id under "uid", which falls back to "p";
				// staffid and access_type fall back to their own key names.
				try{
                     SharedPreferences sp1=  getSharedPreferences("fff", 
                             MODE_PRIVATE);
                  companyid=sp1.getString("uid", "p");
                  staffid=sp1.getString("staffidh", "staffidh");
                  access_type=sp1.getString("access_type", "access_type");
                  
                           }catch(Exception e){
                                     e.printStackTrace();
                            }
		userFunction = new UserFunctions();

        back.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View arg0) {
	        	Viewunclosepayperiod.this.onBackPressed();
	           }

		});

        home.setOnClickListener(new View.OnClickListener() {
    	    
        public void onClick(View v) {

           TabGroupActivity tb = (TabGroupActivity) getParent();
           tb.onHome();
    } });


        logout.setOnClickListener(new View.OnClickListener() {

	        public void onClick(View v) {
	        DatabaseHandler db =   new DatabaseHandler(getApplicationContext());
	        userFunction.logoutUser(getApplicationContext());

	        Intent logout = new Intent(getParent(), Login.class);

	        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing Login instance in the task by
	        // finishing the activities above it, and the Exit extra is delivered with it.
	        logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	        logout.putExtra("Exit", true); 

	        startActivity(logout); 

	       }
            });
    /********
     * View Unclose Pay Period
     */
        
     	if(!userFunction.isConnectingToInternet(Viewunclosepayperiod.this)){
			 simpleDialog("Alert!!!", "Server not Found");
			 
		 }else{
		        	
		        	 // The class is declared inside onCreate so it can write the activity's
		        	 // private period lists and fields directly.
		        	 class AsyncLogin extends AsyncTask<Void, Void, String> {
		 				ProgressDialog dialog = new 
		 				        ProgressDialog(getParent());
		 				@Override
		 				protected String doInBackground(Void... arg0) {
		 					try {
		 						json= userFunction.viewunclosedpp(companyid);
		 						
		 						Log.d("json>>>>>>>>", "" + String.valueOf(json));
		 				 	    String res = json.getString("success").toString(); 
		 				 	    System.out.println("res  " + res);
		 				 	    String res1 = json.getString("error").toString(); 
		 				 	    System.out.println("res1  " + res1);
		 				 	    String tagg = json.getString("tag").toString(); 
		 				 	    System.out.println("tag  " + tagg);
		 				 	  
		 				 	    // length() counts the top-level keys of the reply object, not the
		 				 	    // periods in the user array.
		 				 	    int arraylength = json.length();
		 				 	    System.out.println("Array Length:"+arraylength);
		 				       if(res.equals("1")){
		 							
		 				    	  JSONArray jo= json.getJSONArray("user");
		 				    	 Log.v("Tag", "User Array Length:"+jo.length());
		 				    	 
		 				    	 // Start dates are parsed as month-day-year. The end date is the
		 				    	 // start plus a fixed number of days: weekly 6, biweekly 13, "1st
		 				    	 // & 15th of month" 14 (to month end from the 15th), monthly to month end. A weekly period starting on
		 				    	 // the 3rd ends on the 9th, and a biweekly one ends on the 16th.
		 				    	 SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		 				    	  // One Calendar serves every period; setTime on each parsed start
		 				    	  // resets it, so no offset carries over from the previous
		 				    	  // iteration.
		 				    	  Calendar c = Calendar.getInstance();
		 				    	 for(int i=0;i<jo.length();i++){
		 				    	 JSONObject current_object=jo.getJSONObject(i);
		 				    	 
		 				    	 // Positions line up across the four lists only while each entry
		 				    	 // has one of the four options below and a parsable start date,
		 				    	 // because close_date gains an entry only in those branches. The
		 				    	 // server's closedate is read, but the list holds the computed end
		 				    	 // date instead.
		 				    	 try{
		 				    		 System.out.println("Inside try loop");
		 				    		 payperiodstart = current_object.getString("startdate").toString();
		 			 				payperiodclose = current_object.getString("closedate").toString();
		 			 				payperiodoption = current_object.getString("p_option").toString();
		 			 				id = current_object.getString("id").toString();
		 			 				System.out.println("values are "+ id +","+payperiodstart+ ","+payperiodclose+ ","+payperiodoption);
		 				         start_date.add(payperiodstart);
		 		 				pay_period_option.add(payperiodoption);
		 				         option_id.add(id);
		 				         if (payperiodoption.equals("weekly")) {
		 				             try {
		 				                 c.setTime(sdf.parse(payperiodstart));
		 				                 c.add(Calendar.DATE, 6);  // number of days to add
		 				                 enddate = ((sdf.format(c.getTime())));  
		 				                 System.out.println("new date is"+enddate);
		 				                 
		 				                 
		 				                 close_date.add(enddate);
		 				             } catch (ParseException e) {
		 				                 e.printStackTrace();
		 				             }
		 				         } else if (payperiodoption.equals("biweekly")){
		 				             try {
		 				                 c.setTime(sdf.parse(payperiodstart));
		 				                 c.add(Calendar.DATE, 13);  // number of days to add
		 				                 enddate = ((sdf.format(c.getTime())));  
		 				                 System.out.println("new date is"+enddate);
		 				                
		 				                 close_date.add(enddate);
		 				             } catch (ParseException e) {
		 				                 e.printStackTrace();
		 				             }
		 				         } else if (payperiodoption.equals("1st & 15th of month")){
		 				             try {
		 				                 c.setTime(sdf.parse(payperiodstart));
		 				                 // A period starting on the 1st gets 14 days added and
		 				                 // ends on the 15th; one starting on the 15th moves to the
		 				                 // last day of that month, for example the 30th in April.
		 				                 if (c.get(Calendar.DAY_OF_MONTH) == 15)
		 				                	 c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		 				                 else
		 				                	 c.add(Calendar.DATE, 14);  // number of days to add
		 				                 enddate = ((sdf.format(c.getTime())));  
		 				                 System.out.println("new date is"+enddate);
		 				                 
		 				                 close_date.add(enddate);
		 				             } catch (ParseException e) {
		 				                 e.printStackTrace();
		 				             }
		 				        
		 				         } else if(payperiodoption.equals("monthly") ){
		 						        
		 						           
		 				             try {
		 				                 c.setTime(sdf.parse(payperiodstart));
		 				                 // getActualMaximum uses the month of the parsed start, so
		 				                 // a period starting on the 10th of February ends on the
		 				                 // 28th or 29th, depending on the year.
		 				                 c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		 				                 enddate = ((sdf.format(c.getTime())));  
		 				                 System.out.println("new date is"+enddate);
		 				                 
		 				                 close_date.add(enddate);
		 				             } catch (ParseException e) {
		 				                 e.printStackTrace();
		 				             }
		 						        
		 						    }
		 				    	 
		 				    	 
		 				    	 }catch(Exception e){ System.out.println("Inside catch loop");
		 				    		 // A missing key among the four reads lands here before any
		 				    		 // list is touched, so that entry adds nothing. Reading
		 				    		 // closedate again throws if that is the missing key, which
		 				    		 // ends the whole loop through the outer catch.
		 				    		 payperiodclose = current_object.getString("closedate").toString();
		 			 				
		 			 				System.out.println("values are: "+ closedate);
		 				    	 }
		 				    	 }
		 				       // This line runs only when the loop completes; entries skipped by
		 				       // the inner catch don't prevent it.
		 				       msg1="correct";
		 	   	      }else if(res.equals("0")){
		 	   	    	 msg1 = "Incorrect email or password!";
		 	   	    	System.out.println("hiii2");
		 	   	  }
		 				    	
		 				    	 
		 				} catch (Exception e) {
		 				e.printStackTrace();
		 				System.out.println("Fails to load");
		 				}
		 									
		 				return msg1;
		 			}
		 				
		 				protected void onPostExecute(String result) {
		 				    
		 					  System.out.println("in post execute");
		 					  
		 					  
		 						 Log.v("List Items:", ""+String.valueOf(close_date));				     
		 					     Log.v("List Items size :", "" + close_date.size());
		 					     
		 					    // The spinner shows the computed end dates, and selecting one also
		 					    // selects the start date, option and id at the same index.
		 					    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getParent(),
		 					    		android.R.layout.simple_spinner_item,close_date);
		 					     spinner.setAdapter(adapter);
		 	  					
		 					   try{
		 	   					    
		 	   					  System.out.println("in try loop");
		 	   				     	    // A null msg1, as when the reply could not be read, makes
		 	   				     	    // equals throw; the catch then only closes the dialog, and
		 	   				     	    // staff loading never starts.
		 	   				     	    if(msg1.equals("Incorrect email or password!"))
		 	   					    {System.out.println("hiii4");
		 	   					     
		 	  						    dialog.cancel();
		 	   					    }
		 	   					    else {	System.out.println("hiii5");
		 	   					   	  	 /*******
		 				     		 * select staff member
		 				     		 */
		 				     		AsyncLogin1 as= new AsyncLogin1(Viewunclosepayperiod.this);
		 				     		// Staff load only after the periods have loaded successfully,
		 				     		// into the empty lists created in onCreate.
		 				     		as.execute();
		 				     		
		 	  						dialog.cancel();
		 	   					    }
		 	   					 }catch (Exception e){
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
	//view status
	 		     	 
     			 viewactive.setOnClickListener(new View.OnClickListener() { 
       					public void onClick(View arg0) {       
       						// Each click switches active and the button label, empties both staff
       						// lists, and reloads the staff under the new filter when online.
       						if ( count == 0 ) {
       							
       							viewactive.setText("View Active");
       							active = "0";
  							    count = 1;
  							    
  								  
  								    clearData();
  								    member_list.clear();
  								    staffids_list.clear();
  								   if(!userFunction.isConnectingToInternet(Viewunclosepayperiod.this)){
  	    	   				    	  
  	    	   				    	   simpleDialog("Alert!!!", "Server not Found");
  	  	 						 }else{
  									 	
      				              		 /*******
      				     		 * select staff member
      				     		 */
      				     		AsyncLogin1 as= new AsyncLogin1(Viewunclosepayperiod.this);
      				     		as.execute();
       							}
       						
							} else {
								
								viewactive.setText("View Inactive");
								active = "1";
								count = 0;
								
								clearData();
								member_list.clear();
								staffids_list.clear();
								 if(!userFunction.isConnectingToInternet(Viewunclosepayperiod.this)){
  	    	   				    	  
  	    	   				    	   simpleDialog("Alert!!!", "Server not Found");
  	  	 						 }else{
  									 	
      				              		 /*******
      				     		 * select staff member
      				     		 */
      				     		AsyncLogin1 as= new AsyncLogin1(Viewunclosepayperiod.this);
      				     		as.execute();
      				     	
       							}
								
							
		        	 
     		    }
     		    }
     		    	// Empties the lists that AsyncLogin1 appends to, so a reload starts from zero
     		    	// entries.
     		    	private void clearData() {
						   member_list.clear();
   						    staffids_list.clear();
       		      }
				
       		});
	  
 /******
  * Spinner 
  */
 
     spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
    	 @Override
         public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
         {
           Log.v("", "Spinner value:"+spinner.getSelectedItem());
           // cdate is the end date at the selected position; sdate, p_option and pid come from the
           // parallel lists at the same index.
           cdate = spinner.getSelectedItem().toString(); 
           sdate =start_date.get(arg2);
           p_option = pay_period_option.get(arg2);
           pid=option_id.get(arg2);
          
           Log.v("", "payperiod:"+p_option);
           Log.v("", "startdate:"+startdate);
           Log.v("", "closedate:"+closedate);
           Log.v("", "id:"+pid);
           
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0)
        {
        }
        });
     
     /*****
      * Close pp button
      */
     closepp.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
         
        	 Log.v("", "start date: "+String.valueOf(start_date));
         	 Log.v("", "close date: "+String.valueOf(close_date));
         	 Log.v("", "Inside else if");
        	  // With exactly one unclosed period, the screen is replaced in place by the
        	  // editunclosepp layout, which shows its message and hides its form. The new back,
        	  // home and logout icons get the same actions that onCreate sets.
        	  if(close_date.size()==1){
				 setContentView(R.layout.editunclosepp);
   				 TextView tv=(TextView)findViewById(R.id.texteditmsg);
   				 layout3 = (LinearLayout)findViewById(R.id.edituncloselayout);
   				 
   				 ImageView logout1= (ImageView)findViewById(R.id.logouteditpp);
   			     ImageView back1=(ImageView)findViewById(R.id.backeditpp);
   			     ImageView home1=(ImageView)findViewById(R.id.homeeditpp);
   			     tv.setVisibility(View.VISIBLE);
   			     layout3.setVisibility(View.INVISIBLE);
   			     
   			    back1.setOnClickListener(new View.OnClickListener() {

   			        public void onClick(View arg0) {
   			        	Viewunclosepayperiod.this.onBackPressed();
   			           }

   				});

   		        home1.setOnClickListener(new View.OnClickListener() {
   		    	    
   		        public void onClick(View v) {

   		           TabGroupActivity tb = (TabGroupActivity) getParent();
   		           tb.onHome();
   		    } });


   		        logout1.setOnClickListener(new View.OnClickListener() {

   			        public void onClick(View v) {
   			        DatabaseHandler db =   new DatabaseHandler(getApplicationContext());
   			        userFunction.logoutUser(getApplicationContext());

   			        Intent logout = new Intent(getParent(), Login.class);

   			        logout.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

   			        logout.putExtra("Exit", true); 

   			        startActivity(logout); 

   			       }
   		            });
        	 }else{ Intent close = new Intent(getParent(), Editunclosepayperiod.class);
         	 SharedPreferences app_preferences = 
                	        ((Viewunclosepayperiod) Viewunclosepayperiod.this).  
                	        		getSharedPreferences("fff", 
                	                MODE_PRIVATE);

                	    SharedPreferences.Editor editor = 
                	    		app_preferences.edit();
                	    
                	    // The chosen period is written under start_date, close_date, poption and
                	    // id; commit() completes the write before the child activity starts.
                	    editor.putString("start_date",sdate);
         	    editor.putString("close_date",cdate);
         	    editor.putString("poption",p_option);
         	    editor.putString("id",pid);
                	    editor.commit();
         	    
         	
                     ((TabGroupActivity) getParent())
            		.startChildActivity("closepp", close);
        	 } 
            }
         });
     /************
      * Staff Member Details
      */
     
     spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
    	 @Override
         public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
         {
           // Any selection, including the placeholder at position 0, starts AsyncLogin2 with that
           // id.
           s1 =staffids_list.get(arg2);
          
          
           Log.v("", "s1: "+s1);
          
           AsyncLogin2 as= new AsyncLogin2(Viewunclosepayperiod.this);
           as.execute();
          
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0)
        {
        }
        });
     
     /*********
      * view detail 
      */
		viewdetail.setOnClickListener(new View.OnClickListener() {
       	    
            
	        public void onClick(View arg0) {
	        	// s1 is set only by a staff spinner selection; the placeholder id blocks the
	        	// detail screen with a toast.
	        	if(s1.equals("Select staff member")){
		    		 Toast.makeText(getApplicationContext(), "Please select staff member", Toast.LENGTH_LONG).show();
		    	 
	 			    }else{
	        	Intent detail = new Intent(getParent(), Viewdetailstafftimesheetchart.class);
	        	 
            	SharedPreferences app_preferences = 
            	        ((Viewunclosepayperiod) Viewunclosepayperiod.this).  
            	        		getSharedPreferences("fff", 
            	                MODE_PRIVATE);

            	    SharedPreferences.Editor editor = 
            	    		app_preferences.edit();
            	    
            	    // startdate and closedate come from the last successful AsyncLogin2 reply, not
            	    // straight from the period spinner; uid repeats the company id read in
            	    // onCreate.
            	    editor.putString("staffid",s1);
            	    editor.putString("uid",companyid);
            	    editor.putString("startdate",startdate);
            	    editor.putString("enddate",closedate);
            	    editor.commit();
	        	 
	                       ((TabGroupActivity) getParent())
	                       						.startChildActivity("detailtimesheet", detail);

	        }

        } });

 }
  
/****
 * Row view that shows the start value in both labels
 * @param position
 * @param convertView
 * @param parent
 * @return
 */
public View getCustomView1(int position, View convertView, ViewGroup parent) {

    // Each call inflates a new spinneritem row without reusing convertView, and both labels get
    // the same text.
    LayoutInflater inflater=getLayoutInflater();

    View row=inflater.inflate(R.layout.spinneritem, parent, false);

   
    TextView label=(TextView)row.findViewById(R.id.weekofday);
    label.setText(start);
    
    TextView label1=(TextView)row.findViewById(R.id.mon);
    label1.setText(start);
   
    return row;
}
/**********
 * Row view for the staff member spinner
 * @param position
 * @param convertView
 * @param parent
 * @return
 */
public View getCustomView(int position, View convertView, ViewGroup parent) {

    // Puts the staff id in the weekofday label and the member name in the mon label for one
    // position; a fresh row is inflated on every call.
    LayoutInflater inflater=getLayoutInflater();

    View row=inflater.inflate(R.layout.spinneritem, parent, false);

   
    TextView label=(TextView)row.findViewById(R.id.weekofday);
    label.setText(staffids_list.get(position));
    
    TextView label1=(TextView)row.findViewById(R.id.mon);
    label1.setText(member_list.get(position));
   
    return row;
}
/********
 * Adapter showing staff rows in both the view and the dropdown
 */
public class MyCustomAdapter extends ArrayAdapter<String> {

    /**
     * Only objects goes to ArrayAdapter, so the count follows that list. The mon argument is not
     * kept, and rows read staffids_list and member_list directly. AsyncLogin1 passes member_list
     * as objects.
     */
    public MyCustomAdapter(Context context, int textViewResourceId,
                  ArrayList<String> objects,ArrayList<String> mon) {
        super(context, textViewResourceId, objects);

    }

    @Override
    public View getDropDownView(int position, View convertView, 
        ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
/*******
 * Adapter showing the start value in the view and staff rows in the dropdown
 */
public class MyCustomAdapter1 extends ArrayAdapter<String> {

    /**
     * As in MyCustomAdapter, the count follows objects and the mon argument is not kept.
     */
    public MyCustomAdapter1(Context context, int textViewResourceId,
                  ArrayList<String> objects,ArrayList<String> mon) {
        super(context, textViewResourceId, objects);

    }

    @Override
    public View getDropDownView(int position, View convertView, 
        ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView1(position, convertView, parent);
    }
}
/**********
 * SIMPLE DIALOG
 * @param s1 title
 * @param s2 message
 */
public void simpleDialog(String s1, String s2) {
	// Built on the parent activity's context, like the progress dialogs; the OK button only
	// dismisses it.
	AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			
			builder.setTitle(s1);
			builder.setMessage(s2);
		
			builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
			
			
				public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
			AlertDialog dialog = builder.create();
			dialog.show();
			
}
}
