package com.peltetra.framework;

/**
 * The game's listener for the codes that UserWrapper, IAPWrapper and PushWrapper hand on.
 */
public interface IResultListener {
	void onResult(int code, String msg);
}
