/*
 * Application subclass that initializes Frontia with the application context once, when the
 * application process is created.
 */
package com.telrelix.PaymentSdkV2.Payments.baidu;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;

public class DKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FrontiaApplication.initFrontiaApplication(this.getApplicationContext());  //初始化Frontia对象

    }
}
