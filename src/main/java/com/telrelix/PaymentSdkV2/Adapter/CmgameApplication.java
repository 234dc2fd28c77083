/*
 * Loads the native library "megjb" at startup, but only in the main process, and then initialises
 * the Utils SDK. getCurProcessName finds this process's name in the running-process list, and
 * onCreate compares that name with the package name to decide whether to load the library.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.unicom.dcLoader.Utils;

//<application name="com.telrelix.PaymentSdkV2.Adapter.CmgameApplication" >
public class CmgameApplication extends Application {
	
    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * its name, or an empty string when no entry matches.
     */
    String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * 在应用程序启动时候调用. 只在主线程运行
     */
    public void onCreate() {
        super.onCreate();
        // 只在主进程中加载
        if(getCurProcessName(getApplicationContext()).equals(getApplicationContext().getPackageName())) {
            System.loadLibrary("megjb");// /移动
        }
        
        // 联通SDK初始化
        Utils.getInstances().initSDK(getApplicationContext(), 0);
    }
}
