package staff;

import android.content.Intent;
import android.os.Bundle;

import cylatro.co.in.TabGroupActivity;

public class SpreadsheetTabStaff extends TabGroupActivity
{
    /**
     * Root child is SpreadsheetTabStaffsub under id "SpreadsheetTabStaff"; back on it asks whether to log out.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("SpreadsheetTabStaff", new Intent(this,SpreadsheetTabStaffsub.class));
    }
}
