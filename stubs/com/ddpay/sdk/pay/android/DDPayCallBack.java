// Stand-in for DDPay's SDK callback interface.
package com.ddpay.sdk.pay.android;

import com.ddpay.sdk.pay.model.CallbackData;
import com.ddpay.sdk.pay.model.PayData;

public interface DDPayCallBack {
	void initBack(String param, PayData payData);

	void payBack(String param, CallbackData callbackData);

	void queryback(String param, String changeNum, String changeDesc, String orderid);

	int smsPayBack(String cmd, String status, String errorMsg, CallbackData callbackData);
}
