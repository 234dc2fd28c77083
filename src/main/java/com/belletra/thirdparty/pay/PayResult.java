package com.belletra.thirdparty.pay;

import android.content.Context;
import android.widget.Toast;

public abstract class PayResult
{
	/**
	 * Any exception from showing the toast is printed and swallowed, so a failure callback does
	 * not throw.
	 */
	public void payFail(Context context, PayResultInfo info)
	{
		try
		{
			showFailInfo(context, info);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public abstract void paySuccess(String  payItem);
	
	/**
	 * FAILED needs the Fee singleton to exist. CLICK_TOO_OFTEN shows nothing. SUCCESS reaches
	 * default and throws, which payFail catches.
	 */
	private void showFailInfo(Context context, PayResultInfo result)
	{
		switch(result.result)
		{
		case FAILED:
			{
				String text = "计费失败: "
						+result.orginResult
						+ ", "
						+Fee.getSingleton().errorCodeToString(result.orginResult);

				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
			
			break;
		case CANCEL:
			{
				String text = "用户取消";
				
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
			
			break;
		case CLICK_TOO_OFTEN:
			break;
		default:
			throw new RuntimeException("错误的计费结果状态码：" + result.result);
		}
	}

	public static class PayResultInfo
	{
		public String orginResult;
		public Result result;
	}

	public enum Result
	{
		SUCCESS, FAILED, CANCEL, CLICK_TOO_OFTEN
	}
}
