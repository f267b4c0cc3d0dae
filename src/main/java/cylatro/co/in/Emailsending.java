/*
 * Shows the confirmation layout without a title bar, then a background thread finishes the
 * activity after ten seconds. The user sees the screen for that time and is then returned to
 * whatever is underneath.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

public class Emailsending extends Activity{
	@Override
	     public void onCreate(Bundle savedInstanceState) {
	           super.onCreate(savedInstanceState);
	           requestWindowFeature(Window.FEATURE_NO_TITLE);
	           setContentView(R.layout.confirmation);
	           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	           // Closes the confirmation screen after ten seconds
	           Thread t = new Thread(){
	                public void run() {
	                     try {
	                          sleep(10000);
	                          } catch (Exception e) { 
	                          } finally{
	                                // Because this sits in finally, an interrupted sleep closes
	                                // the screen early instead of leaving it open.
	                                Emailsending.this.finish();
	                          }
	                       }

	                };
	                t.start(); 
	         }
	         }
