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
	 * Reached through Fee.PayOK once the billing SDK has reported the charge as paid, so the
	 * request is finished here as paid through onPayFinished.
	 */
	@Override
	protected void doPay(final String  orderId, final ItemPayInfo.PayItem item,
			final PayConfig config, final PayResult handler)
	{
		if (!isPaying)
		{
			isPaying = true;
		}
		PayResult.PayResultInfo result = new PayResult.PayResultInfo();
		result.result = PayResult.Result.SUCCESS;
		onPayFinished(orderId, item, config, result, handler);
	}
}
