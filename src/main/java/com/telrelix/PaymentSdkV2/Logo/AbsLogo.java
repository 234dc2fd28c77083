/*
 * Base type for exit pages; PaymentJoy creates a subclass by its class name and calls showLoge.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;

/**
 * 退出页面的基类。bl_reserve1 取自退出配置的 type_reserve1："0" 使用计费SDK的退出界面，否则使用自带对话框。
 */
public abstract class AbsLogo {

	public String bl_reserve1;

	public abstract void showLoge(Activity context);
}
