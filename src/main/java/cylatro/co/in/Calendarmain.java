package cylatro.co.in;

import android.content.Intent;
import android.os.Bundle;

public class Calendarmain extends TabGroupActivity
{
    /**
     * Root child is CalendarTab under id "Calendarmain"; back on it asks whether to log out.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("Calendarmain", new Intent(this,CalendarTab.class));
    }
}
