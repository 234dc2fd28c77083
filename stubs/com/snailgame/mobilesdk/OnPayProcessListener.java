// Stand-in for Snail's mobile SDK: the payment result listener.
package com.snailgame.mobilesdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
