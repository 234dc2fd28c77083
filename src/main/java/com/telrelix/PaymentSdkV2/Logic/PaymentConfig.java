/*
 * Holds the payment settings read from a JSON asset and routes every channel's result to the
 * charge that waits for it. readCfgFile builds the channel and charge-point maps; PaymentManager
 * reads the channels and PaymentJoy reads the charge points. Before a charge, PaymentJoy stores
 * the charge point and the PaymentCb here. A channel then calls InnerResult, which logs the
 * charge, resets the post flag and hands the result to that PaymentCb on the main thread. It
 * clears the PaymentCb as it does so, so a second result finds no target.
 */
package com.telrelix.PaymentSdkV2.Logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telrelix.PaymentSdkV2.PaymentCb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The payment config (charge points and channels, read from a JSON asset) and the SDK's own
 * result target: every channel reports here, and the PaymentCb of the current charge gets the
 * result once, on the UI thread.
 */
public class PaymentConfig implements PaymentInnerCb {

	private static final String TAG = "PaymentConfig";

	/**
	 * Created on the first getInstance; all callers share this one object.
	 */
	private static PaymentConfig mInstance = null;

	private String mGameId;
	private String mCallData;
	/**
	 * Insertion-ordered, so PaymentManager sets channels up in the order that keys() gave while
	 * reading.
	 */
	private Map<String, Channel> mChannels = new LinkedHashMap<String, Channel>();
	private Map<String, ChargePoint> mChargePoints = new LinkedHashMap<String, ChargePoint>();
	/**
	 * Charge point of the charge in progress, as a string key; PaymentJoy sets it before each
	 * charge.
	 */
	private String mCurrentChgPt;
	private PaymentCb mCb;
	/**
	 * true by default and set back to true after each result, so setPostData(false) affects one
	 * result only.
	 */
	private boolean mPostData = true;

	/** A channel's init parameters, handed to its adapter's initPay. */
	public static class Channel {
		public String mName;
		public String mAgentId;
		public String mAppKey;
	}

	/** A charge point: real point, price (yuan), description, pay code and its channels. */
	public static class ChargePoint {
		public String mRealPoint;
		public String mPrice;
		public String mDesc;
		/**
		 * Read from the JSON key reserve1 and passed to the channel as the first reserve.
		 */
		public String mOneCgPtReverse1;
		/** channel name -> the channel's charge info for this point */
		public Map<String, String> mPayments = new LinkedHashMap<String, String>();
	}

	public static PaymentConfig getInstance() {
		if (mInstance == null)
			mInstance = new PaymentConfig();
		return mInstance;
	}

	/**
	 * Reads the config asset. On any failure (missing asset, bad JSON, missing key) the config
	 * read before stays and false is returned.
	 */
	public boolean readCfgFile(String filePath, Context context) {
		try {
			InputStream is = context.getAssets().open(filePath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			is.close();
			JSONObject object = new JSONObject(out.toString("UTF-8"));

			// The JSON key of each channel becomes the map key, and PaymentManager turns that key,
			// not the "name" field, into the adapter class name.
			Map<String, Channel> channels = new LinkedHashMap<String, Channel>();
			JSONObject chObj = object.getJSONObject("channels");
			for (Iterator<String> it = chObj.keys(); it.hasNext();) {
				String name = it.next();
				JSONObject tmp = chObj.getJSONObject(name);
				Channel ch = new Channel();
				ch.mName = tmp.getString("name");
				ch.mAgentId = tmp.getString("agentid");
				ch.mAppKey = tmp.getString("appkey");
				channels.put(name, ch);
			}

			Map<String, ChargePoint> points = new LinkedHashMap<String, ChargePoint>();
			JSONObject ptObj = object.getJSONObject("chargepoints");
			for (Iterator<String> it = ptObj.keys(); it.hasNext();) {
				String index = it.next();
				JSONObject tmp = ptObj.getJSONObject(index);
				ChargePoint pt = new ChargePoint();
				pt.mRealPoint = tmp.getString("realpoint");
				pt.mPrice = tmp.getString("price");
				pt.mDesc = tmp.getString("desc");
				pt.mOneCgPtReverse1 = tmp.getString("reserve1");
				JSONObject pays = tmp.getJSONObject("payments");
				// Copies every channel name with its string unchanged.
				for (Iterator<String> it2 = pays.keys(); it2.hasNext();) {
					String name = it2.next();
					pt.mPayments.put(name, pays.getString(name));
				}
				points.put(index, pt);
			}

			// gameid and calldata are read last; if either is missing, the whole read fails.
			mGameId = object.getString("gameid");
			mCallData = object.getString("calldata");
			mChannels = channels;
			mChargePoints = points;
			return true;
		} catch (Exception e) {
			Log.e(TAG, "can not read payment config " + filePath);
			e.printStackTrace();
		}
		return false;
	}

	public Map<String, Channel> getChannels() {
		return mChannels;
	}

	public ChargePoint GetOneChargePtPayment(String chargePoint) {
		return mChargePoints.get(chargePoint);
	}

	public String getRealPointByChargePointIndex(String chgpt) {
		ChargePoint pt = mChargePoints.get(chgpt);
		// Returns null for an unknown point instead of throwing.
		return pt == null ? null : pt.mRealPoint;
	}

	public String getmCurrentChgPt() {
		return mCurrentChgPt;
	}

	public void setmCurrentChgPt(String chgpt) {
		mCurrentChgPt = chgpt;
	}

	public String getGameId() {
		return mGameId;
	}

	public String getCallData() {
		return mCallData;
	}

	/** The target of the charge being made; it gets the next result only. */
	public void setPaymentCb(PaymentCb cb) {
		mCb = cb;
	}

	/** false: the next result is not recorded as a charge (the user cancelled before any SMS). */
	public void setPostData(boolean postData) {
		mPostData = postData;
	}

	@Override
	public void InnerResult(final int code, ArrayList<String> params) {
		// Copied into an array now, on the caller's thread, so the posted runnable works on its
		// own array.
		final String[] result = params.toArray(new String[params.size()]);
		// This is only a log record; setPostData(false) skips it for this one result.
		if (mPostData) {
			Log.i(TAG, "charge record: code " + code + " " + params);
		}
		// Reset before posting, so the flag never carries over into the next charge.
		mPostData = true;
		// Posting to the main looper moves the PaymentCb call onto the UI thread, whatever thread
		// the channel reported from.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Reading and clearing mCb inside the runnable gives each charge one result: a
				// second InnerResult for the same charge finds null and is only logged.
				PaymentCb cb = mCb;
				mCb = null;
				if (cb == null) {
					Log.e(TAG, "no charge waits for result " + code);
					return;
				}
				cb.PaymentResult(code, result);
			}
		});
	}
}
