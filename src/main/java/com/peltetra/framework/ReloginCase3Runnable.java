/*
 * Runs on the main thread after the one-second delay for relogin status 3. It clears
 * KKKWanWrapper's login flag and sends code 15 with the login info to the stored callback.
 */
package com.peltetra.framework;

import android.util.Log;

import java.util.TimerTask;

class ReloginCase3Runnable implements Runnable
{
    final TimerTask task;
    private final String loginInfo;
    
    ReloginCase3Runnable(final TimerTask task,String loginInfo)
    {
        this.task = task;

        this.loginInfo = loginInfo;
    }

    public void run()
    {
        KKKWanWrapper.sIsLogined = false;
        Log.d(KKKWanWrapper.TAG, "xy--case3-->"+"收到回调,立即退出游戏回到登陆页面,让用户重新调用sdk登陆页面");

        KKKWanWrapper.mILoginCallback.onSuccessed(15, loginInfo);


    }
}
