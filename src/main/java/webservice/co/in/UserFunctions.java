package webservice.co.in;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Builds one form request per server action and returns the reply from JSONParser as a JSONObject.
 * Every method sends a "tag" pair plus its fields to one of five fixed endpoints. A method's tag
 * and its URL constant go together, so pointing a method at another constant changes which script
 * gets the request. Values are passed on exactly as given. Nothing here checks input for null,
 * empty or bad format, and no method reads what is inside a reply.
 */
public class UserFunctions {

	BufferedInputStream buf;
	FileInputStream in1;
	private JSONParser jsonParser;
	/**
	 * Tag constants are static but not final. Reassigning one changes that tag for every instance.
	 */
	private static String login_tag = "login";
	private static String register_tag = "register";
	private static String access_tag = "verifyaccesscode";
	private static String changepass = "changepassword";
	private static String changeaccess = "changeaccesscode";
	private static String accountdetail = "accountdetails";
	private static String updateprofile = "updateprofile";
	private static String changestatus = "changestatus";
	/**
	 * Account, access-code, check-in, timesheet, pay-period and overtime actions post here.
	 */
	private static String URL = "https://www.backend.example/mobile_App/action.php";
	/**
	 * Staff, off-date, reminder and message actions post here.
	 */
	private static String URL1 = "https://www.backend.example/mobile_App/staff.php";
	/**
	 * Task, data-collection, goal and document actions post here.
	 */
	private static String URL2 = "https://www.backend.example/mobile_App/TaskAction.php";
	/**
	 * Spreadsheet actions, the help tips and newreminder post here.
	 */
	private static String URL3 = "https://www.backend.example/mobile_App/spreadsheetaction.php";
	/**
	 * Member-side task and spreadsheet lists and submissions post here.
	 */
	private static String URL5 = "https://www.backend.example/mobile_App/staffaction.php";

	// Constructor
	public UserFunctions() {
		// One parser per instance. Every request in this class goes through it and blocks for as
		// long as getJSONFromUrl takes.
		jsonParser = new JSONParser();
	}

	/**
	 * function make Login Request
	 * 
	 * @param email
	 * @param password
	 */
	public JSONObject loginUser(String email, String password) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", login_tag));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function get Login status
	 * */
	public boolean isUserLoggedIn(Context context) {
		// Login state means only that the local database has at least one row. No server call is
		// made.
		DatabaseHandler db = new DatabaseHandler(context);
		int count = db.getRowCount();
		if (count > 0) {
			// user logged in
			return true;
		}
		return false;
	}

	/**
	 * Function to logout user Resets the temporary data stored in SQLite
	 * Database
	 * */
	public boolean logoutUser(Context context) {
		DatabaseHandler db = new DatabaseHandler(context);
		// Only local data is cleared. No logout request goes to the server.
		db.resetTables();
		// Always true, so the result says nothing about whether the reset worked.
		return true;
	}

	/************************************************** Access Code ***********************************************************************************************/

