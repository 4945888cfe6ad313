/*
 * Gathers device, network and app facts as strings, reading each from Build fields or an Android
 * system service. Most getters catch any exception, print its stack trace and return a fallback
 * ("", "0,0" or "4") instead of throwing. getScreenResolution and getAppName catch nothing, and
 * getPackageName catches only NameNotFoundException. getDeviceMd5 builds one MD5 from getDeviceId,
 * getModel and getScreenResolution. The notice switch is a boolean under "notice_state" in the
 * private preferences file "kkk_notice_state", read by getNoticeState and written by
 * setNoticeState.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {
	
	public static String getOsVersion() {
		String osVersion = "";
		try {
			osVersion = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return osVersion;
	}
	
	public static String getModel() {
		String model = "";
		try {
			model = Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
	
	public static String getSimOperator(Context activity) {
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getSimOperator();
			// A blank operator code and any exception both end in the same "4" fallback below.
			if (operator.length() > 0) {
				return operator;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "4";
	}

	/**
	 * 获取设备id
	 * @return
	 */
	public static String getDeviceId(Context activity) {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// The value from getDeviceId() is returned as given, so the "" default is kept only
			// when the lookup throws. The id is also printed to standard output.
			deviceId = tm.getDeviceId();
			System.out.println(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}
	
	public static String getMacAddress(Context activity) {
		String macAddress = "";
		try {
			WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			// The Wi-Fi connection info is read directly, so any failure on this chain returns "".
			macAddress = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}
	
	/**
	 * Returns "latitude,longitude". Gives "0,0" when no location is known or the lookup throws,
	 * and that exception is swallowed without logging.
	 */
	public static String getLocation(Context activity) {
		String location = "0,0";
		try {
			Location l = LocationUtil.getLastKnownLocation(activity);
			if (l != null) {
				location = l.getLatitude() + "," + l.getLongitude();
			}
		} catch (Exception e) {
		}
		return location;
	}
	
	/**
	 * 获取当前手机的网络类型
	 * @param activity
	 * @return 1或2:移动网络连接,3:WIFI连接,4:没有网络连接
	 */
	public static String getNetworkType(Context activity) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A device without a mobile or Wi-Fi radio has no info for that type.
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A null state never equals CONNECTED or CONNECTING, so a missing radio falls through
			// to the next check or to "4".
			NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
			NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
			// Mobile is checked first, so with both mobile and Wi-Fi up the result is "1" or "2",
			// never "3". Example: an active HSDPA link gives "1", and an LTE link gives "2".
			if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
				// The subtype comes from the active network, not from mobileInfo. Any exception
				// thrown here lands in the catch and gives "4".
				int type = connectivityManager.getActiveNetworkInfo().getSubtype();
				// Only these five active network subtypes (3G) map to "1". Any other subtype while
				// mobile is up maps to "2".
				if (type != TelephonyManager.NETWORK_TYPE_EVDO_0 && type != TelephonyManager.NETWORK_TYPE_EVDO_A
						&& type != TelephonyManager.NETWORK_TYPE_EVDO_B && type != TelephonyManager.NETWORK_TYPE_HSDPA
						&& type != TelephonyManager.NETWORK_TYPE_UMTS) {
					return "2";
				} else {
					return "1";
				}
			} else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
				return "3";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "4";
	}

	public static String getScreenResolution(Context activity) {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Width comes first. For example, widthPixels 1080 and heightPixels 1920 give "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getDeviceMd5(Context activity) {
		// The three parts are joined with no separator before hashing, and a null device id is
		// joined as the text "null".
		return EncoderUtil.encodeByMD5(getDeviceId(activity) + getModel() + getScreenResolution(activity));
	}

	public static String getPackageName(Context activity) {
		String packageName = "";
		PackageManager pm = activity.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(activity.getPackageName(), 0);
			packageName = pi.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}

	public static String getAppName(Context activity) {
		// The string id is looked up by the name "app_name" through ResourceUtil at run time. An
		// empty result falls back to "fishgame".
		String appName = activity.getString(ResourceUtil.getIdentifier(activity, "string", "app_name"));
		if (TextUtils.isEmpty(appName)) {
			appName = "fishgame";
		}
		return appName;
	}
	
	/**
	 * 获取Notice开关状态,true:开启,false:关闭,默认开启
	 *
	 */
	public static boolean getNoticeState(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("kkk_notice_state", Context.MODE_PRIVATE);
		// A switch that has never been set reads as true, so notices are on by default.
		return preferences.getBoolean("notice_state", true);
	}

	/**
	 * 设置Notice开关状态,true:开启,false:关闭
	 *
	 */
	public static void setNoticeState(Context context, boolean state) {
		SharedPreferences preferences = context.getSharedPreferences("kkk_notice_state", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("notice_state", state);
		// commit() writes synchronously; its boolean result is ignored.
		edit.commit();
	}
}
