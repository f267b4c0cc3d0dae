/*
 * Shows the reports available for the company id kept in shared preferences, and lets the user
 * clear, download or view each one. onCreate reads the id and checks connectivity. It then runs a
 * background task that calls the reporting service and turns the numbered entries of the
 * response's "detail" object into FinalBeam rows in Item, which the inner ArrAdda adapter binds to
 * the list afterwards. Each row's buttons either start their own background call or navigate
 * through the parent TabGroupActivity. The json, tagname, dm and enqueue fields are shared by the
 * download handler and the download-complete receiver.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.JSONParser;
import webservice.co.in.UserFunctions;

public class Data_Collection_Reporting extends Activity  {


    TabGroupActivity tab;

    private ListView lv;
    /**
     * Holds FinalBeam rows as plain Objects; filled on the background thread by AddObjectToList
     * and only handed to the adapter in onPostExecute, after the loop has finished.
     */
    private ArrayList<Object> Item;
    private ArrAdda adapter1;
    private ImageView logout, back, home, rightclosed, leftclosed,
            rightcloseddouble, leftcloseddouble;
    private TextView remainingpage;
    TextView tt;
    private UserFunctions userFunction;
    private LayoutInflater li;
    private String total;
    /**
     * Last service response; the load, clear and download tasks each overwrite it.
     */
    private JSONObject json;
    private FinalBeam ib;
    private String msg, optid, opttitle;
    private JSONArray detail;

    private String p_error_msg;

    private static String KEY_SUCCESS = "success";
    private String uid, companyid;
    int stats = 0;
    private Activity activity = null;
    private Boolean connected, connected1;
    private String yy = "0";
    String check = "0";
    static int startLimit = 0;
    String filename;

    /**
     * Set from the download response's "filename" and then rewritten from .xls to .php before
     * being passed to ExcelDisplay.
     */
    public String tagname;
    private DownloadManager dm;
    /**
     * Id returned by DownloadManager.enqueue; the completion receiver queries the download manager
     * with it to find its download.
     */
    private long enqueue;
    /**
     * Evaluated once when the instance is built, before tagname is ever assigned, so later changes
     * to tagname never reach this string.
     */
    String love = "http://www.studio.example/client/reportapp/excelfiles/" + tagname;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacollctionreportlist);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);


        lv = (ListView) findViewById(R.id.listView17);
        logout = (ImageView) findViewById(R.id.logoutfinalspreadsheet);
        back = (ImageView) findViewById(R.id.backfinalspreadsheet);
        home = (ImageView) findViewById(R.id.homefinalspreadsheet);

        lv.setVerticalFadingEdgeEnabled(false);

        
        /*************** get company id from shared preferences *******************/
        try {
            // Missing key yields the default "p" as company id; if reading throws, companyid stays
            // null and that value is sent to the service.
            SharedPreferences sharedPreferences = getSharedPreferences("fff", Context.MODE_PRIVATE);
            companyid = sharedPreferences.getString("uid", "p");
        } catch (Exception e) {
            e.printStackTrace();
        }


        Item = new ArrayList<>();
        userFunction = new UserFunctions();


        /**************** Back Button ************/

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this screen through the hosting parent, since it runs as a child
                // activity inside a tab group.
                finishFromChild(Data_Collection_Reporting.this.getParent());
            }
        });

        /********** Home Button *********/

        home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host is a TabGroupActivity; any other parent throws
                // ClassCastException here.
                TabGroupActivity tb = (TabGroupActivity) Data_Collection_Reporting.this.getParent();
                tb.onHome();
            }
        });

        /******* Logout Button ****************/
        logout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the user out, then starts Login with CLEAR_TOP and an EXIT extra so the
                // activities above Login are removed from the stack.
                new DatabaseHandler(getApplicationContext());
                userFunction.logoutUser(getApplicationContext());
                Intent login = new Intent(Data_Collection_Reporting.this.getParent(), Login.class);
                login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                login.putExtra("EXIT", true);
                startActivity(login);

            }
        });


        Log.i("I m in Companyid", " " + companyid);
        // When offline only the alert is shown; no task runs and no adapter is set, so the list
        // stays empty.
        if (!userFunction.isConnectingToInternet(this)) {
            simpleDialog("Alert!!!", "Server not Found");
        } else {
            class AsyncLogin extends AsyncTask<Void, Void, String> {
                /**
                 * Built on the parent because dialogs need the top-level window of the tab host.
                 */
                ProgressDialog dialog = new ProgressDialog(Data_Collection_Reporting.this.getParent());

                @Override
                protected String doInBackground(Void... params) {

                    try {

                        json = userFunction.dataCollectionReporting(companyid);
                        Log.v("", "I m in AsyncLogin Class: " + String.valueOf(json));
                        // "totaltask" sets how many keys are read: for "2", the loop reads optid0,
                        // opttitle0, optid1 and opttitle1. A missing key or a non-numeric count
                        // throws. The catch below keeps any rows already added.
                        total = json.getString("totaltask").toString();
                        int tot = Integer.parseInt(total);


                        JSONObject jo = json.getJSONObject("detail");

                        for (int i = 0; i < tot; i++) {


                            optid = jo.getString("optid" + i).toString();
                            Log.i("OPTID", " " + optid);
                            opttitle = jo.getString("opttitle" + i).toString();
                            Log.i("OPTTITLE", " " + opttitle);

                            AddObjectToList(companyid, optid, opttitle);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // p_error_msg is not assigned anywhere in this class, so onPostExecute
                    // receives null.
                    return p_error_msg;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.i("I m in onPostExecute Method", " " + result);

                    // The adapter is created only after the background work, so it shows whatever
                    // rows were added, including a partial list after an exception.
                    adapter1 = new ArrAdda(Data_Collection_Reporting.this, Item);
                    lv.setAdapter(adapter1);
                    dialog.dismiss();

                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dialog.setMessage("Loading....Please Wait");
                    // Cancelling only dismisses the dialog; the background task keeps running and
                    // still sets the adapter.
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
            AsyncLogin as = new AsyncLogin();
            as.execute();
        }
    }




    /************** adding values to the object which is added to the ArrAdda list **********/

    public void AddObjectToList(String companyid, String optid, String opttitle) {
        // A new FinalBeam is created per row; the ib field just ends up pointing at the last one
        // added.
        ib = new FinalBeam();
        Log.i("I m in AddObjectToList Method", " ");
        ib.setOptid(optid);
        ib.setOpttitle(opttitle);
        ib.setCompanyid(companyid);


        Item.add(ib);
    }

    /****
     * Simple Dialog - Alert Dialog
     *******/
    public void simpleDialog(String s1, String s2) {

        // Uses the parent as context so the dialog attaches to the tab host's window.
        AlertDialog.Builder builder = new AlertDialog.Builder(Data_Collection_Reporting.this.getParent());
        builder.setTitle(s1);
        builder.setMessage(s2);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing but close the dialog
                dialog.dismiss();
            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Adapter over the same list reference passed in, using the view-holder pattern so recycled
     * row views skip repeated findViewById lookups.
     */
    public class ArrAdda extends BaseAdapter {
        Activity context;
        ArrayList<Object> Aitem;
        List<ItemBeam> yourList = null;
        LayoutInflater li;

        public ArrAdda(Activity parent,
                       ArrayList<Object> item) {
            context = parent;
            Aitem = item;
            li = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }


        public int getCount() {
            return Aitem.size();
        }

        public Object getItem(int position) {
            return Aitem.get(position);
        }

        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder hv;

            // Inflates and caches child views only when there is no recycled view; otherwise the
            // cached holder is pulled from the tag.
            if (convertView == null) {

                hv = new ViewHolder();
                convertView = li.inflate(R.layout.datacollectionreportitem,
                        null);
                Log.i("I m in ArrAdda Class", " ");
                hv.txtreportname = (TextView) convertView.findViewById(R.id.txtreportname);
                hv.btnCleaR = (Button) convertView.findViewById(R.id.btnCleaR);
                hv.btnDownloaD = (Button) convertView.findViewById(R.id.btnDownloaD);
                hv.btnViewDetaiL = (Button) convertView.findViewById(R.id.btnViewDetaiL);

                convertView.setTag(hv);
            } else {
                hv = (ViewHolder) convertView.getTag();

            }
            // Item only receives FinalBeam objects via AddObjectToList, so this cast holds for
            // rows built by this screen.
            FinalBeam ib = (FinalBeam) Aitem.get(position);
            hv.txtreportname.setText(ib.getOpttitle());
            Log.i("Opt title in view Holder", " " + hv.txtreportname.getText().toString());

            // Listeners are reattached on every bind and read the title at click time, so a
            // recycled row always acts on the report it currently shows.
            final ViewHolder holder = hv;

            hv.btnCleaR.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String title = holder.txtreportname.getText().toString();
                    Log.v("", "opttitle:" + title);
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // Clears the report's data on the server by company id and title; the
                            // response is stored but not checked.
                            json = userFunction.dataCollectionReportingDataClear(companyid,title);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // Restarts this screen as the "datacollect" child so the list is
                            // fetched again after clearing.
                            Intent edit = new Intent(Data_Collection_Reporting.this.getParent(), Data_Collection_Reporting.class);
                            TabGroupActivity parentActivity = (TabGroupActivity) Data_Collection_Reporting.this.getParent();
                            parentActivity.startChildActivity("datacollect", edit);
                        }
                    }.execute();
                }
            });

            hv.btnDownloaD.setOnClickListener(new OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    final String title = holder.txtreportname.getText().toString();
                    new AsyncTask<Void, Void, JSONObject>() {
                    @Override
                    protected JSONObject doInBackground(Void... params) {
                        // Network call runs off the UI thread; its result is delivered to
                        // onPostExecute.
                        return userFunction.dataCollectionReportingDownload(companyid, title);
                    }

                    @Override
                    protected void onPostExecute(JSONObject result) {
                    json = result;
                    try {
                        // A null response is turned into a JSONException so it takes the same
                        // catch path as a missing "filename".
                        if (json == null) throw new JSONException("No response");
                        tagname = json.getString("filename").toString();
                        dm = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

                        // The download URL is the service's file path with the returned filename,
                        // passed through JSONParser.url.
                        DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(JSONParser.url("http://www.reportapp.example/excelfiles/" + tagname)));
                        // The id is stored so the completion receiver can look up this download.
                        enqueue = dm.enqueue(request);
                        // For example "report.xls" becomes "report.php", which ExcelDisplay
                        // receives under the key "hello".
                        tagname=tagname.replace(".xls", ".php");
                        System.out.println(tagname + "tagname");
                        Intent i= new Intent(getParent(), ExcelDisplay.class);
                        Bundle b= new Bundle();
                        b.putString("hello",tagname);
                        i.putExtras(b);
                        // Started directly rather than through startChildActivity, so ExcelDisplay
                        // opens outside the tab group's child stack.
                        startActivity(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Logged whether or not the download was started.
                    System.out.print("Various Json" + String.valueOf(json));
                    }
                    }.execute();

                }
            });
            hv.btnViewDetaiL.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = holder.txtreportname.getText().toString();
                    // Passes the row's title as "opttitle" and opens ShowReport inside the tab
                    // group under the id "ShowReport".
                    Intent i = new Intent(Data_Collection_Reporting.this.getParent(), ShowReport.class);
                    i.putExtra("opttitle", s);
                    TabGroupActivity parentActivity = (TabGroupActivity)  Data_Collection_Reporting.this.getParent();
                    parentActivity.startChildActivity("ShowReport", i);
                }
            });
            return convertView;
        }

        /** Registers a receiver that shows the downloaded file once the download completes. */
        protected void downloaddata(){

            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @SuppressLint("NewApi")
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        intent.getLongExtra(
                                DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                        DownloadManager.Query query = new DownloadManager.Query();
                        // The status is looked up by the stored enqueue id, so the row checked is
                        // the most recently enqueued download, whatever download the broadcast
                        // concerns.
                        query.setFilterById(enqueue);
                        Cursor c = dm.query(query);
                        // No matching row means the query found nothing and the broadcast is
                        // ignored.
                        if (c.moveToFirst()) {
                            int columnIndex = c
                                    .getColumnIndex(DownloadManager.COLUMN_STATUS);
                            if (DownloadManager.STATUS_SUCCESSFUL == c
                                    .getInt(columnIndex)) {

                                // On success, shows the downloaded file's local URI in imageView1
                                // of this activity's layout.
                                ImageView view = (ImageView) findViewById(R.id.imageView1);
                                String uriString = c
                                        .getString(c
                                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                view.setImageURI(Uri.parse(uriString));

                            }
                        }
                    }
                }
            };
            // Registered on the activity for ACTION_DOWNLOAD_COMPLETE; each call registers another
            // receiver, and none is unregistered here.
            registerReceiver(receiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
        /**
         * Caches the title view and the three buttons of one row, stored as the row view's tag.
         */
        class ViewHolder {
            TextView txtreportname;
            Button btnCleaR, btnDownloaD, btnViewDetaiL;

        }


    }
}
