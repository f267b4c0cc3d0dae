package cylatro.co.in;

import android.content.Intent;
import android.os.Bundle;

public class TabAccount  extends TabGroupActivity 
{
    /**
     * Root child is AccountMain under id "TabAccount"; back on it finishes the group.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("TabAccount", new Intent(this,AccountMain.class)); 

    }

 
}
