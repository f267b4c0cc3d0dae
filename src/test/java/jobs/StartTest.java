/*
 * Checks that starting the splash screen leads, through the next activity it launches, to the
 * login screen, and that the email, password, forgot and create-new views are present on it.
 */
package jobs;

import android.app.Activity;
import cylatro.co.in.Login;
import cylatro.co.in.R;
import cylatro.co.in.SplashTimeClockAnytime;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends App {
    @Test
    public void splashOpensLogin() {
        Activity login = next(start(SplashTimeClockAnytime.class));
        assertEquals(Login.class, login.getClass());
        assertNotNull(login.findViewById(R.id.loginemail));
        assertNotNull(login.findViewById(R.id.loginpwd));
        assertNotNull(login.findViewById(R.id.forgot));
        assertNotNull(login.findViewById(R.id.createnew));
    }
}
