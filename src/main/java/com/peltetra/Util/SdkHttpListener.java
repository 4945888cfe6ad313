/*
 * Receives a form POST's outcome: the reply body, or a bare error.
 */
package com.peltetra.Util;

public interface SdkHttpListener {
	void onResponse(String response);

	void onError();
}
