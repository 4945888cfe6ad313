/*
 * STAND-IN for the channel SDK's manager (its sign-in, billing and float view are not part of this
 * project and are not rebuilt). It records each call with its main argument in {@link #calls},
 * keeps the callback that initCommonSdk gets so that a run can answer through it as the SDK's user
 * would, answers init with 0 and every charge unpaid (code 1), and reads the channel ids from the
 * manifest meta-data.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.KKKCallback;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonSdkManger {
	/** One call that the project made: the method's name and its main argument. */
	public static class Call {
		public final String name;
		public final Object arg;

		Call(String name, Object arg) {
			this.name = name;
			this.arg = arg;
		}
	}

	private static CommonSdkManger sInstance;
	public final List<Call> calls = new CopyOnWriteArrayList<Call>();
	private CommonSdkCallBack callBack;
	private boolean phoneBound = false;
	private int userAge = 0;

	public static CommonSdkManger getInstance() {
		if (sInstance == null) {
			sInstance = new CommonSdkManger();
		}
		return sInstance;
	}

	/** The callback from initCommonSdk, through which a run answers as the SDK's user. */
	public CommonSdkCallBack getCallBack() {
		return callBack;
	}

	/** The main argument of the newest call of that name, or null. */
	public Object lastArg(String name) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).name.equals(name))
				return calls.get(i).arg;
		}
		return null;
	}

	public void setUserAge(int age) {
		userAge = age;
	}

	private void record(String name, Object arg) {
		calls.add(new Call(name, arg));
	}

	public void initPluginInAppcation(Context base) {
		record("initPluginInAppcation", base);
	}

	public void initGamesApi(Application application) {
		record("initGamesApi", application);
	}

	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack sdkCallBack) {
		record("initCommonSdk", info);
		callBack = sdkCallBack;
		callBack.initOnFinish("", 0);
	}

	public void showLoginView(Activity activity, Bundle extras) {
		record("showLoginView", activity);
	}

	public void showReLogionView(Activity activity, Bundle extras) {
		record("showReLogionView", activity);
	}

	public void showReLoginBefore(Activity activity) {
		record("showReLoginBefore", activity);
	}

	public void ShowExitView(Activity activity) {
		record("ShowExitView", activity);
	}

	public boolean hasExitView(Context context) {
		return true;
	}

	public void DoRelease(Activity activity) {
		record("DoRelease", activity);
	}

	public void controlFlowView(Activity activity, boolean show) {
		record("controlFlowView", show);
	}

	public void onStart(Activity activity) {
		record("onStart", activity);
	}

	public void onStop(Activity activity) {
		record("onStop", activity);
	}

	public void onRestart(Activity activity) {
		record("onRestart", activity);
	}

	public void onNewIntent(Intent intent) {
		record("onNewIntent", intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		record("onActivityResult", requestCode);
	}

	public void onWindowFocusChanged() {
		record("onWindowFocusChanged", null);
	}

	public int getPlatformChanleId(Context context) {
		return metaData(context, "3KWAN_Platform_ChanleId");
	}

	public String getKKKChanleId(Context context) {
		return metaData(context, "3KWAN_ChanleId") + "";
	}

	private static int metaData(Context context, String key) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public int getUserAge() {
		return userAge;
	}

	public void checkBindPhone(KKKCallback callback) {
		callback.onSuccess(phoneBound ? "1" : "0");
	}

	public void showBindPhoneView(Context context, KKKCallback callback) {
		record("showBindPhoneView", context);
		phoneBound = true;
		callback.onSuccess("1");
	}

	public void openGmPage(Context context, String url) {
		record("openGmPage", url);
	}

	public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData data) {
		record("sendExtendDataRoleCreate", data);
	}

	public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData data) {
		record("sendExtendDataRoleLevelUpdate", data);
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData data) {
		record("sendExtendData", data);
	}

	public void showChargeView(Activity activity, CommonSdkChargeInfo chargeInfo) {
		record("showChargeView", chargeInfo);
		callBack.chargeOnFinish("unpaid", 1);
	}
}
