/*
 * Builds the app's main tab bar. onCreate reads two flags from the "fff" preferences, setTabs adds
 * the tabs through addTab, and a touch listener is attached to each tab indicator. A flag value
 * chooses the red or plain icon for the Message and More tabs. updateTab to updateTab3 let other
 * screens swap those two icons later.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

/**
 * Top-level tabs are added in a fixed order: Timesheet 0, Calendar 1, Message 2, More 3, then
 * Task 4 and Spreadsheet 5. updateTab..updateTab3 depend on those positions.
 */
public class Tab extends TabActivity{
	TabHost tabHost;
	String admin_read_flag;
	private String dashboard_new_msg;

	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintabform);

		try{
			SharedPreferences sp1=getSharedPreferences("fff", Activity.MODE_PRIVATE);
			// The default "p" matches neither "0" nor "1", so missing keys give the plain icons.
			admin_read_flag = sp1.getString("admin_read_flag","p");
			dashboard_new_msg = sp1.getString("dashboard_new_msg","p");

		}
		catch(Exception e){
		}
		tabHost = getTabHost();
		tabHost.getTabWidget().setStripEnabled(false);
		setTabs();
		
		// The count is read after setTabs, so the loop attaches a listener to every tab that
		// setTabs added.
		int numberOfTabs = tabHost.getTabWidget().getChildCount();

        for(int t=0;t<numberOfTabs;t++){
        	tabHost.getTabWidget().getChildAt(t).setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On finger-up, the current tab's tag is mapped to its fixed index and
					// selected again. Returning false leaves the tab widget's own touch handling
					// in place.
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						int i=getTabHost().getCurrentTab();
			        	String s = getTabHost().getCurrentTabTag();
			        	System.out.println("int i,,,, String s   "+i+"    "+s);
			        	if(getTabHost().getCurrentTabTag().equals("Timesheet"))
			        	{
			        		tabHost.isSelected();
			        		tabHost.setCurrentTab(0);
			        	}
			        	if(getTabHost().getCurrentTabTag().equals("Calendar"))
			        	{
			        		tabHost.isSelected();
			        		tabHost.setCurrentTab(1);
			        	}
			        	if(getTabHost().getCurrentTabTag().equals("Message"))
			        	{
			        		tabHost.isSelected();
			        		tabHost.setCurrentTab(2);
			        	}
			        	if(getTabHost().getCurrentTabTag().equals("More"))
			        	{
			        		tabHost.isSelected();
			        		tabHost.setCurrentTab(3);
			        	}
					}
					return false;
				}
			});
        }
        
	}
	private void setTabs() {
		addTab(R.drawable.task, "Timesheet", TabTimesheet.class);
		addTab(R.drawable.tabcalendar, "Calendar", Calendarmain.class);
		// Both branches add Message third, so its index stays 2 whichever icon is chosen. The same
		// holds for More at index 3 below.
		if(admin_read_flag.equals("0"))
		{
			addTab(R.drawable.redmessage,"Message",TabStaff.class);
			tabHost.setCurrentTab(0);
		}
		else
		{
			tabHost.setCurrentTab(0);
			addTab(R.drawable.tabmessage,"Message",TabStaff.class);
		}
		if(dashboard_new_msg.equals("1"))
		{
			addTab(R.drawable.red_other,"More",TabOther.class);
			tabHost.setCurrentTab(0);
		}
		else
		{
			tabHost.setCurrentTab(0);
			addTab(R.drawable.other,"More",TabOther.class);
		}
		addTab(R.drawable.task, "Task", TabTask.class);
		addTab(R.drawable.spreadsheet, "Spreadsheet", TabSpreadsheet.class);

	}
	private void addTab(int labelId,String name, Class<?> c) {
		TabSpec spec = tabHost.newTabSpec(name);
		// The indicator is inflated with the tab widget as layout parent but not attached, so
		// tabHost.addTab can attach it.
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
		ImageView icon = (ImageView) tabIndicator
				.findViewById(R.id.icon);
		TextView title = (TextView) tabIndicator
				.findViewById(R.id.title);

		icon.setImageResource(labelId);
		title.setText(name);
		// The tag is overwritten on every call, so after setTabs it holds "Spreadsheet".
		tabHost.setTag(name);

		spec.setIndicator(tabIndicator);
		// Each tab's content is an activity started with FLAG_ACTIVITY_CLEAR_TOP.
		spec.setContent(new Intent(this, c)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(spec);
	}
	public void updateTab(){
		// Child 2 is the Message indicator. It is cast to ViewGroup to find its icon, which is set
		// to the red variant here and restored by updateTab1.
		ImageView icon = (ImageView) ((ViewGroup) getTabWidget().getChildAt(2)).findViewById(R.id.icon);
		icon.setImageResource(R.drawable.redmessage);
	}
	public void updateTab1(){
		ImageView icon = (ImageView) ((ViewGroup) getTabWidget().getChildAt(2)).findViewById(R.id.icon);
		icon.setImageResource(R.drawable.tabmessage);
	}
	public void updateTab2(){
		// Child 3 is the More indicator. updateTab2 sets the red icon, and updateTab3 restores the
		// plain one.
		ImageView icon = (ImageView) ((ViewGroup) getTabWidget().getChildAt(3)).findViewById(R.id.icon);
		icon.setImageResource(R.drawable.red_other);
	}
	public void updateTab3(){
		ImageView icon = (ImageView) ((ViewGroup) getTabWidget().getChildAt(3)).findViewById(R.id.icon);
		icon.setImageResource(R.drawable.other);
	}

}
