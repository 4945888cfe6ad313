/*
 * Wraps the data object of an ok login reply, reading pid_prefix and user_type from it once when
 * it is built.
 */
package com.peltetra.framework;

import org.json.JSONObject;

/**
 * The login server's data for an accepted login.
 */
public class LoginCallbackDataInfo {
	public final String pid_prefix;
	public final String user_type;
	private final JSONObject data;

	LoginCallbackDataInfo(JSONObject data) {
		this.data = data;
		// optString gives "" for a missing key, so an absent prefix or type is stored as an empty
		// string, not null.
		pid_prefix = data.optString("pid_prefix");
		user_type = data.optString("user_type");
	}

	@Override
	public String toString() {
		// Returns the whole data object as JSON, which is what DebugWrapper passes on as its login
		// message.
		return data.toString();
	}
}
