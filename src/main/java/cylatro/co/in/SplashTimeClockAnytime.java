/*
 * Shows the splash layout with no title bar for about three seconds, then opens Login and finishes
 * itself.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class SplashTimeClockAnytime extends Activity {
@Override
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	       
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.splash);

			// The finally block starts Login even if the sleep is interrupted.
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						sleep(3000);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						Intent i = new Intent(SplashTimeClockAnytime.this,
								Login.class);
						startActivity(i);
						finish();
					}
				}
			};
			t.start();
	  }
  }
