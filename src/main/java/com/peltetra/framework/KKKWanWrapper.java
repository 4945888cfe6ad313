/*
 * Connects a game's plugin layer to the CommonSdkManager SDK through static state and static
 * methods. initSDK must run first. It reads the cpInfo table, sets up and starts the SDK, and
 * registers one CommonSdkCallBack. That callback turns SDK results into numeric codes on the
 * stored ILoginCallback and IPayCallback. After an SDK login, dealLoginParam fills the uid, token
 * and ext fields, and getAccessToken sends them to the server named in the developer info before
 * marking the user logged in. An IActivityCallback passes Activity lifecycle events to the SDK,
 * and most UI calls are posted to the main thread through PluginWrapper.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.KKKCallback;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static. mContext holds the Activity given to initSDK, and each SDK call that
 * casts it to Activity depends on initSDK having run first.
 */
public class KKKWanWrapper {
  final static String TAG = KKKWanWrapper.class.getSimpleName();

  // 插件ID
  private static final String PLUGIN_ID = "700039";
  // SDK版本
  private static final String SDK_VERSION = "4.5.1";

  private static final String PLUGIN_VERSION = "1.0";



  // UserID前缀和用户类型,在获取accessToken时刷新
  private static String userIDPrefix = "";
  /**
   * Set from the server response in getAccessToken, together with userIDPrefix; stays empty until
   * the first successful token exchange.
   */
  private static String userType = "";
  // 服务器标识,上报参数之一
  private static String r_sdkserver_name = "kkkwanh5";

  // GUID
   static  String guid;

   /**
    * After dealLoginParam this holds the SDK login sign, which goes out as the token field of the
    * login request.
    */
   static String r_token = "";
   private static String r_refresh_token = "";
  // 用户ID
  private static  String r_pid = "";
  //用户昵称
   static  String r_nickname = "";
  //用户类型
  private static String r_userType = "1";

  private static String r_customData = "";
  // 用户登录时间
   static  String r_login_time = "";
  // 用户sign校验数据
  private static String r_sign = "";
  // 用户平台相关数据
  private static String r_platform_sdk_data = "";
  // 用户ID
   static  String r_ext1 = "";
  // guid和cp_ext
   static  String r_ext2 = "";
  private static String r_ext3 = "";
  // 支付回调
  static IPayCallback mIPayCallback;

  // Activity上下文
  static Context mContext;

  /**
   * initSDK sets this to true at its own end, and the init callback sets it again for status 0 or
   * 1; it is cleared on init failure and in destroy.
   */
  static boolean sIsInited = false;
  // 是否已登录过,可切换账号
  static boolean sIsReLogin = false;
  // 登录状态
  static boolean sIsLogined = false;

  /**
   * Parsed from cpInfo AllowPay; Boolean.parseBoolean gives false for null or for any text other
   * than true, ignoring case.
   */
  private static boolean mAllowPay;

  private static String mAllowPayDes;

  private static final String channel = "3Kwan";
  static ILoginCallback mILoginCallback;

  public static String bindPhone;

  /**
   * Holds the text true or false as set by checkBindPhone; null until a reply arrives.
   */
  public static String isBind;

  public static Object getInstance;

  /**
   * Raw login timestamp from the SDK JSON, also copied into r_login_time.
   */
  static String timestamp;

  static String sign;

  /**
   * Parsed from cpInfo Rate and forced to 1 for platform channel 97; passed to the SDK init info.
   */
  private static int mRate;

  /**
   * userId and platformChanleId from the login JSON joined by an underscore, e.g. userId 123 and
   * channel 5 give 123_5.
   */
  static String sUid;

  private static String mProductName;

  private static boolean mDebug;
  /**
   * Set from the login JSON. When true, loginOnFinish reports an account switch instead of
   * fetching a token, and the next onResume fetches the token and clears the flag.
   */
  static Boolean isChangeUser=false;
  /**
   * Set to true when the relogin callback reports status 4; nothing in this class clears it.
   */
  public static Boolean floatSwitchAccount=false;

  public static String source ="";

  public static String customerUrl="";

  private static KKKWanWrapper mInstance = null;

