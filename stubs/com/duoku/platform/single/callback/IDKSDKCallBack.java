// Stand-in for Baidu Duoku's single-player SDK callback.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
