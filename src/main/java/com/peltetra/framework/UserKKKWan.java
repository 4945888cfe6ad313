/*
 * Adapts a user and login interface to CommonSdkManger through KKKWanWrapper, with results
 * reported through UserWrapper.onActionResult. The constructor stores the context in a static
 * field, registers itself as mAdapter, and starts SDK init, or shows a retry dialog when offline.
 * Login, logout and account switch pick a branch from wrapper flags. setGameUserInfo fills static
 * role fields, which serviceCenter later posts to a customer URL before opening the page that
 * comes back. Because the context, role fields and bind result are static, the latest instance's
 * values are seen by every instance.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.KKKCallback;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UserKKKWan implements InterfaceUser {
	private static final String TAG = UserKKKWan.class.getSimpleName();
	/**
	 * Shared by all instances and replaced by each constructor call; initSDK, showReLogionView and
	 * setGameUserInfo cast it to Activity, so it must be one.
	 */
	private static Context mContext;
	/**
	 * Set to the newest instance by the constructor; the token callback in login reports through
	 * this field rather than through the enclosing instance.
	 */
	public static InterfaceUser mAdapter = null;
	private static UserKKKWan mInstance = null;
	JSONObject jsonObject;
	public static boolean mDebug = false;
	public static String isBind;
	/**
	 * Stays null until the callback from showBindPhoneView sets "true" or "false";
	 * getBindPhoneResult returns whatever it holds at that moment.
	 */
	public static String bindPhone;
	/**
	 * Written on OkHttp's callback thread inside post, then handed straight to openGmPage.
	 */
	private static String encryptedCSUrl = null;
	/**
	 * These six role fields start empty and are filled by setGameUserInfo, or by serviceCenter
	 * from AnalyticsKKKWan while Role_Id is still empty.
	 */
	private static String Role_Name = "";
	private static String Server_Name = "";
	private static String Role_Grade = "";
	private static String Vip_Lv = "";
	private static String Server_Id = "";
	private static String Role_Id = "";
	private static String requestCSUrl = "";
	
	OkHttpClient client = new OkHttpClient();

	/**
	 * Builds a JSON object from the source id, the platform channel id and the cached role fields,
	 * then posts it to the customer URL. It returns before any response arrives, and the page
	 * opens later from post's callback.
	 */
	public void serviceCenter(String tag) {
		String source = KKKWanWrapper.getSourceId();
		String from_id = getPlatformChannelId();
		// Only Role_Id is tested, so once it is non-empty the whole cache is kept, even if the
		// AnalyticsKKKWan values change later.
		if (Role_Id.isEmpty()) {
			Role_Name = AnalyticsKKKWan.Role_Name;
			Server_Name = AnalyticsKKKWan.Server_Name;
			Role_Grade = AnalyticsKKKWan.Role_Grade;
			Vip_Lv = AnalyticsKKKWan.Vip_Lv;
			Server_Id = AnalyticsKKKWan.Server_Id;
			Role_Id = AnalyticsKKKWan.Role_Id;
			Log.d("UserKKKWan", "serviveCenter---->" + Role_Name);
		}
		try {
			jsonObject = new JSONObject();
			// putOpt skips null values, so a null field is left out of the JSON rather than sent
			// as null.
			jsonObject.putOpt("source", source);
			jsonObject.putOpt("from_id", from_id);
			jsonObject.putOpt("role_name", Role_Name);
			jsonObject.putOpt("server_name", Server_Name);
			jsonObject.putOpt("level", Role_Grade);
			jsonObject.putOpt("vip_lv", Vip_Lv);
			jsonObject.putOpt("server_id", Server_Id);
			jsonObject.putOpt("role_id", Role_Id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestCSUrl = KKKWanWrapper.getCustomerUrl();
		Log.d("UserKKKWan", "requestCSUrl---->" + requestCSUrl);
		try {
			post(requestCSUrl, jsonObject.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the JSON as one url-encoded form field named dic_param, so {"a":"b"} goes out as
	 * dic_param=%7B%22a%22%3A%22b%22%7D. enqueue returns at once, and the callbacks run on
	 * OkHttp's background thread.
	 */
	public void post(String url, String json) throws IOException {

		RequestBody requestBody = new FormEncodingBuilder().add("dic_param",json).build();
		Request request = new Request.Builder().url(url).post(requestBody)
				.build();
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {

				// isSuccessful holds for status codes 200 to 299; any other status opens no page.
				if (response.isSuccessful()) {
					try {
						JSONObject jsonObject = new JSONObject(response.body()
								.string());
						Log.d("UserKKKWan", "requestCSUrl---->"
								+ jsonObject.toString());
						// optString gives an empty string when the response has no "msg" key, and
						// that empty value is still passed to openGmPage.
						encryptedCSUrl = jsonObject.optString("msg");
					} catch (JSONException e) {
						// A body that is not JSON opens no page.
						e.printStackTrace();
						return;
					}
					Log.d("UserKKKWan", "encryptedCSUrl--1-->"
							+ encryptedCSUrl);
					// This call runs on the OkHttp callback thread, not on the main thread.
					CommonSdkManger.getInstance().openGmPage(mContext,
							encryptedCSUrl);
				} else {
					// Closing the unread body releases the connection for reuse.
					response.body().close();
				}

			}

			@Override
			public void onFailure(Request request, IOException e) {

			}
		});
	}

	/**
	 * mContext must be assigned before configDeveloperInfo runs, because the network check, the
	 * dialog and initSDK all read it.
	 */
	public UserKKKWan(Context context) {
		mContext = context;
		mAdapter = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	/**
	 * When the network is reachable, initSDK is called with a callback whose success and failure
	 * branches both pass ret and the message unchanged to UserWrapper.onActionResult. When it is
	 * not, a blocking dialog offers exit or retry.
	 */
	private void configDeveloperInfo(final Hashtable<String, String> cpInfo) {

		if (!KKKWanWrapper.networkReachable(mContext)) {
			Log.e(TAG, "init fail Network not connent");
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage("网络异常");
			// Without this, the back button could dismiss the dialog, leaving the SDK
			// uninitialised with no retry.
			builder.setCancelable(false);
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					System.exit(0);
				}
			});
			builder.setNegativeButton("重试", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Each retry reads the developer info again instead of reusing cpInfo, and
					// runs the same reachability check recursively.
					configDeveloperInfo(Wrapper.getDeveloperInfo());
				}
			});
			builder.show();
		} else {
			KKKWanWrapper.initSDK((Activity) mContext, cpInfo,
					new ILoginCallback() {
						@Override
						public void onSuccessed(int ret, String callbackMsg) {
							UserWrapper.onActionResult(UserKKKWan.this,
									ret,
									callbackMsg);
						}

						@Override
						public void onFailed(int ret, String callbackMsg) {
							UserWrapper.onActionResult(UserKKKWan.this,
									ret,
									callbackMsg);
						}
					});
		}
	}

	/**
	 * 登陆接口
	 */
	@Override
	public void login() {
		// The branch is chosen on the main thread: not inited reports code 1, then the
		// floating-window switch flag is checked, then the re-login flag, and otherwise a plain
		// userLogin runs.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (KKKWanWrapper.isIsInited() == false) {
					UserWrapper.onActionResult(UserKKKWan.this,
							1,
							"inited fail!");
				} else {
					if (KKKWanWrapper.floatSwitchAccount == true) {
						Log.d(TAG, "floatSwitchAccount");
						// Both flags are cleared before the token request, so the next login call
						// falls through to userLogin unless the wrapper sets them again.
						KKKWanWrapper.floatSwitchAccount = false;
						KKKWanWrapper.sIsReLogin = false;
						KKKWanWrapper.getAccessToken(mContext,
								new ILoginCallback() {
									@Override
									public void onSuccessed(int code, String msg) {
										// A fetched token is reported as code 2 with the wrapper's
										// message; a failure passes the wrapper's own code
										// through.
										UserWrapper
												.onActionResult(
														UserKKKWan.mAdapter,
														2,
														msg);
									}

									@Override
									public void onFailed(int code, String msg) {
										UserWrapper.onActionResult(
												UserKKKWan.mAdapter, code, msg);
									}
								});
					} else if (KKKWanWrapper.getIsReLogin()) {
						Log.d(TAG, "isReLogin");
						Log.d(TAG, "xy--14--->调用sdk方法2showReLogionView");
						// The view gets a null callback, so this branch reports no result here.
						CommonSdkManger.getInstance().showReLogionView(
								(Activity) mContext, null);
					} else {
						Log.d(TAG, "isLogin");
						KKKWanWrapper.userLogin(mContext);
					}
				}
			}
		});
	}

	/**
	 * 是否登陆
	 */
	@Override
	public boolean isLogined() {
		return KKKWanWrapper.isIsLogined();
	}

	/**
	 * 获取用户ID
	 */
	@Override
	public String getUserID() {
		return KKKWanWrapper.getUserID();
	}
	@Override
	public String getUserIDWithPrefix() {
		return KKKWanWrapper.getUserIDWithPrefix();
	}

	@Override
	public String getUserIDPrefix() {
		return KKKWanWrapper.getUserIDPrefix();
	}

	@Override
	public String getLoginUserType() {
		return KKKWanWrapper.getLoginUserType();
	}

	/**
	 * 判断 是否支持功能
	 */
	@Override
	public boolean isSupportFunction(String methodName) {
		// exit and sinaExit are supported only when the SDK has an exit view. Any other name is
		// matched against the public methods of this class, inherited ones included: "toString"
		// and "showToolBar" give true, while a name absent from the class gives false.
		if (methodName.equals("exit")) {
			return CommonSdkManger.getInstance().hasExitView(mContext);
		} else if (methodName.equals("sinaExit")) {
			return CommonSdkManger.getInstance().hasExitView(mContext);
		} else {
			for (Method m : UserKKKWan.class.getMethods()) {
				if (methodName.equals(m.getName())) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * After the 500 ms delay, a logged-in user is sent through KKKWanWrapper.reLogin; otherwise
	 * result code 16 is reported at once.
	 */
	public void logout() {
		Log.d(TAG, "logout() invoked!");
		// The check runs after 500 ms on a new Timer thread, not the main thread. Every call
		// starts its own Timer, which ends after its one task.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				Log.d(TAG, "xy--1-->logout1");
				if (KKKWanWrapper.isIsLogined()) {
					Log.d(TAG, "xy--2-->logout2");
					KKKWanWrapper.reLogin();
				} else {
					Log.d(TAG, "xy--3-->logout3");
					UserWrapper.onActionResult(UserKKKWan.this,
							16, null);
				}
			}
		}, 500);
	}

	/**
	 * Uses the same delayed check as logout. When logged in it reports code 15 before reLogin
	 * starts; otherwise it reports code 16.
	 */
	public void accountSwitch() {
		Log.d(TAG, "accountSwitch() invoked!");
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				if (KKKWanWrapper.isIsLogined()) {
					Log.d(TAG, "xy--5-->玩家登录成功切换账号");
					UserWrapper.onActionResult(UserKKKWan.this,
							15,
							null);
					KKKWanWrapper.reLogin();
				} else {
					Log.d(TAG, "xy--6-->玩家尚未登录切换账号");
					UserWrapper.onActionResult(UserKKKWan.this,
							16, null);
				}
			}
		}, 500);
	}

	@Override
	public String getPluginId() {
		return KKKWanWrapper.getPluginId();
	}

	@Override
	public void setDebugMode(boolean debug) {
		mDebug = debug;
	}

	/**
	 * Before init there is no SDK exit flow, so System.exit(0) ends the process directly; sinaExit
	 * below follows the same rule.
	 */
	public void exit() {
		Log.d(TAG, "normal exit");
		if (KKKWanWrapper.isIsInited()) {
			KKKWanWrapper.exit();
		} else {
			System.exit(0);
		}
	}

	public void sinaExit() {
		Log.d(TAG, "sina exit");
		if (KKKWanWrapper.isIsInited()) {
			KKKWanWrapper.sinaExit();
		} else {
			System.exit(0);
		}
	}

	/**
	 * 获取 SDK 版本号
	 */
	@Override
	public String getSDKVersion() {
		return KKKWanWrapper.getSDKVersion();
	}

	@Override
	public String getPluginVersion() {
		return KKKWanWrapper.getPluginVersion();
	}

	public void destroy() {
		Log.d(TAG, "Destroy_start");
		KKKWanWrapper.destroy();
		Log.d(TAG, "Destroy_end");
	}

	@Override
	public void setGameUserInfo(GameUserInfo userInfo) {
		Log.d(TAG, "setGameUserInfo_start");
		Log.d(TAG, "setGameUserInfo--->logType--->" + userInfo.logType);
		String state = userInfo.logType;
		CommonSdkExtendData data = new CommonSdkExtendData();
		Role_Name = userInfo.gameUserName;
		Server_Name = userInfo.zoneName;
		Role_Grade = userInfo.level;
		Vip_Lv = userInfo.extData;
		Server_Id = userInfo.zoneID;
		Role_Id = userInfo.gameUserID;
		Log.d(TAG, "setGameUserInfo_ready");
		Log.d("UserKKKWan", "Role_Name---->" + Role_Name);
		Log.d("UserKKKWan", "Server_Name---->" + Server_Name);
		Log.d("UserKKKWan", "Role_Grade---->" + Role_Grade);
		Log.d("UserKKKWan", "Vip_Lv---->" + Vip_Lv);
		Log.d("UserKKKWan", "Server_Id---->" + Server_Id);
		Log.d("UserKKKWan", "Role_Id---->" + Role_Id);
		data.setRoleId(userInfo.gameUserID); // 游戏用户角色ID
		data.setRoleName(userInfo.gameUserName); // 游戏角色昵称
		data.setRoleLevel(userInfo.level);
		data.setServceId(userInfo.zoneID); // 服务器ID
		data.setServceName(userInfo.zoneName); // 服务器的名称
		// These fixed zero and empty values fill fields the passed GameUserInfo does not carry.
		data.setUserMoney("0");
		data.setVipLevel(userInfo.extData);
		data.setRoleCTime(userInfo.registTime); // 游戏角色创建时间
		data.setRoleLevelMTime("0"); // 角色升级的时间
		data.setGender(""); // 游戏角色性别
		data.setProfessionid(0); // 游戏角色职业ID
		data.setProfession(""); // 游戏角色职业名称
		data.setPower(0); // 战斗力
		data.setPartyid(""); // 游戏角色所在的帮派ID
		data.setPartyname(""); // 游戏角色所在的帮派名称
		data.setPartyroleid(0); // 游戏角色在帮派中的职位ID
		data.setPartyrolename(""); // 游戏角色在帮派中的职位名称
		Log.d("registTime-->", userInfo.registTime);
		if (state.equals("1")) {
			Log.d(TAG, "setGameUserInfo----->state_1_创建角色_start");
			data.setRoleCTime(userInfo.registTime);
			CommonSdkManger.getInstance().sendExtendDataRoleCreate(
					(Activity) mContext, data);
			Log.d(TAG, "setGameUserInfo----->state_1_创建角色_end");
		} else if (state.equals("2")) {
			Log.d(TAG, "setGameUserInfo----->state_2_角色升级_start");
			CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(
					(Activity) mContext, data);
			Log.d(TAG, "setGameUserInfo----->state_2_角色升级_end");
		} else if (state.equals("0")) {
			Log.d(TAG, "setGameUserInfo----->state_0_角色登录或切换_start");
			CommonSdkManger.getInstance().sendExtendData(
					(Activity) mContext, data);
			Log.d(TAG, "setGameUserInfo----->state_0_角色登录或切换_end");
		}
		Log.d(TAG, "setGameUserInfo_end");
	}

	public void showToolBar(int place) {
		Log.d(TAG, "showToolBar_start");
		KKKWanWrapper.showToolBar(place);
		Log.d(TAG, "showToolBar_end");
	}

	public void hideToolBar() {
		Log.d(TAG, "hideToolBar_start");
		KKKWanWrapper.hideToolBar();
		Log.d(TAG, "hideToolBar_end");
	}

	/**
	 * Before init, the id comes from the manifest through mContext; after init, from the wrapper.
	 * getPlatformChannelId and getChannelId below follow the same rule.
	 */
	public String getPlatformCustomChannelId() {
		//渠道ID的获取方法
		Log.d(TAG, "PlatformCustomChannelId_start");
		String id = "";
		if (KKKWanWrapper.isIsInited()) {
			Log.d(TAG, "PlatformCustomChannelId_1");
			id = KKKWanWrapper.getPlatformCustomChannelId();
			Log.e(TAG, "getPlatformCustomChannelId---1-->" + id);
		} else {
			Log.d(TAG, "PlatformCustomChannelId_2");
			id = KKKWanWrapper.getPlatformCustomChannelIdFromManifest(mContext);
			Log.e(TAG, "getPlatformCustomChannelId---2-->" + id);
		}
		Log.e(TAG, "getPlatformCustomChannelId---3-->" + id);
		return id;
	}

	/**
	 * serviceCenter sends this value as from_id.
	 */
	public String getPlatformChannelId() {
		//platform_id的获取方法
		String id = "";
		if (KKKWanWrapper.isIsInited()) {
			id = KKKWanWrapper.getPlatformChannelId();
		} else {
			id = KKKWanWrapper.getPlatformChannelIdFromManifest(mContext);
		}
		return id;
	}

	public String getChannelId() {
		//source_id的获取方法
		String id = "";
		if (KKKWanWrapper.isIsInited()) {
			id = KKKWanWrapper.getChanleId();
		} else {
			id = KKKWanWrapper.getChanleIdFromManifest(mContext);
		}
		return id;
	}

	public String checkBindPhone() {
		Log.d(TAG, "isBind:" + KKKWanWrapper.isBind);

		return KKKWanWrapper.isBind;
	}

	/**
	 * The result arrives asynchronously: a result of "1" sets bindPhone to "true", and any other
	 * result or a failure sets "false". Poll getBindPhoneResult after the callback to read it.
	 */
	public void showBindPhoneView() {
		Log.d(TAG, "showBindView");
		
		CommonSdkManger.getInstance().showBindPhoneView(mContext, new KKKCallback() {  
            @Override  
            public void onSuccess(String result) {  
            	if (result.equals("1")) {
        			bindPhone = "true";
        			Log.d(TAG, "----手机绑定成功----");
        		}else {
        			bindPhone = "false";
        			Log.d(TAG, "----手机绑定失败----");
        		}
            } 
            @Override  
            public void onFailure(String msg, int errorCode) {  
            	bindPhone = "false";
            	Log.d(TAG, "----手机绑定失败！----");
            }  
		});  
		
	}
	
	public String getBindPhoneResult() {
		Log.d(TAG, "bindPhone status--->:" +bindPhone );
		
		return bindPhone;
	}
	
	public String getGUID() {
		Log.d(TAG, "getGUID invoke!");

		return KKKWanWrapper.getGUID();
	}

	/**
	 * Logging helpers gated on the static mDebug flag, which setDebugMode sets.
	 */
	static class LogUtils {

		/**
		 * Logs while mDebug is set, read at each call, so setDebugMode takes effect at once.
		 */
		public static void d(String tag, String content) {
			if (mDebug) {
				 Log.d(tag, content);
			}
		}

		/**
		 * Uses the same mDebug gate as d, at error level.
		 */
		public static void e(String tag, String content) {
			if (mDebug) {
				 Log.e(tag, content);
			}
		}
	}

}
