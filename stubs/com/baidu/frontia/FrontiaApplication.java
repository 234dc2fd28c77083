// Stand-in for Baidu Frontia's application set-up (FrontiaApplication): initialisation only.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	public static boolean initFrontiaApplication(Context context) {
		return true;
	}
}
