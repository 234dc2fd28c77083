package com.belletra.thirdparty.pay;

import android.app.Activity;

public class Fee_GameBase extends Fee
{
	/**
	 * enableGamePad is not used.
	 */
	public Fee_GameBase(Activity activity, boolean enableGamePad)
	{
		super(activity);
	}

	@Override
	protected void onActivityChanged(Activity activity)
	{
	}
	
	@Override
	public PaySdkFactory.PaySdkType getType()
	{
		return PaySdkFactory.PaySdkType.GAME_BASE;
	}
	
	private boolean isPaying = false;
	
	private PayResult.Result convertPayResult(int src)
	{
		return PayResult.Result.FAILED;
	}

	/**
	 * Only flips this class's own isPaying once. It never calls onPayFinished, so Fee.isPaying
	 * stays true after a payment here.
	 */
	@Override
	protected void doPay(final String  orderId, final ItemPayInfo.PayItem item,
			final PayConfig config, final PayResult handler)
	{
		if (!isPaying)
		{
			isPaying = true;
		}
	}
}
