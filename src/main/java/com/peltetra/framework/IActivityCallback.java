/*
 * The lifecycle events that PluginWrapper hands on one by one from the game's Activity to the
 * active plug-in. PluginWrapper drops them while no plug-in has set a callback.
 */
package com.peltetra.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game Activity's lifecycle events, handed on by PluginWrapper.
 */
public interface IActivityCallback {
	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onSaveInstanceState(Bundle outState);

	void onConfigurationChanged(Configuration newConfig);

	void onBackPressed();

	void onWindowFocusChanged(boolean hasFocus);
}
