// Stand-in for Friday (hiiir) pay SDK's order result, returned as the "order_result" extra.
package com.hiiir.friday.platform;

import android.os.Parcel;
import android.os.Parcelable;

public class HfPayRes implements Parcelable {

	private String sn;
	private String productId;

	public HfPayRes(String sn, String productId) {
		this.sn = sn;
		this.productId = productId;
	}

	public String getSn() {
		return sn;
	}

	public String getProductId() {
		return productId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sn);
		dest.writeString(productId);
	}

	public static final Parcelable.Creator<HfPayRes> CREATOR = new Parcelable.Creator<HfPayRes>() {
		public HfPayRes createFromParcel(Parcel in) {
			return new HfPayRes(in.readString(), in.readString());
		}

		public HfPayRes[] newArray(int size) {
			return new HfPayRes[size];
		}
	};
}
