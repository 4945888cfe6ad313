/*
 * Checks the KKKWan user plug-in against the recording SDK. It covers init, login and re-login,
 * logout and account switch, role reporting, the tool bar, channel ids, phone binding, exit and
 * lifecycle forwarding. Each test builds a UserKKKWan, which inits the SDK when the network is up,
 * then plays SDK answers through the stored callback. It checks both the recorded SDK calls and
 * the result codes sent to the listener. Flows that reach the game server are waited for with
 * await or awaitCode.
 */
package com.peltetra.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class UserKKKWanTest extends PluginTestBase {

	@Test
	public void initHandsDeveloperInfoToSdkAndReportsZero() {
		new UserKKKWan(activity);
		CommonSdkInitInfo init = (CommonSdkInitInfo) sdk.lastArg("initCommonSdk");
		// The init info fields come from developer info; the code 0 comes from the recording SDK's
		// own init answer.
		assertEquals(3, init.location);
		assertTrue(init.landScape);
		assertEquals(10, init.rate);
		assertEquals("gems", init.productName);
		assertTrue(init.debug);
		assertEquals(Arrays.asList(0), codes);
	}

	@Test
	public void initAnswerCodesAndChannel97() throws Exception {
		new UserKKKWan(activity);
		// Init answer 9 must report 1 and leave the plug-in uninited.
		sdk.getCallBack().initOnFinish("", 9);
		assertEquals(1, lastCode());
		assertFalse(KKKWanWrapper.isIsInited());
		// Answer 1 carries login data, so it both inits and logs in; the user id joins userId and
		// platformChanleId as 3001_5.
		sdk.getCallBack().initOnFinish(loginData("3001", false), 1);
		awaitCode(2);
		assertTrue(KKKWanWrapper.isIsInited() && KKKWanWrapper.isIsLogined());
		assertEquals("3001_5", KKKWanWrapper.getUserID());

		// Clearing the flag lets a new plug-in init again, now under platform channel 97, which is
		// expected to change rate from 10 to 1 and to change the product name.
		KKKWanWrapper.sIsInited = false;
		setChannels(97, 1);
		new UserKKKWan(activity);
		CommonSdkInitInfo init = (CommonSdkInitInfo) sdk.lastArg("initCommonSdk");
		assertEquals(1, init.rate);
		assertEquals("元钻石礼包", init.productName);
	}

	@Test
	public void initWithoutNetworkOffersRetryAndExit() {
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		ShadowConnectivityManager network = shadowOf(cm);
		NetworkInfo up = cm.getActiveNetworkInfo();
		// With no active network the plug-in shows a dialog instead of calling initCommonSdk.
		network.setActiveNetworkInfo(null);
		new UserKKKWan(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络异常", shadowOf(dialog).getMessage().toString());
		assertNull(sdk.lastArg("initCommonSdk"));
		// The negative button retries; while still offline it must open a new dialog.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != dialog);
		network.setActiveNetworkInfo(up);
		// Retrying with the network back inits and reports 0, the only code so far.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(0), codes);

		network.setActiveNetworkInfo(null);
		KKKWanWrapper.sIsInited = false;
		new UserKKKWan(activity);
		final AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button of the offline dialog exits the process with status 0.
		assertEquals(Integer.valueOf(0), exitStatus(() -> click(exit, AlertDialog.BUTTON_POSITIVE)));
	}

	@Test
	public void loginGivesAccountFromSdkAndLoginServer() throws Exception {
		UserKKKWan user = new UserKKKWan(activity);
		user.login();
		// login before any account opens the SDK login view.
		assertNotNull(sdk.lastArg("showLoginView"));
		sdk.getCallBack().loginOnFinish(loginData("1001", false), 0);
		awaitCode(2);
		// The result message is JSON whose pid is the joined user id.
		assertEquals("1001_5", new JSONObject(msgs.get(msgs.size() - 1)).getString("pid"));
		assertTrue(user.isLogined());
		assertEquals("1001_5", user.getUserID());
		assertEquals("kkkwanh5_", user.getUserIDPrefix());
		assertEquals("kkkwanh5_1001_5", user.getUserIDWithPrefix());
		assertEquals("1", user.getLoginUserType());
	}

	@Test
	public void loginFailures() throws Exception {
		UserKKKWan user = new UserKKKWan(activity);
		// Login while init has failed reports 1 at once.
		sdk.getCallBack().initOnFinish("", 9);
		user.login();
		assertEquals(1, lastCode());
		sdk.getCallBack().initOnFinish("", 0);
		// Login answer 2 reports 6 and answer 3 reports 5.
		sdk.getCallBack().loginOnFinish("", 2);
		assertEquals(6, lastCode());
		sdk.getCallBack().loginOnFinish("", 3);
		assertEquals(5, lastCode());
		codes.clear();
		// An empty sign must end in code 5 with no account logged in.
		sdk.getCallBack().loginOnFinish(loginData("1002", false).replace("\"s1002\"", "\"\""), 0);
		awaitCode(5);
		assertFalse(user.isLogined());
		codes.clear();
		// Without isChangeUser no code is expected, checked after a 200 ms pause and one looper
		// pass, yet the guid is still kept.
		sdk.getCallBack().loginOnFinish(loginData("1003", false).replace(",\"isChangeUser\":false", ""), 0);
		Thread.sleep(200);
		await(() -> true);
		assertTrue(codes.isEmpty());
		assertEquals("g1003", KKKWanWrapper.guid);
	}

	@Test
	public void reloginLogoutAndAccountSwitch() throws Exception {
		UserKKKWan user = loginKKKWan("1001");
		// Calling login while logged in opens the re-login view instead.
		user.login();
		assertNotNull(sdk.lastArg("showReLogionView"));
		sdk.calls.clear();
		// Logout while logged in opens the re-login view and drops the account. A second logout,
		// with no account, reports 16, and so does accountSwitch.
		user.logout();
		await(() -> sdk.lastArg("showReLogionView") != null);
		assertFalse(user.isLogined());
		user.logout();
		awaitCode(16);
		codes.clear();
		user.accountSwitch();
		awaitCode(16);

		// Forcing the logged-in flag under platform channel 82 makes accountSwitch report 15 and
		// call showReLoginBefore.
		KKKWanWrapper.sIsLogined = true;
		setChannels(82, 12);
		user.accountSwitch();
		awaitCode(15);
		await(() -> sdk.lastArg("showReLoginBefore") != null);
	}

	@Test
	public void sdkLogoutAndReloginAnswers() throws Exception {
		UserKKKWan user = loginKKKWan("1001");
		// The SDK's own logout answer reports 15.
		sdk.getCallBack().logoutOnFinish("", 0);
		assertEquals(15, lastCode());
		for (int answer : new int[] { 0, 3 }) {
			KKKWanWrapper.sIsLogined = true;
			codes.clear();
			long start = System.currentTimeMillis();
			// Re-login answers 0 and 3 both report 15, no sooner than 1000 ms, with the answer's
			// data as message, and they log the user out.
			sdk.getCallBack().ReloginOnFinish("info" + answer, answer);
			awaitCode(15);
			assertTrue(System.currentTimeMillis() - start >= 1000);
			assertEquals("info" + answer, msgs.get(msgs.size() - 1));
			assertFalse(user.isLogined());
		}
		// Answer 4 with login data is expected to let the next login report 2 without opening the
		// re-login view.
		sdk.getCallBack().ReloginOnFinish(loginData("1004", false), 4);
		codes.clear();
		sdk.calls.clear();
		user.login();
		awaitCode(2);
		assertNull(sdk.lastArg("showReLogionView"));
	}

	@Test
	public void floatViewSwitchReportsFifteenThenFetchesTokenOnResume() throws Exception {
		UserKKKWan user = loginKKKWan("1001");
		codes.clear();
		// A login answer with isChangeUser true while logged in reports only 15. The new account
		// is fetched on the next resume, giving code 2 and user id 2002_5.
		sdk.getCallBack().loginOnFinish(loginData("2002", true), 0);
		assertEquals(Arrays.asList(15), codes);
		PluginWrapper.onResume();
		awaitCode(2);
		assertEquals("2002_5", user.getUserID());
	}

	@Test
	public void gameUserInfoSendsRoleEventByLogType() {
		UserKKKWan user = new UserKKKWan(activity);
		String[][] cases = { { "1", "sendExtendDataRoleCreate" }, { "2", "sendExtendDataRoleLevelUpdate" },
				{ "0", "sendExtendData" } };
		for (String[] c : cases) {
			GameUserInfo info = role("r" + c[0]);
			// logType 1 maps to role create, 2 to level update and 0 to plain extend data.
			info.logType = c[0];
			user.setGameUserInfo(info);
			assertEquals("r" + c[0], ((CommonSdkExtendData) sdk.lastArg(c[1])).roleId);
		}
		// Four calls means the init plus one per row, so no row sent a second event.
		assertEquals(4, sdk.calls.size());
	}

	@Test
	public void serviceCenterOpensGmPageForRole() throws Exception {
		UserKKKWan user = new UserKKKWan(activity);
		GameUserInfo info = role("r77");
		// Even with logType 9 the role is kept for the service page, with zoneID sent as
		// server_id.
		info.logType = "9";
		user.setGameUserInfo(info);
		user.serviceCenter("");
		await(() -> sdk.lastArg("openGmPage") != null);
		assertEquals(server.url("/gm?role_id=r77&server_id=z1"), sdk.lastArg("openGmPage"));
	}

	@Test
	public void toolBarShowsAndHidesFloatView() {
		UserKKKWan user = new UserKKKWan(activity);
		user.showToolBar(1);
		// The flow view call carries true to show and false to hide.
		assertEquals(true, sdk.lastArg("controlFlowView"));
		user.hideToolBar();
		assertEquals(false, sdk.lastArg("controlFlowView"));
	}

	@Test
	public void channelIdsFromManifestBeforeInitAndSdkAfter() throws Exception {
		UserKKKWan user = new UserKKKWan(activity);
		// "5_12" joins the platform id and the channel id with an underscore.
		assertEquals("5_12", user.getPlatformCustomChannelId());
		setChannels(7, 30);
		// Marking the plug-in uninited makes it read the new meta-data, giving 7, 30 and 7_30.
		KKKWanWrapper.sIsInited = false;
		assertEquals("7_30", user.getPlatformCustomChannelId());
		assertEquals("7", user.getPlatformChannelId());
		assertEquals("30", user.getChannelId());
	}

	@Test
	public void phoneBinding() throws Exception {
		UserKKKWan user = loginKKKWan("1001");
		// Binding is reported as the strings "true" and "false". Showing the bind view sets the
		// result, and after the next login answer the check agrees.
		assertEquals("false", user.checkBindPhone());
		user.showBindPhoneView();
		assertEquals("true", user.getBindPhoneResult());
		sdk.getCallBack().loginOnFinish(loginData("1001", false), 0);
		assertEquals("true", user.checkBindPhone());
	}

	@Test
	public void guidIsCopiedAndShown() throws Exception {
		UserKKKWan user = loginKKKWan("1001");
		// Fetching the guid also copies it to the clipboard and shows it in a toast.
		assertEquals("g1001", user.getGUID());
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals("g1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("g1001"));
	}

	@Test
	public void supportVersionsAndDebugMode() {
		UserKKKWan user = new UserKKKWan(activity);
		assertTrue(user.isSupportFunction("exit") && user.isSupportFunction("accountSwitch"));
		assertFalse(user.isSupportFunction("pay"));
		assertEquals("700039", user.getPluginId());
		assertEquals("4.5.1", user.getSDKVersion());
		assertEquals("1.0", user.getPluginVersion());
		assertTrue(KKKWanWrapper.getDebug());
		// With debug off, building the pay plug-in logs nothing under its tag; with debug on it
		// logs once.
		user.setDebugMode(false);
		new IAPOnlineKKKWan(activity);
		assertTrue(ShadowLog.getLogsForTag("IAPOnlineKKKWan").isEmpty());
		user.setDebugMode(true);
		new IAPOnlineKKKWan(activity);
		assertEquals(1, ShadowLog.getLogsForTag("IAPOnlineKKKWan").size());
	}

	@Test
	public void exitViewByChannelAndExitAnswerDestroys() throws Exception {
		final UserKKKWan user = new UserKKKWan(activity);
		// On the default channel sinaExit opens no exit view, but exit does.
		user.sinaExit();
		assertNull(sdk.lastArg("ShowExitView"));
		user.exit();
		assertNotNull(sdk.lastArg("ShowExitView"));
		// Under platform channel 79, exit and sinaExit together make just one SDK call.
		setChannels(79, 12);
		sdk.calls.clear();
		user.exit();
		user.sinaExit();
		assertEquals(1, sdk.calls.size());
		// Exit answer 0 must call System.exit(0), finish the activity, release the SDK and clear
		// the init flag. After that, exit exits straight away with 0.
		assertEquals(Integer.valueOf(0), exitStatus(() -> sdk.getCallBack().exitViewOnFinish("", 0)));
		assertTrue(activity.isFinishing());
		assertNotNull(sdk.lastArg("DoRelease"));
		assertFalse(KKKWanWrapper.isIsInited());
		assertEquals(Integer.valueOf(0), exitStatus(() -> user.exit()));
	}

	@Test
	public void antiAddictionAnswerAndUserAge() {
		new UserKKKWan(activity);
		// Anti-addiction status 2 reports 13 with a fixed message.
		sdk.getCallBack().getAdultOnFinish("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2}]}}", 0);
		assertEquals(13, lastCode());
		assertEquals("您也许可以适当提醒用户", msgs.get(msgs.size() - 1));
		// The age set on the SDK is read back through the wrapper.
		sdk.setUserAge(17);
		assertEquals(17, KKKWanWrapper.getUserAge());
	}

	@Test
	public void lifecycleEventsReachSdk() {
		new UserKKKWan(activity);
		sdk.calls.clear();
		// Each lifecycle call is expected to reach the SDK in order. onCreate and onResume show
		// the flow view, onPause hides it, and onDestroy releases the SDK.
		PluginWrapper.onCreate(null);
		PluginWrapper.onStart();
		PluginWrapper.onResume();
		PluginWrapper.onPause();
		PluginWrapper.onStop();
		PluginWrapper.onRestart();
		PluginWrapper.onNewIntent(new Intent());
		PluginWrapper.onActivityResult(3, 0, null);
		PluginWrapper.onWindowFocusChanged(true);
		PluginWrapper.onDestroy();
		List<String> names = new ArrayList<String>();
		for (CommonSdkManger.Call call : sdk.calls)
			names.add(call.name + (call.name.equals("controlFlowView") ? call.arg : ""));
		assertEquals(Arrays.asList("controlFlowViewtrue", "onStart", "controlFlowViewtrue", "controlFlowViewfalse",
				"onStop", "onRestart", "onNewIntent", "onActivityResult", "onWindowFocusChanged", "DoRelease"), names);
	}

	/**
	 * Builds a role with fixed fields; callers set logType themselves.
	 */
	private static GameUserInfo role(String roleId) {
		GameUserInfo info = new GameUserInfo();
		info.gameUserID = roleId;
		info.gameUserName = "hero";
		info.level = "3";
		info.zoneID = "z1";
		info.zoneName = "zone";
		info.extData = "1";
		info.registTime = "1700000000";
		return info;
	}
}
