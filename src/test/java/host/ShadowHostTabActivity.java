// Robolectric host part: runs TabActivity's own code, so its TabHost starts each tab's Intent.
package host;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;

@Implements(TabActivity.class)
public class ShadowHostTabActivity extends ShadowHostActivity {
}
