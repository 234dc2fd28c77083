/*
 * Adapts GameInterface billing to the PaymentInnerCb result protocol. initPay must run first: it
 * stores the callback and context, keeps agentId in a static billing-mode value and initialises
 * GameInterface with three comma-separated keys from appKey. Pay parses gameInfo as "flag,code".
 * It then either reports an already activated item as paid or starts doBilling with payCallback.
 * Each outcome handled here ends in mCb.InnerResult, with code 1 for success or 2 for failure and
 * a four-element list headed by the billing index.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.util.ArrayList;

public class PaymentCMG extends PaymentPayImp {
    
    private static final String TAG = "PaymentCMGC";
    
    private String mIndex;
    private Context mContext = null;
    private PaymentInnerCb mCb = null;
    /**
     * Static, so it is shared by every instance and set by the latest initPay; "1" makes the first
     * doBilling argument 1, and any other value makes it 2.
     */
    private static String billingindex;
    private String sprice;
    /**
     * Kept from the latest Pay call because payCallback reads reserves[1] when a billing result
     * arrives later; Pay also copies that element into sprice.
     */
    private String[] reserves;

    /**
     * Maps GameInterface result codes to InnerResult: 1 becomes success with mIndex and
     * reserves[1], and 2 or any other code becomes failure code 2 with empty fields. It reads
     * mIndex and reserves when the result fires, so a second Pay before the first result arrives
     * changes what the first result reports.
     */
    final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
        public void onResult(int resultCode, String billingIndex, Object obj) {
            Log.e(TAG, "resultCode ==>" + resultCode);
            ArrayList<String> cbParam = new ArrayList<String>();

            switch (resultCode) {
            case 1: {
                cbParam.add(mIndex);
                cbParam.add(reserves[1]);
                cbParam.add("");
                cbParam.add("");

                mCb.InnerResult(1, cbParam);

                break;
            }
            case 2: {
                cbParam.add(mIndex);
                cbParam.add("");
                cbParam.add("");
                cbParam.add("");

                mCb.InnerResult(2, cbParam);

                break;
            }
            default: {
                cbParam.add(mIndex);
                cbParam.add("");
                cbParam.add("");
                cbParam.add("");

                mCb.InnerResult(2, cbParam);
                break;
            }
            }
        }
    };

    @Override
    public void Pay(Context appContent, String cpid, String gameInfo, String billingIndex, String... reserves) {

        // Without an index the call fails at once; the failure list carries mIndex, which still
        // holds the previous call's index, or null if no Pay has stored one.
        if (billingIndex == null) {
            Log.e(TAG, "上层参数Index传递错误！");
            Toast.makeText(appContent, "支付失败", Toast.LENGTH_LONG).show();

            ArrayList<String> cbParam = new ArrayList<String>();

            cbParam.add(mIndex);
            cbParam.add("");
            cbParam.add("");
            cbParam.add("");

            mCb.InnerResult(2, cbParam);

        } else {
            this.reserves = reserves;
            mIndex = billingIndex;
            // reserves needs at least two elements; a shorter array throws here, before the try
            // below, so the exception reaches the caller.
            sprice = reserves[1];

            // 判断是否能计费
            String[] str = gameInfo.split(",");
            // gameInfo is split on commas: "false,001" gives str[0] "false" and str[1] "001", the
            // code passed to GameInterface. A gameInfo with no comma makes str[1] throw, and the
            // outer catch reports that as failure.
            try {
                if (str[0].equals("false")) {
                    Log.e(TAG, "gameInfo[0] ===>false");
                    // An item that GameInterface already reports as activated for this code is
                    // reported as paid at once, with no new billing call.
                    if (GameInterface.getActivateFlag(str[1])) {
                        ArrayList<String> cbParam = new ArrayList<String>();

                        cbParam.add(mIndex);
                        cbParam.add(reserves[1]);
                        cbParam.add("");
                        cbParam.add("");

                        mCb.InnerResult(1, cbParam);

                    } else {
                        try {
                            // The first doBilling argument is 1 when initPay received agentId "1"
                            // and 2 otherwise; the second argument is 1 on this "false" branch and
                            // 2 on the other branch.
                            if (billingindex.equals("1")) {
                                GameInterface.doBilling(appContent, 1, 1, str[1], null, payCallback);
                            } else {
                                GameInterface.doBilling(appContent, 2, 1, str[1], null, payCallback);
                            }

                        } catch (Exception ex) {
                            Log.e(TAG, "移动接口内部错误！");
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();

                            ArrayList<String> cbParam = new ArrayList<String>();
                            cbParam.add(mIndex);
                            cbParam.add("");
                            cbParam.add("");
                            cbParam.add("");

                            mCb.InnerResult(2, cbParam);

                        }

                    }
                } else {
                    // Any str[0] other than "false" takes this branch, which bills without
                    // checking the activation flag.
                    Log.e(TAG, "gameInfo[0] ===>true");
                    try {
                        if (billingindex.equals("1")) {
                            GameInterface.doBilling(appContent, 1, 2, str[1], null, payCallback);
                        } else {
                            GameInterface.doBilling(appContent, 2, 2, str[1], null, payCallback);
                        }
                    } catch (Exception ex) {
                        ArrayList<String> cbParam = new ArrayList<String>();
                        cbParam.add(mIndex);
                        cbParam.add("");
                        cbParam.add("");
                        cbParam.add("");

                        mCb.InnerResult(2, cbParam);
                    }
                }
            } catch (Throwable e) {
                // Catches anything thrown by the split, the array access or the activation check,
                // errors included, and reports failure code 2.
                Log.e(TAG, "移动接口内部错误！");
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();

                ArrayList<String> cbParam = new ArrayList<String>();
                cbParam.add(mIndex);
                cbParam.add("");
                cbParam.add("");
                cbParam.add("");

                mCb.InnerResult(2, cbParam);
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean initPay(Context appContent, String agentId, String appKey, PaymentInnerCb cb) {
        // Returns false when appContent, cb or appKey is null; in that case nothing is stored.
        boolean re = false;
        if (appContent != null && cb != null && appKey != null) {
            re = true;
            // For example "a,b,c" passes, while "a,b" returns false before mCb or mContext are
            // set.
            if (appKey.split(",").length != 3) {
                Log.e(TAG, "appKey参数错误！");
                return re = false;
            }

            mCb = cb;
            this.mContext = appContent;

            // Stored statically, so it applies to every PaymentCMG instance; Pay reads it to
            // choose the doBilling mode.
            PaymentCMG.billingindex = agentId;

            try {
                String[] keys = appKey.split(",");
                // appContent must be an Activity; a failed cast or any error from initializeApp is
                // only logged, and initPay still returns true.
                GameInterface.initializeApp((Activity) appContent, keys[0], keys[1], keys[2], null, null);

            } catch (Throwable e) {
                Log.e(TAG, "移动接口初始化错误！");
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "上层参数appContent，result，appKey传递错误！");
            re = false;
        }

        return re;
    }

    @Override
    public void doStart() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {

        // After this, Pay and payCallback both call mCb, so initPay has to run again before the
        // next payment.
        mCb = null;

        System.gc();
    }

    @Override
    public void Final() {

    }

    /**
     * Static pass-through that reads GameInterface's music-enabled setting.
     */
    public static boolean isMusic() {
        return GameInterface.isMusicEnabled();
    }
}
