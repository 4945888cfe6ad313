/*
 * Analytics plugin whose only active method is logEvent, which forwards three game events to
 * CommonSdkManger. The constructor keeps the context in static mContext and this instance in
 * static mAnalyticsInterface, so the most recently built instance serves all later calls. For a
 * matching event id, logEvent copies role details from params into the public static fields and
 * into a fresh CommonSdkExtendData. It then posts work to the main thread through PluginWrapper,
 * where the event id picks which SDK call gets the data. Every other interface method is empty or
 * returns null.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

import java.util.Hashtable;

public class AnalyticsKKKWan  implements InterfaceAnalytics{
    private static final String TAG = "AnalyticsKKKWan";
    private static Activity mActivity = null;
    private static Context mContext;
    private static InterfaceAnalytics mAnalyticsInterface = null;
    /**
     * These public statics hold the role values from the latest of the three handled events and
     * are overwritten on each one.
     */
    public static String Role_Name = "";
    public static String Server_Name = "";
    public static String Role_Grade = "";
    public static String Vip_Lv = "";
    public static String Server_Id = "";
    public static String Role_Id = "";
    private static String roleLevel;
    
    public AnalyticsKKKWan(Context context) {
    	// The cast makes construction fail for a Context that is not an Activity; the SDK calls
    	// later cast mContext to Activity again.
    	mContext = (Activity)context;
    	mAnalyticsInterface = this;
    	configDeveloperInfo(Wrapper.getDeveloperInfo());
	}
    
	private void configDeveloperInfo(Hashtable<String, String> cpInfo)
    {
    }

	@Override
	public void startSession() {
		
	}

	@Override
	public void stopSession() {
		
	}

	@Override
	public void setSessionContinueMillis(int value) {
		
	}

	@Override
	public void setCaptureUncaughtException(boolean enabled) {
		
	}

	@Override
	public void setDebugMode(boolean debugMode) {
		
	}

	@Override
	public void logError(String errorId, String message) {
		
	}

	@Override
	public void logEvent(String eventId) {
		
	}

	@Override
	public void logEvent(final String eventId, Hashtable<String, String> params) {
		Log.d(TAG, "logEvent(String, Hashtable) invoked!");
		Log.d(TAG, "eventId = " + eventId);
		Log.d(TAG, "events = " + params);
		// Only these three ids do anything beyond logging, and a null eventId throws here.
		if (eventId.equals("completed_login") || eventId.equals("completed_registration") || eventId.equals("user_update")) {
            final CommonSdkExtendData data = new CommonSdkExtendData();
            // Hashtable.get gives null for a missing key, so any of these fields can become null.
            Role_Name = params.get("game_user_name");
            Server_Name = params.get("server_name");
            Role_Grade = params.get("level");
            Vip_Lv = params.get("vip_level");
            Server_Id = params.get("server_id");
            Role_Id = params.get("game_user_id");
            Log.d(TAG,"setGameUserInfo_ready");
            Log.d(TAG, "Role_Name---->" + Role_Name);
            Log.d(TAG, "Server_Name---->" + Server_Name);
            Log.d(TAG, "Role_Grade---->" + Role_Grade);
            Log.d(TAG, "Vip_Lv---->" + Vip_Lv);
            Log.d(TAG, "Server_Id---->" + Server_Id);
            Log.d(TAG, "Role_Id---->" + Role_Id);

            // The data object is filled from params directly, with the same keys the static fields
            // use.
            data.setRoleId(params.get("game_user_id"));//roleId 当前登录的玩家角色ID
            data.setRoleName(params.get("game_user_name"));//roleName 当前登录的玩家角色名
            data.setRoleLevel(params.get("level"));//roleLevel当前登录的玩家角色等级
            data.setServceId(params.get("server_id"));//serviceId 当前登录的游戏区服ID
            data.setServceName(params.get("server_name"));//serviceName当前登录的游戏区服名称
            // Values the event does not carry are sent as fixed placeholders: "0", "" or 0.
            data.setUserMoney("0");//roleGold 用户游戏币余额
            data.setVipLevel(params.get("vip_level"));//roleVip 用户vip等级
            // The creation time is passed as the raw "timestamp" string from params.
            data.setRoleCTime(params.get("timestamp"));//roleCTime 用户角色创建时间
            data.setRoleLevelMTime("0");//roleLevelMTime 用户角色等级变化时间
            data.setGender("");//设置角色性别
            data.setProfessionid(0);//设置角色职业Id 0
            data.setProfession("");//设置角色职业 ""
            data.setPower(0);//设置角色战力 0
            data.setPartyid("");//设置角色帮派Id ""
            data.setPartyname("");//设置角色帮派名
            data.setPartyroleid(0);//设置帮派角色Id 0
            data.setPartyrolename("");//设置帮派角色名
            // The SDK calls run on the main thread. The Runnable captures the final eventId and
            // the data object built for this event only.
            PluginWrapper.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    // completed_registration maps to sendExtendDataRoleCreate, user_update to
                    // sendExtendDataRoleLevelUpdate, and completed_login to sendExtendData.
                    if(eventId.equals("completed_registration")) {
                        CommonSdkManger.getInstance().sendExtendDataRoleCreate((Activity)mContext, data);//角色创建时调用
                        Log.d(TAG,"----->创建角色_end");
                    } else if(eventId.equals("user_update")) {
                        CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate((Activity)mContext, data);//角色升级时调用
                        Log.d(TAG,"----->角色升级_end");
                    } else if(eventId.equals("completed_login")) {
                        CommonSdkManger.getInstance().sendExtendData((Activity)mContext, data);//进入游戏/区服时调用
                        Log.d(TAG,"----->角色登录或切换_end");
                    }

                }
            });


        }
	}

	@Override
	public void logTimedEventBegin(String eventId) {
		
	}

	@Override
	public void logTimedEventEnd(String eventId) {
		
	}

	@Override
	public String getSDKVersion() {
		return null;
	}

	@Override
	public String getPluginId() {
		return null;
	}

	@Override
	public String getPluginVersion() {
		return null;
	}
	
	/**
	 * Logs the message and exception to Logcat at error level and also prints the stack trace.
	 */
	private void LogE(String msg, Exception e) {
	    Log.e(TAG, msg, e);
	    e.printStackTrace();
	}

}
