/*
 * The constructor does all the work once: it checks the GPS provider and then the network
 * provider, sets canGetLocation if either is enabled, and keeps the first non-null last-known fix
 * it finds. Later calls only read that snapshot, and nothing refreshes it after construction.
 */
package cylatro.co.in;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's location as the location providers last reported it. When neither GPS nor the
 * network provider is enabled, canGetLocation() is false and showSettingsAlert() offers the
 * location settings.
 */
public class GPSTracker {

	private final Context context;
	private boolean canGetLocation;
	private Location location;

	public GPSTracker(Context context) {
		this.context = context;
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// GPS is checked before network, so when both have a fix the GPS one is kept; the
			// network fix is used only when GPS gave none.
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				if (lm.isProviderEnabled(provider)) {
					canGetLocation = true;
					Location last = lm.getLastKnownLocation(provider);
					// The null check on location keeps the first fix found instead of letting the
					// network fix overwrite it.
					if (location == null && last != null) {
						location = last;
					}
				}
			}
		} catch (SecurityException e) {
			// A SecurityException, thrown when location permission is missing, clears the flag but
			// keeps any fix already read.
			canGetLocation = false;
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		// Returns 0 when no provider had a last fix, even if canGetLocation() is true.
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	public void showSettingsAlert() {
		// A screen inside a tab group shows its dialogs on the group.
		Context owner = context instanceof Activity && ((Activity) context).getParent() != null
				? ((Activity) context).getParent() : context;
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle("GPS settings");
		builder.setMessage("Location is not enabled. Do you want to go to the settings menu?");
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The settings screen is started from the original context, not from the dialog's
				// owner.
				context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}
}
