// Stand-in for Snail's mobile SDK: the login result listener.
package com.snailgame.mobilesdk;

public interface OnLoginProcessListener {
	void finishLoginProcess(int code);
}
