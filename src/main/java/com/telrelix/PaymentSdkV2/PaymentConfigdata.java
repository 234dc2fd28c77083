/*
 * Holds game and channel identifiers as static fields, filling each lazily from its loader when a
 * getter finds it empty.
 */
package com.telrelix.PaymentSdkV2;

import android.text.TextUtils;
import android.util.Log;

public class PaymentConfigdata {

	public static String gameid;
	public static String channelId;
	public static String param1;
	public static String param2;
	public static String param3;
	public static String param4;

	public static PaymentConfigdata configdata;

	/**
	 * Each construction replaces the static configdata reference with the newest instance.
	 */
	public PaymentConfigdata() {
		configdata = this;

	}

	public static String getcid() {
		if (TextUtils.isEmpty(channelId))
			channelId = loadchannid();
		return channelId;
	}

	public static String getgameid() {
		if (TextUtils.isEmpty(gameid))
			gameid = loadgameid();
		return gameid;
	}

	public static String loadgameid() {

		Log.d("chanid ==> ", "");

		return "";
	}

	public static String loadchannid() {

		return "";
	}

}
