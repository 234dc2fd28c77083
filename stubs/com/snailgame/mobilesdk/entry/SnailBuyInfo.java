// Stand-in for Snail's mobile SDK purchase description.
package com.snailgame.mobilesdk.entry;

public class SnailBuyInfo {

	private String serial;
	private String productId;
	private String productName;
	private double productPrice;
	private String payDescription;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}
}
