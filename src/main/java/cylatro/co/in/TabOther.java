/*
 * Tab group whose root child is Other, and which also receives content-pick results. Request code
 * 1 passes the resolved file path to Addmember and request code 0 passes it to EditMember, both
 * also stored in the static path field. getRealPathFromURI turns the returned URI into that path.
 */
package cylatro.co.in;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

public class TabOther extends TabGroupActivity {
	/**
	 * Last resolved path, shared statically; stays "" until a handled result arrives.
	 */
	public static String path ="";

	 public void onCreate(Bundle icicle)
	 {
		 super.onCreate(icicle);
		 // start the root activity within the group and get its view
		 startChildActivity("OptionsActivity", new Intent(this,Other.class)); 
	 }
	 
	 
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		  {
		      super.onActivityResult(requestCode, resultCode, data);
		      Log.v("", "Inside activity result");

		      // Only RESULT_OK with request code 1 or 0 is handled; every other result leaves path
		      // unchanged. data must be non-null in both branches.
		      if ((resultCode == RESULT_OK) && (requestCode == 1)) {
		      	Uri targetUri = data.getData();
		      	Log.v("", "file..."+targetUri.toString());
		      	File imageFile = new File(getRealPathFromURI(targetUri));
		      	Log.v("", "imagefile..."+imageFile);
		      	path = imageFile.toString();
		      	Addmember.setPath(path);

		      }
		      else if ((resultCode == RESULT_OK) && (requestCode == 0)) {
			      	Uri targetUri = data.getData();
			      	Log.v("", "file..."+targetUri.toString());
			      	File imageFile = new File(getRealPathFromURI(targetUri));
			      	Log.v("", "imagefile..."+imageFile);
			      	path = imageFile.toString();
			      	EditMember.setPath(path);
			      }
		  }
		/**
		 * Uses the URI's own path when the resolver returns no cursor, no row or no "_data"
		 * column. Otherwise it reads the
		 * "_data" column of the first row.
		 */
		private String getRealPathFromURI(Uri contentUri) { 
	    	
	    	Cursor cursor = getContentResolver().query( contentUri,
	    			null,
	    			null,
	    			null,
	    			null);
	    	
	    	if(cursor == null){
	    		return contentUri.getPath();
	    	}
	    	
	    	try {
	    		if (!cursor.moveToFirst()) return contentUri.getPath();
	    		int column_index = cursor.getColumnIndex("_data");
	    		if (column_index < 0) return contentUri.getPath();
	    		return cursor.getString(column_index); 
	    	} finally {
	    		// Runs on every return after a cursor was obtained, so the cursor is always
	    		// closed.
	    		cursor.close();
	    	}
	    	
	    }
}
