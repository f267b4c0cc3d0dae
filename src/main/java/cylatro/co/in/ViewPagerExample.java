/*
 * A FragmentActivity that only forwards onCreate to its superclass and sets no layout.
 */
package cylatro.co.in;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ViewPagerExample extends FragmentActivity
{

    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
    }

    
}
