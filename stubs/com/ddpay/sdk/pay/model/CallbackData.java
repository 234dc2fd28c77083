// Stand-in for DDPay's SDK callback data (opaque to the project).
package com.ddpay.sdk.pay.model;

public class CallbackData {
}
