/*
 * Stands in for a push plugin: calls are logged only in debug mode, versions are fixed strings,
 * and only delTags and startPush report back through PushWrapper.onActionResult, with codes 0 and
 * 1.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class PushDebug implements InterfacePush {
	protected static final String LOG_TAG = "PushDebug";
	private Context mContext = null;

	public PushDebug(Context context) {
		LogD("PushDebug() invoked!");
		this.mContext = context;
	}

	/**
	 * Logs nothing unless Wrapper.isDebugMode() is true; an exception from logging goes to LogE.
	 */
	protected void LogD(String msg) {
		if (Wrapper.isDebugMode()) {
			try {
				Log.d(LOG_TAG, msg);
			} catch (Exception e) {
				LogE("LogD error", e);
			}
		}
	}

	/**
	 * Unlike LogD, logs whatever the debug mode, adding the stack trace when e is non-null.
	 */
	protected void LogE(String msg, Exception e) {
		if (e == null)
			Log.e(LOG_TAG, msg);
		else
			Log.e(LOG_TAG, msg, e);
	}

	@Override
	public void closePush() {
		LogD("closePush() invoked!");
	}

	@Override
	public void delAlias(String alias) {
		LogD("delAlias(" + alias + ") invoked!");
	}

	@Override
	public void delTags(ArrayList<String> tags) {
		// tags.toString() throws on a null list, so no result is reported then; setTags
		// concatenates instead and prints "null".
		LogD("push delTags invoked " + tags.toString());
		PushWrapper.onActionResult(this, 0, "del tags success");
	}

	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return DebugWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return "2.0.3";
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return "2.0.3";
	}

	@Override
	public void setAlias(String alias) {
		LogD("setAlias(" + alias + ") invoked!");
	}

	@Override
	public void setDebugMode(boolean debug) {

	}

	@Override
	public void setTags(ArrayList<String> tags) {
		LogD("setTags(" + tags + ") invoked!");
	}

	@Override
	public void startPush() {
		LogD("startPush() invoked!");
		// The message is a fixed value, whatever the plugin state.
		PushWrapper.onActionResult(this, 1, "12345");
	}

}
