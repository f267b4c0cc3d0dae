package staff;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cylatro.co.in.R;

/**
 * Hosts six tabs whose positions are fixed by the order in setTabs: Timesheet 0, Calendar 1,
 * Message 2, More 3, Task 4, Spreadsheet 5. The updateTab methods reach icons by these indices.
 */
public class TabStaffPart extends TabActivity {

	TabHost tabHost;
	private String cust_read_flag;
	private String reminder_read;
	private String rejectread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which is when the window decor is built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainstafftab);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		Log.d("Yes_On_staff_dash", "Yes");

		try {
			SharedPreferences sp1 = getSharedPreferences("fff",
					MODE_PRIVATE);
			// A missing key reads as "p", which matches no badge value below, so the plain icon is
			// shown.
			cust_read_flag = sp1.getString("cust_read_flag", "p");

			reminder_read = sp1.getString("reminder_read", "p");

			rejectread = sp1.getString("rejectread", "p");

		} catch (Exception e) {
		}

		// Must be set before setTabs, because addTab adds every tab through this field.
		tabHost = getTabHost(); // The activity TabHost

		setTabs();

		// this is used to hide the boarder line for the tabs
		tabHost.getTabWidget().setStripEnabled(false);

	}

	/**
	 * Index 2 is the Message tab, so this only works once setTabs has run.
	 */
	public void updateTab() {
		// message icon red
		View view2 = (ViewGroup) getTabWidget().getChildAt(2);
		ImageView im2 = (ImageView) view2.findViewById(R.id.icon);
		im2.setImageResource(R.drawable.redmessage);
	}

	/**
	 * Index 1 is the Calendar tab.
	 */
	public void updateTab2() {
		// calendar icon red
		View view2 = (ViewGroup) getTabWidget().getChildAt(1);
		ImageView im2 = (ImageView) view2.findViewById(R.id.icon);
		im2.setImageResource(R.drawable.redcalendar);
	}

	/**
	 * Tabs must be added in this order, since each branch looks up its own tab by the index it has
	 * just taken. A red icon is shown when reminder_read is "0", cust_read_flag is "0", or
	 * rejectread is "1".
	 */
	private void setTabs() {
	
	    addTab(R.drawable.task, "Timesheet", Timesheetstaff.class);
		if (reminder_read.equals("0")) {
			addTab(R.drawable.redcalendar, "Calendar",
					CalendarTabStaff.class);

			// This child exists only after the second addTab. It gets the same icon addTab already
			// gave it.
			ViewGroup viewGroup = (ViewGroup) getTabWidget().getChildAt(1);

			// Find the image view
			ImageView image = (ImageView) viewGroup.findViewById(R.id.icon);

			// Set your new image over existing one
			image.setImageResource(R.drawable.redcalendar);

		} else {
			addTab(R.drawable.tabcalendar, "Calendar",
					CalendarTabStaff.class);
			ViewGroup viewGroup = (ViewGroup) getTabWidget().getChildAt(1);

			// Find the image view
			ImageView image = (ImageView) viewGroup.findViewById(R.id.icon);

			// Set your new image over existing one
			image.setImageResource(R.drawable.tabcalendar);
		}

		if (cust_read_flag.equals("0")) {
			addTab(R.drawable.tabmessage, "Message", MessageTabStaff.class);

			ViewGroup viewGroup = (ViewGroup) getTabWidget().getChildAt(2);

			// Find the image view
			ImageView image = (ImageView) viewGroup.findViewById(R.id.icon);

			// Set your new image over existing one
			image.setImageResource(R.drawable.redmessage);
			
		} else {
			addTab(R.drawable.tabmessage, "Message", MessageTabStaff.class);

			ViewGroup viewGroup = (ViewGroup) getTabWidget().getChildAt(2);

			// Find the image view
			ImageView image = (ImageView) viewGroup.findViewById(R.id.icon);

			// Set your new image over existing one
			image.setImageResource(R.drawable.tabmessage);
			tabHost.setCurrentTab(0);
		}

		if (rejectread.equals("1")) {
			addTab(R.drawable.other, "More", OtherTabStaff.class);

			ViewGroup viewGroup = (ViewGroup) getTabWidget().getChildAt(3);

			// Find the image view
			ImageView image = (ImageView) viewGroup.findViewById(R.id.icon);

			// Set your new image over existing one
			image.setImageResource(R.drawable.red_other);

			// More is selected only when cust_read_flag is also "0"; index 3 exists only from here.
			if (cust_read_flag.equals("0")) {
				tabHost.setCurrentTab(3);
			}

		} else {
			addTab(R.drawable.other, "More", OtherTabStaff.class);
			ViewGroup viewGroup = (ViewGroup) getTabWidget().getChildAt(3);

			// Find the image view
			ImageView image = (ImageView) viewGroup.findViewById(R.id.icon);

			// Set your new image over existing one
			image.setImageResource(R.drawable.other);
			tabHost.setCurrentTab(0);
		}
		addTab(R.drawable.task, "Task", Graphschart.class);
		addTab(R.drawable.spreadsheet, "Spreadsheet", SpreadsheetTabStaff.class);
	}

	/**
	 * labelId is a drawable used as the icon. The string is both the tab tag and its title, so
	 * titles must stay unique.
	 */
	private void addTab(int labelId, String string, Class<?> class1) {
		TabHost.TabSpec spec = tabHost.newTabSpec(string);

		// create the tab indicator view
		View tabview = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, getTabWidget(), false);
		ImageView iv = (ImageView) tabview.findViewById(R.id.icon);
		TextView tv = (TextView) tabview.findViewById(R.id.title);
		iv.setImageResource(labelId);
		tv.setText(string);

		spec.setIndicator(tabview);
		Intent tabAIntent = new Intent(this, class1);

		// this flag allows to restart the activity when the tab is pressed
		tabAIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// add Intent to the TabHost to display
		spec.setContent(tabAIntent);
		// The tab content is this activity intent, started by the TabHost.
		tabHost.addTab(spec);

	}

	/**
	 * Puts the plain Message icon back at index 2.
	 */
	public void updateTab1() {
		// message not red icon
		View view2 = (ViewGroup) getTabWidget().getChildAt(2);
		ImageView im2 = (ImageView) view2.findViewById(R.id.icon);
		im2.setImageResource(R.drawable.tabmessage);
	}
	

	/**
	 * Puts the plain Calendar icon back at index 1.
	 */
	public void updateTab3() {
		// calendar not red icon
		View view2 = (ViewGroup) getTabWidget().getChildAt(1);
		ImageView im2 = (ImageView) view2.findViewById(R.id.icon);
		im2.setImageResource(R.drawable.tabcalendar);
	}
}
