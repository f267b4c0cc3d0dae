/*
 * Sends a column's new active status to the server and, on success, reloads the column list. The
 * new value comes from activity.onpriority, which the row's toggle click sets just before it
 * starts this task. The column's format text comes from the holder passed in. onPostExecute closes
 * the dialog and, unless the response was the failure text, starts a ColumnListLoader.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class RowStatusUpdater extends AsyncTask<Void, Void, String> {
	ProgressDialog dialog;
	private final Viewcolumnsheet.ArrAdda.ViewHolder holder;
	final Viewcolumnsheet activity;
	
public RowStatusUpdater(Viewcolumnsheet activity, Viewcolumnsheet.ArrAdda.ViewHolder holder){
		super();
		this.activity = activity;
		this.holder = holder;
		dialog = new ProgressDialog(this.activity.getParent());
		}
	
	
protected String doInBackground(Void... params) {
								try {
									
									// Arguments are the sheet id, the new status ("0" or "1"), the
									// column's tableoptid shown in formatView, and the user id.
									this.activity.json = this.activity.userFunction.changeownerTablestatus(this.activity.task_item_id, this.activity.onpriority,holder.formatView.getText().toString(),this.activity.uid);
									}
								catch (Exception e) {
									e.printStackTrace();
										
									}
								
								try {
										if (this.activity.json.getString(Viewcolumnsheet.KEY_SUCCESS) != "1") {
											String res = this.activity.json.getString(Viewcolumnsheet.KEY_SUCCESS);		
											// The response is read as in ColumnListLoader: "1"
											// gives "successful", other numbers give the failure
											// text, and anything unparsable returns p_error_msg.
											if (Integer.parseInt(res) == 1) {
												this.activity.msg = "successful";
												return this.activity.msg;
												} 
											else {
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
								try
								{
									if (this.activity.msg.equals("Incorrect email or password!"))
									{
										dialog.cancel();						
				
									} else {
										dialog.cancel();
										// Reload the column list so the changed status shows
										ColumnListLoader as1 = new ColumnListLoader(this.activity);
										as1.execute();
										}
									}
								catch(Exception e)
									{
									// A null msg lands here, so the dialog closes but the list is
									// not reloaded.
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
