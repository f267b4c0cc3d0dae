package staff;

import android.content.Intent;
import android.os.Bundle;

import cylatro.co.in.TabGroupActivity;

public class CalendarTabStaff extends TabGroupActivity
{
    /**
     * Root child is CalendarTaskTabStaffsub under id "CalendarTabStaff"; back on it asks whether to log out.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("CalendarTabStaff", new Intent(this,CalendarTaskTabStaffsub.class));
    }
}
