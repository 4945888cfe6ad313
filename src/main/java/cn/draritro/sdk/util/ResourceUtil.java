package cn.draritro.sdk.util;

import android.content.Context;

/**
 * Resource helper of DeviceInfo.
 */
public class ResourceUtil {
	/**
	 * The id of the app's resource of that type and name, or 0.
	 */
	public static int getIdentifier(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