  /**
   * Creates one shared instance on the first call; all state lives in static fields, so the
   * instance itself holds none.
   */
  public static KKKWanWrapper getInstance() {
    if (mInstance == null) {
      mInstance = new KKKWanWrapper();
    }
    return mInstance;
  }

  public static String getSDKServerName() {
    return r_sdkserver_name;
  }

  /**
   * Joins the server-given prefix with sUid; before any login sUid is null, so Java string
   * concatenation gives the prefix followed by the text null.
   */
  public static String getUserIDWithPrefix() {
    return getUserIDPrefix() + sUid;
  }

  public static String getUserIDPrefix() {
    return userIDPrefix;
  }

  public static void setUserIDPrefix(String theUserIDPrefix) {
    userIDPrefix = theUserIDPrefix;
  }

  public static String getLoginUserType() {
    return userType;
  }

  // 初始化
  public static boolean initSDK(final Activity activity, Hashtable<String, String> cpInfo, final ILoginCallback loginCallback) {
    // A second call returns true at once, without re-reading cpInfo or replacing the callbacks.
    if (sIsInited) {
      return sIsInited;
    }
    // cpInfo must be non-null.
    Log.d("paramHashtable--->", cpInfo.toString());
    // 上下文,Activity
    mContext = activity;
    // 登录及切换账号回调
    mILoginCallback = loginCallback;

    mAllowPay = Boolean.parseBoolean(cpInfo.get("AllowPay"));
    mAllowPayDes = cpInfo.get("AllowPayDes");

    String orientation = cpInfo.get("Orientation");

    // Integer.parseInt throws NumberFormatException when Rate is absent or not a number, so cpInfo
    // must carry it.
    mRate = Integer.parseInt(cpInfo.get("Rate"));

    mProductName = cpInfo.get("ProductName");

    source = cpInfo.get("source");

    customerUrl = cpInfo.get("customerUrl");

    // Runs after cpInfo is read, so a missing ProductName gets a default, which channel 97 below
    // can still override.
    if (mProductName == null) {
      mProductName = "钻石";
    }
    // Reads the manifest meta-data; channel 97 overrides both the product name and the rate,
    // whatever cpInfo holds.
    if(getPlatformChannelIdFromManifest(mContext).equals("97")) {
      mProductName = "元钻石礼包";
      mRate = 1;
    }

    // 初始化位置
    String locationName = cpInfo.get("Location");
    // An unknown name maps to -1 and falls back to 1, the LEFT_CENTER_VERTICAL slot;
    // switchLocation throws on a null name, so Location is required.
    int location = switchLocation(locationName);
    if (location == -1) {
      location = 1;
    }
    // 初始化屏幕方向
    boolean isLandscape = false;
    // Any value other than exactly landscape, null included, leaves the SDK in portrait.
    if ("landscape".equals(orientation)) {
      isLandscape = true;
    }
    // 调试模式
    mDebug = Boolean.parseBoolean(cpInfo.get("Debug"));
    CommonSdkInitInfo sdkInitInfo = new CommonSdkInitInfo();
    sdkInitInfo.setLocation(location);
    sdkInitInfo.setLandScape(isLandscape);
    sdkInitInfo.setRate(mRate);
    sdkInitInfo.setProductName(mProductName);
    sdkInitInfo.setDebug(mDebug);
    // This one callback object receives every later SDK result, so login, payment, exit and
    // relogin events all enter the class here.
    CommonSdkManger.getInstance().initCommonSdk(activity, sdkInitInfo, new CommonSdkCallBack() {
      @Override
      public void initOnFinish(String data, int status_code) {
        // Status 0 is a plain init success, reported as code 0. Status 1 already carries login
        // data, so that data is parsed and the token exchange starts at once. Any other status
        // reports failure code 1.
        if (status_code == 0) {
          sIsInited = true;
          mILoginCallback.onSuccessed(0, "init succeed");
          Log.d(TAG, "init succeed");
        } else if (status_code == 1) {
          sIsInited = true;
          try {
            dealLoginParam(data);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          getAccessToken(mContext, mILoginCallback);
        } else {
          Log.d(TAG, "init fail");
          sIsInited = false;
          mILoginCallback.onFailed(1, "init fail");
        }
      }

      @Override
      public void loginOnFinish(String data, int status_code) {
        Log.i(TAG, "login finish");
        if (status_code == 0) {
          try {
            dealLoginParam(data);
            // When the login JSON flags an account change, the listener gets code 15 on the main
            // thread and the token request waits for onResume; otherwise the token is fetched now.
            if(isChangeUser){
              //运行在主线程
              PluginWrapper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG,"xy---->loginOnFinish----->百度360搜狗浮框切换账号回调");
                    Log.d(TAG, "xy--2-->" + "ACTION_RET_ACCOUNTSWITCH_SUCCESS");
                    mILoginCallback.onSuccessed(15, "");
                }
                });
            }else {
              getAccessToken(mContext, mILoginCallback);
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else if (status_code == 2) {
          // Status 2 is a cancel, reported as code 6; every other non-zero status is a login
          // error, reported as code 5.
          Log.i(TAG, "login cancel");
          mILoginCallback.onFailed(6, "login cancel");
        } else {
          Log.e(TAG, "login fail");
          mILoginCallback.onFailed(5, "login error");
        }
      }

      // Parses the SDK login JSON into the shared fields. Every key read with getString or
      // getBoolean must be present, or a JSONException stops parsing partway and leaves the fields
      // set so far updated.
      public void dealLoginParam(String data) throws JSONException {
        Log.i(TAG, data);
        JSONObject json = new JSONObject(data);
        Log.d(TAG,"JSON----->"+json);

        sUid = json.getString("userId")+"_"+ json.getString("platformChanleId");

        Log.d(TAG,"Uid----->"+sUid);

        timestamp = json.getString("timestamp");

        r_login_time = timestamp;

        r_nickname = json.getString("userName");

        sign = json.getString("sign");

        guid = json.getString("guid");

        String cpExt = json.getString("cp_ext");


        // r_ext2 is a small JSON object, e.g. guid g1 and cp_ext x become
        // {"guid":"g1","cp_ext":"x"}.
        JSONObject jo = new JSONObject();
        jo.put("guid", guid);
        jo.put("cp_ext",cpExt);
        Log.d(TAG, "guid:" + guid);
        Log.d(TAG, "cp_ext:" + cpExt);
        r_ext2 = jo.toString();

        Log.d(TAG,"r_ext2--->"+r_ext2);

        // The SDK sign is sent as the token field of the login request.
        r_token = sign;

        // Keeps the bare userId, without the channel suffix that sUid carries.
        r_ext1 = json.getString("userId");

        // getBoolean accepts a JSON boolean or the strings true and false; if the key is missing,
        // it throws and checkBindPhone below is skipped.
        isChangeUser = json.getBoolean("isChangeUser");

        //检验是否绑定手机号
        checkBindPhone();
      }

      @Override
      public void logoutOnFinish(String data, int status_code) {
        // Only a successful logout is acted on: the login flag is cleared and the listener gets
        // code 15, the same code used for account switches.
        if (status_code == 0) {
          sIsLogined = false;
          Log.d(TAG, "xy--1-->" + "ACTION_RET_ACCOUNTSWITCH_SUCCESS");
          mILoginCallback.onSuccessed(15, "");
        }
      }

      @Override
      public void exitViewOnFinish(String data, int status_code) {
        // Status 0 means the user confirmed exit; destroy then releases the SDK and ends the
        // process.
        if (status_code == 0) {
          Log.d(TAG, "exitViewOnFinish----->"+"0----->"+data);
          destroy();
        }
      }

      @Override
      public void chargeOnFinish(String data, int status_code) {
        // Results are dropped when setIPayCallback was never called. Status 0 maps to code 0 and
        // any other status to code 1, and both pass the raw data.
        if(mIPayCallback != null) {
          if (status_code==0) {
            Log.d(TAG, "pay success");
            mIPayCallback.onSuccessed(0, data);
          } else{
            Log.d(TAG, "pay fail");
            mIPayCallback.onFailed(1,data);
          }
        }
      }

      @Override
      public void getAdultOnFinish(String data, int status_code) {
        try {
          // Reads content.ret[0].status when error_code is 0 and sends code 13 with a message for
          // status 0, 1 or 2. Other statuses send an empty message, and a non-zero error_code
          // sends nothing.
          if (status_code==0) {
            //  防沉迷接口返回的状态
            int status = 0;
            JSONObject resultJson;
            resultJson = new JSONObject(data);
            int errorcode = resultJson.getInt("error_code");
            if(errorcode == 0){
              JSONObject contentJson = resultJson.getJSONObject("content");
              JSONArray retjsonarray = contentJson.getJSONArray("ret");
              JSONObject retinfo = retjsonarray.getJSONObject(0);
              status = retinfo.getInt("status");
              String msg="";
              if(status==0){
                msg="暂无此用户信息";
              }else if(status==1){
                msg="您也许可以采取防沉迷策略";
              }else if(status==2){
                msg="您也许可以适当提醒用户";
              }
              mILoginCallback.onSuccessed(13, msg);

            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      @Override
      public void realNameOnFinish(int status_code){
        }

      @Override
      public void ReloginOnFinish(final String loginInfo, int status_code) {
        Log.d(TAG,"ReloginOnFinish----->"+"state----->"+status_code);
        // Statuses 0 and 3 both wait one second on a Timer thread, then on the main thread clear
        // the login flag and send code 15 with loginInfo. Status 1 only logs, status 4 also sets
        // floatSwitchAccount, and any other status is ignored.
        switch (status_code){

          case  0:
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
              @Override
              public void run() {
               // Cancelling the one-shot timer ends its background thread once the task has run.
               timer.cancel();
               //运行在主线程
               PluginWrapper.runOnMainThread(new Runnable() {
                 @Override
                 public void run() {
                   sIsLogined = false;
                   Log.d(TAG,"xy--case0-->"+"收到回调,立即退出游戏回到登陆页面,让用户重新调用sdk登陆页面");
                   mILoginCallback.onSuccessed(15, loginInfo);
                 }
               });
              }
            }, 1000);

            break;
          //当前账号已处于注销状态
          case 1:
            Log.d(TAG,"xy--case1-->"+"用户已经处于注销状态,退出当前用户,sdk登录界面已经打开(请不要再次调用登录接口)");
            break;
          case 3:
            final Timer case3Timer = new Timer();
            case3Timer.schedule(new TimerTask() {
              @Override
              public void run() {
               // ReloginCase3Runnable does the same work as case 0; the TimerTask passed in is
               // only stored.
               case3Timer.cancel();
               //运行在主线程
               PluginWrapper.runOnMainThread(new ReloginCase3Runnable(this, loginInfo));
              }
            }, 1000);
            break;
          //当前账号已处于登录状态
          case 4:
            Log.d(TAG,"xy--case4-->"+"用户已经处于登录状态,sdk登录界面关闭,用户信息返回(请不要再次调用登)");
           floatSwitchAccount = true;
          break;
          }
      }

    });

    // Host Activity lifecycle events are passed on to the SDK. Most handlers use the activity
    // captured by initSDK, while onDestroy uses mContext.
    PluginWrapper.setActivityCallback(new IActivityCallback() {
          @Override
          public void onSaveInstanceState(Bundle outState) {

      }

      @Override
      public void onStart() {
        CommonSdkManger.getInstance().onStart(activity);

      }

      @Override
      public void onStop() {
        Log.d(TAG, "onStop");
        CommonSdkManger.getInstance().onStop(activity);

      }

      @Override
      public void onResume() {
        // An account switch from the floating view puts off the token fetch until here. The flag
        // is then cleared whether or not it was set, and the floating view is shown again.
        Log.d(TAG, "onResume");
        //浮窗切换账号后重新获取accessToken
        if(isChangeUser) {
          Log.d(TAG,"浮窗切换账号重新登录getAccesstoken");
          getAccessToken(mContext, mILoginCallback);
        }
          isChangeUser = false;
        CommonSdkManger.getInstance().controlFlowView(activity, true);

      }

      @Override
      public void onRestart() {
        Log.d(TAG, "onRestart");
        CommonSdkManger.getInstance().onRestart(activity);

      }

      @Override
      public void onPause() {
        Log.d(TAG, "onPause");
        // The floating view is hidden while paused and shown again in onResume and onCreate.
        CommonSdkManger.getInstance().controlFlowView(activity, false);

      }

      @Override
      public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        CommonSdkManger.getInstance().onNewIntent(intent);

      }

      @Override
      public void onDestroy() {
        Log.d(TAG, "onDestroy");
        CommonSdkManger.getInstance().DoRelease((Activity) mContext);
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        CommonSdkManger.getInstance().controlFlowView(activity, true);

      }

      @Override
      public void onConfigurationChanged(Configuration newConfig) {

      }

      @Override
      public void onBackPressed() {

      }

      @Override
      public void onActivityResult(int requestCode, int resultCode,
                                   Intent data) {
        Log.d(TAG, "onActivityResult");
        CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);


      }

      @Override
      public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged");
        CommonSdkManger.getInstance().onWindowFocusChanged();
      }

    });

