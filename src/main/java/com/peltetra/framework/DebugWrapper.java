/*
 * Keeps the debug channel's one shared login state and runs its login dialog. initSDK stores the
 * context and reports code 0 at once; it has to run before userLogin, whose dialog is built on
 * that context. OK sends the typed account to the login server through UserWrapper, and the reply
 * either fills the user fields and reports 2 or reports 5. Cancel reports 6 without a request. The
 * getters only read what the last accepted login stored.
 */
package com.peltetra.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

/**
 * The debug channel behind UserDebug and PushDebug: a login dialog in code whose account is checked
 * by the developer info's oauthLoginServer.
 */
public class DebugWrapper {
	private static final String TAG = "DebugWrapper";
	/**
	 * Returned by getPluginId(), and the id that PluginWrapper.getSuportPluginId gives for the
	 * debug plug-in names.
	 */
	private static final String PLUGIN_ID = "999999";
	private static final String SDK_VERSION = "1.0.0";
	private static final String PLUGIN_VERSION = "1.0.0";
	// 服务器标识,上报参数之一
	private static final String SDK_SERVER_NAME = "debug";
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static DebugWrapper mInstance = null;
	private Context mContext;
	/**
	 * These four fields change only on an accepted login reply or through setLogined, and the
	 * three strings stay empty until then.
	 */
	private boolean mLogined = false;
	private String mUserID = "";
	private String mUserIDPrefix = "";
	private String mUserType = "";

	public static DebugWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new DebugWrapper();
		}
		return mInstance;
	}

	/**
	 * Reports 0 to the callback before it returns, so the caller sees success within this call.
	 */
	public boolean initSDK(Context context, Hashtable<String, String> cpInfo, InterfaceUser adapter,
			ILoginCallback loginCallback) {
		mContext = context;
		loginCallback.onSuccessed(0, "init success");
		return true;
	}

	/**
	 * Shows the login dialog: OK checks the account with the login server (2 or 5), Cancel reports 6.
	 */
	public void userLogin(final ILoginCallback loginCallback) {
		// The dialog is built on the main thread, so login may be called from any thread.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				final EditText account = new EditText(mContext);
				account.setHint("account");
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("登录");
				builder.setView(account);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends the text exactly as typed, including an empty one; the login
						// server decides whether to accept it.
						getAccessToken(account.getText().toString(), loginCallback);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loginCallback.onFailed(6, "login cancel");
					}
				});
				builder.show();
			}
		});
	}

	private void getAccessToken(final String account, final ILoginCallback loginCallback) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// The server_url entry gives postForm the address and is left out of the form; Hashtable
		// rejects null values, so developer info without oauthLoginServer throws here.
		params.put("server_url", Wrapper.getDeveloperInfo().get("oauthLoginServer"));
		// The account serves as token, pid, nickname and ext1, the user type is "1", and the time
		// is in seconds, so 1700000000123 ms becomes "1700000000".
		params.put("rsdk_param", UserWrapper.formatLoginRequestData(SDK_SERVER_NAME, account, "", account, account, "1",
				"", String.valueOf(System.currentTimeMillis() / 1000), "", "", account, "", "").toString());
		UserWrapper.getAccessToken(mContext, params, new SdkHttpListener() {
			@Override
			public void onResponse(String result) {
				// Runs on the main thread; a null result means the status was not ok or the reply
				// was not valid JSON.
				LoginCallbackDataInfo loginDataInfo = UserWrapper.handlerLoginDataFromServer(result, loginCallback);
				if (loginDataInfo != null) {
					// The state is stored before the callback fires, so a listener that reads
					// isLogined or the ids sees the new login.
					mLogined = true;
					mUserID = account;
					mUserIDPrefix = loginDataInfo.pid_prefix;
					mUserType = loginDataInfo.user_type;
					loginCallback.onSuccessed(2, loginDataInfo.toString());
				} else {
					loginCallback.onFailed(5, "status fail");
				}
			}

			@Override
			public void onError() {
				Log.d(TAG, "getAccessToken onError");
				loginCallback.onFailed(5, "getAccessToken onError");
			}
		});
	}

	/**
	 * Changes only the flag and leaves the stored id, prefix and type as they are.
	 */
	public void setLogined(boolean logined) {
		mLogined = logined;
	}

	public boolean isLogined() {
		return mLogined;
	}

	public String getUserID() {
		return mUserID;
	}

	public String getUserIDPrefix() {
		return mUserIDPrefix;
	}

	/**
	 * Prefix and id are joined as they stand, e.g. "debug_" and "alice" give "debug_alice".
	 */
	public String getUserIDWithPrefix() {
		return mUserIDPrefix + mUserID;
	}

	public String getLoginUserType() {
		return mUserType;
	}

	/**
	 * Looks the name up in PluginWrapper, which gives null for a name it does not support.
	 */
	public String getPluginId(String pluginName) {
		return PluginWrapper.getSuportPluginId(pluginName);
	}

	public String getPluginId() {
		return PLUGIN_ID;
	}

	public String getSDKVersion() {
		return SDK_VERSION;
	}

	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}
}
