/*
 * Relays push plug-ins' action results to the game's single listener, logging each one; results
 * that arrive while no listener is set are only logged.
 */
package com.peltetra.framework;

import android.util.Log;

/**
 * Hands the push plug-ins' results to the game.
 */
public class PushWrapper {
	private static final String TAG = "PushWrapper";
	/**
	 * A later setListener replaces this, and null turns forwarding off.
	 */
	private static IResultListener sListener;

	public static void setListener(IResultListener listener) {
		sListener = listener;
	}

	public static void onActionResult(InterfacePush adapter, int code, String msg) {
		Log.d(TAG, "onActionResult(" + adapter + ", " + code + ", " + msg + ")");
		if (sListener != null)
			sListener.onResult(code, msg);
	}
}
