package cylatro.co.in;

import android.content.Intent;
import android.os.Bundle;

public class TabSpreadsheet extends TabGroupActivity
{
    /**
     * Root child is Spreadsheet under id "TabSpreadsheet"; back on it asks whether to log out.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("TabSpreadsheet", new Intent(this,Spreadsheet.class));
    }
}
