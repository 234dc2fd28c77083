// Stand-in for DDPay's SDK order.
package com.ddpay.sdk.pay.model;

public class OrderData {

	private String customorderid;
	private String callbackurl;
	private String sum;
	private String desc;
	private String callBackData;

	public void setCustomorderid(String customorderid) {
		this.customorderid = customorderid;
	}

	public void setCallbackurl(String callbackurl) {
		this.callbackurl = callbackurl;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setCallBackData(String callBackData) {
		this.callBackData = callBackData;
	}
}
