/*
 * Starts the common SDK from the application lifecycle: plugin setup in attachBaseContext, then
 * the games API in onCreate, each before the superclass call.
 */
package com.evmetix.and;

import android.app.Application;
import android.content.Context;

import cn.draritro.commonsdk.CommonSdkManger;

public class MyApplication  extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		CommonSdkManger.getInstance().initPluginInAppcation(base);
		super.attachBaseContext(base);
	}

	@Override
	public void onCreate() {
		CommonSdkManger.getInstance().initGamesApi(this);
		super.onCreate();
	}



}
