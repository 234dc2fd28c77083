// Stand-in for Qihoo 360's in-SDK Matrix: teardown only.
package com.qihoopay.insdk.matrix;

import android.app.Activity;

public class Matrix {

	public static void destroy(Activity activity) {
	}
}
