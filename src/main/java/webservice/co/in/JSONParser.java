package webservice.co.in;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Posts form fields to a server script and returns its reply as a JSONObject, or null when the
 * request or the parsing fails.
 */
public class JSONParser {

	public JSONParser() {
	}

	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost request = new HttpPost(url(url));
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(request);
			return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (Exception e) {
			Log.e("JSON Parser", "Error for " + url + ": " + e.toString());
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * When the system property "backend" (e.g. http://127.0.0.1:8080) is set, the URL keeps its
	 * path and query and goes to that base; otherwise it is returned unchanged.
	 */
	public static String url(String u) {
		String base = System.getProperty("backend");
		if (base == null || base.equals("")) {
			return u;
		}
		int path = u.indexOf('/', u.indexOf("://") + 3);
		return base + (path < 0 ? "" : u.substring(path));
	}
}
