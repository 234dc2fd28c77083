/*
 * Drives an in-app checkout: one shared billing service and purchase observer, a background looper
 * thread whose Handler the observer uses, and numeric result codes turned into saved flags and
 * PaymentCb calls. initCheckout must run first to set the activity, start the looper and check
 * billing support; the observer reports back through operatorResult, which records support and
 * restore state in private preferences and, after support is confirmed, triggers a one-time
 * restore. startCharge reads those flags to short-circuit owned or unsupported items before
 * requesting a purchase. doStart and doDestory bracket the observer's registration, and
 * setCallBack must precede any result that reaches mCb.
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Payments.Checkout.BillingService;
import com.telrelix.PaymentSdkV2.Payments.Checkout.CheckoutKey;
import com.telrelix.PaymentSdkV2.Payments.Checkout.CheckoutPurchaseObserver;
import com.telrelix.PaymentSdkV2.Payments.Checkout.CheckoutResult;
import com.telrelix.PaymentSdkV2.Payments.Checkout.ResponseHandler;

public class CheckoutEntry implements CheckoutResult{
	private static final String PREFE_FILE_TIME = "joy.charge.checkout.time";
	private static final String PREFE_FILE = "joy.charge.checkout";
	private static final String VALIED_INIT = "joy_valied_init";
	private static final String SUPPORT_INIT = "joy_support_init";
	private static final String RESTORE_INIT = "joy_restore_init";

	/**
	 * Thirty seconds in milliseconds; initAppData wipes all saved preferences once this much time
	 * has passed since the stored stamp.
	 */
	private static final long  INVALID_TIME = 1000*30;
	
	private static BillingService mBillingService = null;
	private static CheckoutPurchaseObserver mPurchaseObserver = null;
	/**
	 * Volatile so the polling loop in initCheckout sees the Handler assigned on the looper thread.
	 */
	private static volatile Handler mHandler = null;
	private static PaymentCb mCb = null;
	
	/**
	 * Tracks whether mPurchaseObserver is currently registered, so doStart never registers it
	 * twice.
	 */
	private static boolean isRegist = false;

	private static CheckoutEntry mInstance = null;
	private String mProductId = null;
	private String mIndex = null;
	private Activity mContext = null;
	private boolean mBIsCharging = false;
	private boolean mBInitialize = false;
	private boolean mBSupport = true;

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static CheckoutEntry getInstance() {
		if (mInstance == null)
			mInstance = new CheckoutEntry();
		return mInstance;
	}

	/**
	 * Releases the shared service, observer and looper; clearing mHandler makes the next
	 * initCheckout start a fresh looper thread.
	 */
	public void doDestory() {
		if (mBillingService != null) {
			Log.e(TAG, "doDestory");
			mBillingService.unbind();
		}
		if (mPurchaseObserver != null) {
			ResponseHandler.unregister(mPurchaseObserver);
			isRegist = false;
		}
		
		mBillingService = null;
		mPurchaseObserver = null;
		
		if (mHandler != null)
			mHandler.getLooper().quit();
		mHandler = null;
		mBInitialize = false;
		System.gc();
	}

	public void doStart() {
		if (mPurchaseObserver != null) {
			Log.e(TAG, "doStart");
			if(isRegist){
				Log.i(TAG, "already regist");
			}else{
				ResponseHandler.register(mPurchaseObserver);
				isRegist = true;
			}
		}
	}

	/**
	 * Only logs; the observer stays registered and isRegist stays true, so a following doStart
	 * does not register it again.
	 */
	public void doStop() {
		if (mPurchaseObserver != null) {
			Log.e(TAG, "doStop");
		}
	}

	class LooperThread extends Thread {
		@Override
		public void run() {
			Looper.prepare(); // 把当前线程转为Looper线程

			// Created only after Looper.prepare, because a Handler built on a thread without a
			// looper throws.
			mHandler = new Handler(); // 创建不带参数的Handler对象，该Handler对象默认与当前线程(即上面有注释的线程)关联

			Looper.loop(); // 启动消息循环
		}
	}

	public void initCheckout(Activity context, String activationKey){
		mContext = context;
		CheckoutKey.GetInstance().SetKey(activationKey.trim());

		if (mHandler == null) {
			new LooperThread().start();
			try {
				// Waits in 10 ms steps until the new thread publishes its Handler so the observer
				// below normally gets a non-null one; an interrupt leaves the loop early and
				// mHandler may still be null.
				while (mHandler == null)
					Thread.sleep(10);
			} catch (Exception e) {
			}
		}
		
		// Runs before the support check so that flags older than INVALID_TIME are cleared first.
		initAppData();

		if (mBillingService == null) {
			mBillingService = new BillingService();
			mBillingService.setContext(mContext);
		}

		if (mPurchaseObserver == null) {
			mPurchaseObserver = new CheckoutPurchaseObserver(context, mHandler);
			ResponseHandler.register(mPurchaseObserver);
			isRegist = true;
			mPurchaseObserver.registerCb(this);
		}

		// Support is rechecked only until a restore result has been saved; after that the stored
		// SUPPORT_INIT flag is relied on.
		if (false == getItemResult(RESTORE_INIT)) {
			mBillingService.checkBillingSupported();
		}
		
		mBSupport = true;
	}

	/**
	 * Returns false when the key is missing or the preferences cannot be read, for example while
	 * mContext is still null.
	 */
	private boolean getItemResult(String item) {
		boolean bResult = false;
		try {
			SharedPreferences set = mContext.getSharedPreferences(PREFE_FILE,
					Context.MODE_PRIVATE);
			bResult = set.getBoolean(item, false);
			Log.e(TAG, "item :" + item + "_bResult : " + bResult);
		} catch (Exception e) {
		}
		return bResult;
	}

	private void saveItem(String key, boolean value) {
		try {
			SharedPreferences set = mContext.getSharedPreferences(PREFE_FILE,
					Context.MODE_PRIVATE);
			// commit writes synchronously, so the next getItemResult call sees the new value.
			set.edit().putBoolean(key, value).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Checkout purchased item for the application
	 * @param productId item id
	 * @param key checkout key
	 */
	public void startCharge(String productId, String key) {
		mProductId = productId;
		CheckoutKey.GetInstance().SetKey(key.trim());
		// Product ids share the preference file with the init flags, so a saved success for this
		// id yields code 16 without contacting billing.
		if (getItemResult(productId)) {
			// already bought
			operatorResult(16, "", productId, "");
		} else {

			if (false == getItemResult(RESTORE_INIT)) {
				// Reinitializes with the stored activity, which also reruns the 30-second expiry
				// in initAppData.
				initCheckout(mContext, key);
			}

			if (!getItemResult(SUPPORT_INIT)) {
				// not supported
				operatorResult(8, "", "", "");
			} else {
				// Marks a user purchase in progress so a later code-1 result is forwarded to the
				// callback.
				mBIsCharging = true;
				if (!mBillingService.requestPurchase(mProductId, null)) {
					// failed
					operatorResult(2, "", "", "");
				}
			}
		}
	}

	private void initAppData() {
		try {
			SharedPreferences set = mContext.getSharedPreferences(PREFE_FILE,
					Context.MODE_PRIVATE);
			long _lastInitTime = set.getLong(VALIED_INIT, 0);
			long _currentTime = System.currentTimeMillis();
			Log.e(TAG, "_lastInitTime : " + _lastInitTime);

			if (_lastInitTime == 0) {
				set.edit().putLong(VALIED_INIT, _currentTime).commit();
				_lastInitTime = _currentTime;
			}

			// Example: stamp 100000 and now 131000 give 31000 > 30000, so every key, including
			// owned item ids and the support and restore flags, is erased and the stamp reset to
			// now.
			if (_currentTime - _lastInitTime > INVALID_TIME) {
				set.edit().clear().commit();
				set.edit().putLong(VALIED_INIT, _currentTime).commit();

				Log.e(TAG, "clear data");
			}
			Log.e(TAG, "last time :" + _lastInitTime + " current time : "
					+ _currentTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private String TAG = "CheckoutEntry";

	@Override
	public void operatorResult(int result, String countrycode, String index,
			String exData) {
		// result codes: 1 success, 2 failed, 32 init ok, 8 not supported,
		// 4 user cancel, 16 already bought, 128 restore ok, 64 restore failed
		if (result == 1) {
			// The purchased id is saved under its own key, which startCharge checks on the next
			// charge.
			saveItem(index, true);
			
			Toast.makeText(mContext, "Get item id :" + index, Toast.LENGTH_SHORT).show();
			Log.e(TAG, "Get item id :" + index);
			
			// Successes that arrive with no charge pending are saved but not forwarded to the
			// callback.
			if(mBIsCharging){
				String[] rStr = { countrycode, index, exData };
				mCb.PaymentResult(result, rStr);
				mBIsCharging = false;
			}else{
				Log.d(TAG, "Init Google IAB Success!");
			}
		}else if(result == 2){
			String[] rStr = { countrycode, index, exData };
			mCb.PaymentResult(result, rStr);
			Log.d(TAG, "PAYMENT_FAILED!");
		}else if(result == 32){
			// Once support is confirmed a restore is requested; its 128 or 64 result sets
			// RESTORE_INIT and stops further restores.
			saveItem(SUPPORT_INIT, true);
			if (false == getItemResult(RESTORE_INIT)) {
				if(mBillingService != null){
					mBillingService.restoreTransactions();
				}
			}
			
			Log.d(TAG, "Init ok !");
		}else if(result == 8){
			saveItem(SUPPORT_INIT, false);
			String[] rStr = { countrycode, index, exData };
			mCb.PaymentResult(result, rStr);
			Log.d(TAG, "PAYMENT_NOT_SUPPORT!");
		}else if(result == 4){
			String[] rStr = { countrycode, index, exData };
			mCb.PaymentResult(result, rStr);
			Log.d(TAG, "PAYMENT_USR_CANCEL!");
		}else if(result == 16){
			String[] rStr = { countrycode, index, exData };
			mCb.PaymentResult(result, rStr);
			Log.d(TAG, "PAYMENT_BUYED!");
		}else if(result == 128){
			saveItem(RESTORE_INIT, true);
			Log.d(TAG, "PAYMENT_RESTORE_OK !");
		}else if(result == 64){
			Toast.makeText(mContext, "errCode :" + exData, Toast.LENGTH_SHORT).show();
			// A failed restore still sets RESTORE_INIT, so it is not retried until initAppData
			// clears the file.
			saveItem(RESTORE_INIT, true);
		}else{
			Log.e(TAG, "Undefined result code ...");
		}
	}

	public void setCallBack(PaymentCb cb){
		mCb = cb;
	}


}
