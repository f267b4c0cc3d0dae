/*
 * Edits one staff member's record inside a tab group. onCreate fills eight length-capped fields
 * from the "fff" preferences, loads the current photo in the background, and wires three date
 * pickers that share one Calendar. Picking a photo starts the gallery from the parent activity;
 * the static setPath takes the chosen path, encodes the image as a Base64 JPEG and uploads it at
 * once, leaving its file name in the static chosenfile. Update checks that every text field is
 * filled and that there is a connection, then runs EditMemberAsyncLogin, which reads the edit*
 * fields, companyId, staffId and photo from this instance.
 */
package cylatro.co.in;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import webservice.co.in.DatabaseHandler;
import webservice.co.in.JSONParser;
import webservice.co.in.UserFunctions;

/**
 * Dialogs, pickers and intents here all use getParent() as their context, so the activity must run
 * as a child of the TabGroupActivity that the home button casts to.
 */
public class EditMember extends ShowMembers {

	private EditText EditTitle, EditmemberName, EditmemberEmail, EditmemberAccesCode,
	Editmemberbirthdate, Editmemberhiredate, Editmembertdate, Editmemberjobdesc;

	private String birthdate, hiredate, jobdesc, title;
	/**
	 * Package-visible so that EditMemberAsyncLogin can read them; they are only filled when Update
	 * is pressed, just before the task starts.
	 */
	String edittitle, editmemberName,
	editmemberEmail,editmemberAccesCode,editmemberBirthdate,editmemberHiredate,
	editmemberJobdesc,staffId,editmemberTerminationdate;

	/**
	 * Snapshot of the stored values as loaded in onCreate; only used to fill the fields.
	 */
	private String savedTitle, memberId,savedEmail,savedAccessCode,savedBirthdate,savedHiredate,
	savedJobDesc,savedTerminationDate,memberEmail,membername,memberaccesscode,photoName;
	/**
	 * photo is the text of chosenfile at the time Update is pressed, so it stays empty unless a
	 * pick in this session decoded and its upload has not failed.
	 */
	String companyId, photo;
	/**
	 * Static so that the static setPath and the async task can reach it; onCreate must have run
	 * before setPath uploads anything.
	 */
	static UserFunctions userFunction;
	JSONObject json;
	/**
	 * Shared by all three date pickers: each listener writes the chosen day into it, and each
	 * dialog opens on its current value. For example, after choosing 2020-03-05 as the birth date,
	 * the hire-date dialog opens on that day.
	 */
	final Calendar myCalendar = Calendar.getInstance();
	protected static final int RESULT_LOAD_IMAGE = 0;
	/**
	 * Key read from the server's JSON reply to judge whether an edit succeeded.
	 */
	static String KEY_SUCCESS = "success";
	private Boolean connected,connected1;
	/**
	 * Static because setPath is static and must show the uploaded file name; it holds the view of
	 * the most recently created instance.
	 */
	private static TextView chosenfile;
	private ImageView back,home,logout,currentPhoto;
	private Button Updatebtn,Returnbtn,Uplaod;
	String p_error_msg,msg;

	/**
	 * Applied as a length filter to all eight text fields.
	 */
	private int maxLength = 25;

