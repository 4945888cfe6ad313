package com.peltetra.framework;

import android.util.Log;

import com.peltetra.Util.SdkHttpListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The developer info that the game sets before it creates plug-ins, and the form POST that the
 * wrappers share.
 */
public class Wrapper {
	private static final String TAG = "Wrapper";
	private static Hashtable<String, String> sDeveloperInfo = new Hashtable<String, String>();
	private static final OkHttpClient sClient = new OkHttpClient();

	public static Hashtable<String, String> getDeveloperInfo() {
		return sDeveloperInfo;
	}

	public static void setDeveloperInfo(Hashtable<String, String> developerInfo) {
		sDeveloperInfo = developerInfo == null ? new Hashtable<String, String>() : developerInfo;
	}

	public static boolean isDebugMode() {
		return "true".equals(sDeveloperInfo.get("Debug"));
	}

	public static String getSDKParm_r_order_url(String serverName) {
		return sDeveloperInfo.get("r_order_url") + serverName;
	}

	public static String getSDKParm_r_nofify_url(String serverName) {
		return sDeveloperInfo.get("r_nofify_url") + serverName;
	}

	/**
	 * A server reply's data when its status is ok, else null.
	 */
	static JSONObject okData(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if ("ok".equals(json.optString("status")))
				return json.getJSONObject("data");
		} catch (JSONException e) {
			Log.e(TAG, "bad reply: " + result, e);
		}
		return null;
	}

	/**
	 * POSTs the entries, less the one under urlKey, as form fields to that entry's address. The
	 * listener is called on the main thread: onResponse with the body on an HTTP success, else
	 * onError.
	 */
	static void postForm(Hashtable<String, String> params, String urlKey, final SdkHttpListener listener) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (!entry.getKey().equals(urlKey))
				form.add(entry.getKey(), entry.getValue());
		}
		Request request = new Request.Builder().url(params.get(urlKey)).post(form.build()).build();
		sClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				final String body = response.body().string();
				if (response.isSuccessful()) {
					PluginWrapper.postOnMainThread(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(body);
						}
					});
				} else {
					onFailure(request, new IOException("HTTP " + response.code()));
				}
			}

			@Override
			public void onFailure(Request failed, IOException e) {
				Log.e(TAG, "post failed: " + failed.urlString(), e);
				PluginWrapper.postOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onError();
					}
				});
			}
		});
	}
}
