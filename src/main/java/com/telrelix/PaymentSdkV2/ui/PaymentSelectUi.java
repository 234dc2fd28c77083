/*
 * Lists the payment channels that are valid for the current charge point and pays through the one
 * the user taps. onCreate builds a white full-screen list and binds the channel list to it through
 * PaymentViewAdapt. A tap passes that channel's data to PaymentManager's payment of that type and
 * then closes the screen.
 */
package com.telrelix.PaymentSdkV2.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telrelix.PaymentSdkV2.Adapter.PaymentManager;
import com.telrelix.PaymentSdkV2.Logic.PaymentConfig;

import java.util.List;

public class PaymentSelectUi extends Activity {
	
	private List<PaymentListData> mPaymentList;
	
	private PaymentViewAdapt mPaymentAdapt = null;
	private ListView mListView = null;
	
	private void initUi()
	{
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		
		mListView = new ListView(this);
		// Matching the cache hint to the white background keeps the list from flashing the default
		// dark color while it scrolls.
		mListView.setCacheColorHint(Color.WHITE); 
		mListView.setBackgroundColor(Color.WHITE);  //设置底色为白色 (默认为黑色)
		mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		layout.addView(mListView);
		
		setContentView(layout);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must come before initUi, because requesting a window feature after setContentView
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initUi();
		
		//获取弹窗的支付渠道。点击后再执行单个支付点。Pay()
		mListView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
				// The pay code is mOneCgPtReverse1 of the charge point.
				String payCode = PaymentConfig.getInstance().GetOneChargePtPayment(mPaymentList.get(position).getmChgpt()).mOneCgPtReverse1;
				
				// Pay receives this activity, the real point as a string, the entry's price, the
				// charge point index, the pay code and the configured price of that charge point.
				PaymentManager.getInstance().getGivenPay(mPaymentList.get(position).getmPaymentType()).Pay(PaymentSelectUi.this,
						String.valueOf(PaymentConfig.getInstance().getRealPointByChargePointIndex(mPaymentList.get(position).getmChgpt())),
						mPaymentList.get(position).getmPaymentPrice(), 
						mPaymentList.get(position).getmChgpt(),payCode,PaymentConfig.getInstance().GetOneChargePtPayment(mPaymentList.get(position).getmChgpt()).mPrice);
				
				//finish()后，onPause与onStop均会执行。
				PaymentSelectUi.this.finish();
				
				
			}
			
		});
		
		// Assigned after the listener is set, but before the adapter exists, so no tap can arrive
		// first. Click positions index this same list, which is also the adapter's data.
		mPaymentList = PaymentUiDataAdapter.getValidpayment(PaymentConfig.getInstance().getmCurrentChgPt());
		
		mPaymentAdapt = new PaymentViewAdapt(this, mPaymentList);
		mListView.setAdapter(mPaymentAdapt);
		
	}

}
