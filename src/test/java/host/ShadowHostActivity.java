// Robolectric host part: lets an ActivityGroup's children see their real parent and finish through it.
package host;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(Activity.class)
public class ShadowHostActivity extends ShadowActivity {
    /**
     * This is the real Activity instance that this shadow stands in for.
     */
    @RealObject
    private Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
        // The shadow's own parent is used first. When it has none, the real mParent field is read,
        // which is where ActivityGroup children have theirs.
        Activity p = super.getParent();
        return p != null ? p : reflector(ActivityReflector.class, real).getParent();
    }

    @Implementation
    @Override
    protected void finish() {
        // A child with a real parent runs Activity's own finish, which hands the finish to its
        // parent. Any other activity uses the shadow's default finish.
        if (reflector(ActivityReflector.class, real).getParent() != null) {
            reflector(ActivityReflector.class, real).finish();
        } else {
            super.finish();
        }
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        /**
         * Reads the private mParent field directly.
         */
        @Accessor("mParent")
        Activity getParent();

        @Direct
        void finish();
    }
}
