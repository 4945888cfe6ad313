package cn.draritro.sdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Location helper of DeviceInfo.
 */
public class LocationUtil {
	/**
	 * The newest last known location of the enabled providers, or null.
	 */
	public static Location getLastKnownLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : lm.getProviders(true)) {
			Location l = lm.getLastKnownLocation(provider);
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		return best;
	}
}
