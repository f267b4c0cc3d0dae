// Test driver: runs the app under Robolectric against the server stand-in and uses its screens as a person would.
package jobs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.Backend;
import backend.Store;
import cylatro.co.in.Login;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import webservice.co.in.UserFunctions;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class App {
    static Backend backend;
    private static int accounts;
    /** The company account of this test: registered through the app's own UserFunctions. */
    protected String email;
    protected final String password = "secret1";

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("backend", "http://127.0.0.1:" + backend.port());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** AsyncTasks whose background work has not ended; they run one after another, as AsyncTask.execute runs them. */
    private static final AtomicInteger running = new AtomicInteger();

    @Before
    public void register() {
        running.set(0);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        email = "owner" + (++accounts) + "@example.com";
        new UserFunctions().register(email, password, "1 Main St", password, "Acme Dental", "Ann", "Lee", "12345",
                "Springfield", "USA", "IL", "5550100", "5550101");
    }

    protected Store.Row company() {
        return backend.store.first("company", "email", email);
    }

    /** Marks this test's account paid: test code alone does this. */
    protected void paid() {
        company().put("paidaccount", "Yes");
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real threads). */
    protected static void until(BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Runs what is due on the main looper, each message (and the return) once the AsyncTasks' background work is done
     * (waiting at most 3 s): the app fills its lists' data in the background, and a layout pass meanwhile reads a list
     * being filled.
     */
    protected static void idle() {
        ShadowLooper main = shadowOf(getMainLooper());
        for (int n = 0; n < 10000; n++) {
            for (int i = 0; i < 300 && running.get() > 0; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (main.isIdle()) return;
            main.runOneTask();
        }
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen that the given one starts next, opened as Android would open it. */
    protected static Activity next(Activity from) {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = startedBy(from)) != null);
        try {
            Class<? extends Activity> c = Class.forName(found[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, found[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next Intent the screen (or, through its context, the application) started, or null. */
    protected static Intent startedBy(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in with this test's account and returns the screen that follows Login. */
    protected Activity login(String mail, String pwd) {
        Activity login = start(Login.class);
        type(login, cylatro.co.in.R.id.loginemail, mail);
        type(login, cylatro.co.in.R.id.loginpwd, pwd);
        click(login, cylatro.co.in.R.id.loginenter);
        return next(login);
    }

    /** From Login through AccessCode and Checkinoption ("continue without clocking") to the tab screen. */
    protected TabActivity enter(String accessCode) {
        Activity access = login(email, password);
        type(access, cylatro.co.in.R.id.accesscode, accessCode);
        click(access, cylatro.co.in.R.id.loginaccess);
        Activity checkin = next(access);
        click(checkin, cylatro.co.in.R.id.conwoclocking);
        return (TabActivity) next(checkin);
    }

    /** The owner's tabs: a paid account entered with its master access code. */
    protected TabActivity owner() {
        paid();
        return enter(company().get("accesscode"));
    }

    /** Selects a tab and returns the screen on top of its group. */
    protected static Activity tab(TabActivity tabs, int index) {
        tabs.getTabHost().setCurrentTab(index);
        idle();
        return top(tabs);
    }

    /** The screen on top of the current tab's group. */
    protected static Activity top(TabActivity tabs) {
        Activity group = tabs.getLocalActivityManager().getCurrentActivity();
        Activity child = ((ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
        assertNotNull(child);
        return child;
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message of the alert dialog shown last, or null. */
    protected static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }
}
