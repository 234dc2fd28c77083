// Stand-in for DDPay's SDK init data (opaque to the project).
package com.ddpay.sdk.pay.model;

public class PayData {
}
