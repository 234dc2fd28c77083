/*
 * Adapts EgamePay to PaymentInnerCb. initPay stores the context, ids and callback, then
 * initialises EgamePay with the context cast to an Activity. Pay moves to the UI thread and builds
 * the pay parameters from the comma-separated price string. It passes EgamePay's success, cancel
 * and failure results to InnerResult as 1, 2 and 2, each with a toast naming the item.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentCT31 extends PaymentPayImp {
	private Context mContext = null;
	private String mChannelId = null;
	private String mCpId = null;
	private PaymentInnerCb mCb = null;
	private String TAG = "PaymentCT";
	private String payAlias = "";
	public static String smsdec = "";
	private ArrayList<String> cbParam;
	String chargePoint = "";
	String smsprice = "";
	@Override
	public boolean initPay(Context appContent, String agentId, String appKey,
			PaymentInnerCb cb) {
		mContext = appContent;
		mChannelId = appKey;
		mCpId = agentId;
		mCb = cb;

		// mContext must be an Activity; with a plain Context the cast throws, and nothing here
		// catches it, so initPay does not return.
		EgamePay.init((Activity) mContext);

	
		
		return true;
	}

	@Override
	public void Pay(final Context appContent, String chargeInfo,
			final String price, final String chargeIndex, final String... reserves) {
		
			// A null chargeIndex is only logged: no payment starts and the callback is not told.
			if (chargeIndex != null) {

				((Activity) appContent).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						

						// chargePoint is a field, so if another Pay runs before this payment's
						// listener fires, the result is reported under the newer index.
						chargePoint = chargeIndex;
						// price holds "alias,description": "tool01,Gold" gives toolsAlias "tool01"
						// and toolsDesc "Gold". A price with no comma makes str[1] throw inside
						// this Runnable.
						String[] str = price.split(",");
						final Map<String, String> payParams = new HashMap<String, String>();
						
						payParams.put("toolsAlias", str[0]);
						payParams.put("toolsDesc", str[1]);
						EgamePay.pay(appContent, payParams,
								new EgamePayListener() {

									@Override
									public void paySuccess(Map<String, String> params) {
										// On success the list is [chargePoint, reserves[1], "",
										// ""], so reserves needs at least two elements by the time
										// this runs.
										cbParam = new ArrayList<String>();

										cbParam.add(chargePoint);
										cbParam.add(reserves[1]);
										cbParam.add("");
										cbParam.add("");

										mCb.InnerResult(1, cbParam);
										
										Toast.makeText(
												mContext,
												"道具("+payParams.get("toolsDesc")+")支付成功。",
												Toast.LENGTH_LONG)
												.show();
									}

									@Override
									public void payCancel(Map<String, String> params) {
										// Cancel and failure both send code 2 with only the index
										// filled in; the toast shows which case happened, and the
										// failure toast adds errorCode.
										cbParam = new ArrayList<String>();

										cbParam.add(chargePoint);
										cbParam.add("");
										cbParam.add("");
										cbParam.add("");

										mCb.InnerResult(2, cbParam);
										Toast.makeText(
												mContext,
												"道具("+payParams.get("toolsDesc")+")支付操作被取消。",
												Toast.LENGTH_LONG)
												.show();

										return;
									}

									@Override
									public void payFailed(Map<String, String> params, int errorCode) {
										cbParam = new ArrayList<String>();

										cbParam.add(chargePoint);
										cbParam.add("");
										cbParam.add("");
										cbParam.add("");

										mCb.InnerResult(2, cbParam);
										Toast.makeText(
												mContext,
												"道具("+payParams.get("toolsDesc")+")支付失败："+ errorCode,
												Toast.LENGTH_LONG)
												.show();

										return;
									}
								});

					}
				});

			} else {
				Log.i(TAG, "chargeIndex is null");

			}
			
			
		
		
		}

	@Override
	public void doStart() {

	}

	@Override
	public void doStop() {

	}

	@Override
	public void doDestroy() {

	}

	@Override
	public void Final() {

	}
}
