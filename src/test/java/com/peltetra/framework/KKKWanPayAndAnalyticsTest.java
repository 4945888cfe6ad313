/*
 * Exercises the KKKWan pay and analytics plug-ins end to end. Each test logs in or inits through
 * the shared base, then sends a product table to payForProduct or events to logEvent. It then
 * checks the arguments the recording SDK received and the result codes the listener collected. Pay
 * results arrive only after an order id comes back from the local game server, so tests wait with
 * await or awaitCode instead of asserting at once.
 */
package com.peltetra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KKKWanPayAndAnalyticsTest extends PluginTestBase {

	@Test
	public void payGetsOrderIdThenChargesThroughSdk() throws Exception {
		// Payment needs a logged-in account; the helper returns only after code 2 has arrived.
		loginKKKWan("1001");
		IAPOnlineKKKWan iap = new IAPOnlineKKKWan(activity);
		iap.payForProduct(product("6.5", "2", null));
		// The recording SDK answers every charge with code 1 right after showChargeView, so code 1
		// shows the charge order was built and handed over.
		awaitCode(1);
		CommonSdkChargeInfo charge = (CommonSdkChargeInfo) sdk.lastArg("showChargeView");
		assertTrue(iap.getOrderId().startsWith("kkkwanh5-"));
		assertEquals(iap.getOrderId(), charge.callBackInfo);
		// Price 6.5 times count 2 is 13, expected here as 1300, while chargeMount takes Coin_Num
		// "60" unchanged.
		assertEquals(1300, charge.amount);
		assertEquals("p6", charge.productId);
		// The expected name is the product name from developer info, not the table's Product_Name
		// "gem pack".
		assertEquals("gems", charge.productName);
		assertEquals(60, charge.chargeMount);
		assertEquals(server.url("/notify/kkkwanh5"), charge.callbackURL);
		// Answering the charge as paid must turn the last reported code into 0.
		sdk.getCallBack().chargeOnFinish("paid", 0);
		assertEquals(0, lastCode());
	}

	@Test
	public void chargeAmountRoundingAndChannelProductIds() throws Exception {
		loginKKKWan("1001");
		IAPOnlineKKKWan iap = new IAPOnlineKKKWan(activity);
		// Each row holds platform channel id, price, count, EXT JSON or null, expected amount and
		// expected product id. For example, 2.99 × 3 = 8.97 is expected as 800, and 0.3 with count
		// 0 is still expected as 100. Channel 15 takes the product id from EXT's
		// Platform_Product_Id.
		Object[][] cases = { { 5, "0.3", "0", null, 100, "p6" }, { 5, "2.99", "3", "{}", 800, "p6" },
				{ 15, "6", "1", "{\"Platform_Product_Id\":\"cn.gem6\"}", 600, "cn.gem6" },
				{ 38, "6", "1", "{}", 600, "1" } };
		for (Object[] c : cases) {
			setChannels((Integer) c[0], 12);
			// Clearing the calls makes the wait below see only this row's charge, not the previous
			// one.
			sdk.calls.clear();
			iap.payForProduct(product((String) c[1], (String) c[2], (String) c[3]));
			await(() -> sdk.lastArg("showChargeView") != null);
			CommonSdkChargeInfo charge = (CommonSdkChargeInfo) sdk.lastArg("showChargeView");
			assertEquals(c[4], charge.amount);
			assertEquals(c[5], charge.productId);
		}
	}

	@Test
	public void payRefusals() throws Exception {
		new UserKKKWan(activity);
		IAPOnlineKKKWan iap = new IAPOnlineKKKWan(activity);
		codes.clear();
		// An init answer of 9 leaves the plug-in uninited, so pay must report 6 without placing an
		// order.
		sdk.getCallBack().initOnFinish("", 9);
		iap.payForProduct(product("6", "1", null));
		assertEquals(6, lastCode());
		sdk.getCallBack().initOnFinish("", 0);
		// With init fixed but no active network, pay must report 6 exactly once.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		codes.clear();
		iap.payForProduct(product("6", "1", null));
		assertEquals(Arrays.asList(6), codes);
	}

	@Test
	public void payNotAllowedShowsToastAndOrderServerRefusalOrErrorReportsThree() throws Exception {
		// With AllowPay "false", pay only shows a toast and reports no code.
		Wrapper.getDeveloperInfo().put("AllowPay", "false");
		new UserKKKWan(activity);
		codes.clear();
		IAPOnlineKKKWan iap = new IAPOnlineKKKWan(activity);
		iap.payForProduct(product("6", "1", null));
		assertEquals("pay is closed", ShadowToast.getTextOfLatestToast());
		assertTrue(codes.isEmpty());

		Wrapper.getDeveloperInfo().put("AllowPay", "true");
		// Clearing the flag makes the next UserKKKWan init again under the new AllowPay value; no
		// login follows, and the order step is expected to end in code 3.
		KKKWanWrapper.sIsInited = false;
		new UserKKKWan(activity);
		iap.payForProduct(product("6", "1", null));
		awaitCode(3);
		codes.clear();
		// Pointing the order URL at a path the server does not serve must also give code 3 and
		// never reach the charge view.
		Wrapper.getDeveloperInfo().put("r_order_url", server.url("/none/"));
		iap.payForProduct(product("6", "1", null));
		awaitCode(3);
		assertNull(sdk.lastArg("showChargeView"));
	}

	@Test
	public void analyticsEventsSendRoleAndKeepItForCustomerService() throws Exception {
		UserKKKWan user = new UserKKKWan(activity);
		AnalyticsKKKWan analytics = new AnalyticsKKKWan(activity);
		// Each row maps an analytics event name to the SDK method that should carry the role.
		String[][] cases = { { "completed_registration", "sendExtendDataRoleCreate" },
				{ "user_update", "sendExtendDataRoleLevelUpdate" }, { "completed_login", "sendExtendData" } };
		for (String[] c : cases) {
			Hashtable<String, String> role = new Hashtable<String, String>();
			role.put("game_user_id", "a-" + c[0]);
			role.put("server_id", "s9");
			analytics.logEvent(c[0], role);
			assertEquals("a-" + c[0], ((CommonSdkExtendData) sdk.lastArg(c[1])).roleId);
		}
		int calls = sdk.calls.size();
		// An event outside the three names must make no SDK call at all.
		analytics.logEvent("level_start", new Hashtable<String, String>());
		assertEquals(calls, sdk.calls.size());
		// The customer-service page is built from the role of the last event sent, here
		// completed_login on server s9.
		user.serviceCenter("");
		await(() -> sdk.lastArg("openGmPage") != null);
		assertEquals(server.url("/gm?role_id=a-completed_login&server_id=s9"), sdk.lastArg("openGmPage"));
	}

	/**
	 * Builds a fixed product table where only price, count and the optional EXT vary; EXT is left
	 * out when null.
	 */
	private static Hashtable<String, String> product(String price, String count, String ext) {
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("Product_Id", "p6");
		p.put("Product_Name", "gem pack");
		p.put("Product_Price", price);
		p.put("Product_Count", count);
		p.put("Coin_Num", "60");
		p.put("Role_Id", "r1");
		p.put("Role_Name", "hero");
		p.put("Server_Id", "s1");
		if (ext != null)
			p.put("EXT", ext);
		return p;
	}
}
