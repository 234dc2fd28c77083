// Stand-in for the publisher's offline game-centre SDK: the online log is only written to the device log.
package com.telrelix.gamecenter.sdk.offline.api;

import android.util.Log;

public class SdkAPI {

	public static void addOnlineLog() {
		Log.i("SdkAPI", "online log");
	}
}
