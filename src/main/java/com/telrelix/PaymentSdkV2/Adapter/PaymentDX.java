/*
 * Hands a payment to the paydxrecord11 Activity. Pay puts the callback into that class's static
 * mCb field, unpacks gameInfo and reserves into a Bundle and starts the Activity with the mContext
 * stored by initPay. This class itself never calls mCb.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.telrelix.PaymentSdkV2.Payments.DX.paydxrecord11;

public class PaymentDX extends PaymentPayImp {

    private Context mContext = null;
    private String mChannelId = null;
    private String mCpId = null;
    private PaymentInnerCb mCb = null;
    private String smsCode;
    private String smsNumber;
    private String smsprice;
    private String TAG = "PaymentDX";
    public String[] payinfo;

    /**
     * Stores the context, agentId and callback and returns true; appKey is not used, so mChannelId
     * stays null.
     */
    @Override
    public boolean initPay(Context appContent, String agentId, String appKey, PaymentInnerCb cb) {

        this.mContext = appContent;
        this.mCpId = agentId;
        this.mCb = cb;

        return true;
    }

    @Override
    public void Pay(Context appContent, String cpid, String gameInfo, String billingIndex, String... reserves) {
        // Set before the Activity starts so the callback is already in place; the field is static,
        // so the latest Pay's callback applies to all instances.
        paydxrecord11.mCb = mCb;

        // gameInfo needs four "!"-separated parts: "A!B!C!D" gives smsCode "A", smsnum "B",
        // smsNumber "C" and smsprice "D". Fewer parts throw below, and reserves needs two
        // elements.
        String[] str = gameInfo.split("!");
        smsCode = str[0];

        Log.e("smsCode", "gameInfo[0] ==> " + str[0]);

        Intent intent = new Intent(mContext, paydxrecord11.class);
        Bundle bundle = new Bundle();

        bundle.putString("chargeid", billingIndex);
        bundle.putString("price", reserves[1]);
        bundle.putString("smsdesc", reserves[0]);

        bundle.putString("smsCode", smsCode);// 指令代码
        bundle.putString("smsnum", str[1]);// 计费代码
        bundle.putString("smsNumber", str[2]);// 接入号
        bundle.putString("smsprice", str[3]);

        intent.putExtras(bundle);
        // When initPay never stored a context, the start is skipped and only logged, and the
        // callback is not told.
        if (mContext != null) {
            mContext.startActivity(intent);
        } else {
            Log.e(TAG, "Activity is null !!!");
        }
    }

    @Override
    public void Final() {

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

}
