package com.peltetra.framework;

import java.util.Hashtable;

/**
 * The pay plug-in as the game calls it.
 */
public interface InterfaceIAP {
	void payForProduct(Hashtable<String, String> productInfo);

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();

	String getPluginId();

	String getOrderId();
}
