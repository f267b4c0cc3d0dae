// The program's start: the server stand-in plus the launcher under Robolectric (the app's host here); prints the
// screen it reaches. Run by the README's start command, not by the test suite.
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.Backend;
import cylatro.co.in.SplashTimeClockAnytime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(Integer.getInteger("port", 0));
        System.setProperty("backend", "http://127.0.0.1:" + backend.port());
        System.out.println("server stand-in at " + System.getProperty("backend"));
        Activity splash = Robolectric.buildActivity(SplashTimeClockAnytime.class).setup().get();
        System.out.println(describe(splash));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println(describe(screen));
        backend.stop();
    }

    /** The screen's class and each shown view with its id and text, indented by depth. */
    public static String describe(Activity a) {
        StringBuilder b = new StringBuilder("screen " + a.getClass().getName() + "\n");
        describe(a.getWindow().getDecorView(), 1, b);
        return b.toString();
    }

    private static void describe(View v, int depth, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f) {
            b.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(' ')
                    .append(v.getResources().getResourceEntryName(v.getId()));
            if (v instanceof TextView) b.append(" \"").append(((TextView) v).getText()).append('"');
            b.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), depth + 1, b);
        }
    }
}
