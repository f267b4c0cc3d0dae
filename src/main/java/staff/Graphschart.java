/*
 * Reads a company id and a staff id from the last row of a local SQLite table and posts them as
 * form fields to a JSON web service on a background thread. The "VisibleChart" value of the last
 * element in the response's "item" array is then passed as the "res" extra to TaskTabStaffsub,
 * which is started as a child of this tab group. If the request or parsing fails, the error is
 * logged and no child is started.
 */
package staff;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cylatro.co.in.TabGroupActivity;

import webservice.co.in.JSONParser;

public class Graphschart extends TabGroupActivity{
   
   
   String str;
   String companyid;
   String data[];
   int num;
   
 	/**
 	 * Table in chart.db whose columns 1 and 2 are read as the company id and the staff id.
 	 */
 	static final String STUDENT_TABLE = "silicon1";
 	SQLiteDatabase mDatabase;
 	static String CREATE_STUDENT_TABLE;

 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
  // The query that follows needs STUDENT_TABLE to exist already; CREATE_IF_NECESSARY creates only
  // the database file.
  mDatabase = openOrCreateDatabase("chart.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
    
        Cursor c = mDatabase.query(STUDENT_TABLE, null, null, null, null, null, null);
         
        // the last row supplies the company and staff ids
        c.moveToFirst();
        while (c.isAfterLast() == false)
        { 

            // Each row overwrites both fields, so the last row wins; an empty table leaves both
            // null.
            companyid=c.getString(1);
            str=c.getString(2);
            c.moveToNext();
         }
        c.close();
        mDatabase.close();
        
        examineJSONFile();
  }
  void examineJSONFile() {
    try {
     JSONObject sb=new JSONObject();
     sb.put("staffid", str);
     sb.put("companyid", companyid);
  String json=sb.toString();
  
   new AsyncTask<Void, Void, JSONObject>() {
   @Override
   protected JSONObject doInBackground(Void... params) {
    try {
     // Any exception becomes null. getJSONArray on null then throws, the general catch absorbs it,
     // and no child activity starts.
     return executeHttpPost(json);
    } catch (Exception e) {
     return null;
    }
   }

   @Override
   protected void onPostExecute(JSONObject sb) {
    try {
   Log.i("JsonString :",json);
   JSONArray jArray = sb.getJSONArray("item");
   // If "item" is empty, res stays "1". Otherwise the loop keeps the last element's value, so with
   // three items the third element's VisibleChart is used.
   String res = "1";
   for(int i=0;i<jArray.length();i++)
   {
     JSONObject obj=jArray.getJSONObject(i);
     res = obj.getString("VisibleChart");
   }
   
   Intent intheader = new Intent(Graphschart.this, TaskTabStaffsub.class);
   intheader.putExtra("res", res);
   startChildActivity("OptionsActivity", intheader);
     } catch (JSONException e) {
           Log.e("log_tag", "Error parsing data " + e.toString());} catch (Exception e) {
          }
   }
   }.execute();
     } catch (JSONException e) {
           Log.e("log_tag", "Error parsing data " + e.toString());} catch (Exception e) {
          }
    }
 
  /**
   * Runs in three stages, each with its own catch. A failed request leaves isb null, so reading
   * throws and result stays "". Parsing "" throws JSONException, and the method returns null.
   */
  public JSONObject executeHttpPost(String string) throws Exception {
      InputStream isb=null;
      String result="";
      JSONObject jArray = null;
      try {
      HttpClient client = new DefaultHttpClient();
      HttpPost request = new HttpPost(
      JSONParser.url("http://www.service.example/json_visibiity.php"));
      List<NameValuePair> value = new ArrayList<NameValuePair>(2);
      // The form fields come from the str and companyid values read in onCreate.
      value.add(new BasicNameValuePair("staffid", str));
      value.add(new BasicNameValuePair("companyid", companyid));
      UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
        value);
      request.setEntity(entity);
      HttpResponse    response = client.execute(request);
      HttpEntity resultentity = response.getEntity();
      isb = resultentity.getContent();
    } catch (Exception e) {
      System.out.println("Exp=" + e);
    }
    // convert response to string
    try {
      BufferedReader reader = new BufferedReader(
      new InputStreamReader(isb, "iso-8859-1"),8);
      StringBuilder sb = new StringBuilder();
      String line = null;
      while ((line = reader.readLine()) != null) {
        sb.append(line+"\n");
      }
      isb.close();
      result=sb.toString();
      }
     catch(Exception e) {
         Log.e("log_tag", "Error converting result "+e.toString());
         }
      try {
       jArray = new JSONObject(result);
      }
      catch(JSONException e1) {
         Log.e("log_tag", "Error parsing data "+e1.toString());
         }
    return jArray;  
     }
   }
