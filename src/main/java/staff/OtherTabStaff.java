package staff;

import android.content.Intent;
import android.os.Bundle;

import cylatro.co.in.TabGroupActivity;

public class OtherTabStaff extends TabGroupActivity
{
    /**
     * Root child is OtherTaskTabStaffsub under id "OtherTabStaff"; back on it asks whether to log out.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("OtherTabStaff", new Intent(this,OtherTaskTabStaffsub.class));
    }
}
