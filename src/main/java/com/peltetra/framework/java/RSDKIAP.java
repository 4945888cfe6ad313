package com.peltetra.framework.java;

/**
 * The game side's pay state: a new payment starts from a cleared state.
 */
public class RSDKIAP {
	private static RSDKIAP mInstance = null;
	private boolean mPaying = false;

	public static RSDKIAP getInstance() {
		if (mInstance == null) {
			mInstance = new RSDKIAP();
		}
		return mInstance;
	}

	public void resetPayState() {
		mPaying = false;
	}
}
