package cylatro.co.in;

import android.content.Intent;
import android.os.Bundle;

public class TabTimesheet extends TabGroupActivity
{
    /**
     * Root child is Timesheetmanager under id "TabTimesheet"; back on it finishes the group.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("TabTimesheet", new Intent(this,Timesheetmanager.class));
    }
}
