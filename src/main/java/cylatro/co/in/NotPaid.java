/*
 * Shows the notpaid layout without a title bar; tapping the clickhere text opens WebViewActivity.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

public class NotPaid extends Activity
{
	TextView click;
	WebView wv;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.notpaid);
		click=(TextView)findViewById(R.id.clickhere);

		click.setOnClickListener(new View.OnClickListener()
		{


			@Override
				public void onClick(View v)
			{
				Intent i = new Intent(NotPaid.this, WebViewActivity.class);

				startActivity(i);

				}

			});

	}

}
