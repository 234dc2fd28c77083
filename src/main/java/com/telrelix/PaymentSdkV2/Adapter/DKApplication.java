/*
 * Initialises FrontiaApplication and loads a native library, but only in the main process, and
 * then initialises the Utils SDK. The main process is found by looking up this process id in the
 * running-process list and comparing the resulting name with the package name.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.baidu.frontia.FrontiaApplication;
import com.unicom.dcLoader.Utils;

///<application name="com.telrelix.PaymentSdkV2.Adapter.DKApplication" >
public class DKApplication extends Application {


    /**
     * Walks the running processes, returns the name of the one whose pid matches this process, and
     * falls back to an empty string when none does.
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

        // 只在主进程中初始化
        String curProcessName = getCurProcessName(this);
        if(curProcessName.equals(getPackageName())) {

            // Frontia is set up before the native library is loaded; both steps sit inside the
            // main-process check, while the Utils initialisation below runs in every process.
            FrontiaApplication.initFrontiaApplication(getApplicationContext());                        
            System.loadLibrary("megjb");// /移动

        }
        // 联通SDK初始化
        Utils.getInstances().initSDK(this, 0);
    }
}
