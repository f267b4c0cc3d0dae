/*
 * Shows a spreadsheet file in a WebView. The file name comes from the "hello" intent extra and is
 * appended to a fixed base address. The result of JSONParser.url is loaded with JavaScript and
 * built-in zoom turned on. The button closes the screen.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

import org.json.JSONObject;

import webservice.co.in.JSONParser;

public class ExcelDisplay extends Activity {

	WebView wv;
	String tagname,all,url,companyid;
	Finalspreadsheet fs = new  Finalspreadsheet();
	private Button btnback;
	private long enqueue;
	JSONObject json;
	String membertids;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exceldisplay);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
		// The caller must supply extras with a "hello" string; with no extras, getExtras returns
		// null and the next line throws.
		Bundle hello = getIntent().getExtras();
		String hello1 = hello.getString("hello");
	    System.out.println(hello1 + "hello");

		all = JSONParser.url("http://www.files-host.example/excelfiles/"+hello1);
		
		btnback = (Button) findViewById(R.id.btnbackk);
		wv = (WebView) findViewById(R.id.webView1);
		wv.getSettings().setJavaScriptEnabled(true);

		// A scale of 100 opens the page at 100 percent.
		wv.setInitialScale(100);
		wv.loadUrl(all);
		wv.getSettings().setBuiltInZoomControls(true);
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Log.i("Perform Click", "Click");
			}
		});

	}

}
