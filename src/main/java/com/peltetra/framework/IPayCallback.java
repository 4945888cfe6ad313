/*
 * A payment's outcome, success or failure, each with a code and message.
 */
package com.peltetra.framework;

public interface IPayCallback {
	void onSuccessed(int code, String msg);

	void onFailed(int code, String msg);
}
