package cylatro.co.in;

import android.content.Intent;
import android.os.Bundle;

public class TabTask extends TabGroupActivity
{
    /**
     * Root child is Task under id "TabTask"; back on it asks whether to log out.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("TabTask", new Intent(this,Task.class));
    }
}
