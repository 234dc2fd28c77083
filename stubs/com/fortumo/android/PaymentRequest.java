// Stand-in for Fortumo's payment request, as built by PaymentRequestBuilder.
package com.fortumo.android;

public class PaymentRequest {

	String displayString;
	String serviceId;
	String appSecret;
	String productName;
}
