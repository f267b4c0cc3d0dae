package cylatro.co.in;

import android.content.Intent;
import android.os.Bundle;

public class TabStaff extends TabGroupActivity 
{
   

    
    /**
     * Root child is Message under id "TabStaff"; back on it asks whether to log out.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("TabStaff", new Intent(this,Message.class)); 
    }

 
}
