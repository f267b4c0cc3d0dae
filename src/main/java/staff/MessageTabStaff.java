package staff;

import android.content.Intent;
import android.os.Bundle;

import cylatro.co.in.TabGroupActivity;

public class MessageTabStaff extends TabGroupActivity
{
    /**
     * Root child is MessageTaskTabStaffsub under id "MessageTabStaff"; back on it asks whether to log out.
     */
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
	    // start the root activity within the group and get its view
        startChildActivity("MessageTabStaff", new Intent(this,MessageTaskTabStaffsub.class));
    }
}
