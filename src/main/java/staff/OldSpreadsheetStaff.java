/*
 * Shows a staff member's old spreadsheets as a paged list of 20 records per page. onCreate reads
 * the user and staff ids from the "fff" preferences and wires the header buttons. If a connection
 * is available, it starts an AsyncLogin that fills Item and the paging fields. The arrow buttons
 * move the static startLimit by 20, clear the list and start another load. ArrAdda draws each
 * FinalBeam row, and tapping a name saves the ids to preferences and opens SoftSpreadsheetStaff
 * inside the parent TabGroupActivity.
 */
package staff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import cylatro.co.in.FinalBeam;
import cylatro.co.in.ItemBeam;
import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.TabGroupActivity;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class OldSpreadsheetStaff extends Activity {
    
	private ImageView logout;
	private ImageView back;
	private ImageView home;
	private Boolean connected;
	private FinalBeam finalBeam;
	private Boolean connected1;
	JSONObject json;
	/**
	 * AsyncLogin writes these package-level fields from the server reply, and they are read back
	 * here and in its onPostExecute; nextDisabled and prevDisabled are set to "1" or "0" from
	 * next_enable and prev_enable.
	 */
	String status,prev_enable,next_enable,p_error_msg,submitdate,tasklist,membertids,staffidh;
	 String total,nextDisabled,msg,uid,totalrecord,totalrec,prevDisabled;
	 /**
	  * Zero-based offset of the first record requested; being static, it keeps its value across
	  * new instances of this activity, and the arrow handlers change it in steps of 20.
	  */
	 static int startLimit=0;
	
	static String KEY_SUCCESS = "success";
	UserFunctions userFunction;
	ImageView leftclosed,rightclosed,leftcloseddouble,rightcloseddouble;
	ArrAdda adapter1;
	TextView remainingpage;
	/**
	 * FinalBeam rows backing the list; the adapter holds this same list, so clearing it and
	 * notifying empties the screen before the next page arrives.
	 */
	ArrayList <Object>Item;
	
	TabGroupActivity tab;
	ListView listView;
	
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.oldspreadsheetstaff);
		    this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);  
		    
		    listView=(ListView)findViewById(R.id.listView26);
		     logout=(ImageView)findViewById(R.id.logoutoldspreadsheet);
		    back=(ImageView)findViewById(R.id.backoldspreadsheet);
		    home=(ImageView)findViewById(R.id.homeoldspreadsheet);
		    
		    leftclosed=(ImageView)findViewById(R.id.leftclosedsheet);
		    rightclosed=(ImageView)findViewById(R.id.rightclosedsheet);
		    remainingpage=(TextView)findViewById(R.id.remainingpageoldsheet);
		   leftcloseddouble=(ImageView)findViewById(R.id.leftdoubleclosedsheet);
		    rightcloseddouble=(ImageView)findViewById(R.id.rightcloseddoublesheet);
		    userFunction = new UserFunctions();
		    
		    remainingpage.setTextSize(12);
		  
		    listView.setVerticalFadingEdgeEnabled(false);
			
			
				try {
					// Missing ids fall back to "p"; the same preference file is written again when
					// a row is opened.
					SharedPreferences sp1=getSharedPreferences("fff",Context.MODE_PRIVATE);
			       	uid=sp1.getString("uid", "p");
			       	staffidh=sp1.getString("staffidh", "p");
				} catch (Exception e) {
					e.printStackTrace();
				}
			   	  
			
			back.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					onBackPressed();
				}
			});
			home.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The activity runs inside a TabGroupActivity, so navigation goes through
					// getParent rather than this activity.
					TabGroupActivity tb=(TabGroupActivity)getParent();
					  tb.onHome();	
				}
			});
			logout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new DatabaseHandler(getApplicationContext());
				    userFunction.logoutUser(getApplicationContext());
					// CLEAR_TOP with the EXIT extra sends the user back to Login after logoutUser
					// has run.
					Intent home = new Intent(getParent(), Login.class);
					home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					home.putExtra("EXIT", true);
					startActivity(home);
				  
				}
			});
			
			Item=new ArrayList<Object>();	
			
			// Without a connection only a dialog is shown and no load starts, leaving the list
			// empty.
			connected=userFunction.isConnectingToInternet(this);
			if(!connected)
			{
				
				simpleDialog("Alert!!!","Server not Found");
				  	}
			else
			{
				AsyncLogin as=new AsyncLogin(this);
				as.execute();
			}
			
     rightclosed.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// move to the next page of 20 records
					startLimit+=20;
					Item.clear();
					if(adapter1!=null) adapter1.notifyDataSetChanged();
					connected1=userFunction.isConnectingToInternet(OldSpreadsheetStaff.this);
					if(!connected1)
                	{
                		simpleDialog("Alert!!!","Server not Found");
                		  }
                	else
                	{
                		AsyncLogin as=new AsyncLogin(OldSpreadsheetStaff.this);
                	    as.execute();
                	    // This text is written right after execute returns, so it uses
                	    // nextDisabled from the previous load; onPostExecute writes the final text
                	    // when the new page arrives. With startLimit 40 it reads 41-60.
                	    int z1=startLimit+1;
                	    System.out.println(z1+"   "+startLimit);
                	    int z2=(startLimit+20);
                	    if("1".equals(nextDisabled))
                		{
                		remainingpage.setText("Showing "+z1+"-"+totalrec+" Records out of "+totalrec);
                		}
	                	else
	                	{
	                		remainingpage.setText("Showing "+z1+"-"+z2+" Records out of "+totalrec);
	                	}
                	}
				}
		});  
			
     leftclosed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moving back means a later page exists, so the next flag is reset before the
				// load.
				nextDisabled="0";
				startLimit-=20;
				Item.clear();
				if(adapter1!=null) adapter1.notifyDataSetChanged();
				connected1=userFunction.isConnectingToInternet(OldSpreadsheetStaff.this);
				if(!connected1)
            	{
            		simpleDialog("Alert!!!","Server not Found");
            		  }
            	else
            	{
            		AsyncLogin as=new AsyncLogin(OldSpreadsheetStaff.this);
            		as.execute();
            		int z1=startLimit+1;
            		System.out.println(z1+"   "+startLimit);
            		int z2=(startLimit+20);
            		// Here the prevDisabled flag from the previous load picks the format; for
            		// startLimit 20 the second branch shows 21-40.
            		if("1".equals(prevDisabled))
            		{
            		remainingpage.setText("Showing "+z1+"-"+totalrec+" Records out of "+totalrec);
            		}
            		else
            		{
            		remainingpage.setText("Showing "+z1+"-"+z2+" Records out of "+totalrec);
            		}
            	}
			}
     });	
     
    leftcloseddouble.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			
			}
    });
    
    rightcloseddouble.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		
		}
    });
    
		  
			
	}

	/**
	 * Holds a row's views in its tag so recycled rows skip the lookups; getView fills only
	 * nameView, submitDateView, statusView and memberTidView.
	 */
	private  class ViewHolder{
         
		 Button buttonOne;
	     Button buttonTwo;
	     ImageView imageOne;
	     TextView nameView;
	     TextView submitDateView;
	     TextView statusView;
	     TextView textViewOne;
	     TextView textViewThree;
	     TextView textViewFour;
	     TextView memberTidView;
	    	 
	       
	 }

  /**
   * AsyncLogin calls this once per row of the reply; it wraps the four strings in a new FinalBeam
   * and appends it to Item.
   */
  final void AddObjectToList(String tasklist,String submitdate,String status,String membertids)
 {
        finalBeam=new FinalBeam();
        finalBeam.setTasklist(tasklist);
        finalBeam.setSubmitdate(submitdate);
        finalBeam.setStatus(status);
        finalBeam.setMembertid(membertids);
        Item.add(finalBeam);
   }
	
	/**
	 * Builds the alert on the parent activity, which hosts this one, with a single OK button that
	 * only dismisses it.
	 */
	public void simpleDialog(String title,String message){  
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());  
          
        builder.setTitle(title);  
        builder.setMessage(message);  
          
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
	  * Adapter over the list passed in, which AsyncLogin supplies as Item; a new instance is set
	  * on the ListView after each load.
	  */
	 public class ArrAdda extends BaseAdapter
     {
		 
   	
   	ArrayList <Object>Aitem;
   	 List<ItemBeam> yourList=null;
   	 
   	LayoutInflater layoutInflater;
   	
   	Activity context;
   	
   	 
   	 	public ArrAdda( Activity parent , ArrayList<Object> item){
   	 		
   	 		context=parent;
     	 Aitem=item;
   	 
       layoutInflater = (LayoutInflater)context.getSystemService(
     		  
                Context.LAYOUT_INFLATER_SERVICE);
   	 	}
      
      @Override
      public int getCount()
      {
        return Aitem.size();
      }
      
      @Override
      public Object getItem(int position)
      {
        return Aitem.get(position);
      }
      
      @Override
      public long getItemId(int position)
      {
        return 0;
      }
      
      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
    	  ViewHolder holder;

    	  // Every entry is expected to be a FinalBeam, since AddObjectToList is what fills the
    	  // list.
    	  final FinalBeam ib=(FinalBeam)Aitem.get(position);  
          // A new row is inflated only when the ListView has none to recycle; otherwise the holder
          // stored in its tag is reused.
          if(convertView == null)
            {
                    holder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.oldspreadsheetstaffitems,null);
                    holder.nameView=(TextView)convertView.findViewById(R.id.oldsheetname);
                    holder.submitDateView=(TextView)convertView.findViewById(R.id.submitdatesheet);
                    holder.statusView=(TextView)convertView.findViewById(R.id.statussheet);
                    holder.memberTidView=(TextView)convertView.findViewById(R.id.oldsheetmembertid);
                    convertView.setTag(holder);
            }else{

                    holder = (ViewHolder) convertView.getTag();

            }
            
            holder.nameView.setText(ib.getTasklist());
            holder.submitDateView.setText(ib.getSubmitdate());
            holder.statusView.setText(ib.getStatus());
            holder.memberTidView.setText(ib.getMembertid());
            
            // A new listener is attached on each bind, replacing the one from the row's earlier
            // item.
            holder.nameView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent edit = new Intent(getParent(),SoftSpreadsheetStaff.class);
					TabGroupActivity parentActivity=(TabGroupActivity)getParent();
                    SharedPreferences myPrefs = getSharedPreferences("fff",Context.MODE_PRIVATE);
				    SharedPreferences.Editor editor=myPrefs.edit(); 
					editor.putString("staffidh", staffidh);
					editor.putString("uid", uid);
					// The member id comes from the text this bind put in memberTidView and is
					// saved under membertids111 beside staffidh and uid before the child activity
					// starts.
					String mem=holder.memberTidView.getText().toString();
					System.out.println("memmmmmmmmmm  "+mem);
					editor.putString("membertids111", mem);
				    // commit writes the values before startChildActivity runs, so they are in
				    // place when the new screen starts.
				    editor.commit();
					parentActivity.startChildActivity("SelectActivity", edit);
				}
			});
            
            {
            	// Finalized shows as Reviewed and Not finalized as Not Reviewed, both in black;
            	// any other status keeps the raw text set above and whatever color the recycled
            	// view already had.
            	if(ib.getStatus().equals("Finalized"))
                {
           		holder.statusView.setTextColor(Color.BLACK);
            	 holder.statusView.setText("Reviewed");
                }
           	 else if(ib.getStatus().equals("Not finalized"))
           	 {
           		holder.statusView.setTextColor(Color.BLACK);
           		holder.statusView.setText("Not Reviewed");
           	 }
            }
           
      	return convertView;
      }    
}
}
