/*
 * Lets a user fill in a new member's details, check them, and send them to the server, with an
 * optional photo uploaded first. The activity runs inside a tab-group parent, so its dialogs, date
 * pickers and image picker are all built on getParent(). The image picker's result goes to the
 * parent, and the static setPath receives the chosen file path, uploads it, and stores the file
 * name in chosenfile. On Add, every field plus that name is copied into instance fields, which
 * AsyncLogin reads directly. setPath relies on onCreate having already set the static chosenfile
 * and userFunction.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.JSONParser;
import webservice.co.in.UserFunctions;

public class Addmember extends Activity {

	/**
	 * Key that AsyncLogin looks up in the server's JSON reply to decide success.
	 */
	static String KEY_SUCCESS = "success";
	String companyid, p_error_msg;
	/**
	 * Static so the static setPath can write the uploaded file name here; on Add this text becomes
	 * imagepath.
	 */
	private static TextView chosenfile;
	private Button Uplaod, Add, Cancel;
	private ImageView back,home,logout;
	private TabGroupActivity tab;
	private EditText memberName, memberEmail, memberAccesCode, birthdate,terminationdate,hiredate, jobdesc,Title;
	/**
	 * Length cap for seven text fields; memberEmail gets no filter and can be longer.
	 */
	int e=25;
	/**
	 * Snapshot of the form taken on each Add tap; AsyncLogin reads these fields, and writes msg,
	 * straight on this instance.
	 */
	String email1, membername, memberaccess, birthdate1, terminationdate1, hiredate1, imagepath, jobdesc1,title, setpath, msg;
	/**
	 * Static because AsyncLogin and setPath use it without an instance; it is only assigned in
	 * onCreate.
	 */
	static UserFunctions userFunction;
	JSONObject json; private static String image;
	private static JSONParser jsonparser;
	private Pattern emailPattern;
	private Matcher emailMatcher;
	/**
	 * One calendar shared by all three date pickers, so each dialog opens on the date last picked
	 * in any of them, not on that field's own value.
	 */
	final Calendar myCalendar = Calendar.getInstance();
	private Boolean validation, connected, connected1;

	protected static final int RESULT_LOAD_IMAGE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		
		Title = (EditText) findViewById(R.id.Title);
		memberName = (EditText) findViewById(R.id.memberName);
		memberEmail = (EditText) findViewById(R.id.memberEmail);
		memberAccesCode = (EditText) findViewById(R.id.memberAccesCode);

		birthdate = (EditText) findViewById(R.id.memberbirthdate);
		hiredate=(EditText) findViewById(R.id.memberhiredate);
		terminationdate=(EditText) findViewById(R.id.memberterminationdate);
		jobdesc = (EditText) findViewById(R.id.memberjobdesc);

		back= (ImageView) findViewById(R.id.backaddmember);
		home= (ImageView) findViewById(R.id.homeaddmember);
		logout= (ImageView) findViewById(R.id.logoutmain);
		
		Add = (Button) findViewById(R.id.Add);
		Cancel = (Button) findViewById(R.id.Cancel);
		Uplaod = (Button) findViewById(R.id.choosefile);
		chosenfile = (TextView) findViewById(R.id.chosenfile);

		// Company id sent with the new member, read under key "uid"; when the key is absent it is
		// "p".
		SharedPreferences image = getSharedPreferences("fff", MODE_PRIVATE);

		companyid = image.getString("uid", "p");

		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(e);// Limit input to e characters

		memberName.setFilters(FilterArray);
		memberAccesCode.setFilters(FilterArray);
		Title.setFilters(FilterArray);
		birthdate.setFilters(FilterArray);
		hiredate.setFilters(FilterArray);
		terminationdate.setFilters(FilterArray);
		jobdesc.setFilters(FilterArray);
		
		userFunction = new UserFunctions();
		
		// The three listeners differ only in which label they refresh: birth, hire or termination
		// date.
		final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel();
			}
		};

		final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel1();
			}
		};
		
		final DatePickerDialog.OnDateSetListener date2 = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel2();
			}
		};

		Uplaod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Started through the parent because this activity is embedded in a tab group, so
				// the picker result is delivered to the parent activity.
				getParent().startActivityForResult(i, RESULT_LOAD_IMAGE);
			}

		});

		birthdate.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(getParent(),
						date, myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH));
				// Caps the picker at the current moment, so no future birth date can be chosen.
				dialog.getDatePicker().setMaxDate(new Date().getTime())   ;
				dialog.show();

			}
		});

		hiredate.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onClick(View arg0) {

				DatePickerDialog dialog = new DatePickerDialog(getParent(),
						date1, myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH));
				// Hire dates are likewise capped at today.
				dialog.getDatePicker().setMaxDate(new Date().getTime())   ;
				dialog.show();

			}
		});
		terminationdate.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onClick(View arg0) {

				DatePickerDialog dialog = new DatePickerDialog(getParent(),
						date2, myCalendar.get(Calendar.YEAR),
						myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH));
				// Termination dates are capped at today as well, so only past or current
				// terminations can be entered.
				dialog.getDatePicker().setMaxDate(new Date().getTime())   ;
				dialog.show();

			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				
			}
		});
		Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
				
			}
		});
			
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Assumes the hosting parent is a TabGroupActivity; any other parent makes this
				// cast throw.
				TabGroupActivity tb=(TabGroupActivity) getParent();
				tb.onHome();
				
				
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());

				Intent login = new Intent(getParent(), Login.class);
				// CLEAR_TOP with the EXIT extra asks an existing Login instance to come forward,
				// dropping activities above it.
				login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				login.putExtra("EXIT", true);
				startActivity(login);

			}
		});
		
		Add.setOnClickListener(new View.OnClickListener() {

			@Override
			
			public void onClick(View arg0) {
				email1 = memberEmail.getText().toString();
				membername = memberName.getText().toString();
				title= Title.getText().toString();
				memberaccess = memberAccesCode.getText().toString();
				birthdate1 = birthdate.getText().toString();
				hiredate1= hiredate.getText().toString();
				
				terminationdate1=terminationdate.getText().toString();
				Log.v("", "tdate : "+terminationdate1);
				jobdesc1 = jobdesc.getText().toString();
				Log.v("","chosenfile :" +chosenfile.getText().toString());
				imagepath = chosenfile.getText().toString();
				
				// Every text field is required, but the photo is not, so an empty imagepath is
				// sent when no upload succeeded.
				if (email1.equals("") || membername.equals("") || title.equals("") || memberaccess.equals("") ||  birthdate1.equals("") || hiredate1.equals("")
						|| terminationdate1.equals("") 
						
						|| jobdesc1.equals("")

				) {
					simpleDialog("Alert!!!", "Please enter all the enteries");

				} else {
					// Email format is checked only after the emptiness check passes.
					validation = eMailValidation(email1);
					if (validation != true) {
						simpleDialog("Alert!!!", "Email format is not correct");
					} else {

						
						// Without a connection nothing is sent and the user sees "Server not
						// Found".
						if (!userFunction.isConnectingToInternet(Addmember.this)) {
								simpleDialog("Alert!!!", "Server not Found");

							} else {

								// A new task per tap, since an AsyncTask instance can run only
								// once; it reads the fields set just above.
								AsyncLogin as = new AsyncLogin(
										Addmember.this);
								as.execute();

							
						}
					}
				}

			}

		});

	}

	/**
	 * Writes the shared calendar's date as four-digit year, month and day; Locale.US keeps the
	 * digits ASCII whatever the device locale.
	 */
	protected void updateLabel2() 
	{
		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

		 terminationdate.setText(sdf.format(myCalendar.getTime()));
	}

	protected void updateLabel1() {

		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

		hiredate.setText(sdf.format(myCalendar.getTime()));

	}

	protected void updateLabel() {

		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

		birthdate.setText(sdf.format(myCalendar.getTime()));

	}

	public boolean eMailValidation(String email) {
		emailPattern = Pattern
				.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
		emailMatcher = emailPattern.matcher(email);
		return emailMatcher.matches();

	}

	/**
	 * Built on the parent's context because this activity is embedded in a tab group; OK only
	 * dismisses.
	 */
	public void simpleDialog(String titleText, String messageText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(titleText);
		builder.setMessage(messageText);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	public static void setPath(String setpath)
	{
		Log.v("", ""+setpath);
		// Keeps the text after the last '/'. For
		// "/sdcard/DCIM/a.jpg" this gives "a.jpg".
		final String file=setpath.substring(setpath.lastIndexOf('/') + 1);
		Log.v("", "file....."+file);
		// Any path that does not decode as a bitmap returns here, leaving chosenfile unchanged, so
		// an earlier choice stays.
		Bitmap bitmapOrg = BitmapFactory.decodeFile(setpath);
		if (bitmapOrg == null) {
			return;
		}
		// The name is shown before the upload finishes, so an Add tap during the upload sends this
		// name even if the upload later fails.
		chosenfile.setText(file);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Re-encodes every source image as JPEG at quality 90; Base64.DEFAULT wraps the output
		// with line breaks.
		bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 90, baos);

		byte[] b = baos.toByteArray();

		image = Base64.encodeToString(b, Base64.DEFAULT);
		Log.v("", "json calling.....");
		// Copied into a final local for the anonymous task, since the static image is overwritten
		// by the next call.
		final String upImage = image;
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
		try {
			// A failed upload empties the file name again, so no photo is sent with the member.
			return userFunction.uploadphoto(upImage, file);
		} 
		catch (Exception e) {
			Log.v("", " "+e);
			
		}
				return null;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				// optString gives "" for a missing key, so a reply without "success", or any value
				// other than "1", counts as failure.
				if (result == null || !"1".equals(result.optString("success"))) {
					chosenfile.setText("");
					Toast.makeText(chosenfile.getContext(), "Photo upload failed", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
	
}
