package cylatro.co.in;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import webservice.co.in.JSONParser;

/**
 * Fetches a chart script's reply with a GET and returns it as a JSONObject, or null when the
 * request or the parsing fails.
 */
public class JSONfunction {

	public static JSONObject getJSONfromURL(String url) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(new HttpGet(JSONParser.url(url)));
			return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			Log.e("log_tag", "Error for " + url + ": " + e.toString());
		}
		return null;
	}
}
