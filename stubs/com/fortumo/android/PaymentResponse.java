// Stand-in for Fortumo's payment response: the credit amount bought.
package com.fortumo.android;

public class PaymentResponse {

	private String creditAmount;

	public PaymentResponse(String creditAmount) {
		this.creditAmount = creditAmount;
	}

	public String getCreditAmount() {
		return creditAmount;
	}
}
