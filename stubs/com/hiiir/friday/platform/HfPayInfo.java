// Stand-in for Friday (hiiir) pay SDK's purchase description.
package com.hiiir.friday.platform;

public class HfPayInfo {

	String productName;
	double productPrice;
	String productId;

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
