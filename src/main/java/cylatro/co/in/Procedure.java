/*
 * Lists the logged-in staff member's documents, fetched from the server, in a ListView whose rows
 * can be filtered by title, opened for editing or deleted. onCreate reads uid, companyid, staffid
 * and access type from the "fff" preferences and, when a connection is available, starts
 * AsyncLogin. AsyncLogin fills the shared Item list in the background and then wraps it in a new
 * ArrAdda. Item, json, msg and adapter1 are shared between the activity, the adapter and the
 * tasks, and every reload first swaps in a fresh Item so AsyncLogin appends to an empty list.
 * Navigation goes through the hosting TabGroupActivity, and values for the next screen travel
 * through the same preferences file.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class Procedure extends Activity {

  private ListView lv;
  private Button createdoc, showall;
  private String p_error_msg, msg, companyid, uid, staffid, creator;
  /**
   * Backing list of ItemBeam rows; AsyncLogin appends into it and ArrAdda is built over the same
   * instance, so replacing it detaches the current adapter from any later additions.
   */
  private ArrayList<ItemBeam> Item;
  private ItemBeam ib;
  private ImageView back, home, logout;
  private UserFunctions userFunction;
  /**
   * Last server reply; written by both the load task and the delete task, and read by AsyncLogin
   * right after it assigns it.
   */
  private JSONObject json;
  private EditText searchfield;
  private static String KEY_SUCCESS = "success";
  /**
   * True between onResume and onStop; AsyncLogin only rebuilds the list when it finishes while
   * this is true.
   */
  private boolean visible;
  /**
   * Null until the first load finishes, which is why the search watcher checks it before
   * filtering.
   */
  private ArrAdda adapter1;
  TabGroupActivity tab;

  private String editstatus = "Yes";

  private Boolean connected, connected1;
  String TAG = "SearchRecord";

  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.procedure);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

    lv = (ListView)findViewById(R.id.listView7);
    logout = (ImageView)findViewById(R.id.logoutfinaldoc);
    back = (ImageView)findViewById(R.id.backfinaldoc);
    home = (ImageView)findViewById(R.id.homefinaldoc);
    showall = (Button)findViewById(R.id.showall);
    createdoc = (Button)findViewById(R.id.createbtn);
    searchfield = (EditText)findViewById(R.id.searchfield);
    showall.setVisibility(View.INVISIBLE);
    Item = new ArrayList<ItemBeam>();

    //shared preferene to get uid and companyid
    try {
      // Values saved under "fff" by other screens; uid falls back to "p" and the other three to an
      // empty string when absent.
      SharedPreferences sp1 = Procedure.this.getSharedPreferences("fff", MODE_PRIVATE);
      uid = sp1.getString("uid","p");
      companyid = sp1.getString("companyid","");
      staffid = sp1.getString("staffidh","");
      // access_type is only handed on, as "creator", when a document is opened for editing.
      creator = sp1.getString("access_type","");

      Log.v("","uid :" + uid);
      Log.v("","company id :" + companyid);
      Log.v("","staff id :" + staffid);

    } catch (Exception e) {
      e.printStackTrace();
    }
    userFunction = new UserFunctions();



    //back button to move to back option
    back.setOnClickListener(new View.OnClickListener() {
      public void onClick(View arg0) {
        onBackPressed();
      }
    });

    //home button to move to main page
    home.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // The activity runs as a child of TabGroupActivity, so navigation is delegated to the
        // parent; the cast throws if the activity is hosted any other way.
        TabGroupActivity tb = (TabGroupActivity)getParent();
        tb.onHome();
      }
    });

    //logout button to log the user out and return to the login screen
    logout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // Clears the login state, then starts Login with CLEAR_TOP so the activities above it in
        // the task are finished, passing Exit=true to it.
        userFunction.logoutUser(getApplicationContext());
        Intent iext = new Intent(getParent(), Login.class);
        iext.setFlags(iext.FLAG_ACTIVITY_CLEAR_TOP);
        iext.putExtra("Exit", true);
        startActivity(iext);
      }
    });


    //Filterable list on editing he searchfield
    searchfield.addTextChangedListener(new TextWatcher() {

      public void onTextChanged(CharSequence cs, int arg1,int arg2, int arg3) {
        // the adapter only exists once the documents have been loaded
        if (Procedure.this.adapter1 != null) {
          Procedure.this.adapter1.getFilter().filter(cs);
        }
      }

      public void beforeTextChanged(CharSequence arg0, int arg1,
                                    int arg2, int arg3) {

      }

      public void afterTextChanged(Editable s) {

      }
    });

    //showall have been make visible when any filter have been performed
    showall.setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        adapter1.notifyDataSetChanged();
        // Item is the adapter's full list as well, so it is replaced before the reload appends
        // into it; otherwise every entry would appear twice.
        Item = new ArrayList<ItemBeam>();
        // The reload builds a new adapter over the new list, so the rows come back unfiltered even
        // if text is left in the search field.
        AsyncLogin as = new AsyncLogin();
        as.execute();
      }
    });


    createdoc.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Createdoc is opened inside the tab group under the id "createdoc" rather than as a
        // separate activity.
        Intent edit = new Intent(getParent(),Createdoc.class);
        TabGroupActivity tb = (TabGroupActivity)getParent();
        tb.startChildActivity("createdoc", edit);
      }
    });

    // When offline only an alert is shown; no load is attempted, so adapter1 stays null and the
    // list stays empty.
    Boolean connected = userFunction.isConnectingToInternet(this);

    if(connected==false){
      simpleDialog("Alert!!!", "Server not Found");
    }
    else{
      AsyncLogin as = new AsyncLogin();
      as.execute();
    }



  }



  //method to add one document to the list
  private void AddObjectToList(String title, String documentid , String editstatus, String Content) {

    // A new ItemBeam per call, with the ib field holding only the most recent one. It is appended
    // to whatever list Item refers to at the moment of the call, and this runs on AsyncLogin's
    // background thread.
    ib = new ItemBeam();
    ib.setTitle(title);
    ib.setContent(Content);
    ib.setDocumentid(documentid);
    ib.setEditStatus(editstatus);

    Item.add(ib);


  }


  //method for simple dialogbox
  private void simpleDialog(String s1, String s2) {

    // Uses the parent activity as the dialog's context, matching the other dialogs and the
    // tab-group navigation in this class.
    AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
    builder.setTitle(s1);
    builder.setMessage(s2);
    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }

    });
    AlertDialog dialog = builder.create();
    dialog.show();

  }


  protected void onResume() {

    super.onResume();
    visible=true;
  }
  protected void onStop() {

    // Cleared before super.onStop, so a load that finishes after this point leaves the list
    // untouched.
    visible=false;
    super.onStop();
  }

  //adapter class for custom list with filtering
  public class ArrAdda extends BaseAdapter implements Filterable {

    Context context;
    LayoutInflater li;
    List<ItemBeam> yourList = null;
    /**
     * Replaced by the filter result in publishResults; getCount, getItem and getView all read this
     * list.
     */
    ArrayList<ItemBeam> Aitem;
    private ArrayList<ItemBeam> mOriginalValues;

    public ArrAdda(Context parent, ArrayList<ItemBeam> item) {
      context = parent;
      Aitem = item;
      mOriginalValues = item;
      li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Filter getFilter() {
      // getFilter is called for each text change, so the show-all button becomes visible as soon
      // as the user types into the search field.
      showall.setVisibility(View.VISIBLE);
      return new Filter() {
        protected void publishResults(CharSequence constraint, FilterResults results) {
          Log.v("","Publish result");
          // performFiltering runs on a worker thread; its result list is swapped in here on the UI
          // thread before the redraw.
          Aitem= (ArrayList<ItemBeam>) results.values;
          adapter1.notifyDataSetChanged();


        }


        protected FilterResults performFiltering(CharSequence constraint) {
          FilterResults results = new FilterResults();
          ArrayList<ItemBeam> FilteredArrList = new ArrayList<ItemBeam>();

          if (mOriginalValues == null) {
            mOriginalValues = new ArrayList<ItemBeam>();
            Log.v("","original list : " + String.valueOf(mOriginalValues));
          }

          // An empty query returns the full list itself, so clearing the search field shows every
          // row again.
          if (constraint == null || constraint.length() == 0) {

            results.count = mOriginalValues.size();
            results.values = mOriginalValues;
          }
          else {
            // Prefix match ignoring case: with the query "sa", the titles "Safety plan" and
            // "SALES" are kept and "Fire safety" is not, since startsWith compares from the first
            // character.
            constraint = constraint.toString().toLowerCase();
            Log.v("","original list size : " + mOriginalValues.size());
            for (int i = 0; i < mOriginalValues.size(); i++) {

              String data = mOriginalValues.get(i).getTitle();
              Log.v("","data: " + data);

              if (data.toLowerCase().startsWith(constraint.toString()))  {
                FilteredArrList.add(mOriginalValues.get(i));
              }
            }
            Log.v("","FilteredArrList size: " + FilteredArrList.size());
            Log.v("","FilteredArrList: " + FilteredArrList);
            results.count = FilteredArrList.size();
            results.values = FilteredArrList;
          }
          return results;
        }
      };
    }


    public int getCount() {

      return Aitem.size();

    }

    public Object getItem(int position) {
      return Aitem.get(position);
    }

    /**
     * Always 0; rows are told apart by the document id shown in each row, not by this id.
     */
    public long getItemId(int position) {
      return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

      ViewHolder holder;
      // Rows are recycled through the ViewHolder stored as the view's tag, so findViewById runs
      // only when a row is first inflated.
      if(convertView==null){
        holder = new ViewHolder();
        convertView = li.inflate(R.layout.proceduredetail,null);
        holder.doctitle = (TextView)convertView.findViewById(R.id.doctitle);
        holder.docid = (TextView)convertView.findViewById(R.id.documentid);
        holder.active_inactive = (Button)convertView.findViewById(R.id.active_inactive);
        holder.deletedoc = (Button)convertView.findViewById(R.id.deletedoc);
        holder.view_edit_doc = (Button)convertView.findViewById(R.id.add_doc);

        convertView.setTag(holder);
      }
      else{
        holder = (ViewHolder) convertView.getTag();
      }
      // Listeners are set again on each bind, so a recycled row acts on the item now at this
      // position, not on the one it showed before.
      final ItemBeam ib = Aitem.get(position);

      holder.doctitle.setText(ib.getTitle());
      holder.active_inactive.setText(ib.getEditstatus());
      holder.docid.setText(ib.getDocumentid());
      // The delete and edit handlers read title, status and id back from this holder's views at
      // click time.
      final ViewHolder rowHolder = holder;
      holder.deletedoc.setOnClickListener(new View.OnClickListener(){

        @Override
        public void onClick(View arg0) {
          Log.v("","Inside delete");
          AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
          builder.setTitle("Delete");

          builder.setMessage("Are you sure to delete?") ;

          builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

              String docname = rowHolder.doctitle.getText().toString();
              // The id to remove is taken from the row's documentid view, which getView filled
              // from the ItemBeam.
              final String documentid = rowHolder.docid.getText().toString();
              Log.v("","iddoc to remove: " + documentid);
              Log.v("","namedoc to remove: " + docname);

               // The remove call runs off the UI thread; its reply is only stored in json, and the
               // list is then reloaded from the server whatever the outcome.
               new AsyncTask<Void, Void, Void>() {
                 @Override
                 protected Void doInBackground(Void... params) {
                   json = userFunction.removedocument(documentid);
                   return null;
                 }

                 @Override
                 protected void onPostExecute(Void result) {
               try {
                 // A fresh list before reloading, so the documents are not appended to the ones
                 // already shown.
                 Item = new ArrayList<ItemBeam>();
                 AsyncLogin a = new AsyncLogin();
                 a.execute();

               } catch (Exception e) {
                 e.printStackTrace();
               }
                 }
               }.execute();


            }
          });
          builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
            }
          });
          AlertDialog dialog=builder.create();
          dialog.show();

        }
      });
      holder.view_edit_doc.setOnClickListener(new View.OnClickListener(){
        public void onClick(View arg0) {

          Intent edit = new Intent(getParent(),Editdocument.class);
          TabGroupActivity tb = (TabGroupActivity)getParent();
          // The editor screen receives the document through the "fff" preferences, and commit
          // writes them synchronously before the child activity starts. The content comes from the
          // ItemBeam because no row view shows it.
          final SharedPreferences app_preferences = Procedure.this.getSharedPreferences("fff", MODE_PRIVATE);
          final SharedPreferences.Editor editor = app_preferences.edit();
          editor.putString("title", rowHolder.doctitle.getText().toString());
          editor.putString("status", rowHolder.active_inactive.getText().toString());
          editor.putString("docid", rowHolder.docid.getText().toString());
          editor.putString("content", ib.getContent());
          editor.putString("companyid", companyid);
          editor.putString("uid", uid);
          editor.putString("creator",creator);
          editor.commit();
          tb.startChildActivity("vieweditdoc", edit);

        }

      });

      return convertView;

    }
    /**
     * Caches the row's child views so recycled rows skip the lookups.
     */
    class ViewHolder{
      TextView doctitle;
      TextView docid;
      Button active_inactive;
      Button view_edit_doc;
      Button deletedoc;
    }
  }








  //method for async class to show the content on boxlist
  class AsyncLogin extends AsyncTask<Void, Void, String> {

    /**
     * doInBackground fetches and parses into Item, and onPostExecute binds Item to the list. The
     * progress dialog is created with the task and shown in onPreExecute.
     */
    ProgressDialog dialog = new ProgressDialog(Procedure.this.getParent());
    @Override
    protected String doInBackground(Void... params) {

      Log.v("","Inside doinbackgrond");
      Log.v("","uid: " + uid);
      Log.v("","staffid: " + staffid);

      try {

        // Reply shape: "totaldoc" holds the count N as a string, and the documents sit under
        // "document1" to "documentN", each with keys ending in the same index.
        json = userFunction.showdocument(uid,staffid);


        String totaldoctitle = json.getString("totaldoc").toString();
        int total = Integer.parseInt(totaldoctitle);
        Log.v("","tatal doc : " + total);


        // Example: totaldoc "2" reads document1 with dtitle1, dcontent1, documentid1 and
        // editstatus1, then document2 with the keys ending in 2. A missing key or a bad count
        // jumps to the catch, keeping the items already added.
        for(int i=1;i<=total;i++){

          JSONObject jo = json.getJSONObject("document"+i);
          String dtitle = jo.getString("dtitle"+i).toString();
          String dcontent = jo.getString("dcontent"+i).toString();
          String documentid = jo.getString("documentid"+i).toString();
          String editstatus = jo.getString("editstatus"+i).toString();
          AddObjectToList(dtitle,documentid,editstatus,dcontent);
        }




      } catch (Exception e) {
        e.printStackTrace();
      }


      try {
        // When success does not parse to 1, msg is set and returned; otherwise p_error_msg is
        // returned. onPostExecute does not use this result and reads msg instead.
        if(json.getString(KEY_SUCCESS) !="1"){
          String res = json.getString(KEY_SUCCESS);
          if(Integer.parseInt(res) ==1){


          } else{

            msg = "Incorrect email or password!";
            return msg;

          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return p_error_msg;
    }

    protected void onPostExecute(String result) {

      //show the loaded documents and close the progress dialog
      if(visible==true){
        // A new adapter is built over Item on every load, showing the whole list.
        adapter1 = new ArrAdda(Procedure.this,Item);
        lv.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        lv.setTextFilterEnabled(true);

        try {
          // msg is either this text or null; with null the equals call throws and the catch closes
          // the dialog, so the dialog closes in both cases once the list is bound.
          if (msg.equals("Incorrect email or password!")) {
            dialog.cancel();

          } else{

          }
        } catch (Exception e) {
          dialog.cancel();

        }

      }

    }
    protected void onPreExecute() {
      super.onPreExecute();
      dialog.setMessage("Loading....Please Wait");
      // Cancelable lets the user dismiss the loading dialog; the load keeps running either way.
      dialog.setCancelable(true);
      dialog.show();
    }
  }


}
