// Robolectric host part: runs ActivityGroup's own code (its LocalActivityManager starts the children).
package host;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;

@Implements(ActivityGroup.class)
public class ShadowHostActivityGroup extends ShadowHostActivity {
}
