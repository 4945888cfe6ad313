/*
 * Acts as a debug user plugin whose login state and ids come from DebugWrapper. Construction
 * starts SDK init on the main thread. Init, login, logout, account switch, exit and the
 * anti-addiction query report through actionResult, which posts UserWrapper.onActionResult on the
 * main thread with this object as sender. Calls that need a login show an error message instead
 * when no user is logged in, and several methods only show a toast and return fixed values.
 */
package com.peltetra.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.peltetra.Util.RSDKChecker;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class UserDebug implements InterfaceUser {
	private static final String LOG_TAG = "UserDebug";
	private Context mContext = null;
	private InterfaceUser mAdapter = null;

	public UserDebug(Context context) {

		mContext = context;
		// Set before configDeveloperInfo, which hands mAdapter to initSDK.
		mAdapter = this;

		configDeveloperInfo(Wrapper.getDeveloperInfo());
		
	}
	
	private void configDeveloperInfo(Hashtable<String, String> curCPInfo) {
		// The string is built before LogD checks debug mode, so null developer info throws here
		// even with logging off.
		LogD("configDeveloperInfo(" + curCPInfo.toString() + ")invoked!");

		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Maps any failure code to 1 and any success code to 0, unlike login, which passes
				// the code through.
				ILoginCallback loginCallback = new ILoginCallback() {
					@Override
					public void onFailed(int code, String msg) {
						actionResult(1, msg);
					}

					@Override
					public void onSuccessed(int code, String msg) {
						actionResult(0, msg);
					}
				};
				
				boolean result = DebugWrapper.getInstance().initSDK(mContext, curCPInfo, mAdapter, loginCallback);

				// A false return also reports 1, so a listener sees a failed init and a failed
				// callback alike.
				if (!result)
					actionResult(1, "initSDK false");

			}

		});
	}

	protected void LogD(String msg) {
		if (Wrapper.isDebugMode()) {
			try {
				Log.d(LOG_TAG, msg);
			} catch (Exception e) {
				LogE("LogD error", e);
			}
		}
	}

	protected void LogE(String msg, Exception e) {
		if (e == null)
			Log.e(LOG_TAG, msg);
		else
			Log.e(LOG_TAG, msg, e);
	}

	public void accountSwitch() {
		LogD("accountSwitch() invoked!");
		// Shown on every call, before the login check.
		RSDKChecker.showErrorMessage("调用RSDK注销账号接口");

		if (isLogined()) {
			// Only a logged-in user gets code 15, with the flag cleared first; a call while logged
			// out reports no result.
			DebugWrapper.getInstance().setLogined(false);
			PluginWrapper.runOnMainThread(new Runnable() {
				public void run() {
					actionResult(15, "ACCOUNTSWITCH_SUCCESS");
				}
			});
		} else {
			RSDKChecker.showErrorMessage("您还未登录，请先登录！");
		}
	}

	public void actionResult(int flag, String msg) {
		LogD("actionResult( " + flag + ", " + msg + ") invoked!");
		// Every result in this class is posted through here, so listeners always see mAdapter as
		// the sender.
		PluginWrapper.postOnMainThread(new Runnable() {

			@Override
			public void run() {
				UserWrapper.onActionResult(mAdapter, flag, msg);
			}

		});
	}

	public void antiAddictionQuery() {
		LogD("antiAddictionQuery() invoked!");
		if (isLogined()) {
			// Code 36 with an empty message, sent only when logged in.
			actionResult(36, "");
		} else {
			RSDKChecker.showErrorMessage("您还未登录，请先登录！");
		}
	}

	public String checkBindPhone() {
		Toast.makeText(mContext, "checkBindPhone invoked", Toast.LENGTH_SHORT).show();
		return Boolean.toString(true);
	}

	public void exit() {
		LogD("exit() invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				// Confirming reports code 12; cancelling only logs, so no result is sent.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("退出");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						actionResult(12, "");

					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						LogD("exit cancel");
					}
				});
				builder.show();
			}
		});

	}

	public String getGUID() {
		Toast.makeText(mContext, "getGUID invoked", Toast.LENGTH_SHORT).show();
		return "GUID";
	}

	@Override
	public String getLoginUserType() {
		LogD("getLoginUserType() invoked!");
		return DebugWrapper.getInstance().getLoginUserType();
	}

	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		// The id is looked up by the simple class name, "UserDebug" here.
		return DebugWrapper.getInstance().getPluginId(getClass().getSimpleName());
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return DebugWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return DebugWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getUserID() {
		LogD("getUserID() invoked!");
		return DebugWrapper.getInstance().getUserID();
	}

	@Override
	public String getUserIDPrefix() {
		LogD("getUserIDPrefix() invoked!");
		return DebugWrapper.getInstance().getUserIDPrefix();
	}

	@Override
	public String getUserIDWithPrefix() {
		LogD("getUserIDWithPrefix() invoked!");
		return DebugWrapper.getInstance().getUserIDWithPrefix();
	}

	public void hideToolBar() {
		LogD("hideToolBar() invoked!");
		RSDKChecker.showErrorMessage("调用RSDK隐藏浮窗接口");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
			}

		});
	}

	@Override
	public boolean isLogined() {
		LogD("isLogined() invoked!");
		return DebugWrapper.getInstance().isLogined();
	}

	@Override
	public boolean isSupportFunction(String methodName) {
		LogD("isSupportFunction(" + methodName + ") invoked!");
		// getMethods lists public methods, inherited ones included, so a name such as "toString"
		// returns true; only the name is compared, so any overload counts, and a null name returns
		// false.
		Method[] methods = UserDebug.class.getMethods();
		boolean isExist = false;
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(methodName)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	@Override
	public void login() {
		LogD("login() invoked!");

		ILoginCallback loginCallback = new ILoginCallback() {

			@Override
			public void onFailed(int flag, String msg) {
				actionResult(flag, msg);
			}

			@Override
			public void onSuccessed(int flag, String msg) {
				actionResult(flag, msg);
			}

		};

		// Codes from DebugWrapper reach actionResult unchanged.
		DebugWrapper.getInstance().userLogin(loginCallback);
	}

	public void logout() {
		LogD("logout() invoked!");

		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Reports 7 whatever isLogined returns, and clears the login flag.
				DebugWrapper.getInstance().setLogined(false);
				actionResult(7, "登出成功");
			}

		});
	}

	public void serviceCenter(String msg) {
		Toast.makeText(mContext, "serviceCenter invoked", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setDebugMode(boolean debug) {
		LogD("setDebugMode(" + debug + ") invoked! it is not used.");
	}

	@Override
	public void setGameUserInfo(GameUserInfo info) {
		LogD("setGameUserInfo() invoked");
	}

	public String showBindPhoneView() {
		Toast.makeText(mContext, "showBindPhoneView invoked", Toast.LENGTH_SHORT).show();
		return Boolean.toString(false);
	}

	public void showToolBar(int place) {
		LogD("showToolBar(" + place + ") invoked!");
		// place is only logged; apart from logging, the call just shows the message.
		RSDKChecker.showErrorMessage("调用RSDK显示浮窗接口");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
			}

		});
	}

}