    sIsInited = true;
    return sIsInited;
  }

  // 平台登陆
  public static void userLogin(Context context) {
    // Casts context to Activity, so a non-Activity context throws ClassCastException; the result
    // arrives later through loginOnFinish.
    UserKKKWan.LogUtils.e(TAG, "callUserLogin");
    CommonSdkManger.getInstance().showLoginView((Activity) context, null);
  }

  // 平台登陆成功,获取accessToken流程
  public static void getAccessToken(Context context, final ILoginCallback loginCallback) {
    // access服务端url
    Hashtable<String, String> params = new Hashtable<String, String>();
    // The token server url comes from the developer info map, and the whole set of r_* fields is
    // packed into rsdk_param.
    String server_url = Wrapper.getDeveloperInfo().get("oauthLoginServer");
    params.put("server_url", server_url);

    // r_pid copies sUid at request time, so getUserID returns the channel-suffixed id once a token
    // has been requested.
    r_pid = sUid;

    params.put("rsdk_param", UserWrapper.formatLoginRequestData(r_sdkserver_name, r_token, r_refresh_token, r_pid, r_nickname, r_userType, r_customData, r_login_time, r_sign, r_platform_sdk_data, r_ext1, r_ext2, r_ext3).toString());
    UserWrapper.getAccessToken(mContext, params, new SdkHttpListener() {

      @Override
      public void onResponse(String result) {
        Log.d(TAG,"getAccessToken----->onResponse----->start");
        // handlerLoginDataFromServer returns null for a rejected response, which is reported as
        // code 5. On success the prefix and user type are stored before code 2 is sent with the
        // login data.
        LoginCallbackDataInfo loginDataInfo = UserWrapper.handlerLoginDataFromServer(result, loginCallback);
        if (loginCallback != null) {
          if (loginDataInfo != null) {
            // 登陆成功
            sIsLogined = true;

            // Enables reLogin, which does nothing before the first successful token exchange.
            sIsReLogin = true;
            // 保存用户id前缀和当前用户类型
            setUserIDPrefix(loginDataInfo.pid_prefix);
            userType = loginDataInfo.user_type;
            loginCallback.onSuccessed(2, loginDataInfo.toString());
            Log.d(TAG, "getAccessToken----->onResponse----->ok");
          } else {
            sIsLogined = false;
            loginCallback.onFailed(5, "status fail");
            Log.d(TAG, "getAccessToken----->onResponse----->fail");
          }
        }
      }

      @Override
      public void onError() {
        // A transport error clears the login flag and reports code 5.
        sIsLogined = false;
        loginCallback.onFailed(5, "getAccessToken onError");
        Log.d(TAG, "getAccessToken----->onError");
      }
    });
  }

  // 切换位置
  private static int switchLocation(String locationName) {
    // Maps the six position names to 0 through 5 in the order listed; matching is exact and
    // case-sensitive, and a null name throws NullPointerException.
    if (locationName.equals("LEFT_TOP"))
      return 0;
    else if (locationName.equals("LEFT_CENTER_VERTICAL"))
      return 1;
    else if (locationName.equals("LEFT_BOTTOM"))
      return 2;
    else if (locationName.equals("RIGHT_TOP"))
      return 3;
    else if (locationName.equals("RIGHT_CENTER_VERTICAL"))
      return 4;
    else if (locationName.equals("RIGHT_BOTTOM")) {
      return 5;
    }
    return -1;
  }

  // 切换账号
  public static void reLogin() {
    //运行在主线程
    PluginWrapper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (getIsReLogin()) {
          // Channel 82 goes through showReLoginBefore and keeps the login flag; every other
          // channel clears the flag first and then opens the relogin view.
          int chanleId  = CommonSdkManger.getInstance().getPlatformChanleId(mContext);
          Log.d(TAG,"xy--1--->"+"切换账号获取渠道ID"+chanleId);
          if(chanleId == 82) {
            Log.d(TAG, "xy--2--->" + "切换账号调用sdk方法1showReLoginBefore");
            CommonSdkManger.getInstance().showReLoginBefore((Activity) mContext);
          }
          else{
            sIsLogined = false;
            Log.d(TAG, "xy--3--->" + "切换账号调用sdk方法2showReLogionView");
            CommonSdkManger.getInstance().showReLogionView((Activity) mContext, null);
          }
        }
      }
    });
  }


  private static void accountSwitch4399() {
    new Thread(new Runnable() {
      public void run() {
        Instrumentation inst = new Instrumentation();
        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
      }
    }).start();
  }

  // 退出应用
  public static void exit() {
    //添加点击退出界面
    PluginWrapper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Shows the exit view for every platform channel except 79; sinaExit covers 79, so exactly
        // one of the two applies to a given channel.
        if (!getPlatformChannelId().equals("79")) {
          CommonSdkManger.getInstance().ShowExitView((Activity) mContext);
        }
      }
    });
  }
  // 退出应用
  public static void sinaExit() {
    //添加点击退出界面
    PluginWrapper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Acts only for platform channel 79, the one case that exit skips.
        if (getPlatformChannelId().equals("79")) {
          CommonSdkManger.getInstance().ShowExitView((Activity) mContext);
        }
      }
    });
  }

  // 应用销毁
  public static void destroy() {
    //运行在主线程
    PluginWrapper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "Destroy_start");
        // State is reset before the SDK release and finish; System.exit then ends the process and
        // does not return, so the final log line is never reached.
        sIsInited = false;
        sIsLogined = false;
        CommonSdkManger.getInstance().DoRelease((Activity) mContext);
        ((Activity) mContext).finish();
        System.exit(0);
        Log.e(TAG, "Destroy_end");
      }
    });
  }

  // 显示工具栏
  public static void showToolBar(final int place) {
    //运行在主线程
    PluginWrapper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        CommonSdkManger.getInstance().controlFlowView((Activity) mContext, true);

      }
    });

  }

  // 隐藏工具栏
  public static void hideToolBar() {
    //运行在主线程
    PluginWrapper.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        CommonSdkManger.getInstance().controlFlowView((Activity) mContext, false);
      }
    });
  }

  public static int  getUserAge(){
    Log.d(TAG,"getUserAge invoke!"+CommonSdkManger.getInstance().getUserAge());
    return CommonSdkManger.getInstance().getUserAge();
  }

  public static String getChanleId() {
    return CommonSdkManger.getInstance().getKKKChanleId(mContext);
  }

  public static String getPlatformChannelId() {
    // Appending an empty string turns the SDK's int channel id into text, e.g. 82 becomes "82".
    return CommonSdkManger.getInstance().getPlatformChanleId(mContext)+"";
  }

  public static String getPlatformCustomChannelId() {
    String platformChannelId = getPlatformChannelId();
    Log.d(TAG,"xy---->getPlatformChannelId2"+platformChannelId);
    String cId = CommonSdkManger.getInstance().getKKKChanleId(mContext);
    // Joins the platform id and the SDK channel id, e.g. 79 and 1001 give 79_1001.
    return platformChannelId + "_"+cId;
  }
   //返回渠道id+cId
  public static String  getPlatformCustomChannelIdFromManifest(Context context) {
    // Same joined form as getPlatformCustomChannelId, but both parts are read from manifest
    // meta-data instead of the SDK.
    String platformId = getPlatformChannelIdFromManifest(context);
    String customId = getChanleIdFromManifest(context);
    return  platformId + "_"+customId;

  }

  //从Manifest获取渠道号
  public static String  getChanleIdFromManifest(Context context) {
    String cId = "";
    ApplicationInfo ai;
    try {
      ai  = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      // Bundle.getInt returns 0 when the key is absent, so a missing entry gives "0"; the empty
      // default is kept only when the package lookup fails.
      cId = bundle.getInt("3KWAN_ChanleId")+"";
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return cId;

  }
  //从Manifest获取平台渠道号
  public static String  getPlatformChannelIdFromManifest(Context context) {
    String platformChannelId = "";
    ApplicationInfo ai;
    try {
      ai  = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      // As with the custom channel id, a missing key gives "0". initSDK compares this value
      // against 97.
      platformChannelId = bundle.getInt("3KWAN_Platform_ChanleId")+"";
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return platformChannelId;
  }


   //检查是否绑定手机
   public static void checkBindPhone(){
     CommonSdkManger.getInstance().checkBindPhone(new KKKCallback() {
       @Override
       public void onSuccess(String data) {
         // Any reply other than 0 or 1 leaves isBind unchanged; a failed check counts as not
         // bound.
         if(data.equals("0")){
            isBind = "false";
            Log.d(TAG,"----bindPhoneStatus is false----");
         }else if(data.equals("1")){
           isBind = "true";
           Log.d(TAG,"----bindPhoneStatus is true----");
         }
       }

       @Override
       public void onFailure(String data, int status_code) {
         isBind = "false";
         Log.d(TAG,"----bindPhoneStatus is false----");
       }
     });
   }
  public static String  getGUID () {
    // Shows a toast and copies guid to the clipboard as plain text before returning it; guid is
    // null until a login has been parsed.
    Toast.makeText(mContext,"绑定ID复制成功("+guid+")",Toast.LENGTH_SHORT).show();
    //获取ClipboardManager实例：
    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    //创建一个ClipData对象：
    ClipData mClipData = ClipData.newPlainText("Label", guid);

//将ClipData内容放到系统剪贴板里。
    cm.setPrimaryClip(mClipData);
    return guid;
  }
  /**
   * 判断网络是否可用
   */
  public static boolean networkReachable(Context context) {
    // Returns false when there is no active network or the lookup throws; otherwise returns the
    // active network's availability.
    boolean isConnect = false;
    try {
      ConnectivityManager cm = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();
      if (networkInfo == null) {
        isConnect = false;
      } else {
        isConnect = networkInfo.isAvailable();
      }
    } catch (Exception ex) {
      Log.e("getActiveNetworkInfo", ex.getMessage());
      ex.printStackTrace();
    }
    return isConnect;
  }

  public static boolean isIsInited() {
    return sIsInited;
  }

  public static boolean isIsLogined() {
    return sIsLogined;
  }

  public static String getUserID() {
    return r_pid;
  }

  public static String getPluginId() {
    return PLUGIN_ID;
  }

  public static String getSDKVersion() {
    return SDK_VERSION;
  }

  public static String getPluginVersion() {
    return PLUGIN_VERSION;
  }

  public static boolean getDebug() {
    return mDebug;
  }

  public static int getRate() {
    return mRate;
  }

  public static boolean getAllowPay() {
    return mAllowPay;
  }

  public static String getAllowPayDes() {
    return mAllowPayDes;
  }

  public static String getProductName() {
    return mProductName;
  }

  public static boolean getIsReLogin() {
    return sIsReLogin;
  }

  public static void setIPayCallback(IPayCallback callback) {
    mIPayCallback = callback;


  }
  /**
   * Only clears the login flag; it takes no argument.
   */
  public static void setsIsLogined() {
    sIsLogined=false;
  }
  public static String getCustomerUrl() {
   return customerUrl;
  }

  public static String getSourceId() {
    return source;
  }

}
