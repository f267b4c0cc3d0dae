// Robolectric host part: runs TabHost.TabSpec's own code.
package host;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowHostTabSpec {
}
