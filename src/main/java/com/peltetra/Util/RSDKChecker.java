package com.peltetra.Util;

import android.widget.Toast;

import com.peltetra.framework.PluginWrapper;

public class RSDKChecker {
	/**
	 * Shows the message as a toast on the main thread.
	 */
	public static void showErrorMessage(final String msg) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(PluginWrapper.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
