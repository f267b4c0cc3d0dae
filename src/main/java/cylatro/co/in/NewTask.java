/*
 * Builds a screen, shown inside a TabGroupActivity parent, where the user picks a category from a
 * spinner, sees that category's tasks and activates one. onCreate reads the company and category
 * ids from the "fff" preferences and, when online, runs a nested AsyncTask that fetches the
 * category tree and flattens it into member_list (names) and staffids_list (ids) in matching
 * order. Spinner selections store the chosen id in s2; selections after the first also run
 * TaskListLoader, which fills Item for ArrAdda. The enter button clears Item and runs TaskCreator.
 * Both loaders read and write this activity's package-visible fields directly, so those fields are
 * their shared state.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.UserFunctions;

public class NewTask extends Activity

{



	Spinner mySpinner;
	private Button enter, cancel;
	/**
	 * json holds the latest showtask or createtask response; json1 holds the taskiteamlist
	 * response.
	 */
	JSONObject json, json1;
	/**
	 * msg is the status text the background tasks set and their onPostExecute methods read; it
	 * stays null until one of them sets it.
	 */
	String p_error_msg, msg;
	static String KEY_SUCCESS = "success";
	/**
	 * companyid and catagoryid come from preferences; s2 is the id of the current spinner entry,
	 * sent to both taskiteamlist and createtask.
	 */
	String companyid, catagoryid, s2;
	MyCustomAdapter custom;
	ListView lv;
	/**
	 * 0 until the first spinner callback, 1 afterwards; only later callbacks load a task list.
	 */
	int task = 0;
	ArrAdda adapter1;
	/**
	 * member_list and staffids_list are parallel: the entry at index i in one belongs with index i
	 * in the other.
	 */
	ArrayList<String> member, member_list, staffids_list, staffids;
	/**
	 * Holds CreateTaskBean objects only; ArrAdda casts every element to that type.
	 */
	ArrayList<Object> Item;

	CreateTaskBean ib;
	TextView taskitems;

	ImageView back, home, logout;
	TabGroupActivity tab;

	private String uid, catid;
	private Boolean connected, connected1;
	UserFunctions userFunction;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Inflating and every dialog here use getParent(), so this activity expects to be started
		// inside a parent activity.
		View ih = LayoutInflater.from(this.getParent()).inflate(
				R.layout.creattask, null);

		setContentView(ih);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		member_list = new ArrayList<String>();
		staffids_list = new ArrayList<String>();
		mySpinner = (Spinner) findViewById(R.id.createtasklist);
		enter = (Button) findViewById(R.id.createtaskenter);
		cancel = (Button) findViewById(R.id.closeselect);
		lv = (ListView) findViewById(R.id.createtasklistview);
		back = (ImageView) findViewById(R.id.backcreattask);
		home = (ImageView) findViewById(R.id.homecreattask);
		logout = (ImageView) findViewById(R.id.createtasklogout);
		taskitems = (TextView) findViewById(R.id.taskitems);
		// Stays hidden until TaskListLoader finishes.
		taskitems.setVisibility(TextView.INVISIBLE);
		lv.setScrollbarFadingEnabled(false);

		member = new ArrayList<String>();
		staffids = new ArrayList<String>();
		Item = new ArrayList<Object>();

		try
		{
			SharedPreferences settings = getSharedPreferences("fff", MODE_PRIVATE);
			// Missing keys fall back to "p" and "c", which are then sent to the server as ids.
			companyid = settings.getString("uid", "p");
			catagoryid = settings.getString("catid", "c");
			Log.v("", "companyid: " + companyid);
			Log.v("", "catagoryid: " + catagoryid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		userFunction = new UserFunctions();

		back.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				NewTask.this.onBackPressed();
			}
		});
		/*---------------Cancel Button  -----------*/

		cancel.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				NewTask.this.onBackPressed();
			}
		});

		/*---------------TO Tabgroup Page  -----------*/

		home.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				TabGroupActivity tb = (TabGroupActivity) NewTask.this
						.getParent();
				tb.onHome();
			}
		});

		/*---------------LOGOUT Button  -----------*/

		logout.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				new DatabaseHandler(
						getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent login = new Intent(NewTask.this.getParent(),
						Login.class);
				// CLEAR_TOP removes activities above an existing Login instance, and EXIT=true is
				// passed along to it.
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);
			}
		});

		/*---------------------for AsynTask   ------------*/
		if (!userFunction.isConnectingToInternet(NewTask.this))
		{
			simpleDialog("Alert!!!", "Server not Found");
		}
		else
		{
			class AsyncLogin extends AsyncTask<Void, Void, String>
			{
				ProgressDialog dialog = new ProgressDialog(NewTask.this
						.getParent());
				/**
				 * "0" requests the top level of the category tree.
				 */
				private String parentid = "0";

				@Override
				protected String doInBackground(Void... params)
				{
					try
					{

						// Expected shape: totalparent gives N, keys parent0 to parentN-1 each hold
						// totalchild, parent_id_i and catname_i, plus child0, child1, … each with
						// catname_j and child_id_j. For example, one parent with two children
						// yields member_list [name, "    c1", "    c2"] with the three ids in the
						// same order.
						json = userFunction.showtask(parentid);
						String total_parent = json.getString("totalparent")
								.toString();
						Log.v("", "Show task" + String.valueOf(json));

						// A missing key or non-numeric count throws, leaving the lists filled only
						// up to that point.
						for (int i = 0; i < Integer.parseInt(total_parent); i++)
						{
							JSONObject parent_ja = json.getJSONObject("parent"
									+ i);
							String total_chield = parent_ja
									.getString("totalchild").toString();

							String parent_id = parent_ja
									.getString("parent_id_" + i).toString();
							member_list.add(parent_ja.getString("catname_" + i)
									.toString());
							staffids_list.add(parent_id);

							for (int j = 0; j < Integer
									.parseInt(total_chield); j++)
							{
								JSONObject chield_ja = parent_ja
										.getJSONObject("child" + j);
								chield_ja.getString(
										"catname_" + j).toString();
								chield_ja.getString(
										"child_id_" + j).toString();
								// Four leading spaces indent child names under their parent in the
								// spinner.
								member_list
										.add(("    ")
												+ chield_ja.getString(
														"catname_" + j)
														.toString());
								staffids_list.add(chield_ja
										.getString("child_id_" + j).toString());
							}

						}
						Log.v("",
								"sizeof Arraylist>>>>>>>>>"
										+ member_list.size()
										+ staffids_list.size());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						if (json.getString(KEY_SUCCESS) != "1")
						{
							String res = json.getString(KEY_SUCCESS);
							// A success value of 1 leaves msg as it was; any other number sets the
							// failure text; a missing key or a non-number ends in the catch.
							if (Integer.parseInt(res) == 1)
							{

							}
							else
							{
								msg = "Incorrect email or password!";
								return msg;

							}
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();

					}

					return p_error_msg;
				}

				@Override
				protected void onPostExecute(String result)
				{
					// Runs on the UI thread after both lists are filled; the adapter reads the
					// activity's lists, so the spinner reflects whatever was parsed.
					mySpinner.setAdapter(new MyCustomAdapter(
							NewTask.this, R.layout.spinneritem,
							member_list, staffids_list));

					try
					{
						// On the first load msg is still null, so the catch is what closes the
						// dialog.
						if (msg.equals("Incorrect email or password!"))
						{
							dialog.cancel();

						}
						else
						{

						}
					}
					catch (Exception e)
					{
						dialog.cancel();
					}
				}

				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
					dialog.setMessage("Loading....Please Wait");
					dialog.setCancelable(true);
					dialog.show();

				}
			}

			AsyncLogin as = new AsyncLogin();
			as.execute();
		} /*----------- Select item  ------------*/

		mySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{

					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int arg2, long arg3)
					{
						if (task == 0)
						{
							task = 1;
							// The spinner position indexes staffids_list because both lists were
							// built in the same order.
							s2 = staffids_list.get(arg2);
							Log.v("", "staffid " + s2);
						}
						else if (task == 1)
						{
							s2 = staffids_list.get(arg2);
							Log.v("", "staffid " + s2);
							Log.v("", "inside asynlogin1");
							/*---------------------for AsynTask 1   ------------*/

							TaskListLoader ae = new TaskListLoader(NewTask.this);

							ae.execute();

						} /*-------------End OF TSK-1-----------------------*/

					}

					public void onNothingSelected(AdapterView<?> arg0)
					{
					}
				});

		/*----------- Done Button  ------------*/

		enter.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				if (!userFunction.isConnectingToInternet(NewTask.this))
				{
					simpleDialog("Alert!!!", "Server not Found");
				}
				else
				{

					// Emptied first, so when TaskCreator rebinds the list it shows no items.
					Item.clear();

					TaskCreator as = new TaskCreator(NewTask.this);

					as.execute();

				}

			}

		});



	}



	/**
	 * Called by TaskListLoader on its background thread; the list is only rebound afterwards, in
	 * onPostExecute.
	 */
	final void AddObjectToList(String title)
	{

		ib = new CreateTaskBean();

		ib.setTitle(title);

		Item.add(ib);

	}


	/**--------------- Dialog Details------------------------*/
	public void simpleDialog(String s1, String s2)
	{
		// The s2 parameter shadows the field s2, so the selected id is untouched here.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				NewTask.this.getParent());
		builder.setTitle(s1);
		builder.setMessage(s2);

		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,
										int which)
					{
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();

	}


	/**------------------class item---------------------------------*/

	public class ArrAdda extends BaseAdapter
	{

		/**
		 * Aitem is the very list object passed in (Item), so the adapter shows whatever Item holds
		 * when it is drawn.
		 */
		Activity context;
		LayoutInflater li;
		List<ItemBeam> yourList = null;
		ArrayList<Object> Aitem = null;

		public ArrAdda(Activity parent, ArrayList<Object> Item)
		{
			this.context = parent;
			Aitem = Item;

			// "layout_inflater" is the LAYOUT_INFLATER_SERVICE name.
			li = (LayoutInflater) context.getSystemService("layout_inflater");
		}

		@Override
		public int getCount()
		{
			return Aitem.size();
		}

		@Override
		public Object getItem(int position)
		{
			return Aitem.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			ViewHolder hv;
			// A new row is inflated only when there is no view to reuse; reused rows carry their
			// ViewHolder as the tag.
			if (convertView == null)
			{
				hv = new ViewHolder();
				convertView = li.inflate(R.layout.createtaskitem, null);

				hv.tv0 = (TextView) convertView.findViewById(R.id.tasklistitem);

				convertView.setTag(hv);
			}

			else
			{
				hv = (ViewHolder) convertView.getTag();
			}

			CreateTaskBean ib = (CreateTaskBean) Aitem.get(position);

			hv.tv0.setText(ib.getTitle());

			return convertView;
		}

		class ViewHolder

		{

			TextView tv0;

		}

	}

	public class MyCustomAdapter extends ArrayAdapter<String>
	{

		/**
		 * The mon argument is ignored; the row count comes from objects, while row text is read
		 * from member_list and staffids_list.
		 */
		public MyCustomAdapter(Context context, int textViewResourceId,
							   ArrayList<String> objects, ArrayList<String> mon)
		{

			super(context, textViewResourceId, objects);

		}


		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent)
		{

			return getCustomView(position, convertView, parent);

		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			return getCustomView(position, convertView, parent);

		}


		public View getCustomView(int position, View convertView,
								  ViewGroup parent)
		{

			// A fresh row is inflated on every call, and convertView is not reused.
			View row = getLayoutInflater().inflate(R.layout.spinneritem,
					parent, false);

			TextView label = (TextView) row.findViewById(R.id.weekofday);

			// Shows the id in weekofday and the name in mon.
			label.setText(staffids_list.get(position));

			TextView label1 = (TextView) row.findViewById(R.id.mon);

			label1.setText(member_list.get(position));

			return row;

		}

	}


}
