/*
 * Tests the debug plug-ins against the recorded codes and messages, using the base's activity,
 * awaitCode and click helpers. They cover UserDebug login through the dialog and login server,
 * refusal, cancel and logout, then switch and anti-addiction with and without login, the fixed
 * answers, and PushDebug, CustomerServiceDebug and the plug-in id lookup.
 */
package com.peltetra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DebugPluginsTest extends PluginTestBase {

	/**
	 * Waits for the init code 0, types the account into the latest dialog and clicks the given
	 * button, returning without waiting for the login result.
	 */
	private UserDebug loginDebug(String account, int button) throws Exception {
		UserDebug user = new UserDebug(activity);
		awaitCode(0);
		user.login();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		click(dialog, button);
		return user;
	}

	@Test
	public void debugLoginAsksLoginServerAndLogoutClears() throws Exception {
		UserDebug user = loginDebug("alice", AlertDialog.BUTTON_POSITIVE);
		// Code 2 comes only after the login server's reply, and its message is the reply's data
		// object as JSON, whose pid is the account.
		awaitCode(2);
		assertEquals("alice", new JSONObject(msgs.get(msgs.size() - 1)).getString("pid"));
		assertTrue(user.isLogined());
		assertEquals("alice", user.getUserID());
		// Prefix "debug_" and type "1" come from the login server's reply, not from the plug-in.
		assertEquals("debug_", user.getUserIDPrefix());
		assertEquals("debug_alice", user.getUserIDWithPrefix());
		assertEquals("1", user.getLoginUserType());
		// Logout reports 7 and clears the login flag.
		user.logout();
		awaitCode(7);
		assertFalse(user.isLogined());
	}

	@Test
	public void debugLoginRefusalAndCancel() throws Exception {
		// An empty account ends in code 5 and leaves the flag false.
		UserDebug user = loginDebug("", AlertDialog.BUTTON_POSITIVE);
		awaitCode(5);
		assertFalse(user.isLogined());
		// Cancel reports 6 without a server request.
		loginDebug("bob", AlertDialog.BUTTON_NEGATIVE);
		awaitCode(6);
		assertFalse(user.isLogined());
	}

	@Test
	public void switchAndAntiAddictionNeedLogin() throws Exception {
		UserDebug user = new UserDebug(activity);
		user.accountSwitch();
		user.antiAddictionQuery();
		await(() -> true);
		// Without a login, both calls show only this toast, and the codes hold nothing beyond the
		// init code 0.
		assertEquals("您还未登录，请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(0), codes);
		// Sets the flag directly, so no server round trip is needed before the calls that need a
		// login.
		DebugWrapper.getInstance().setLogined(true);
		user.antiAddictionQuery();
		// Anti-addiction answers 36, and a switch answers 15 and leaves the user logged out.
		awaitCode(36);
		user.accountSwitch();
		awaitCode(15);
		assertFalse(user.isLogined());
	}

	@Test
	public void userDebugExitToolBarAndFixedAnswers() throws Exception {
		UserDebug user = new UserDebug(activity);
		user.exit();
		// Confirming the exit dialog reports 12.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		awaitCode(12);
		user.showToolBar(1);
		assertEquals("调用RSDK显示浮窗接口", ShadowToast.getTextOfLatestToast());
		user.hideToolBar();
		assertEquals("调用RSDK隐藏浮窗接口", ShadowToast.getTextOfLatestToast());
		// These calls return fixed strings that do not depend on any login.
		assertEquals("true", user.checkBindPhone());
		assertEquals("false", user.showBindPhoneView());
		assertEquals("GUID", user.getGUID());
		user.serviceCenter("");
		assertEquals("serviceCenter invoked", ShadowToast.getTextOfLatestToast());
		assertTrue(user.isSupportFunction("antiAddictionQuery"));
		assertFalse(user.isSupportFunction("pay"));
		// The id is DebugWrapper's "999999", and the version is its "1.0.0".
		assertEquals("999999", user.getPluginId());
		assertEquals("1.0.0", user.getPluginVersion());
	}

	@Test
	public void pushDebugReportsToGame() {
		PushDebug push = new PushDebug(activity);
		push.startPush();
		// startPush reports "12345" as the first message, and with delTags the codes are 1 and
		// then 0.
		assertEquals("12345", msgs.get(0));
		push.delTags(new ArrayList<String>(Collections.singletonList("vip")));
		assertEquals(Arrays.asList(1, 0), codes);
		assertEquals("999999", push.getPluginId());
		push.setTags(new ArrayList<String>());
		// setTags with an empty list still logs exactly one "setTags" line.
		assertEquals(1, ShadowLog.getLogsForTag("PushDebug").stream().filter(l -> l.msg.startsWith("setTags")).count());
	}

	@Test
	public void customerServiceDebugLogsMap() {
		CustomerServiceDebug cs = new CustomerServiceDebug(activity);
		assertEquals("999999", cs.getPluginId());
		// CustomerServiceDebug reports SDK version "2.0.0", unlike DebugWrapper's "1.0.0".
		assertEquals("2.0.0", cs.getSDKVersion());
		cs.showFAQ(Collections.singletonMap("topic", "pay"));
		// The map is logged as "{key = value, }" with a trailing comma.
		assertTrue(ShadowLog.getLogsForTag("CustomerServiceDebug").stream()
				.anyMatch(l -> l.msg.equals("showFAQ({topic = pay, }) invoked!")));
		assertEquals(null, PluginWrapper.getSuportPluginId("UserOther"));
		// Any KKKWan name maps to KKKWanWrapper's id "700039".
		assertEquals("700039", PluginWrapper.getSuportPluginId("IAPOnlineKKKWan"));
	}
}
