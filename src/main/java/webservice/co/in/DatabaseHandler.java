package webservice.co.in;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite store of the logged-in user: one row of email and uid. The database is opened
 * only when a method needs it, so creating a handler costs nothing.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "user.db";
	private static final String TABLE_LOGIN = "login";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_LOGIN
				+ "(id INTEGER PRIMARY KEY AUTOINCREMENT, email TEXT, uid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// only version 1 exists
	}

	public void addUser(String email, String uid) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("email", email);
		values.put("uid", uid);
		db.insert(TABLE_LOGIN, null, values);
		db.close();
	}

	public int getRowCount() {
		SQLiteDatabase db = getReadableDatabase();
		int count = (int) DatabaseUtils.queryNumEntries(db, TABLE_LOGIN);
		db.close();
		return count;
	}

	public void resetTables() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_LOGIN, null, null);
		db.close();
	}
}
