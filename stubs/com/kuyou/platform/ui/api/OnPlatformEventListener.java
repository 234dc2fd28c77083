// Stand-in for Kuyou's platform SDK: the platform event listener.
package com.kuyou.platform.ui.api;

import android.os.Bundle;

public interface OnPlatformEventListener {
	void onEventOccur(int eventCode, Bundle bundle);
}
