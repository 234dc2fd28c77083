/*
 * BaseAdapter over a list the caller owns. Each row is a TextView built in code, styled once when
 * it is created and relabelled when it is reused.
 */
package com.telrelix.PaymentSdkV2.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of PaymentSelectUi, built in code: the channel name on the white list.
 */
public class PaymentViewAdapt extends BaseAdapter {

	private Context mContext;
	private List<PaymentListData> mList;

	public PaymentViewAdapt(Context context, List<PaymentListData> list) {
		mContext = context;
		// The list is kept by reference, so changes made to it show up only after
		// notifyDataSetChanged.
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id because the rows have no other key.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any convertView handed back is a row this method built earlier, so the cast holds.
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(mContext);
			text.setTextColor(Color.BLACK);
			text.setTextSize(20);
			// Padding is 30 px on each side. setTextSize(20) is read in sp.
			text.setPadding(30, 30, 30, 30);
		}
		text.setText(mList.get(position).getmPaymentName());
		return text;
	}
}
