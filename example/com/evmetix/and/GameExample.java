package com.evmetix.and;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import com.peltetra.framework.AnalyticsKKKWan;
import com.peltetra.framework.IAPOnlineKKKWan;
import com.peltetra.framework.IAPWrapper;
import com.peltetra.framework.IResultListener;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserKKKWan;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.Wrapper;
import gameserver.GameServer;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part, and no more: an Activity that joins the KKKWan plug-ins, logs in and pays,
 * printing each result that the plug-ins report. The channel SDK and the game's servers are the
 * stand-ins of stubs/. Run: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	private int lastCode = -1;

	@Test
	public void play() throws Exception {
		GameServer server = new GameServer();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PluginWrapper.init(activity);

		Wrapper.setDeveloperInfo(developerInfo(server));
		UserWrapper.setListener(listener("user"));
		IAPWrapper.setListener(listener("pay"));

		UserKKKWan user = new UserKKKWan(activity);
		AnalyticsKKKWan analytics = new AnalyticsKKKWan(activity);
		IAPOnlineKKKWan iap = new IAPOnlineKKKWan(activity);

		// The SDK's login view opens; its user signs in, which the SDK answers through its callback.
		user.login();
		CommonSdkManger.getInstance().getCallBack().loginOnFinish("{\"userId\":\"2001\",\"platformChanleId\":\""
				+ user.getPlatformChannelId() + "\",\"timestamp\":\"1700000000\",\"userName\":\"player\","
				+ "\"sign\":\"sign-2001\",\"guid\":\"guid-2001\",\"cp_ext\":\"\",\"isChangeUser\":false}", 0);
		await(2);
		System.out.println("logged in: " + user.getUserIDWithPrefix() + " (type " + user.getLoginUserType() + ")");

		Hashtable<String, String> role = new Hashtable<String, String>();
		role.put("game_user_id", "r1");
		role.put("game_user_name", "hero");
		role.put("server_id", "s1");
		role.put("server_name", "first");
		role.put("level", "12");
		role.put("vip_level", "1");
		role.put("timestamp", "1700000000");
		analytics.logEvent("completed_login", role);

		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("Product_Id", "gem60");
		product.put("Product_Name", "60 gems");
		product.put("Product_Price", "6");
		product.put("Product_Count", "1");
		product.put("Coin_Num", "60");
		product.put("Role_Id", "r1");
		product.put("Role_Name", "hero");
		product.put("Server_Id", "s1");
		iap.payForProduct(product);
		await(1);
		CommonSdkChargeInfo charge = (CommonSdkChargeInfo) CommonSdkManger.getInstance().lastArg("showChargeView");
		System.out.println("order id: " + iap.getOrderId() + ", charged " + charge.amount + " for order " + charge.callBackInfo);
		server.stop();
	}

	/** The developer info that the game sets before it creates plug-ins, with the server's addresses. */
	public static Hashtable<String, String> developerInfo(GameServer server) {
		Hashtable<String, String> developerInfo = new Hashtable<String, String>();
		developerInfo.put("AllowPay", "true");
		developerInfo.put("AllowPayDes", "pay is closed");
		developerInfo.put("Orientation", "landscape");
		developerInfo.put("Rate", "10");
		developerInfo.put("ProductName", "gems");
		developerInfo.put("source", "game");
		developerInfo.put("Location", "RIGHT_TOP");
		developerInfo.put("Debug", "true");
		developerInfo.put("oauthLoginServer", server.url("/login"));
		developerInfo.put("r_order_url", server.url("/order/"));
		developerInfo.put("r_nofify_url", server.url("/notify/"));
		developerInfo.put("customerUrl", server.url("/customer"));
		return developerInfo;
	}

	private IResultListener listener(final String plugin) {
		return new IResultListener() {
			@Override
			public void onResult(int code, String msg) {
				System.out.println(plugin + " result: " + code + " " + msg);
				lastCode = code;
			}
		};
	}

	/** Runs the main looper until a result with that code arrives. */
	private void await(int code) throws InterruptedException {
		for (int i = 0; i < 500 && lastCode != code; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		if (lastCode != code)
			throw new AssertionError("no result " + code);
	}
}
