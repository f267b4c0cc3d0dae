package cylatro.co.in;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import webservice.co.in.JSONParser;

/**
 * Opened from NotPaid's "click here" with no extras: shows the service's site, where the
 * account can be paid for, in a WebView.
 */
public class WebViewActivity extends Activity
{
	WebView wv;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);

		wv = (WebView) findViewById(R.id.webView1);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(JSONParser.url("https://www.backend.example/"));
	}
}
