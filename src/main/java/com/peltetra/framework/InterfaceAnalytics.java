/*
 * The analytics calls a game makes: session start and stop, debug and crash capture switches,
 * plain, parameterised and timed events, and the plug-in's id and versions.
 */
package com.peltetra.framework;

import java.util.Hashtable;

/**
 * The analytics plug-in as the game calls it.
 */
public interface InterfaceAnalytics {
	void startSession();

	void stopSession();

	void setSessionContinueMillis(int value);

	void setCaptureUncaughtException(boolean enabled);

	void setDebugMode(boolean debugMode);

	void logError(String errorId, String message);

	void logEvent(String eventId);

	void logEvent(String eventId, Hashtable<String, String> params);

	void logTimedEventBegin(String eventId);

	void logTimedEventEnd(String eventId);

	String getSDKVersion();

	String getPluginId();

	String getPluginVersion();
}
