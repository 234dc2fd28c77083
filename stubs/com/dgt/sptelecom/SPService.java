// Stand-in for DGT's telecom SMS charging service: each charging SMS fails ("FAIL"), or is sent ("OK") when a
// test sets sPay. The real call answers synchronously, so this one does too.
package com.dgt.sptelecom;

import android.app.Activity;

public class SPService {

	public static boolean sPay = false;
	private static SPService instance;

	public static SPService getInstance(Activity activity, String key) {
		if (instance == null) {
			instance = new SPService();
		}
		return instance;
	}

	public String charging(String smsCode, Object listener) {
		return sPay ? "OK" : "FAIL";
	}
}
