package com.peltetra.framework;

/**
 * The user (account) plug-in as the game calls it.
 */
public interface InterfaceUser {
	void login();

	boolean isLogined();

	String getUserID();

	String getUserIDWithPrefix();

	String getUserIDPrefix();

	String getLoginUserType();

	boolean isSupportFunction(String methodName);

	String getPluginId();

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();

	void setGameUserInfo(GameUserInfo userInfo);
}
