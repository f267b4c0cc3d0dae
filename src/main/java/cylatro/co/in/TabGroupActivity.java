/*
 * Hosts a stack of child activities inside one window, keyed by string ids kept in mIdList in
 * start order, with index 0 as the group's root. startChildActivity pushes an id and shows its
 * window. finishFromChild and onHome destroy children, pop their ids and restart the new top from
 * its stored intent so its window can be shown. onBackPressed either pops or, on certain top-level
 * screens, asks whether to log out. Subclasses call startChildActivity from onCreate after
 * super.onCreate, which creates the list.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import java.util.ArrayList;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class TabGroupActivity extends ActivityGroup 
{
	/**
	 * Ids in start order; the last entry is the child currently shown.
	 */
	ArrayList<String> mIdList;
	String new1;
	UserFunctions userFunction;
	int index;
	
    public void onCreate(Bundle savedInstanceState)
    {
    	
        super.onCreate(savedInstanceState);
        if (mIdList == null)
            mIdList = new ArrayList<String>();        
    }
    public void onHome()
   	{
    	System.out.println("working");
		      // Example: ids [A, B, C] give length 3; the loop destroys C, then B, leaving [A]
		      // with index 0, and A is restarted and shown. With a single id nothing is destroyed
		      // or restarted.
		      int length= mIdList.size();
		      Log.v("log_tag", "length: "+length);
		      // Destroys every child above the root, then shows the root again. It needs at least
		      // one id.
		      int index=length-1;
		      
			  Activity activity = getLocalActivityManager().getActivity(mIdList.get(0));
			  Log.v("log_tag", "the child view :"+activity);
			    LocalActivityManager manager = getLocalActivityManager();
			    while (index > 0) {
			    manager.destroyActivity(mIdList.get(index), true);
			    mIdList.remove(index);
			        index--;
			    }
			    if (length > 1) {
			        String id = mIdList.get(index);
			        Intent lastIntent = manager.getActivity(id).getIntent();
			        Window newWindow = manager
			                .startActivity(id, lastIntent);
			        setContentView(newWindow.getDecorView());
			    } else {
			        Log.d("else", "negative index");
			      
			    }
   	}
    public void finishFromChild(Activity child) {
    	userFunction = new UserFunctions();
    	 
        LocalActivityManager manager = getLocalActivityManager();

        // Index of the top child; with fewer than two ids the whole group finishes instead of
        // popping its root.
        index = mIdList.size()-1;
        System.out.println("sizee "+index);
      
        if (index < 1) {
        	
        	finish();
        }
        else{
        
        try{

        manager.destroyActivity(mIdList.get(index), true);
        // Pops the top child, then restarts the one below it, e.g. [A, B] leaves [A] and shows A.
        // Any exception is swallowed, and the current view stays.
        mIdList.remove(index);

        try
        {
        if (index > 0) {
            index--;
            String id = mIdList.get(index);
            Intent lastIntent = manager.getActivity(id).getIntent();
            Window newWindow = manager.startActivity(id, lastIntent);
            setContentView(newWindow.getDecorView());
        } else {
            Log.d("else", "negative index");
        }
        }catch(Exception the){}
        }catch(Exception e)
        {
        	
        }
        }
    }

    public void startChildActivity(String Id, Intent intent) {
    Window window = getLocalActivityManager().startActivity(Id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    // The id is recorded only when a window is returned, so mIdList lists only children that were
    // actually shown.
    if (window != null) {
        mIdList.add(Id);
        setContentView(window.getDecorView());
    }
    }

    

    
    public void onBackPressed()
    {
        userFunction=new UserFunctions();
        Log.v("log_tag", "this function involve when press back");
      
        int length= mIdList.size();
        Log.v("log_tag", "length: "+length);
        // With an empty list, back does nothing.
        if(length>=1)
        {        	 
        	  Activity current=getLocalActivityManager().getCurrentActivity();
    		  System.out.println("current   "+current);
        
        try{
        	   // Uses the text of Object.toString() before '@', which is the fully qualified class
        	   // name when toString isn't overridden. The listed screens ask to log out; others
        	   // are popped. A null current throws here, and the catch still pops through
        	   // finishFromChild.
        	   int indx=current.toString().indexOf("@");
        	   String Substring=current.toString().substring(0, indx);
        	   Log.v("Substring", ""+Substring);
      
        	   if(Substring.equals("cylatro.co.in.Task"))
        	   {
        		      opendialog();
        	}
        	else if(Substring.equals("cylatro.co.in.Spreadsheet"))
        	{
        		       opendialog();
        	}
        	else if (Substring.equals("cylatro.co.in.Message"))
        	{
        			   opendialog();        			 
        	}
        	else if(Substring.equals("cylatro.co.in.CalendarTab"))
        	{
        			   opendialog();     	
        	}
        	else if(Substring.equals("cylatro.co.in.Other"))
        	{
        			   opendialog();  	
        	}
        	else if(Substring.equals("staff.MessageTaskTabStaffsub"))
        	{
        			   opendialog();
        	}
        	else if(Substring.equals("staff.SpreadsheetTabStaffsub"))
        	{
        			   opendialog();
        	}
        	else if(Substring.equals("staff.CalendarTaskTabStaffsub"))
        	{
        			   opendialog();
        	}
        	else if(Substring.equals("staff.TaskTabStaffsub"))
        	{
        		       opendialog();
        	}
        	else if(Substring.equals("staff.OtherTaskTabStaffsub"))
        	{
        		       opendialog();
        	}
        	else
        	{
        		finishFromChild(current);
        	}
        }
     

        catch(Exception e)
        {
        	
        	finishFromChild(current);
        	
        	e.printStackTrace();
        }}
		    }
private void opendialog() 
{
// YES logs out through userFunction (set by onBackPressed) and finishes the group; NO only
// dismisses. A failure to show the dialog is only logged.
AlertDialog.Builder builder=new AlertDialog.Builder(getParent());
builder.setTitle("ALERT!!!");
builder.setMessage("Do you wish to logout from your account?");
builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		DatabaseHandler db = new DatabaseHandler(getParent());
		userFunction.logoutUser(getParent());
		finish();
	}

});
builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
{

	@Override
	public void onClick(DialogInterface dialog,int which) 
	{	
		dialog.dismiss();
	}

});
try
{
	    AlertDialog dialog=builder.create();
	    dialog.show();
}
catch(Exception e)
{
	Log.d("AlertDialog", "Exception");
}
   
}}
