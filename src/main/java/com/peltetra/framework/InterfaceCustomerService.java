package com.peltetra.framework;

import java.util.Map;

/**
 * The customer service plug-in as the game calls it.
 */
public interface InterfaceCustomerService {
	String getPluginId();

	String getSDKVersion();

	String getPluginVersion();

	void showFAQ(Map<String, String> cpInfo);

	void showHelp(Map<String, String> cpInfo);

	void showContactus(Map<String, String> cpInfo);

	void showCustomerService(Map<String, String> cpInfo);
}