	/**
	 * function To verify the access code
	 * 
	 * @param email
	 * @param pwd
	 * @param accesscode
	 * @param uid
	 * */
	public JSONObject access(String email, String pwd, String accesscode,
			String uid, String email_verified, String reg_period) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// uid travels as companyid.
		params.add(new BasicNameValuePair("tag", access_tag));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", pwd));
		params.add(new BasicNameValuePair("accesscode", accesscode));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		// return json
		return json;
	}

	/********************************************* Registration ******************************************************************************************************************/

	/**
	 * Function to Register
	 * 
	 * @param email
	 * @param password
	 * @param repassword
	 * @param companyname
	 * @param firstname
	 * @param lastname
	 * @param zipcode
	 * @param city
	 * @param country
	 * @param state
	 * @param phone
	 */
	public JSONObject register(String email1, String pwd1, String address,
			String repassword1, String companyname1, String firstname1,
			String lastname1, String zipcode1, String city1, String country1,
			String state1, String phone1, String fax1) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The field names differ from the parameter names: firstname1 goes as txt_fname, lastname1
		// as txt_lname and zipcode1 as zcode. updateUser sends the same keys.
		params.add(new BasicNameValuePair("tag", register_tag));
		params.add(new BasicNameValuePair("email", email1));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("password", pwd1));
		params.add(new BasicNameValuePair("companyname", companyname1));
		params.add(new BasicNameValuePair("txt_fname", firstname1));
		params.add(new BasicNameValuePair("txt_lname", lastname1));
		params.add(new BasicNameValuePair("zcode", zipcode1));
		params.add(new BasicNameValuePair("city", city1));
		params.add(new BasicNameValuePair("country", country1));
		params.add(new BasicNameValuePair("state", state1));
		params.add(new BasicNameValuePair("phone", phone1));
		params.add(new BasicNameValuePair("fax", fax1));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/***************************************************** Change Password **********************************************************************************************************************/

	/**
	 * function To change password
	 * 
	 * @param email
	 * @param cpwd
	 * @param npwd
	 */
	public JSONObject changepwd(String email1, String cpwd, String npwd,
			String companyid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The current password goes under the password key that login uses. The new one goes under
		// new_password.
		params.add(new BasicNameValuePair("tag", changepass));
		params.add(new BasicNameValuePair("email", email1));
		params.add(new BasicNameValuePair("password", cpwd));
		params.add(new BasicNameValuePair("new_password", npwd));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		// return json
		return json;
	}

	/*********************************************** Change AccessCode ********************************************************************************************************************************/

	/**
	 * function To change Access code
	 * 
	 * @param email
	 * @param caccess
	 * @param naccess
	 */
	public JSONObject changeaccess(String email1, String caccess,
			String naccess, String companyid, String pwd) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The current access code goes under accesscode and the new one under new_accesscode. The
		// password is sent alongside.
		params.add(new BasicNameValuePair("tag", changeaccess));
		params.add(new BasicNameValuePair("email", email1));
		params.add(new BasicNameValuePair("accesscode", caccess));
		params.add(new BasicNameValuePair("new_accesscode", naccess));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("password", pwd));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		// return json
		return json;
	}

	/*********************************************** AccountDetails Request ********************************************************************************************************************************/

	/**
	 * function To make account details request
	 * 
	 * @param email
	 * @param password
	 */
	public JSONObject accountdetail(String email1, String pwd) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", accountdetail));
		params.add(new BasicNameValuePair("email", email1));
		params.add(new BasicNameValuePair("password", pwd));
		// The reply may be null, and it is returned as is. Callers have to test for null before
		// reading fields.
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if (json == null) {
			json = null;
			return json;
		} else {
			return json;
		}
	}

	/************************************ Update Profile **********************************************************************************************************************/

	public JSONObject updateUser(String acaccesscode, String companycode,
			String firstname, String lastname, String acaddress, String accity,
			String accountry, String acstate, String uid, String email,
			String pwd, String phone, String fax, String zip_code,
			String personal_email) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// uid travels as companyid and companycode as companyname. Other keys match register's,
		// plus accesscode and personal_email.
		params.add(new BasicNameValuePair("tag", updateprofile));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("accesscode", acaccesscode));
		params.add(new BasicNameValuePair("companyname", companycode));
		params.add(new BasicNameValuePair("txt_fname", firstname));
		params.add(new BasicNameValuePair("txt_lname", lastname));
		params.add(new BasicNameValuePair("address", acaddress));
		params.add(new BasicNameValuePair("city", accity));
		params.add(new BasicNameValuePair("country", accountry));
		params.add(new BasicNameValuePair("state", acstate));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", pwd));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("fax", fax));
		params.add(new BasicNameValuePair("zcode", zip_code));
		params.add(new BasicNameValuePair("personal_email", personal_email));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	// ----------------------- Forgot Password ---------------------------------------------------------//

	/**
	 * function To Make Forgot Password request
	 * 
	 * @param email1
	 * */
	public JSONObject forgot(String email1) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "forgotpassword"));
		params.add(new BasicNameValuePair("email", email1));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	// ------------------------- Add Member Module----------------//

	/**
	 * function To add new Member
	 * 
	 * @param title
	 * @param membername
	 * @param email
	 * @param code
	 * @param bdate
	 * @param hdate
	 * @param jobdesc
	 * @param cmpyid
	 * */
	public JSONObject addMember(String title, String membername, String email,
			String code, String bdate, String hdate, String jobdesc,
			String cmpyid, String imagepath, String tdate) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Uses jobdescription, terminationdate and imagepath. editMember sends the same facts as
		// jobdesc, tdate and photo under its own tag, so the two key sets are not interchangeable.
		params.add(new BasicNameValuePair("tag", "addstaff"));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("name", membername));
		params.add(new BasicNameValuePair("accesscode", code));
		params.add(new BasicNameValuePair("birthdate", bdate));
		params.add(new BasicNameValuePair("hiredate", hdate));
		params.add(new BasicNameValuePair("jobdescription", jobdesc));
		params.add(new BasicNameValuePair("companyid", cmpyid));
		params.add(new BasicNameValuePair("imagepath", imagepath));
		params.add(new BasicNameValuePair("terminationdate", tdate));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To upload image for new Member
	 * 
	 * @param image
	 * @param filename
	 * */
	public JSONObject uploadphoto(String image, String filename) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "uploadphoto"));
		params.add(new BasicNameValuePair("imagepath", image));
		params.add(new BasicNameValuePair("filename", filename));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);
		// return json
		return json;
	}

	/**
	 * function memberlist
	 * 
	 * @param companyid
	 * @param status
	 * 
	 * */
	public JSONObject memberlist(String companyid, String status) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "ListStaff"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("status", status));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function dataCollectionReporting
	 * 
	 * @param companyid
	 * 
	 * */
	public JSONObject dataCollectionReporting(String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "dataCollectionReporting"));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * function dataCollectionReportingDataClear
	 * 
	 * @param companyid
	 * @param opttitle
	 * 
	 * */
	public JSONObject dataCollectionReportingDataClear(String companyid,
			String opttitle) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The clear, view-details and download calls send the same companyid and opttitle pair to
		// URL2. They differ only in tag.
		params.add(new BasicNameValuePair("tag",
				"dataCollectionReportingDataClear"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("opttitle", opttitle));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * function dataCollectionReportingViewDetails
	 * 
	 * @param companyid
	 * @param opttitle
	 * 
	 * */
	public JSONObject dataCollectionReportingViewDetails(String companyid,
			String opttitle) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag",
				"dataCollectionReportingViewDetails"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("opttitle", opttitle));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * function dataCollectionReportingDownload
	 * 
	 * @param companyid
	 * @param opttitle
	 * 
	 * */
	public JSONObject dataCollectionReportingDownload(String companyid,
			String opttitle) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag",
				"dataCollectionReportingDownload"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("opttitle", opttitle));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * function assigntaskSpecificDay
	 * 
	 * @param companyid
	 * @param staffid
	 * @param taskid
	 * @param specificday
	 * 
	 * */
	public JSONObject assigntaskSpecificDay(String companyid, String staffid,
			String taskid, String specificday) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "assigntaskSpecificDay"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("taskid", taskid));
		params.add(new BasicNameValuePair("specificday", specificday));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * function To edit member list
	 * 
	 * @param title
	 * @param membername
	 * @param email
	 * @param code
	 * @param bdate
	 * @param hdate
	 * @param jobdesc
	 * @param cmpyid
	 * */
	public JSONObject editMember(String companyid, String edittitle,
			String editmemberName, String editmemberEmail,
			String editmemberAccesCode, String editmemberBirthdate,
			String editmemberHiredate, String editmemberJobdesc,
			String staffid, String editmemberTerminationdate, String photo) {
		// Diagnostic output only. It does not change the request.
		Log.v("", "In edit mem fun photo : " + photo);
		Log.v("", "tdate : " + editmemberTerminationdate);
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Keys differ from addMember's: jobdesc, tdate and photo. This request also adds staffid.
		params.add(new BasicNameValuePair("tag", "updatestaffmember"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("title", edittitle));
		params.add(new BasicNameValuePair("name", editmemberName));
		params.add(new BasicNameValuePair("email", editmemberEmail));
		params.add(new BasicNameValuePair("accesscode", editmemberAccesCode));
		params.add(new BasicNameValuePair("birthdate", editmemberBirthdate));
		params.add(new BasicNameValuePair("hiredate", editmemberHiredate));
		params.add(new BasicNameValuePair("jobdesc", editmemberJobdesc));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("tdate", editmemberTerminationdate));
		params.add(new BasicNameValuePair("photo", photo));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make status request
	 * 
	 * @param staffid
	 * @param status
	 * 
	 * */
	public JSONObject status(String staffid, String status) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This two-argument overload sends the changestatus tag to URL1. The three-argument status
		// sends tag "status" to URL3. Java chooses by argument count, so adding or dropping an
		// argument switches both tag and endpoint.
		params.add(new BasicNameValuePair("tag", changestatus));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("status", status));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make workingdays request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param months
	 * @param year
	 * @param form
	 * 
	 * */
	public JSONObject workingdays(String companyid, String staffid,
			String months, String year, String form) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// months, year and form travel as currentmonth, currentyear and currentdate.
		// reminderdetail uses the same three keys without companyid.
		params.add(new BasicNameValuePair("tag", "getoffdate"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("currentmonth", months));
		params.add(new BasicNameValuePair("currentyear", year));
		params.add(new BasicNameValuePair("currentdate", form));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make remove offdate request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param date
	 * 
	 * */
	public JSONObject removeoffdate(String companyid, String staffid,
			String date) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Adding and removing an off date send the same keys: staffid, companyid and offdate.
		params.add(new BasicNameValuePair("tag", "removeoffdate"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("offdate", date));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make save spreadsheet comment request
	 * 
	 * @param membertid
	 * @param totRow
	 * @param companyid
	 * @param tempColName
	 * 
	 * */
	public JSONObject saveSpreadsheetComment(String membertid, String totRow,
			String companyid, ArrayList<String> tempColName) {
		// String concatenation prints a null list as the text "null", so this line accepts null.
		// The toString call below does not.
		Log.i("Array tempColName in json userfunction", "" + tempColName);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "saveSpreadsheetComment"));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("totRow", totRow));
		params.add(new BasicNameValuePair("companyid", companyid));

		// ArrayList.toString produces one bracketed, comma-and-space separated string: [Name, Qty]
		// for two entries, [] for an empty list. An entry that itself contains ", " cannot be told
		// apart from two entries.
		String s = tempColName.toString();
		params.add(new BasicNameValuePair("tempColName", s));
		JSONObject json = jsonParser.getJSONFromUrl(URL3, params);
		// return json
		return json;
	}

	/**
	 * function To make addoffdate request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param sss
	 * 
	 * */
	public JSONObject addoffdate(String companyid, String staffid, String sss) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "addoffdate"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("companyid", companyid));
		// sss is the date, sent under offdate.
		params.add(new BasicNameValuePair("offdate", sss));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make reminderdetail request
	 * 
	 * @param staffid
	 * @param months
	 * @param year
	 * @param currentdate
	 * 
	 * */
	public JSONObject reminderdetail(String staffid, String months,
			String year, String currentdate) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "reminderdetails"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("currentmonth", months));
		params.add(new BasicNameValuePair("currentyear", year));
		params.add(new BasicNameValuePair("currentdate", currentdate));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make add reminder for member request
	 * 
	 * @param access_type
	 * @param staffid
	 * @param date
	 * @param reminder
	 * 
	 * */

	public JSONObject addreminder(String access_type, String staffid,
			String date, String reminder) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "addreminder"));
		// access_type travels as remby.
		params.add(new BasicNameValuePair("remby", access_type));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("reminderdate", date));
		params.add(new BasicNameValuePair("reminder", reminder));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make viewreminder request
	 * 
	 * @param staffid
	 * @param date
	 * 
	 * */
	public JSONObject viewreminder(String staffid, String date) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "viewreminder"));
		params.add(new BasicNameValuePair("reminderdate", date));
		params.add(new BasicNameValuePair("staffid", staffid));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make deletereminder request
	 * 
	 * @param staffid
	 * @param date
	 * @param reminder_Id
	 * 
	 * */
	public JSONObject deletereminder(String staffid, String date,
			String reminder_Id) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "deletereminder"));
		// Delete and edit both send reminderid together with staffid and reminderdate.
		params.add(new BasicNameValuePair("reminderid", reminder_Id));
		params.add(new BasicNameValuePair("reminderdate", date));
		params.add(new BasicNameValuePair("staffid", staffid));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make editreminder request
	 * 
	 * @param reminderdate
	 * @param reminder
	 * @param staffid
	 * @param reminderid
	 * 
	 * */
	public JSONObject editreminder(String reminderdate, String reminder,
			String staffid, String reminderid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Diagnostic output only.
		System.out.println("editreminderrrrrr   " + reminder + " "
				+ reminderdate + " " + staffid + " " + reminderid);
		params.add(new BasicNameValuePair("tag", "editreminder"));
		params.add(new BasicNameValuePair("reminder", reminder));
		params.add(new BasicNameValuePair("reminderdate", reminderdate));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("reminderid", reminderid));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make viewmessage request
	 * 
	 * @param uid
	 * @param pmessage_id
	 * @param accesstype
	 * 
	 * */
	public JSONObject viewmessage(String uid, String pmessage_id,
			String accesstype) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The three-argument overload sends tag "viewmessageandroid" without staffid. The
		// four-argument one sends "viewmessage" with staffid.
		params.add(new BasicNameValuePair("tag", "viewmessageandroid"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("pmessage_id", pmessage_id));
		params.add(new BasicNameValuePair("accesstype", accesstype));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make viewmessage request
	 * 
	 * @param uid
	 * @param pmessage_id
	 * @param accesstype
	 * @param staffidh
	 * 
	 * */
	public JSONObject viewmessage(String uid, String pmessage_id,
			String accesstype, String staffidh) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same keys as the three-argument overload plus staffid, under a different tag.
		params.add(new BasicNameValuePair("tag", "viewmessage"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("pmessage_id", pmessage_id));
		params.add(new BasicNameValuePair("accesstype", accesstype));
		params.add(new BasicNameValuePair("staffid", staffidh));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make sendnewmessage request
	 * 
	 * @param messageText
	 * @param subject
	 * @param staff
	 * @param uid
	 * @param pmessage_id
	 * @param accesstype
	 * 
	 * */
	public JSONObject sendnewmessage(String subject1, String messageText,
			String staff, String uid, String pmessage_id, String accesstype) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// accesstype travels as cust_or_admin. The subject key is capitalised Subject, as in
		// sendtoall.
		params.add(new BasicNameValuePair("tag", "sendnewmessage"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("pmessage_id", pmessage_id));
		params.add(new BasicNameValuePair("cust_or_admin", accesstype));
		params.add(new BasicNameValuePair("staffid", staff));
		params.add(new BasicNameValuePair("message", messageText));
		params.add(new BasicNameValuePair("Subject", subject1));

		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * function To make sendcredentials request
	 * 
	 * @param staffid
	 * @param email
	 * @param uid
	 * 
	 * */
	public JSONObject sendcredentials(String staffid, String email, String uid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "sendcredentials"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/****************************************************** TaskIteam Module ***********************************************************************************************************/

	/**
	 * function To make showtask request
	 * 
	 * @param parentid
	 * 
	 * */
	public JSONObject showtask(String parentid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "showtask"));
		params.add(new BasicNameValuePair("parentid", parentid));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * function To make taskiteamlist request
	 * 
	 * @param companyid
	 * @param task_title_id
	 * 
	 * */
	public JSONObject taskiteamlist(String companyid, String task_title_id) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// task_title_id travels as catid.
		params.add(new BasicNameValuePair("tag", "taskiteamlist"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("catid", task_title_id));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * function To make AssignTaskToMember request
	 * 
	 * @param companyid
	 * @param Daily
	 * 
	 * */
	public JSONObject AssignTaskToMember(String companyid, String Daily) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "AssignTaskToMember"));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * function To make assigntask request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param taskid
	 * 
	 * */
	public JSONObject assigntask(String companyid, String staffid, String taskid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "assigntask"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("taskid", taskid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make listofalltask request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param status
	 * 
	 * */
	public JSONObject listofalltask(String companyid, String staffid,
			String status) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "listofalltask"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("status", status));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make taskstatus request
	 * 
	 * @param status
	 * @param companyid
	 * @param tasktitle
	 * 
	 * */
	public JSONObject taskstatus(String status, String companyid,
			String tasktitle) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "taskstatus"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("tasktitle", tasktitle));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);
		// return json
		return json1;
	}

	/**
	 * function To make staffreport request
	 * 
	 * @param uid
	 * @param staffidp
	 * 
	 * */
	public JSONObject staffreport(String uid, String staffidp) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "staffreport"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("staffid", staffidp));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make lowtaskreport request
	 * 
	 * @param uid
	 * @param staffidp
	 * @param taskidpp
	 * 
	 * */
	public JSONObject lowtaskreport(String uid, String staffidp,
			String taskidpp) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// taskidpp travels as task_title_id.
		params.add(new BasicNameValuePair("tag", "lowtaskreport"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("staffid", staffidp));
		params.add(new BasicNameValuePair("task_title_id", taskidpp));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make staffperreport request
	 * 
	 * @param uid
	 * 
	 * */
	public JSONObject staffperreport(String uid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "staffperreport"));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make topstaffreport request
	 * 
	 * @param uid
	 * 
	 * */
	public JSONObject topstaffreport(String uid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "topstaffreport"));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);
		// return json
		return json1;
	}

	/**
	 * function To make finalizedTaskList request
	 * 
	 * @param uid
	 * @param startLimit
	 * 
	 * */
	public JSONObject finalizedTaskList(String uid, int startLimit) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The int goes out as decimal text, for example 20 becomes "20" and -5 becomes "-5". No
		// range check is made.
		String startlimit1 = String.valueOf(startLimit);
		// The tag text differs from the method name and is sent exactly as written.
		params.add(new BasicNameValuePair("tag", "finalizedTasktList"));
		params.add(new BasicNameValuePair("companyid", uid));
		// Key is camel-case startLimit here. oldtasklist and oldspreadsheetlist send lower-case
		// startlimit.
		params.add(new BasicNameValuePair("startLimit", startlimit1));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make downloadexcelsheet request
	 * 
	 * @param membertid
	 * @param companyid
	 * 
	 * */
	public JSONObject downloadexcelsheet(String membertid, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "downloadexcelsheet"));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make getAssignTaskforSpecificDay request
	 * 
	 * @param task_title_id
	 * @param companyid
	 * 
	 * */
	public JSONObject getAssignTaskforSpecificDay(String task_title_id,
			String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Shares its tag with getAssignTaskforSpecificDaymember. The only difference on the wire
		// is whether staffid is present.
		params.add(new BasicNameValuePair("tag", "getAssignTaskforSpecificDay"));
		params.add(new BasicNameValuePair("task_title_id", task_title_id));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);
		// return json
		return json1;
	}

	/**
	 * function To make getAssignTaskforSpecificDaymember request
	 * 
	 * @param task_title_id
	 * @param companyid
	 * @param staffid
	 * 
	 * */
	public JSONObject getAssignTaskforSpecificDaymember(String task_title_id,
			String companyid, String staffid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same tag as getAssignTaskforSpecificDay, plus staffid.
		params.add(new BasicNameValuePair("tag", "getAssignTaskforSpecificDay"));
		params.add(new BasicNameValuePair("task_title_id", task_title_id));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make assignspreadsheettomemberasshared request
	 * 
	 * @param taskid
	 * @param companyid
	 * @param staffid
	 * 
	 * */
	public JSONObject assignspreadsheettomemberasshared(String taskid,
			String companyid, String staffid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same keys as assignspreadsheettomember, under a separate tag.
		params.add(new BasicNameValuePair("tag",
				"assignspreadsheettomemberasshared"));
		params.add(new BasicNameValuePair("taskid", taskid));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make downloadMasterListSpreadsheet request
	 * 
	 * @param table_title_id
	 * @param companyid
	 * 
	 * */
	public JSONObject downloadMasterListSpreadsheet(String table_title_id,
			String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag",
				"downloadMasterListSpreadsheet"));
		params.add(new BasicNameValuePair("table_title_id", table_title_id));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make markcomment request
	 * 
	 * @param taskid
	 * @param optid
	 * @param mark
	 * @param mark_comment
	 * 
	 * */
	public JSONObject saveComment(String taskid, String optid, String mark,
			String mark_comment) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "markcomment"));
		params.add(new BasicNameValuePair("taskid", taskid));
		params.add(new BasicNameValuePair("optid", optid));
		params.add(new BasicNameValuePair("mark", mark));
		params.add(new BasicNameValuePair("mark_comment", mark_comment));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make deleteComment request
	 * 
	 * @param taskid
	 * @param optid
	 * @param mark
	 * 
	 * */
	public JSONObject deleteComment(String taskid, String optid, String mark) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This request has exactly the same shape as mark(): tag "mark" with taskid, optid and
		// mark. The two differ only in the values callers pass.
		params.add(new BasicNameValuePair("tag", "mark"));
		params.add(new BasicNameValuePair("taskid", taskid));
		params.add(new BasicNameValuePair("optid", optid));
		params.add(new BasicNameValuePair("mark", mark));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make deletefinalizedTaskList request
	 * 
	 * @param uid
	 * @param startLimit
	 * @param membertid
	 * 
	 * */
	public JSONObject deletefinalizedTaskList(String uid, int startLimit,
			String membertid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The int is sent as decimal text, with the same startLimit key as finalizedTaskList.
		String startlimit1 = String.valueOf(startLimit);
		params.add(new BasicNameValuePair("tag", "removeFinalizedTask"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("startLimit", startlimit1));
		params.add(new BasicNameValuePair("membertid", membertid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make taskdetail request
	 * 
	 * @param uid
	 * 
	 * */
	public JSONObject taskdetail(String uid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "taskdetail"));
		// uid travels as membertid, not as companyid.
		params.add(new BasicNameValuePair("membertid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make addtaskiteam request
	 * 
	 * @param companyid
	 * @param status
	 * @param task_title_id
	 * @param question
	 * @param subcattext
	 * @param datacollection
	 * 
	 * */
	public JSONObject addtaskiteam(String companyid, String status,
			String task_title_id, String question, String subcattext,
			String datacollection) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// subcattext travels as subcat. The data collection key is spelled "datacollecction" and
		// goes out with that spelling.
		params.add(new BasicNameValuePair("tag", "addtaskiteam"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("task_title_id", task_title_id));
		params.add(new BasicNameValuePair("subcat", subcattext));
		params.add(new BasicNameValuePair("question", question));
		params.add(new BasicNameValuePair("datacollecction", datacollection));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make viewtaskiteam request
	 * 
	 * @param task_item_id
	 * @param status
	 * @param opt_title
	 * 
	 * */
	public JSONObject viewtaskiteam(String task_item_id, String status,
			String opt_title) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "viewtaskiteam"));
		// task_item_id travels as task_title_id and opt_title as opttitle.
		params.add(new BasicNameValuePair("task_title_id", task_item_id));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("opttitle", opt_title));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);
		// return json
		return json1;
	}

	/**
	 * function To make ownertaskPriority request
	 * 
	 * @param task_item_id
	 * @param staffid
	 * @param email
	 * 
	 * */
	public JSONObject ownertaskPriority(String task_item_id, String staffid,
			String email) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// staffid travels as optid, email as onpriority and task_item_id as taskid.
		params.add(new BasicNameValuePair("tag", "ownertaskPriority"));
		params.add(new BasicNameValuePair("optid", staffid));
		params.add(new BasicNameValuePair("taskid", task_item_id));
		params.add(new BasicNameValuePair("onpriority", email));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make finalizedtask request
	 * 
	 * @param uid
	 * @param perform
	 * 
	 * */
	public JSONObject finalizedtask(String uid, String perform) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// uid travels as membertid.
		params.add(new BasicNameValuePair("tag", "finalizedtask"));
		params.add(new BasicNameValuePair("membertid", uid));
		params.add(new BasicNameValuePair("perform", perform));

		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make rejecttask request
	 * 
	 * @param uid
	 * 
	 * */
	public JSONObject rejecttask(String uid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "rejecttask"));
		params.add(new BasicNameValuePair("membertid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make mark request
	 * 
	 * @param uid
	 * @param mark
	 * @param complete
	 * 
	 * */
	public JSONObject mark(String uid, String mark, String complete) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// uid travels as taskid and complete as optid.
		params.add(new BasicNameValuePair("tag", "mark"));
		params.add(new BasicNameValuePair("taskid", uid));
		params.add(new BasicNameValuePair("optid", complete));
		params.add(new BasicNameValuePair("mark", mark));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	// -------------------------------------SpreadSheet Module--------------------------------------------------------//

	/**
	 * function To make spreadsheetarray request
	 * 
	 * @param tableparentid
	 * @param companyid
	 * 
	 * */
	public JSONObject spreadsheetarray(String tableparentid, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "spreadsheetarray"));
		params.add(new BasicNameValuePair("tableparentid", tableparentid));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make createspreadsheet request
	 * 
	 * @param companyid
	 * @param categoryid
	 * 
	 * */
	public JSONObject createspreadsheet(String companyid, String categoryid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Spreadsheet creation on URL3. createtask sends categoryid to URL2 and adds staffid.
		params.add(new BasicNameValuePair("tag", "createspreadsheet"));
		params.add(new BasicNameValuePair("categoryid", categoryid));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make selectspreadsheet request
	 * 
	 * @param companyid
	 * 
	 * */
	public JSONObject selectspreadsheet(String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "selectspreadsheet"));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);
		// return json
		return json1;
	}

	/**
	 * function To make updateSpreadsheetName request
	 * 
	 * @param tabletitle
	 * @param taskid
	 * @param companyid
	 * 
	 * */
	public JSONObject updateSpreadsheetName(String tabletitle, String taskid,
			String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "updateSpreadsheetName"));
		// Diagnostic output only.
		Log.i("UserFunction tabletitle", "" + tabletitle);
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("tabletitle", tabletitle));
		params.add(new BasicNameValuePair("taskid", taskid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make assignspreadsheettomember request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param taskid
	 * 
	 * */
	public JSONObject assignspreadsheettomember(String companyid,
			String staffid, String taskid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same keys as assignspreadsheettomemberasshared. Only the tag differs.
		params.add(new BasicNameValuePair("tag", "assignspreadsheettomember"));
		params.add(new BasicNameValuePair("taskid", taskid));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make showspreadsheetlist1 request
	 * 
	 * @param companyid
	 * @param staffids
	 * @param status
	 * 
	 * */
	public JSONObject showspreadsheetlist1(String companyid, String staffids,
			String status) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// staffids travels under the singular key staffid.
		params.add(new BasicNameValuePair("tag", "showspreadsheetlist1"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffids));
		params.add(new BasicNameValuePair("status", status));

		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make colspreadsheet request
	 * 
	 * @param companyid
	 * @param s2
	 * 
	 * */
	public JSONObject colspreadsheet(String companyid, String s2) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "colspreadsheet"));
		params.add(new BasicNameValuePair("companyid", companyid));
		// s2 travels as tablecatid.
		params.add(new BasicNameValuePair("tablecatid", s2));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make remove request
	 * 
	 * @param spreadsheetcol
	 * @param companyid
	 * 
	 * */
	public JSONObject remove(String spreadsheetcol, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "remove"));
		// spreadsheetcol travels as tabletitle.
		params.add(new BasicNameValuePair("tabletitle", spreadsheetcol));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make viewfinalizedlist request
	 * 
	 * @param uid
	 * @param startLimit
	 * 
	 * */
	public JSONObject viewfinalizedlist(String uid, int startLimit) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "viewfinalizedlist"));
		// The int is sent as decimal text under startLimit.
		String start = String.valueOf(startLimit);
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("startLimit", start));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make pendingreviewforspreadsheet request
	 * 
	 * @param uid
	 * @param companyid
	 * 
	 * */
	public JSONObject pendingreviewforspreadsheet(String uid, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The tag is "pendingreview", not the method name. uid travels as membertid.
		params.add(new BasicNameValuePair("tag", "pendingreview"));
		params.add(new BasicNameValuePair("membertid", uid));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	// ------------------------------------- Assign SpreadSheet And Member Name
	// --------------------------------------------------------//
	public JSONObject AssignSpreadsheetAndMemberName(String uid,
			String accesstype) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// accesstype travels as table_title_id and uid as companyid.
		params.add(new BasicNameValuePair("tag",
				"AssignSpreadsheetAndMemberName"));
		params.add(new BasicNameValuePair("table_title_id", accesstype));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	// -------------------------------------Remove SpreadSheet Member
	// Name--------------------------------------------------------//
	public JSONObject removemember(String modifieddate, String name, String uid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// modifieddate travels as assignid and name as staffid. removetask sends the same keys to
		// URL2.
		params.add(new BasicNameValuePair("tag", "removemember"));
		params.add(new BasicNameValuePair("assignid", modifieddate));
		params.add(new BasicNameValuePair("staffid", name));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;

	}

	// ------------------------------------- Help Tips --------------------------------------------------------//
	/**
	 * function To make help request
	 * 
	 * @param pwd1
	 * 
	 * */
	public JSONObject help(String pwd1) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "help"));
		// The pwd1 argument travels as companyid.
		params.add(new BasicNameValuePair("companyid", pwd1));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;

	}

	// ------------------------------------- Edit Task Iteam --------------------------------------------------------//

	/**
	 * function To make updatetaskiteam request
	 * 
	 * @param optid
	 * @param opt_title
	 * @param data_collection
	 * 
	 * */
	public JSONObject updatetaskiteam(String optid, String opt_title,
			String data_collection) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "updatetaskiteam"));
		params.add(new BasicNameValuePair("optid", optid));
		params.add(new BasicNameValuePair("opt_title", opt_title));
		params.add(new BasicNameValuePair("data_collection", data_collection));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make AssignTaskAndMemberName request
	 * 
	 * @param uid
	 * @param accesstype
	 * 
	 * */
	public JSONObject AssignTaskAndMemberName(String uid, String accesstype) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// accesstype travels as task_title_id and uid as companyid.
		params.add(new BasicNameValuePair("tag", "AssignTaskAndMemberName"));
		params.add(new BasicNameValuePair("task_title_id", accesstype));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	// -------------------------------------Remove Task
	// Name--------------------------------------------------------//
	public JSONObject removetask(String modifieddate, String name, String uid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// modifieddate travels as assignid and name as staffid, the same keys removemember sends
		// to URL3.
		params.add(new BasicNameValuePair("tag", "removetask"));
		params.add(new BasicNameValuePair("assignid", modifieddate));
		params.add(new BasicNameValuePair("staffid", name));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;

	}

	// ------------------------------------Android Module--------------------------------------------------------------//

	// ------------------------------------Android Member TaskList
	// Module-------------------------------------------//

	/**
	 * function To make assignedtaskslist request
	 * 
	 * @param uid
	 * @param staffidh
	 * 
	 * */
	public JSONObject assignedtaskslist(String uid, String staffidh) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "assignedtaskslist"));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make viewtasklist request
	 * 
	 * @param uid
	 * @param membertid
	 * @param staffidh
	 * 
	 * */
	public JSONObject viewtasklist(String uid, String membertid, String staffidh) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "viewtasklist"));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make savetasklistoption request
	 * 
	 * @param uid
	 * @param membertid
	 * @param staffidh
	 * @param task_opt
	 * @param task
	 * @param tempcomment
	 * @param totoption
	 * 
	 * */
	public JSONObject savetasklistoption(String uid, String membertid,
			String staffidh, String totoption, ArrayList<String> tempcomment,
			ArrayList<String> task, ArrayList<String> task_opt) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "savetasklistoption"));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("totoption", totoption));

		// Each list is sent on its own 0-based counter: comment0, task0, task_opt0 and so on.
		// Nothing checks that the three lists are the same length or that totoption matches them.
		// Entry n of each list is tied to the others only by position. A null list throws
		// NullPointerException out of this method before any request is made.
		for (int ee = 0; ee < tempcomment.size(); ee++) {
			params.add(new BasicNameValuePair("comment" + ee, tempcomment
					.get(ee)));
		}

		for (int ee = 0; ee < task.size(); ee++) {
			params.add(new BasicNameValuePair("task" + ee, task.get(ee)));
		}

		for (int ee = 0; ee < task_opt.size(); ee++) {
			params.add(new BasicNameValuePair("task_opt" + ee, task_opt.get(ee)));
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make oldtasklist request
	 * 
	 * @param uid
	 * @param staffidh
	 * @param startLimit
	 * 
	 * */
	public JSONObject oldtasklist(String uid, String staffidh, int startLimit) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "oldtasklist"));
		// Key is lower-case startlimit, unlike the finalized-list calls, which use startLimit.
		String startlimit = String.valueOf(startLimit);
		params.add(new BasicNameValuePair("startlimit", startlimit));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	// ------------------------------------Android Member SpreadSheet
	// Module-------------------------------------------//

	/**
	 * function To make assignedspreadsheet request
	 * 
	 * @param uid
	 * @param staffidh
	 * 
	 * */
	public JSONObject assignedspreadsheet(String uid, String staffidh) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "assignedspreadsheet"));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make oldspreadsheetlist request
	 * 
	 * @param uid
	 * @param staffidh
	 * @param startLimit
	 * 
	 * */
	public JSONObject oldspreadsheetlist(String uid, String staffidh,
			int startLimit) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "oldspreadsheetlist"));
		// Lower-case startlimit, as in oldtasklist.
		String startlimit = String.valueOf(startLimit);
		params.add(new BasicNameValuePair("startlimit", startlimit));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make listaddcolumn request
	 * 
	 * @param companyid
	 * @param task_title_id
	 * @param question
	 * @param question1
	 * @param columnformat
	 * 
	 * */
	public JSONObject listaddcolumn(String companyid, String task_title_id,
			String question, String question1, String columnformat) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// question travels as columnname, question1 as columnwidth and task_title_id as
		// tabletitle.
		params.add(new BasicNameValuePair("tag", "listaddcolumn"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("columnname", question));
		params.add(new BasicNameValuePair("columnwidth", question1));
		params.add(new BasicNameValuePair("tabletitle", task_title_id));
		params.add(new BasicNameValuePair("columnformat", columnformat));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make listviewcolumns request
	 * 
	 * @param task_item_id
	 * @param uid
	 * 
	 * */
	public JSONObject listviewcolumns(String task_item_id, String uid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "listviewcolumns"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("tabletitle", task_item_id));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);
		// return json
		return json1;
	}

	/**
	 * function To make changeownerTablestatus request
	 * 
	 * @param task_item_id
	 * @param onpriority
	 * @param string
	 * @param companyid
	 * 
	 * */
	public JSONObject changeownerTablestatus(String task_item_id,
			String onpriority, String string, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// string travels as tableoptid and onpriority as status.
		params.add(new BasicNameValuePair("tag", "changeownerTablestatus"));
		params.add(new BasicNameValuePair("tableoptid", string));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("status", onpriority));
		params.add(new BasicNameValuePair("taskid", task_item_id));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make status request
	 * 
	 * @param statusValue
	 * @param companyid
	 * @param tabletitle
	 * 
	 * */
	public JSONObject status(String statusValue, String companyid,
			String tabletitle) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Spreadsheet status overload. The two-argument status goes to URL1 with a different tag.
		params.add(new BasicNameValuePair("tag", "status"));
		// Diagnostic output only.
		System.out.println("status,tabletitle " + statusValue + "  "
				+ tabletitle);
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("status", statusValue));
		params.add(new BasicNameValuePair("tabletitle", tabletitle));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make viewaddcolumn request
	 * 
	 * @param uid
	 * @param companyid
	 * 
	 * */
	public JSONObject viewaddcolumn(String uid, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "viewaddcolumn"));
		// uid travels as tabletitle here, not as companyid.
		params.add(new BasicNameValuePair("tabletitle", uid));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make viewaddRowDeleteRow request
	 * 
	 * @param cellid
	 * @param companyid
	 * 
	 * */
	public JSONObject viewaddRowDeleteRow(String cellid, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The staff variant, viewaddRowDeleteRowstaff, sends the same keys to URL5.
		params.add(new BasicNameValuePair("tag", "viewaddRowDeleteRow"));
		params.add(new BasicNameValuePair("cellid", cellid));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make finilizedTable request
	 * 
	 * @param uid
	 * @param state
	 * @param companyid
	 * 
	 * */
	public JSONObject finilizedTable(String uid, String state, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// uid travels as membertid and state as perform. These are the keys finalizedtask uses,
		// plus companyid, sent to URL3.
		params.add(new BasicNameValuePair("tag", "finilizedTable"));
		params.add(new BasicNameValuePair("membertid", uid));
		params.add(new BasicNameValuePair("perform", state));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make newest request
	 * 
	 * @param companyid
	 * 
	 * */
	public JSONObject newest(String companyid) {

		// Building Parameters
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		params2.add(new BasicNameValuePair("tag", "newest"));
		params2.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params2);

		// return json
		return json1;
	}

	/**
	 * function To make SetProductionCollectionGoals request
	 * 
	 * @param companyid
	 * 
	 * */
	public JSONObject SetProductionCollectionGoals(String companyid) {

		// Building Parameters
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		// Only companyid is sent. Goals are changed through UpdateProductionCollectionGoals.
		params2.add(new BasicNameValuePair("tag", "SetProductionCollectionGoals"));
		params2.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params2);

		// return json
		return json1;
	}

	/**
	 * function To make UpdateProductionCollectionGoals request
	 * 
	 * @param companyid
	 * @param daily_production
	 * @param daily_collection
	 * @param monthly_production
	 * @param monthly_collection
	 * @param goalid
	 * 
	 * */
	public JSONObject UpdateProductionCollectionGoals(String companyid,
			String daily_production, String daily_collection,
			String monthly_production, String monthly_collection, String goalid) {

		// Building Parameters
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		// The four goal amounts are sent as the caller's strings, with no numeric check. goalid
		// selects the record to update.
		params2.add(new BasicNameValuePair("tag",
				"UpdateProductionCollectionGoals"));
		params2.add(new BasicNameValuePair("companyid", companyid));
		params2.add(new BasicNameValuePair("daily_production", daily_production));
		params2.add(new BasicNameValuePair("daily_collection", daily_collection));
		params2.add(new BasicNameValuePair("monthly_production",
				monthly_production));
		params2.add(new BasicNameValuePair("monthly_collection",
				monthly_collection));
		params2.add(new BasicNameValuePair("goalid", goalid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params2);

		// return json
		return json1;
	}

	/**
	 * function To make newreminder request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param form
	 * 
	 * */
	public JSONObject newreminder(String companyid, String staffid, String form) {

		// Building Parameters
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		// form travels as reminderdate. This reminder call goes to URL3, not URL1 like the other
		// reminder calls.
		params2.add(new BasicNameValuePair("tag", "newreminder"));
		params2.add(new BasicNameValuePair("companyid", companyid));
		params2.add(new BasicNameValuePair("staffid", staffid));
		params2.add(new BasicNameValuePair("reminderdate", form));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params2);

		// return json
		return json1;
	}

	/**
	 * function To make showTaskNewAddedOptions request
	 * 
	 * @param uid
	 * @param taskid
	 * 
	 * */
	public JSONObject showTaskNewAddedOptions(String uid, String taskid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// showTaskNewAddedOptions, AddAlltems and dismissmessage all send companyid and taskid to
		// URL2. They differ only in tag.
		params.add(new BasicNameValuePair("tag", "showTaskNewAddedOptions"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("taskid", taskid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make AddAlltems request
	 * 
	 * @param uid
	 * @param taskid
	 * 
	 * */
	public JSONObject AddAlltems(String uid, String taskid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("tag", "AddAlltems"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("taskid", taskid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);
		// return json
		return json1;
	}

	/**
	 * function To make dismissmessage request
	 * 
	 * @param uid
	 * @param taskid
	 * 
	 * */
	public JSONObject dismissmessage(String uid, String taskid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "dismissmessage"));
		// Diagnostic output only.
		System.out.println("companyd   taskid " + uid + "    " + taskid);
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("taskid", taskid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make addsingleitem request
	 * 
	 * @param uid
	 * @param taskitemids
	 * @param questionid
	 * 
	 * */
	public JSONObject addsingleitem(String uid, String taskitemids,
			String questionid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// taskitemids travels under the singular key taskid.
		params.add(new BasicNameValuePair("tag", "addsingleitem"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("taskid", taskitemids));
		params.add(new BasicNameValuePair("questionid", questionid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make savecolumn request
	 * 
	 * @param uid
	 * @param totalcolumns
	 * @param oneRowCols
	 * @param length
	 * @param columnopt
	 * @param companyid
	 * @param editTextList
	 * 
	 * */
	public JSONObject savecolumn(String oneRowCols, String companyid,
			ArrayList<String> columnopt, int length,
			List<String> editTextList, String uid, String totalcolumns) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		int e = 0;
		params.add(new BasicNameValuePair("tag", "savecolumn"));
		String len = String.valueOf(length);
		System.out.println("length " + len);

		params.add(new BasicNameValuePair("oneRowCols", oneRowCols));
		// totRow carries length as passed in, even when fewer cells were actually sent.
		params.add(new BasicNameValuePair("totRow", len));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("table_title_id", uid));

		// Cells are sent row by row from a single running index. Rows are numbered from 1 and
		// columns from 0. For example, length 2, totalcolumns "3" and five texts a to e give
		// column0row1=a, column1row1=b, column2row1=c, column0row2=d and column1row2=e.
		// column2row2 is not sent. A length of 0 or less sends no cells.
		for (int i = 1; i <= length; i++) {
			try {
				// The column count is parsed again on every inner check. A null, non-numeric or
				// out-of-int-range total, such as "3000000000", throws NumberFormatException on
				// the very first row. The outer catch handles it.
				for (int j = 0; j < Integer.parseInt(totalcolumns); j++) {
					try {
						// Extra texts beyond length × columns are never sent. Missing ones are
						// left out rather than sent empty.
						if (e < editTextList.size()) {
							// String.valueOf turns a null entry into the four-letter text "null"
							// instead of leaving it out.
							params.add(new BasicNameValuePair("column" + j
									+ "row" + i, String.valueOf(editTextList
									.get(e))));
							// The index moves only when a cell was added, so the list is read in
							// order across all rows.
							e++;
						}
					} catch (Exception e1) {
						// A failure on one cell is printed and the next cell is tried. With a null
						// list every cell fails here, and no cell pair is sent.
						e1.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				// A bad column count stops the row loop at row 1, so no cell pairs are sent. The
				// request still goes out with the header fields and the tableoptid pairs.
				break;
			}

		}

		try {
			// Option ids go out 0-based as tableoptid0, tableoptid1 and so on, one per entry, with
			// no link to the cell count. A null list is caught here and only drops these pairs.
			for (int y = 0; y < columnopt.size(); y++) {

				params.add(new BasicNameValuePair("tableoptid" + y, columnopt
						.get(y)));
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	// -----------------------End
	// Module---------------------------------------------//

	// ----------------------------------- spreadsheet Members Tab
	// Module-------------------------------------//

	/**
	 * function To make spreadsheetcolumn request
	 * 
	 * @param staffid
	 * @param membertid1
	 * @param companyid
	 * @param assigntype
	 * 
	 * */
	public JSONObject spreadsheetcolumn(String staffid, String membertid1,
			String companyid, String assigntype) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// spreadsheetcolumn and spreadsheetcolumnRejected send the same four keys to URL5. Only
		// the tag differs.
		params.add(new BasicNameValuePair("tag", "spreadsheetcolumn"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("membertid", membertid1));
		params.add(new BasicNameValuePair("assigntype", assigntype));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make spreadsheetcolumnRejected request
	 * 
	 * @param staffid
	 * @param membertid1
	 * @param companyid
	 * @param assigntype
	 * 
	 * */
	public JSONObject spreadsheetcolumnRejected(String staffid,
			String membertid1, String companyid, String assigntype) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "spreadsheetcolumnRejected"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("membertid", membertid1));
		params.add(new BasicNameValuePair("assigntype", assigntype));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make oldspreadsheetcolumnAndroid request
	 * 
	 * @param staffidh
	 * @param membertid1
	 * 
	 * */
	public JSONObject oldspreadsheetcolumnAndroid(String staffidh,
			String membertid1) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// membertid1 travels as memberid, not as membertid like the other spreadsheet calls.
		params.add(new BasicNameValuePair("tag", "oldspreadsheetcolumnAndroid"));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("memberid", membertid1));

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);
		// return json
		return json1;
	}

	/**
	 * function To make viewaddRowDeleteRowstaff request
	 * 
	 * @param cellid
	 * @param companyid
	 * 
	 * */
	public JSONObject viewaddRowDeleteRowstaff(String cellid, String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same keys as viewaddRowDeleteRow, but posted to URL5.
		params.add(new BasicNameValuePair("tag", "viewaddRowDeleteRowstaff"));
		params.add(new BasicNameValuePair("cellid", cellid));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make submittoowner request
	 * 
	 * @param staffid
	 * @param assignid
	 * @param companyid
	 * @param columnopt
	 * @param length
	 * @param finalarraylist
	 * @param membertid
	 * @param total
	 * @param totoption
	 * @param oneRowcols
	 * @param member_table_id
	 * @param assigntype
	 * 
	 * */
	public JSONObject submittoowner(String staffid, String assignid,
			String companyid, ArrayList<String> columnopt, int length,
			ArrayList<String> finalarraylist, String membertid, String total,
			String totoption, String oneRowcols, String member_table_id,
			String assigntype) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		int e = 0;
		// The tag text differs from the method name. The 8-argument submittoowner overload sends
		// "submittoownertest" to the same endpoint instead.
		params.add(new BasicNameValuePair("tag", "savespreadsheetcolumn"));
		String len = String.valueOf(length);

		params.add(new BasicNameValuePair("totoption", totoption));
		params.add(new BasicNameValuePair("totRow", len));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("assignid", assignid));
		params.add(new BasicNameValuePair("assigntype", assigntype));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("oneRowCols", oneRowcols));

		params.add(new BasicNameValuePair("member_table_id", member_table_id));

		// Cells are flattened as in savecolumn: row i from 1 to length, column j from 0 to total
		// minus 1, keys like column0row1, one list entry per cell in order. Entries past the end
		// are not sent. A bad total sends no cells but still sends the request.
		for (int i = 1; i <= length; i++) {
			try {
				for (int j = 0; j < Integer.parseInt(total); j++) {
					try {
						if (e < finalarraylist.size()) {

							params.add(new BasicNameValuePair("column" + j
									+ "row" + i, String.valueOf(finalarraylist
									.get(e))));
							e++;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				break;
			}

		}

		try {
			// Option ids are 0-based tableoptid keys, one per entry. A null list only drops these
			// pairs.
			for (int y = 0; y < columnopt.size(); y++) {

				params.add(new BasicNameValuePair("tableoptid" + y, columnopt
						.get(y)));
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make submittoowner1 request
	 * 
	 * @param uid
	 * @param assignid
	 * @param companyid
	 * @param membertid
	 * @param totoption
	 * @param oneRowid
	 * @param length
	 * @param finalarraylist
	 * @param total
	 * @param columnopt
	 * 
	 * */
	public JSONObject submittoowner1(String uid, String assignid,
			String companyid, String membertid, String totoption,
			String oneRowid, int length, ArrayList<String> finalarraylist,
			String total, ArrayList<String> columnopt) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		int e = 0;
		// membertid travels as member_table_id and uid as staffid. Unlike submittoowner, this call
		// sends no assigntype or membertid key.
		params.add(new BasicNameValuePair("tag",
				"savespreadsheetcolumntoownerAndroid"));
		String len = String.valueOf(length);

		params.add(new BasicNameValuePair("totoption", totoption));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("assignid", assignid));

		params.add(new BasicNameValuePair("member_table_id", membertid));
		params.add(new BasicNameValuePair("staffid", uid));
		params.add(new BasicNameValuePair("oneRowCols", oneRowid));
		params.add(new BasicNameValuePair("totRow", len));

		// Cells use the same row-major numbering as savecolumn: rows from 1, columns from 0. A
		// non-numeric total stops before any cell is added.
		for (int i = 1; i <= length; i++) {
			try {
				for (int j = 0; j < Integer.parseInt(total); j++) {
					try {
						if (e < finalarraylist.size()) {

							params.add(new BasicNameValuePair("column" + j
									+ "row" + i, String.valueOf(finalarraylist
									.get(e))));
							e++;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				break;
			}

		}

		try {
			for (int y = 0; y < columnopt.size(); y++) {

				params.add(new BasicNameValuePair("tableoptid" + y, columnopt
						.get(y)));
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make AccesscodaAndFlag request
	 * 
	 * @param email
	 * @param pwd
	 * @param access
	 * @param uid
	 * @param staffid
	 * 
	 * */
	public JSONObject AccesscodaAndFlag(String email, String pwd,
			String access, String uid, String staffid) {

		// Building Parameters
		List<NameValuePair> params22 = new ArrayList<NameValuePair>();
		params22.add(new BasicNameValuePair("tag", "AccesscodaAndFlag"));
		params22.add(new BasicNameValuePair("companyid", uid));
		params22.add(new BasicNameValuePair("accesscode", access));
		params22.add(new BasicNameValuePair("email", email));
		params22.add(new BasicNameValuePair("staffid", staffid));
		params22.add(new BasicNameValuePair("password", pwd));

		JSONObject json1 = jsonParser.getJSONFromUrl(URL, params22);

		// return json
		return json1;
	}

	// -------------------------------------------------
	// Rejected----------------------------------------------------

	// -------------Rejected Spread sheet to member
	// manager-------------//

	public JSONObject sendbacktoOwnerspreadsheetRejectedAndroid(
			String member_table_id, String companyid, String oneRowCols) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Same three keys as sendbacktoOwnerspreadsheetCommentAndroid, but posted to URL5.
		params.add(new BasicNameValuePair("tag",
				"sendbacktoOwnerspreadsheetRejectedAndroid"));

		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("member_table_id", member_table_id));
		params.add(new BasicNameValuePair("oneRowCols", oneRowCols));

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	// ------------------------Spread Sheet Comment
	// Module------------------------------------------------------//

	/**
	 * function To make sendbacktoOwnerspreadsheetCommentAndroid request
	 * 
	 * @param member_table_id
	 * @param companyid
	 * @param oneRowCols
	 * 
	 * */
	public JSONObject sendbacktoOwnerspreadsheetCommentAndroid(
			String member_table_id, String companyid, String oneRowCols) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Same keys as the rejected variant, but posted to URL3.
		params.add(new BasicNameValuePair("tag",
				"sendbacktoOwnerspreadsheetCommentAndroid"));

		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("member_table_id", member_table_id));
		params.add(new BasicNameValuePair("oneRowCols", oneRowCols));

		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	/**
	 * function To make submittoownertest request
	 * 
	 * @param uid
	 * @param membertid
	 * @param staffidh
	 * @param totoption
	 * @param rrr
	 * @param commentlist
	 * @param checkboxlist
	 * @param task_opt1
	 * 
	 * */
	public JSONObject submittoowner(String uid, String membertid,
			String staffidh, String totoption, String rrr,
			ArrayList<String> commentlist, ArrayList<String> checkboxlist,
			ArrayList<String> task_opt1) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The tag differs from the method name. rrr travels as assignid.
		params.add(new BasicNameValuePair("tag", "submittoownertest"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("totoption", totoption));
		params.add(new BasicNameValuePair("assignid", rrr));
		params.add(new BasicNameValuePair("membertid", membertid));

		// The comment, task and task_opt lists are numbered from 0, each on its own. Lists of
		// different length produce different key counts, and a null list throws before anything is
		// sent.
		for (int ee = 0; ee < commentlist.size(); ee++) {
			params.add(new BasicNameValuePair("comment" + ee, commentlist
					.get(ee)));
		}

		for (int ee = 0; ee < checkboxlist.size(); ee++) {
			// Diagnostic output only. It does not change the request.
			System.out.println("testing checkbox status  "
					+ checkboxlist.get(ee));
			params.add(new BasicNameValuePair("task" + ee, checkboxlist.get(ee)));
		}

		for (int ee = 0; ee < task_opt1.size(); ee++) {
			params.add(new BasicNameValuePair("task_opt" + ee, task_opt1.get(ee)));
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make savespreadsheetcolumnCommentAndroid request
	 * 
	 * @param companyid
	 * @param length
	 * @param finalarraylist
	 * @param membertid
	 * @param total
	 * @param oneRowcols
	 * @param member_table_id
	 * @param assigntype
	 * 
	 * */
	public JSONObject savespreadsheetcolumnCommentAndroid(String companyid,
			int length, ArrayList<String> finalarraylist, String membertid,
			String total, String oneRowcols, String member_table_id,
			String assigntype, ArrayList<String> columnopt) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This variant sends no totoption, assignid or staffid, and it posts to URL3 rather than
		// URL5.
		int e = 0;
		params.add(new BasicNameValuePair("tag",
				"savespreadsheetcolumnCommentAndroid"));
		String len = String.valueOf(length);

		params.add(new BasicNameValuePair("totRow", len));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("assigntype", assigntype));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("oneRowCols", oneRowcols));

		params.add(new BasicNameValuePair("member_table_id", member_table_id));

		// Cells use the same row-major numbering: rows from 1, columns from 0, one entry per cell
		// in list order. A bad total sends no cells.
		for (int i = 1; i <= length; i++) {
			try {
				for (int j = 0; j < Integer.parseInt(total); j++) {
					try {
						if (e < finalarraylist.size()) {

							params.add(new BasicNameValuePair("column" + j
									+ "row" + i, String.valueOf(finalarraylist
									.get(e))));
							e++;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				break;
			}

		}
		try {
			for (int y = 0; y < columnopt.size(); y++) {

				params.add(new BasicNameValuePair("tableoptid" + y, columnopt
						.get(y)));
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);

		// return json
		return json1;
	}

	// -----------------------Spread Sheet Shared
	// Module-------------------------------------------------------------------//

	/**
	 * function To make savespreadsheetcolumnSharedAndroid request
	 * 
	 * @param staffid
	 * @param assignid
	 * @param companyid
	 * @param columnopt
	 * @param length
	 * @param finalarraylist
	 * @param membertid
	 * @param total
	 * @param totoption
	 * @param oneRowcols
	 * @param member_table_id
	 * @param assigntype
	 * 
	 * */
	public JSONObject savespreadsheetcolumnSharedAndroid(String staffid,
			String assignid, String companyid, ArrayList<String> columnopt,
			int length, ArrayList<String> finalarraylist, String membertid,
			String total, String totoption, String oneRowcols,
			String member_table_id, String assigntype) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		int e = 0;
		// Apart from the tag, this builds the same request as the 12-argument submittoowner: same
		// keys, same cell numbering, same endpoint.
		params.add(new BasicNameValuePair("tag",
				"savespreadsheetcolumnSharedAndroid"));
		String len = String.valueOf(length);

		params.add(new BasicNameValuePair("totoption", totoption));
		params.add(new BasicNameValuePair("totRow", len));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("assignid", assignid));
		params.add(new BasicNameValuePair("assigntype", assigntype));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("oneRowCols", oneRowcols));

		params.add(new BasicNameValuePair("member_table_id", member_table_id));

		// Rows from 1 and columns from 0. With length 1 and total "2", cells go out as column0row1
		// and column1row1 only.
		for (int i = 1; i <= length; i++) {
			try {
				for (int j = 0; j < Integer.parseInt(total); j++) {
					try {
						if (e < finalarraylist.size()) {

							params.add(new BasicNameValuePair("column" + j
									+ "row" + i, String.valueOf(finalarraylist
									.get(e))));
							e++;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				break;
			}

		}

		try {
			for (int y = 0; y < columnopt.size(); y++) {

				params.add(new BasicNameValuePair("tableoptid" + y, columnopt
						.get(y)));
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make savespreadsheetcolumnRejectedAndroid request
	 * 
	 * @param staffid
	 * @param assignid
	 * @param companyid
	 * @param columnopt
	 * @param length
	 * @param finalarraylist
	 * @param membertid
	 * @param total
	 * @param totoption
	 * @param oneRowcols
	 * @param member_table_id
	 * @param assigntype
	 * 
	 * */
	public JSONObject savespreadsheetcolumnRejectedAndroid(String staffid,
			String assignid, String companyid, ArrayList<String> columnopt,
			int length, ArrayList<String> finalarraylist, String membertid,
			String total, String totoption, String oneRowcols,
			String member_table_id, String assigntype) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		int e = 0;
		// Apart from the tag, this builds the same request as the 12-argument submittoowner and
		// savespreadsheetcolumnSharedAndroid.
		params.add(new BasicNameValuePair("tag",
				"savespreadsheetcolumnRejectedAndroid"));
		String len = String.valueOf(length);

		params.add(new BasicNameValuePair("totoption", totoption));
		params.add(new BasicNameValuePair("totRow", len));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("assignid", assignid));
		params.add(new BasicNameValuePair("assigntype", assigntype));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("oneRowCols", oneRowcols));

		params.add(new BasicNameValuePair("member_table_id", member_table_id));

		// Same cell numbering as the other spreadsheet saves. Entries past length × total are not
		// sent.
		for (int i = 1; i <= length; i++) {
			try {
				for (int j = 0; j < Integer.parseInt(total); j++) {
					try {
						if (e < finalarraylist.size()) {

							params.add(new BasicNameValuePair("column" + j
									+ "row" + i, String.valueOf(finalarraylist
									.get(e))));
							e++;
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				break;
			}

		}

		try {
			for (int y = 0; y < columnopt.size(); y++) {

				params.add(new BasicNameValuePair("tableoptid" + y, columnopt
						.get(y)));
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	// -----------------Create Task
	// Module------------------------------------//

	/**
	 * function To make createtask request
	 * 
	 * @param catagory
	 * @param companyid
	 * @param staffid
	 * 
	 * */
	public JSONObject createtask(String catagory, String companyid,
			String staffid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// catagory travels as categoryid.
		params.add(new BasicNameValuePair("tag", "createtask"));
		params.add(new BasicNameValuePair("categoryid", catagory));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);
		// return json
		return json;
	}

	// ------------------------ Owner Arrow
	// Priority--------------------------------------//

	/**
	 * function To make completetaskPriority request
	 * 
	 * @param uid
	 * @param status1
	 * @param optidd1
	 * 
	 * */
	public JSONObject completetaskPriority(String uid, String status1,
			String optidd1) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Diagnostic output only.
		System.out.println("completetaskPriority  " + status1);
		// uid travels as membertid, optidd1 as optid and status1 as onpriority.
		params.add(new BasicNameValuePair("tag", "completetaskPriority"));
		params.add(new BasicNameValuePair("membertid", uid));
		params.add(new BasicNameValuePair("optid", optidd1));
		params.add(new BasicNameValuePair("onpriority", status1));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);
		// return json
		return json;
	}

	/**
	 * function To make ownertaskstatus request
	 * 
	 * @param task_item_id
	 * @param opdid
	 * @param statuss
	 * 
	 * */
	public JSONObject ownertaskstatus(String task_item_id, String opdid,
			String statuss) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "ownertaskstatus"));
		params.add(new BasicNameValuePair("optid", opdid));
		params.add(new BasicNameValuePair("taskid", task_item_id));
		params.add(new BasicNameValuePair("status", statuss));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json1;
	}

	/**
	 * function To make mypasttaskitem request
	 * 
	 * @param uid
	 * @param membertid
	 * @param staffidh
	 * 
	 * */
	public JSONObject mypasttaskitem(String uid, String membertid,
			String staffidh) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "mypasttaskitem"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("staffid", staffidh));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make ClarificationTaskList request
	 * 
	 * @param companyid
	 * @param staffid
	 * 
	 * */
	public JSONObject ClarificationTaskList(String companyid, String staffid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("tag", "ClarificationTaskList"));

		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make showrejectedTaskOptions request
	 * 
	 * @param uid
	 * @param membertid
	 * @param staffidh
	 * 
	 * */
	public JSONObject showrejectedTaskOptions(String uid, String membertid,
			String staffidh) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("tag", "showrejectedTaskOptions"));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make save_rejectedtask_opt request
	 * 
	 * @param uid
	 * @param membertid
	 * @param staffidh
	 * @param totoption
	 * @param commentlist
	 * @param checkboxlist
	 * @param task_opt1
	 * 
	 * */
	public JSONObject save_rejectedtask_opt(String uid, String membertid,
			String staffidh, String totoption, ArrayList<String> commentlist,
			ArrayList<String> checkboxlist, ArrayList<String> task_opt1) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "save_rejectedtask_opt"));
		params.add(new BasicNameValuePair("membertid", membertid));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("totoption", totoption));

		// Three independent 0-based counters, as in savetasklistoption. There is no length check
		// between the lists, and a null list throws NullPointerException.
		for (int ee = 0; ee < commentlist.size(); ee++) {
			params.add(new BasicNameValuePair("comment" + ee, commentlist
					.get(ee)));
		}

		for (int ee = 0; ee < checkboxlist.size(); ee++) {
			params.add(new BasicNameValuePair("task" + ee, checkboxlist.get(ee)));
		}

		for (int ee = 0; ee < task_opt1.size(); ee++) {
			params.add(new BasicNameValuePair("task_opt" + ee, task_opt1.get(ee)));
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	/**
	 * function To make submitreject request
	 * 
	 * @param uid
	 * @param membertid
	 * @param staffidh
	 * @param totoption
	 * @param rrr
	 * @param commentlist
	 * @param checkboxlist
	 * @param task_opt1
	 * 
	 * */
	public JSONObject submitreject(String uid, String membertid,
			String staffidh, String totoption, String rrr,
			ArrayList<String> commentlist, ArrayList<String> checkboxlist,
			ArrayList<String> task_opt1) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "submitRejectedToOwner"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("staffid", staffidh));
		params.add(new BasicNameValuePair("totoption", totoption));
		params.add(new BasicNameValuePair("assignid", rrr));
		params.add(new BasicNameValuePair("membertid", membertid));

		// Same list encoding as the 8-argument submittoowner. Only the tag "submitRejectedToOwner"
		// differs.
		for (int ee = 0; ee < commentlist.size(); ee++) {
			params.add(new BasicNameValuePair("comment" + ee, commentlist
					.get(ee)));
		}

		for (int ee = 0; ee < checkboxlist.size(); ee++) {
			System.out.println("testing checkbox status  "
					+ checkboxlist.get(ee));
			params.add(new BasicNameValuePair("task" + ee, checkboxlist.get(ee)));
		}

		for (int ee = 0; ee < task_opt1.size(); ee++) {
			params.add(new BasicNameValuePair("task_opt" + ee, task_opt1.get(ee)));
		}

		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);

		// return json
		return json1;
	}

	// ------------------------ Help Staff Tips
	// --------------------------------------//

	/**
	 * function To make helpstaff request
	 * 
	 * @param companyid
	 * 
	 * */
	public JSONObject helpstaff(String companyid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "helpstaff"));
		params.add(new BasicNameValuePair("companyid", companyid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL3, params);
		// return json
		return json1;
	}

	/**
	 * function To make TaskTitleRes_warning request
	 * 
	 * @param uid
	 * @param staffidh
	 * 
	 * */
	public JSONObject TaskTitleRes_warning(String uid, String staffidh) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "TaskTitleRes_warning"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("staffid", staffidh));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL5, params);
		// return json
		return json1;
	}

	/**
	 * function To make NewMessageDashboard request
	 * 
	 * @param uid
	 * 
	 * */
	public JSONObject NewMessageDashboard(String uid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "NewMessageDashboard"));
		params.add(new BasicNameValuePair("companyid", uid));
		JSONObject json1 = jsonParser.getJSONFromUrl(URL, params);
		// return json
		return json1;
	}

	/**
	 * Function To send message to all
	 * 
	 * @param sub
	 * @param msgg
	 * @param staffid
	 * @param uid
	 * */
	public JSONObject sendtoall(String sub, String msgg, String staffid,
			String uid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Subject is capitalised, matching sendnewmessage.
		params.add(new BasicNameValuePair("tag", "sendtoall"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("message", msgg));
		params.add(new BasicNameValuePair("Subject", sub));

		JSONObject json = jsonParser.getJSONFromUrl(URL1, params);

		// return json
		return json;
	}

	/**
	 * Function To show document
	 * 
	 * @param uid
	 * @param staffids
	 * */
	public JSONObject showdocument(String uid, String staffids) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The key here is plural, staffids, unlike the other calls.
		params.add(new BasicNameValuePair("tag", "showdocument"));
		params.add(new BasicNameValuePair("companyid", uid));
		params.add(new BasicNameValuePair("staffids", staffids));

		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * Function To make chekinuser request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param access_type
	 * @param date
	 * */
	public JSONObject chekinuser(String companyid, String staffid,
			String access_type, String date) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "chekinuser"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("access_type", access_type));
		params.add(new BasicNameValuePair("date", date));
		// The second marker is logged only when getJSONFromUrl returns normally.
		Log.d("Working", "Yes");
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		Log.d("Working2", "Yes");
		// return json
		return json;
	}

	/**
	 * Function To make checkinverify request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param access_type
	 * @param form1
	 * @param form2
	 * @param chekinstatus
	 * @param location_in
	 * @param location_out
	 * */
	public JSONObject checkinverify(String companyid, String staffid,
			String access_type, String form1, String form2,
			String chekinstatus, String location_in, String location_out) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// form1 travels as date and form2 as date2. The verify*checkinout calls send form1 and
		// form2 under their own names.
		params.add(new BasicNameValuePair("tag", "checkinverify"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("access_type", access_type));
		params.add(new BasicNameValuePair("date", form1));
		params.add(new BasicNameValuePair("date2", form2));
		params.add(new BasicNameValuePair("chekinstatus", chekinstatus));
		params.add(new BasicNameValuePair("location_in", location_in));
		params.add(new BasicNameValuePair("location_out", location_out));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		// return json
		return json;
	}

	/**
	 * Function To make save pay period request
	 * 
	 * @param companyid
	 * @param payperiodoption
	 * @param payperiodstartdate
	 * @param payperiodenddate
	 * @param id
	 * */
	public JSONObject savepayperiod(String companyid, String payperiodoption,
			String payperiodstartdate, String payperiodenddate, String id) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The tag starts with a capital S. Tag values are sent exactly as written.
		params.add(new BasicNameValuePair("tag", "Savepayperiod"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("payperiodoption", payperiodoption));
		params.add(new BasicNameValuePair("payperiodstartdate",
				payperiodstartdate));
		params.add(new BasicNameValuePair("payperiodenddate", payperiodenddate));
		params.add(new BasicNameValuePair("id", id));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make unclosed pay period request
	 * 
	 * @param companyid
	 */
	public JSONObject editunclosedpp(String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Editunclosedpayperiod"));
		params.add(new BasicNameValuePair("companyid", companyid));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make save unclosed pay period request
	 * 
	 * @param companyid
	 * @param payperiodstart
	 * @param payperiodoption
	 * @param saveppclose
	 * @param id
	 */
	public JSONObject saveunclosepp(String companyid, String payperiodstart,
			String payperiodoption, String saveppclose, String id) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Saveunclosepayperiod"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("payperiodstart", payperiodstart));
		params.add(new BasicNameValuePair("payperiodoption", payperiodoption));
		params.add(new BasicNameValuePair("saveppclose", saveppclose));
		// id is sent as given, including when empty.
		params.add(new BasicNameValuePair("id", id));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make over time calculation request
	 * 
	 * @param companyid
	 */
	public JSONObject overtimecalc(String companyid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Overtimecalculation"));
		params.add(new BasicNameValuePair("companyid", companyid));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make select overtime request
	 * 
	 * @param companyid
	 */
	public JSONObject selectovertime(String companyid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Selectovertime"));
		params.add(new BasicNameValuePair("companyid", companyid));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make save overtime calculation request
	 * 
	 * @param companyid
	 * @param optionvalue
	 */
	public JSONObject saveovertimecalc(String companyid, String optionvalue) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Saveovertimecalc"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("optionvalue", optionvalue));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To View unclosed pay period request
	 * 
	 * @param companyid
	 */
	public JSONObject viewunclosedpp(String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Viewunclosedpp"));
		params.add(new BasicNameValuePair("companyid", companyid));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * function To make staff time calculation request
	 * 
	 * @param staffid
	 * @param companyid
	 * 
	 * */
	public JSONObject staffcheckinout(String companyid, String staffid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Staffcheckinout"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * function To make staff time calculation request
	 * 
	 * @param accesstype
	 * @param staffid
	 * @param companyid
	 * @param form1
	 * @param form2
	 * @param chekinstatus
	 * @param location_out
	 * @param location_in
	 * 
	 * */
	public JSONObject verifystaffcheckinout(String companyid, String staffid,
			String accesstype, String form1, String form2,
			String chekinstatus, String location_in, String location_out) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends form1 and form2 under those names, unlike checkinverify, which sends date and
		// date2.
		params.add(new BasicNameValuePair("tag", "Verifystaffcheckinout"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("form1", form1));
		params.add(new BasicNameValuePair("form2", form2));
		params.add(new BasicNameValuePair("accesstype", accesstype));
		params.add(new BasicNameValuePair("chekinstatus", chekinstatus));
		params.add(new BasicNameValuePair("location_in", location_in));
		params.add(new BasicNameValuePair("location_out", location_out));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make staff timesheetdetail request
	 * 
	 * @param staffid
	 * @param form
	 */
	public JSONObject stafftimesheetdetail(String staffid, String form) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("tag", "Stafftimesheetdetail"));
		// form travels as date.
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("date", form));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make managercheckinout request
	 * 
	 * @param companyid
	 */
	public JSONObject managercheckinout(String companyid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Managercheckinout"));
		params.add(new BasicNameValuePair("companyid", companyid));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make managertimesheetdetail request
	 * 
	 * @param companyid
	 * @param form
	 */
	public JSONObject managertimesheetdetail(String companyid, String form) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Managertimesheetdetail"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("date", form));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make manager checkinout verify request
	 * 
	 * @param companyid
	 * @param staffid
	 * @param accesstype
	 * @param form1
	 * @param form2
	 * @param chekinstatus
	 * @param location_out
	 * @param location_in
	 */
	public JSONObject verifymanagercheckinout(String companyid, String staffid,
			String accesstype, String form1, String form2,
			String chekinstatus, String location_in, String location_out) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same keys as verifystaffcheckinout, only the tag differs.
		params.add(new BasicNameValuePair("tag", "Verifymanagercheckinout"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("form1", form1));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("form2", form2));
		params.add(new BasicNameValuePair("accesstype", accesstype));
		params.add(new BasicNameValuePair("chekinstatus", chekinstatus));
		params.add(new BasicNameValuePair("location_in", location_in));
		params.add(new BasicNameValuePair("location_out", location_out));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make view manager timesheet chart request
	 * 
	 * @param companyid
	 * @param form
	 * @param edate
	 */
	public JSONObject Viewmanagertimesheetchart(String companyid, String form,
			String edate) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("tag", "Viewmanagertimesheetchart"));
		params.add(new BasicNameValuePair("companyid", companyid));
		// form travels as date and edate as enddate. The _datewise variants use the same keys.
		params.add(new BasicNameValuePair("date", form));
		params.add(new BasicNameValuePair("enddate", edate));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make view staff time sheet chart request
	 * 
	 * @param staffid
	 * @param form
	 * @param edate
	 */
	public JSONObject Viewstafftimesheetchart(String staffid, String form,
			String edate) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("tag", "Viewstafftimesheetchart"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("date", form));
		params.add(new BasicNameValuePair("enddate", edate));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * Function To make hour type request
	 * 
	 * @param companyid
	 */
	public JSONObject hourtype(String companyid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "hourtype"));
		params.add(new BasicNameValuePair("companyid", companyid));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param companyid
	 * @param cdate
	 * @param check_in
	 * @param check_out
	 * @param hourdiff
	 * @param hour_type
	 */
	public JSONObject savedate(String companyid, String cdate,
			String check_in, String check_out, String hourdiff, String hour_type) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Keys are cdate, check_in and check_out. savestaffdate sends date, checkin and checkout
		// instead.
		params.add(new BasicNameValuePair("tag", "savedate"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("cdate", cdate));
		params.add(new BasicNameValuePair("check_in", check_in));
		params.add(new BasicNameValuePair("check_out", check_out));
		params.add(new BasicNameValuePair("hourdiff", hourdiff));
		params.add(new BasicNameValuePair("hour_type", hour_type));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param companyid
	 * @param active
	 */
	public JSONObject selectmember(String companyid, String active) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Selectmember"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("active", active));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param companyid
	 * @param option
	 * @param sdate
	 * @param edate
	 */
	public JSONObject datetimesheetdetail(String companyid, String option,
			String sdate, String edate) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "Datetimesheetdetail"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("option", option));
		params.add(new BasicNameValuePair("sdate", sdate));
		params.add(new BasicNameValuePair("edate", edate));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param companyid
	 * @param date
	 * @param edate
	 */
	public JSONObject Viewmanagertimesheetchart_datewise(String companyid,
			String date, String edate) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("tag",
				"Viewmanagertimesheetchart_datewise"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("enddate", edate));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param staffid
	 * @param date
	 * @param edate
	 */
	public JSONObject Viewstafftimesheetchart_datewise(String staffid,
			String date, String edate) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag",
				"Viewstafftimesheetchart_datewise"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("enddate", edate));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param staffid
	 * @param cdate
	 * @param check_in
	 * @param check_out
	 * @param hourdiff
	 * @param hour_type
	 */
	public JSONObject savestaffdate(String staffid, String cdate,
			String check_in, String check_out, String hourdiff, String hour_type) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// cdate travels as date, and the check times go as checkin and checkout without
		// underscores.
		params.add(new BasicNameValuePair("tag", "Savestaffdate"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("date", cdate));
		params.add(new BasicNameValuePair("checkin", check_in));
		params.add(new BasicNameValuePair("checkout", check_out));
		params.add(new BasicNameValuePair("hourdiff", hourdiff));
		params.add(new BasicNameValuePair("hour_type", hour_type));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param staffid
	 * @param start
	 * @param enddate
	 */
	public JSONObject staffunclosetimesheetdetail(String staffid, String start,
			String enddate) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag",
				"staffunclosetimesheetdetail"));
		params.add(new BasicNameValuePair("staffid", staffid));
		params.add(new BasicNameValuePair("startdate", start));
		params.add(new BasicNameValuePair("enddate", enddate));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param companyid
	 * @param checkinid
	 */
	public JSONObject getedittimesheet(String companyid, String checkinid) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// The record is named by checkinid together with companyid.
		params.add(new BasicNameValuePair("tag", "getedittimesheet"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("checkinid", checkinid));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param checkintime
	 * @param checkouttime
	 * @param totalhrs
	 * @param notes
	 * @param hrtype
	 * @param checkinid
	 * @param optionvalue
	 * @param location_out
	 */
	public JSONObject saveedittimesheet(String checkintime,
			String checkouttime, String totalhrs, String notes, String hrtype,
			String checkinid, String optionvalue, String location_out) {

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// checkinid is the only id sent. No companyid or staffid goes with this request.
		params.add(new BasicNameValuePair("tag", "saveedittimesheet"));
		params.add(new BasicNameValuePair("checkintime", checkintime));
		params.add(new BasicNameValuePair("checkouttime", checkouttime));
		params.add(new BasicNameValuePair("totalhrs", totalhrs));
		params.add(new BasicNameValuePair("notes", notes));
		params.add(new BasicNameValuePair("hrtype", hrtype));
		params.add(new BasicNameValuePair("checkinid", checkinid));
		params.add(new BasicNameValuePair("optionvalue", optionvalue));
		params.add(new BasicNameValuePair("location_out", location_out));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param companyid
	 * @param uid
	 * @param creator
	 * @param title
	 * @param content
	 * @param edit_status
	 * 
	 */
	public JSONObject createdocument(String companyid, String uid,
			String creator, String title, String content, String edit_status) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// companyid and uid are sent as separate keys along with the creator text.
		params.add(new BasicNameValuePair("tag", "createdocument"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("creator", creator));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("edit_status", edit_status));

		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	/**
	 * 
	 * @param documentid
	 * 
	 */
	public JSONObject removedocument(String documentid) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "removedocument"));
		// documentid travels as docid.
		params.add(new BasicNameValuePair("docid", documentid));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);
		// return json
		return json;
	}

	/**
	 * 
	 * @param companyid
	 * @param uid
	 * @param creator
	 * @param title
	 * @param content
	 * @param docid
	 * 
	 * @param status
	 * 
	 */
	public JSONObject updatedocument(String companyid, String uid,
			String creator, String title, String content, String docid,
			String status) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tag", "updatedocument"));
		params.add(new BasicNameValuePair("companyid", companyid));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("creator", creator));
		params.add(new BasicNameValuePair("title", title));
		params.add(new BasicNameValuePair("content", content));
		// status travels as edit_status, the key createdocument uses. docid is added to select the
		// document.
		params.add(new BasicNameValuePair("edit_status", status));
		params.add(new BasicNameValuePair("docid", docid));
		JSONObject json = jsonParser.getJSONFromUrl(URL2, params);

		// return json
		return json;
	}

	// --------------------------internet connection ----------------------//
	public boolean isConnectingToInternet(Context ctx) {

		// The check is true as soon as any network reports CONNECTED. It is false when the service
		// is unavailable, when the list is null, or when none is connected.
		ConnectivityManager connectivity = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return false;
	}
}
