/*
 * Reloads a sheet's column list from the server and rebuilds the list view of the owning
 * Viewcolumnsheet. doInBackground asks userFunction.listviewcolumns for the task's columns. It
 * reads the "totalcolumn" count, then objects "column_0" up to "column_{n-1}", and keeps four
 * strings per column in rows. onPostExecute then swaps those rows into the activity's Item list,
 * installs a new adapter and closes the progress dialog. The response, count and outcome text go
 * into the activity's fields (json, totalColumns, msg and others), which RowStatusUpdater and the
 * row buttons also read and overwrite.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ColumnListLoader extends AsyncTask<Void, Void, String> {
	final Viewcolumnsheet activity;
	ProgressDialog dialog;
	/**
	 * Parsed rows wait here until onPostExecute, so the adapter's backing list is only changed on
	 * the main thread.
	 */
	final List<String[]> rows = new ArrayList<String[]>();
	
	public ColumnListLoader(Viewcolumnsheet activity){
		this.activity = activity;
		// The hosting parent activity is the dialog's context, as it is for every dialog on this
		// screen.
		dialog = new ProgressDialog(this.activity.getParent());
		}
	
	
	protected String doInBackground(Void... params) {
		try {
						 				this.activity.json = this.activity.userFunction.listviewcolumns(this.activity.task_item_id,this.activity.uid);
										try {

											this.activity.total = this.activity.json.getString("totalcolumn").toString();
											this.activity.totalColumns = Integer.parseInt(this.activity.total);
										} catch (Exception t) {
											t.printStackTrace();
										}
										
										// If "totalcolumn" is missing or not a number,
										// totalColumns keeps its earlier value (0 on first use).
										// An exception inside the loop stops parsing but keeps the
										// rows already added.
										for (int i = 0; i < this.activity.totalColumns; i++) {
											
											JSONObject jo = this.activity.json.getJSONObject("column_" + i);
											this.activity.opttitle = jo.getString("columnname").toString();
											this.activity.status = jo.getString("status").toString();
											this.activity.onpriority = jo.getString("columnwidth").toString();
											this.activity.totopt = jo.getString("tableoptid").toString();
											rows.add(new String[] { this.activity.opttitle, this.activity.status, this.activity.onpriority, this.activity.totopt });
											}
										}
									catch (Exception e) {
											e.printStackTrace();
											}
								
					
					
				try {
				if (this.activity.json.getString(Viewcolumnsheet.KEY_SUCCESS) != "1") {
					String res = this.activity.json.getString(Viewcolumnsheet.KEY_SUCCESS);
					// A success value of "1" gives "successful", and any other number such as "0"
					// gives the failure text. A value that can't be parsed, or a null json, falls
					// through to p_error_msg.
					if (Integer.parseInt(res) == 1) {
						this.activity.msg = "successful";
						return this.activity.msg;
					} else {
						this.activity.msg = "Incorrect email or password!";
						return this.activity.msg;
						}
					}
				}
					catch (Exception e) {
						e.printStackTrace();
						}

				
				
				return this.activity.p_error_msg;

			}

				protected void onPostExecute(String result) {
				// Item is cleared first so rows from an earlier load aren't shown twice, and a
				// fresh adapter is built over it.
				this.activity.Item.clear();
				for (String[] row : rows) {
					this.activity.AddObjectToList(row[0], row[1], row[2], row[3]);
				}
				this.activity.adapter1 = this.activity.new ArrAdda(this.activity, this.activity.Item);
				this.activity.columnList.setAdapter(this.activity.adapter1);		
						
				try
				{
					// Both branches only cancel the dialog. The catch covers a null msg, so the
					// dialog still closes.
					if (this.activity.msg.equals("Incorrect email or password!")) 
				{
					dialog.cancel();
				} else {
					dialog.cancel();
					}
				}
				catch(Exception e)
				{
					dialog.cancel();
					
					}				
					}

				protected void onPreExecute() {
				
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();
					}
				}
