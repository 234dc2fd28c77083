/*
 * Runs one in-app purchase and reports its outcome. onCreate reads the product and developer
 * values from the launching intent and starts the purchase through HfPlatform. onActivityResult
 * receives the purchase result. On success, a background thread asks a server to confirm the order
 * before anything is reported. Every path reports to the static mCb with code 1 or 2 and a
 * four-item list, then finishes. The product and developer values sit in static fields, so they
 * are shared by every instance and overwritten by each new launch.
 */
package com.telrelix.PaymentSdkV2.Payments.FIRDAYPAY;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.hiiir.friday.platform.HfPayInfo;
import com.hiiir.friday.platform.HfPayRes;
import com.hiiir.friday.platform.HfPlatform;
import com.telrelix.PaymentSdkV2.Logic.HttpClientUtil;
import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Paymentfirpay extends Activity
{
    /**
     * Filled in onCreate and read later by the confirmation thread. Because they are static, a
     * second launch before the first result arrives replaces the values the first one will use.
     */
    private static String   goodname     = "";
    private static String   goodprice    = "";
    private static String   devid        = "";
    private static String   devkey       = "";
    /**
     * Every result branch calls this without checking it, so a caller must assign it before the
     * purchase returns.
     */
    public static PaymentInnerCb    mCb=null;
    /**
     * Rebuilt for each report in this order: chargeIndex, goodprice (empty unless confirmed), an
     * empty string, and resultCode as text.
     */
    private ArrayList<String> cbParam;
    /**
     * These defaults are overwritten by every analyticalcode or analyticalstatus call, and the
     * fields are shared across all callers.
     */
    public static String     resultcode   = "11";
    public static String     resultstatus = "22";
    private String TAG="Paymentfirpay";
    private String          chargeIndex = "";

    /**
     * Parses the argument as a JSON object and returns its "Data" member, also storing it in
     * resultcode. Malformed JSON or a missing "Data" key gives an empty string. A null argument is
     * not caught here and goes to the caller.
     */
    public static String analyticalcode(String URL) {
        JSONObject jb;
        try {
            jb = new JSONObject(URL.toString().trim());
            resultcode = new String(jb.getString("Data"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultcode = "";
        }
        return resultcode;
    }

    /**
     * Works like analyticalcode but reads the "Status" member into resultstatus, with an empty
     * string on any JSON error.
     */
    public static String analyticalstatus(String URL) {
        JSONObject jb;
        try {
            jb = new JSONObject(URL.toString().trim());
            resultstatus = new String(jb.getString("Status"));
        } catch (JSONException e) {
            e.printStackTrace();
            resultstatus = "";
        }
        return resultstatus;
    }

    /**
     * Produces lowercase hex with two characters per byte. For example, byte -1 masked with 0xFF
     * is 255 and becomes "ff", while byte 10 becomes "a" and is padded to "0a". An empty array
     * returns "".
     */
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     * Returns the 64-character hex SHA-256 of the text's GBK bytes. Any exception, including a
     * null argument or an unsupported charset, is swallowed and gives null.
     */
    public static String sha256(String strText) {
        try {
            // SHA 加密开始
            // 创建加密对象 并傳入加密類型
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // 传入要加密的字符串
            messageDigest.update(strText.getBytes("GBK"));
            // 得到 byte 類型结果
            byte byteBuffer[] = messageDigest.digest();

            // 將 byte 轉換爲 string
            StringBuffer strHexString = new StringBuffer(bytes2Hex(byteBuffer));
            // 得到返回結果
            return strHexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // request code 一致代表是 HFPayLib 的回傳
            case 10001:
                switch (resultCode) {
                    // 購買完成
                    case RESULT_OK:
                        if (data != null) {
                            HfPayRes hfPayRes = data.getParcelableExtra("order_result");
                            if (hfPayRes != null) {
                                String logMessage = "購買完成\n\n" + "sn = " + hfPayRes.getSn()
                                        + ",\n\n" + "productId = " + hfPayRes.getProductId();

                                Log.e(TAG, logMessage);

                                // 購買結束，向服務端查詢訂單驗證結果
                                // 資料驗證動作在新的 thread 執行 http request
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Three form fields are posted: pid is the order sn,
                                            // id is devid, and key hashes sn, devid and devkey
                                            // joined in that order. For example, sn "A1", devid
                                            // "D" and devkey "K" hash the string "A1DK".
                                            ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                                            params.add(new BasicNameValuePair("pid", hfPayRes
                                                    .getSn()));
                                            params.add(new BasicNameValuePair("id", devid));
                                            params.add(new BasicNameValuePair("key", sha256(hfPayRes.getSn()
                                                    + devid + devkey)));
                                            // The URL comes from a string resource looked up by
                                            // the name firpay_query_url at run time. If the host
                                            // app lacks it, getIdentifier returns 0, getString
                                            // throws, and the catch below reports failure.
                                            String json = HttpClientUtil.postString(getString(getResources().getIdentifier("firpay_query_url", "string", getPackageName())), params);
                                            //查询充值订单
                                            if (analyticalcode(json).equals("1")
                                                    && analyticalstatus(json).equals("Success")) {
                                                // Only this branch puts the price into the list.
                                                // Both branches report the activity's resultCode,
                                                // not the server's reply.
                                                cbParam = new ArrayList<String>();
                                                cbParam.add(chargeIndex);
                                                cbParam.add(goodprice);
                                                cbParam.add("" );
                                                cbParam.add(""+resultCode);
                                                mCb.InnerResult(1,cbParam);
                                                finish();
                                            } else {
                                                cbParam = new ArrayList<String>();
                                                cbParam.add(chargeIndex);
                                                cbParam.add("");
                                                cbParam.add("");
                                                cbParam.add("" + resultCode);
                                                mCb.InnerResult(2, cbParam);
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            System.out.println("111111");
                                            e.printStackTrace();
                                            cbParam = new ArrayList<String>();
                                            cbParam.add(chargeIndex);
                                            cbParam.add("");
                                            cbParam.add("");
                                            cbParam.add("" + resultCode);
                                            mCb.InnerResult(2, cbParam);
                                            finish();
                                        }
                                    }

                                }.start();
                            }
                        }
                        break;

                    // 使用者主動取消購買
                    case RESULT_CANCELED:
                        cbParam = new ArrayList<String>();
                        cbParam.add(chargeIndex);
                        cbParam.add("");
                        cbParam.add("");
                        cbParam.add(""+resultCode);
                        mCb.InnerResult(2,cbParam);
                        finish();
                        break;

                    // 購買失敗
                    default:
                        cbParam = new ArrayList<String>();
                        cbParam.add(chargeIndex);
                        cbParam.add("");
                        cbParam.add("");
                        cbParam.add(""+resultCode);
                        mCb.InnerResult(2,cbParam);
                        finish();
                        break;
                }
                break;

            // 其他 request code 視為購買失敗
            default:
                cbParam = new ArrayList<String>();
                cbParam.add(chargeIndex);
                cbParam.add("");
                cbParam.add("");
                cbParam.add(""+resultCode);
                mCb.InnerResult(2,cbParam);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        chargeIndex = intent.getStringExtra("chargeIndex");
        goodname = intent.getStringExtra("goodname");
        goodprice = intent.getStringExtra("goodprice");
        devid = intent.getStringExtra("devid");
        devkey = intent.getStringExtra("devkey");

        // 调用 HFPay 付费
        HfPlatform hfPlatform = HfPlatform.getInstance();

        HfPayInfo hfPayInfo = new HfPayInfo();
        hfPayInfo.setProductName(goodname);
        hfPayInfo.setProductPrice(Double.parseDouble(goodprice));
        hfPayInfo.setProductId(UUID.randomUUID().toString());

        hfPlatform.buy(hfPayInfo, this);
    }

}
