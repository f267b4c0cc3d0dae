// Robolectric host part: runs TabHost's own code (tabs, their indicators and their content).
package host;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowHostTabHost extends ShadowViewGroup {
}
