/*
 * Provides the shared fixture for the plug-in tests. Before each test it clears the singletons and
 * static login state that would otherwise leak between tests, and builds a fresh recording SDK,
 * game server and Robolectric activity. It installs developer info pointing at that server and
 * routes every user, pay and push result into the codes and msgs lists. Helpers then drive the
 * main looper and poll those lists, because server answers arrive asynchronously; the server is
 * stopped after each test.
 */
package com.peltetra.framework;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import cn.draritro.commonsdk.CommonSdkManger;
import com.evmetix.and.GameExample;
import gameserver.GameServer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's part, as the example plays it, with the stand-ins fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
	protected GameServer server;
	protected Activity activity;
	protected CommonSdkManger sdk;
	/**
	 * Result codes in arrival order, parallel to msgs; both lists are guarded by the codes lock.
	 */
	protected final List<Integer> codes = new ArrayList<Integer>();
	protected final List<String> msgs = new ArrayList<String>();

	@Before
	public void setUpGame() throws Exception {
		// Nulling the two static instances makes the next getInstance build fresh objects, so the
		// recorded calls and the stored callback from an earlier test are gone.
		for (Class<?> c : new Class<?>[] { CommonSdkManger.class, DebugWrapper.class }) {
			java.lang.reflect.Field f = c.getDeclaredField(c == DebugWrapper.class ? "mInstance" : "sInstance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// These static flags outlive each test in the same JVM and would let a new plug-in start
		// already inited or logged in.
		KKKWanWrapper.sIsInited = KKKWanWrapper.sIsLogined = KKKWanWrapper.sIsReLogin = false;
		KKKWanWrapper.floatSwitchAccount = KKKWanWrapper.isChangeUser = false;
		KKKWanWrapper.isBind = null;
		// Private static fields have no setter here, so reflection resets them to empty.
		java.lang.reflect.Field roleId = UserKKKWan.class.getDeclaredField("Role_Id");
		roleId.setAccessible(true);
		roleId.set(null, "");
		java.lang.reflect.Field pid = KKKWanWrapper.class.getDeclaredField("r_pid");
		pid.setAccessible(true);
		pid.set(null, "");
		// The SDK is fetched after the reset so the test holds the fresh instance.
		sdk = CommonSdkManger.getInstance();
		server = new GameServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PluginWrapper.init(activity);
		// Developer info is built from this test's server, so the order, notify and GM URLs the
		// tests expect point at it.
		Wrapper.setDeveloperInfo(GameExample.developerInfo(server));
		IResultListener listener = new IResultListener() {
			@Override
			public void onResult(int code, String msg) {
				// Results may be added off the test thread while await polls, so each add takes
				// the same lock that awaitCode and lastCode use.
				synchronized (codes) {
					codes.add(code);
					msgs.add(msg);
				}
			}
		};
		UserWrapper.setListener(listener);
		IAPWrapper.setListener(listener);
		PushWrapper.setListener(listener);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected void setChannels(int platformId, int channelId) throws Exception {
		// Edits the installed package's meta-data in place; the recording SDK reads the channel
		// ids from these two keys, so later calls see the new values.
		android.os.Bundle meta = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		meta.putInt("3KWAN_Platform_ChanleId", platformId);
		meta.putInt("3KWAN_ChanleId", channelId);
	}

	protected static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs whatever the click posted before the test checks the
		// outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most 5 s. */
	protected void await(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds with a 10 ms sleep give the 5 s limit; the looper is idled before each check
		// so posted callbacks can satisfy the condition.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		// The message lists the codes seen so far, which shows how far the flow got.
		fail("timed out; results " + codes);
	}

	protected void awaitCode(final int code) throws InterruptedException {
		await(() -> { synchronized (codes) { return codes.contains(code); } });
	}

	protected int lastCode() {
		synchronized (codes) {
			// -1 means no result has arrived yet.
			return codes.isEmpty() ? -1 : codes.get(codes.size() - 1);
		}
	}

	protected static String loginData(String userId, boolean changeUser) {
		// Every field derives from userId: "1001" gives userName "u1001", sign "s1001" and guid
		// "g1001". With platformChanleId 5, the tests expect user id "1001_5".
		return "{\"userId\":\"" + userId + "\",\"platformChanleId\":\"5\",\"timestamp\":\"1700000000\",\"userName\":\"u"
				+ userId + "\",\"sign\":\"s" + userId + "\",\"guid\":\"g" + userId + "\",\"cp_ext\":\"c\",\"isChangeUser\":"
				+ changeUser + "}";
	}

	/** An inited KKKWan user plug-in that the SDK and the login server have logged in. */
	protected UserKKKWan loginKKKWan(String userId) throws InterruptedException {
		UserKKKWan user = new UserKKKWan(activity);
		// login opens the SDK's view; the answer below plays the user signing in, and code 2
		// follows once the login flow completes.
		user.login();
		sdk.getCallBack().loginOnFinish(loginData(userId, false), 0);
		awaitCode(2);
		return user;
	}

	/** Runs the action with System.exit trapped: the status it asked for, or null. */
	protected static Integer exitStatus(Runnable action) {
		final Integer[] status = { null };
		SecurityManager before = System.getSecurityManager();
		// Allowing every permission keeps the rest of the action running; only exit is
		// intercepted.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing stops System.exit from ending the JVM; the catch below swallows this
				// exception.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			action.run();
		} catch (SecurityException expected) {
		} finally {
			// The previous manager is restored even when the action throws something else.
			System.setSecurityManager(before);
		}
		return status[0];
	}
}
