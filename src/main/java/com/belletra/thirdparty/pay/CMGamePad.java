package com.belletra.thirdparty.pay;

import android.app.ProgressDialog;

public class CMGamePad
{
	private ProgressDialog mProgress;
	private int mState;
	private boolean mHasConnected;
	private static CMGamePad mInstance;
	
	private CMGamePad() { }
	
	public boolean hasConnected() { return mHasConnected; }
	public void setConnectedState(boolean hasConnected) { mHasConnected = hasConnected; }
	
	/**
	 * Created on first call and reused afterwards. The null check is not synchronized.
	 */
	public static CMGamePad getInstance()
	{
		if(mInstance == null)
			mInstance = new CMGamePad();
		return mInstance;
	}
}
