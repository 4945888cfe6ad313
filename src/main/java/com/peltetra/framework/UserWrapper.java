/*
 * Relays user plug-ins' results to the game and handles the login server exchange. A plug-in
 * builds its request with formatLoginRequestData and sends it with getAccessToken, whose listener
 * is called on the main thread; handlerLoginDataFromServer then turns the reply body into login
 * info, or into null when the status is not ok. The caller reports that failure itself, as
 * DebugWrapper does with code 5. onActionResult hands each code and message on to the one listener
 * set by the game.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the user plug-ins' results to the game and talks to the login server.
 */
public class UserWrapper {
	private static final String TAG = "UserWrapper";
	/**
	 * The game's one listener; setListener replaces it, and results are only logged while it is
	 * null.
	 */
	private static IResultListener sListener;

	public static void setListener(IResultListener listener) {
		sListener = listener;
	}

	public static void onActionResult(InterfaceUser adapter, int code, String msg) {
		Log.d(TAG, "onActionResult(" + adapter + ", " + code + ", " + msg + ")");
		if (sListener != null)
			sListener.onResult(code, msg);
	}

	/**
	 * Each argument goes under the r_ key with the same name; org.json removes a key whose value
	 * is null, so a null argument leaves that key out of the JSON.
	 */
	public static JSONObject formatLoginRequestData(String r_sdkserver_name, String r_token, String r_refresh_token,
			String r_pid, String r_nickname, String r_userType, String r_customData, String r_login_time,
			String r_sign, String r_platform_sdk_data, String r_ext1, String r_ext2, String r_ext3) {
		JSONObject json = new JSONObject();
		try {
			json.put("r_sdkserver_name", r_sdkserver_name);
			json.put("r_token", r_token);
			json.put("r_refresh_token", r_refresh_token);
			json.put("r_pid", r_pid);
			json.put("r_nickname", r_nickname);
			json.put("r_userType", r_userType);
			json.put("r_customData", r_customData);
			json.put("r_login_time", r_login_time);
			json.put("r_sign", r_sign);
			json.put("r_platform_sdk_data", r_platform_sdk_data);
			json.put("r_ext1", r_ext1);
			json.put("r_ext2", r_ext2);
			json.put("r_ext3", r_ext3);
		} catch (JSONException e) {
			// On an exception the error is logged and the keys put so far are still returned.
			Log.e(TAG, "formatLoginRequestData", e);
		}
		return json;
	}

	/**
	 * POSTs the entries, less server_url, as form fields to server_url.
	 */
	public static void getAccessToken(Context context, Hashtable<String, String> params, SdkHttpListener listener) {
		// Delegates to Wrapper.postForm, which calls the listener on the main thread once the
		// request has completed or failed.
		Wrapper.postForm(params, "server_url", listener);
	}

	/**
	 * The login info when the reply's status is ok, else null: the caller reports the failure.
	 */
	public static LoginCallbackDataInfo handlerLoginDataFromServer(String result, ILoginCallback callback) {
		// Null for a reply whose status is not "ok" and for malformed JSON alike, so the caller
		// cannot tell them apart.
		JSONObject data = Wrapper.okData(result);
		return data == null ? null : new LoginCallbackDataInfo(data);
	}
}