	/**
	 * Base64 text of the last photo encoded by setPath.
	 */
	private static String image;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editmember);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		EditTitle = (EditText) findViewById(R.id.EditTitle);
		EditmemberName = (EditText) findViewById(R.id.EditmemberName);
		EditmemberEmail = (EditText) findViewById(R.id.EditmemberEmail);
		EditmemberAccesCode = (EditText) findViewById(R.id.EditmemberAccesCode);
		Editmemberbirthdate = (EditText) findViewById(R.id.Editmemberbirthdate);
		Editmemberhiredate = (EditText) findViewById(R.id.Editmemberhiredate);
		Editmembertdate = (EditText) findViewById(R.id.Editmemberterminationdate);
		Editmemberjobdesc = (EditText) findViewById(R.id.Editmemberjobdesc);

		Updatebtn = (Button) findViewById(R.id.Upadte111);
		Returnbtn = (Button) findViewById(R.id.Return);
		Uplaod = (Button) findViewById(R.id.choosefile);
		chosenfile = (TextView) findViewById(R.id.chosenfile);
		currentPhoto = (ImageView) findViewById(R.id.Editmembercurrentphoto);

		back = (ImageView) findViewById(R.id.backeditmember);
		home = (ImageView) findViewById(R.id.homeeditmember);
		logout = (ImageView) findViewById(R.id.logouteditmember);

		// Each value falls back to "p" when its key is absent.
		SharedPreferences sp1 = getSharedPreferences("fff", MODE_PRIVATE);
		savedTitle=sp1.getString("title","p");
		memberId=sp1.getString("mid","p");
		savedEmail=sp1.getString("eml","p");
		savedAccessCode=sp1.getString("accesscode111","p");
		savedBirthdate=sp1.getString("birthdate1","p");
		staffId=sp1.getString("staffid","p");
		savedHiredate=sp1.getString("hiredate1","p");
		savedJobDesc=sp1.getString("jobprescription1","p");
		companyId=sp1.getString("companyid","p");
		savedTerminationDate=sp1.getString("terminationdate1","p");
		photoName = sp1.getString("photo", "p");
		Log.v("", "Iamge name: " + photoName);



		EditTitle.setText(savedTitle);
		// The name field is filled from the value stored under "mid".
		EditmemberName.setText(memberId);
		EditmemberEmail.setText(savedEmail);
		EditmemberAccesCode.setText(savedAccessCode);
		Editmemberbirthdate.setText(savedBirthdate);
		Editmemberhiredate.setText(savedHiredate);
		Editmembertdate.setText(savedTerminationDate);
		Editmemberjobdesc.setText(savedJobDesc);



		// One filter array is shared by all eight fields. Because it is set after setText, the
		// loaded text is not cut, but later typing is capped at 25 characters.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);
		EditmemberName.setFilters(FilterArray);
		EditmemberEmail.setFilters(FilterArray);
		EditmemberAccesCode.setFilters(FilterArray);
		EditTitle.setFilters(FilterArray);
		Editmemberbirthdate.setFilters(FilterArray);
		Editmemberhiredate.setFilters(FilterArray);
		Editmembertdate.setFilters(FilterArray);
		Editmemberjobdesc.setFilters(FilterArray);

		// The download also runs when the key was absent, because the default is "p", not empty.
		if (!photoName.equals("")) {
			Log.v("", "Image URL :http://www.attendance.example/member_photo/" + photoName);
			new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected Bitmap doInBackground(Void... params) {
					// Runs on a worker thread. A null bitmap, from a non-200 reply or a network
					// error, clears the image view in onPostExecute.
					return DownloadImage(JSONParser.url("http://www.attendance.example/member_photo/" + photoName));
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
			currentPhoto.setImageBitmap(bitmap);
				}
			}.execute();
		}

		userFunction = new UserFunctions();

		// The three listeners differ only in which field they update; each first stores the picked
		// day in the shared calendar.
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



		// The picker is capped at today, so none of the three dates can be set in the future.
		Editmemberbirthdate.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {

				// The parent activity is used as the context because this activity is hosted
				// inside a tab group.
				DatePickerDialog dialog = new DatePickerDialog(getParent(), date,

						myCalendar.get(Calendar.YEAR), myCalendar
						.get(Calendar.MONTH), myCalendar
						.get(Calendar.DAY_OF_MONTH));



				dialog.getDatePicker().setMaxDate(new Date().getTime());

				dialog.show();

			}
		});

		Editmemberhiredate.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View arg0) {
				DatePickerDialog dialog = new DatePickerDialog(getParent(), date1,

						myCalendar.get(Calendar.YEAR), myCalendar
						.get(Calendar.MONTH), myCalendar
						.get(Calendar.DAY_OF_MONTH));



				dialog.getDatePicker().setMaxDate(new Date().getTime());

				dialog.show();
			}
		});

		Editmembertdate.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View arg0) {



				DatePickerDialog dialog = new DatePickerDialog(getParent(), date2,

						myCalendar.get(Calendar.YEAR), myCalendar
						.get(Calendar.MONTH), myCalendar
						.get(Calendar.DAY_OF_MONTH));


				dialog.getDatePicker().setMaxDate(new Date().getTime());
				dialog.show();


			}
		});


		// Both Return and the back arrow simply pop this screen.
		Returnbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TabGroupActivity tb = (TabGroupActivity)getParent();
				tb.onHome();
			}
		});
		// Ends the session through userFunction, then starts Login with CLEAR_TOP and an EXIT
		// extra.
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new DatabaseHandler(getApplicationContext());
				userFunction.logoutUser(getApplicationContext());
				Intent intent = new Intent(getParent(), Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);

			}
		});
		// The gallery is started from the parent with request code RESULT_LOAD_IMAGE (0), so the
		// pick result goes to the parent activity, not to this one.
		Uplaod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.v("","parent is :"+getParent());
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				getParent().startActivityForResult(intent, RESULT_LOAD_IMAGE);
			}
		});

		Updatebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {




				// Field values are copied into instance fields here because the async task reads
				// them from the owner rather than taking parameters.
				edittitle = EditTitle.getText().toString();
				editmemberName = EditmemberName.getText().toString();
				editmemberEmail = EditmemberEmail.getText().toString();
				editmemberAccesCode = EditmemberAccesCode.getText().toString();
				editmemberBirthdate = Editmemberbirthdate.getText().toString();
				editmemberHiredate = Editmemberhiredate.getText().toString();
				editmemberTerminationdate = Editmembertdate.getText().toString();
				editmemberJobdesc = Editmemberjobdesc.getText().toString();
				photo=chosenfile.getText().toString();
				Log.v("", "new photo : " + photo);


				// All eight text fields must be non-empty; the photo name is not checked, so an
				// update without a new photo is allowed.
				if (edittitle.equals("") || editmemberName.equals("") || editmemberEmail
						.equals("") || editmemberAccesCode.equals("") ||
						editmemberBirthdate.equals("") || editmemberHiredate
						.equals("") || editmemberJobdesc.equals("") ||
						editmemberTerminationdate.equals("")) {
					simpleDialog("Alert!!!", "Please enter all the fields");
				} else {

					// With no connection only an alert is shown and no request is sent.
					if (!userFunction.isConnectingToInternet(EditMember.this)) {
						simpleDialog("Alert!!!", "Server not Found");

					} else {
						EditMemberAsyncLogin as = new EditMemberAsyncLogin(EditMember.this);
						as.execute();
					}

				}

			}

		});

	}

	/**
	 * Writes the shared calendar's date into the termination field as yyyy-MM-dd; Locale.US keeps
	 * ASCII digits, giving for example 2020-03-05.
	 */
	protected void updateLabel2() {
		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		Editmembertdate.setText(sdf.format(myCalendar.getTime()));

	}

	/**
	 * Same format, for the hire date field.
	 */
	protected void updateLabel1() {
		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		Editmemberhiredate.setText(sdf.format(myCalendar.getTime()));

	}

	/**
	 * Same format, for the birth date field.
	 */
	protected void updateLabel() {
		String myFormat = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		Editmemberbirthdate.setText(sdf.format(myCalendar.getTime()));

	}

	/**
	 * Returns null when the server sent no 200 reply or the connection threw an IOException; the
	 * caller shows whatever comes back.
	 */
	private Bitmap DownloadImage(String URL) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = OpenHttpConnection(URL);
			bitmap = BitmapFactory.decodeStream(in);
			// no stream when the server did not answer 200
			if (in != null) {
				in.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * Sends a GET that follows redirects and returns the body stream only for a 200 reply,
	 * otherwise null. Any failure during connect is rethrown as IOException("Error connecting").
	 */
	private InputStream OpenHttpConnection(String urlString)
	throws IOException {
		InputStream in = null;
		int response = -1;

		URL url = null;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		URLConnection conn = null;
		try {
			conn = url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A non-HTTP connection is only logged here; the cast below then fails inside the try and
		// surfaces as the IOException.
		if (!(conn instanceof HttpURLConnection))
			try {
				throw new IOException("Not an HTTP connection");
			} catch (IOException e) {
				e.printStackTrace();
			}

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			response = httpConn.getResponseCode();
			if (response == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (Exception ex) {

			throw new IOException("Error connecting");

		}
		return in;
	}
	/**
	 * Overrides the version in ShowMembers and builds the alert on the parent activity.
	 */
	@Override
	public void simpleDialog(String title, String message) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {


				dialog.dismiss();

			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();


	}


	/**
	 * Static entry point for a chosen image path. If the file cannot be decoded it returns early,
	 * leaving chosenfile unchanged. Otherwise it shows the file name, compresses the image to JPEG
	 * at quality 90, encodes it as Base64 and uploads it in the background.
	 */
	public static void setPath(String setpath) {
		Log.v("", "" + setpath);

		// Takes the text after the last '/'. For example,
		// "/sdcard/DCIM/pic.jpg" gives "pic.jpg".
		final String file = setpath.substring(setpath.lastIndexOf('/') + 1);
		Log.v("", "file....." + file);

		Bitmap bitmapOrg = BitmapFactory.decodeFile(setpath);
		if (bitmapOrg == null) {
			return;
		}
		// The name is shown before the upload finishes, so an Update pressed during the upload
		// already sends this name.
		chosenfile.setText(file);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 90, stream);

		byte[] byte_arr = stream.toByteArray();

		image = Base64.encodeToString(byte_arr, Base64.DEFAULT);
		Log.v("", "json calling.....");


		final String upImage = image;
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
		try {

			// The upload runs as soon as a photo is picked, separately from the Update button.
			// A failed upload empties the file name again, so Update keeps the old photo.
			return userFunction.uploadphoto(upImage, file);
		} catch (Exception e) {
			Log.v("", " " + e);
		}
				return null;
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				// optString returns an empty string for a missing key, so a reply without
				// "success" counts as a failure, as does a null result from an exception.
				if (result == null || !"1".equals(result.optString("success"))) {
					chosenfile.setText("");
					Toast.makeText(chosenfile.getContext(), "Photo upload failed", Toast.LENGTH_LONG).show();
				}
			}
		}.execute();

	}
}
