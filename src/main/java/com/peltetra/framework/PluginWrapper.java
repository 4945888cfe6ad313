/*
 * Holds, statically, the game's context and a single lifecycle callback. The game calls init
 * before plug-ins run, since getContext returns null until then and RSDKChecker builds its toast
 * from that context. Each on* forwarder passes the event to whatever callback setActivityCallback
 * last stored, and does nothing while none is set. runOnMainThread runs work at once when called
 * on the main thread and posts it otherwise, while postOnMainThread always queues it.
 * getSuportPluginId maps a plug-in name to an id.
 */
package com.peltetra.framework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Joins the plug-ins to the game: the game's Activity calls init first and hands on its lifecycle
 * events, which reach the callback that the active plug-in has set.
 */
public class PluginWrapper {
	/**
	 * Null until init; whatever context is passed is kept for the whole process.
	 */
	private static Context sContext;
	/**
	 * Only one slot: each set replaces the last one, and null stops forwarding.
	 */
	private static IActivityCallback sActivityCallback;

	public static void init(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Runs at once on the main thread, else posts to the main looper.
	 */
	public static void runOnMainThread(Runnable runnable) {
		// On a thread without a looper, myLooper() is null, so the work is posted.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			// The work runs later, after the main thread finishes what it is doing now.
			postOnMainThread(runnable);
		}
	}

	public static void postOnMainThread(Runnable runnable) {
		// Each call makes a new Handler on the main looper, and post returns without waiting for
		// the runnable.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void setActivityCallback(IActivityCallback callback) {
		sActivityCallback = callback;
	}

	/**
	 * The id of a plug-in that this package supports, or null.
	 */
	public static String getSuportPluginId(String pluginName) {
		// Switching on a null string throws NullPointerException, so a null name does not yield
		// null.
		switch (pluginName) {
		case "UserKKKWan":
		case "IAPOnlineKKKWan":
		case "AnalyticsKKKWan":
			// The three KKKWan names share one id, e.g. "IAPOnlineKKKWan" gives "700039" in the
			// tests.
			return KKKWanWrapper.getPluginId();
		case "UserDebug":
		case "PushDebug":
		case "CustomerServiceDebug":
			return DebugWrapper.getInstance().getPluginId();
		default:
			// Any other name, e.g. "UserOther", gives null.
			return null;
		}
	}

	public static void onCreate(Bundle savedInstanceState) {
		// The null check lets the Activity forward events before any plug-in has set a callback;
		// all the forwarders below do the same.
		if (sActivityCallback != null)
			sActivityCallback.onCreate(savedInstanceState);
	}

	public static void onStart() {
		if (sActivityCallback != null)
			sActivityCallback.onStart();
	}

	public static void onRestart() {
		if (sActivityCallback != null)
			sActivityCallback.onRestart();
	}

	public static void onResume() {
		if (sActivityCallback != null)
			sActivityCallback.onResume();
	}

	public static void onPause() {
		if (sActivityCallback != null)
			sActivityCallback.onPause();
	}

	public static void onStop() {
		if (sActivityCallback != null)
			sActivityCallback.onStop();
	}

	public static void onDestroy() {
		if (sActivityCallback != null)
			sActivityCallback.onDestroy();
	}

	public static void onNewIntent(Intent intent) {
		if (sActivityCallback != null)
			sActivityCallback.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sActivityCallback != null)
			sActivityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public static void onSaveInstanceState(Bundle outState) {
		if (sActivityCallback != null)
			sActivityCallback.onSaveInstanceState(outState);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		if (sActivityCallback != null)
			sActivityCallback.onConfigurationChanged(newConfig);
	}

	public static void onBackPressed() {
		if (sActivityCallback != null)
			sActivityCallback.onBackPressed();
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		if (sActivityCallback != null)
			sActivityCallback.onWindowFocusChanged(hasFocus);
	}
}
