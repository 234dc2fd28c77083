package com.belletra.thirdparty.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.belletra.thirdparty.pay.debug.ZLog;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;

/**
 * Base for a payment backend. One instance per process is built by a PaySdkFactory through
 * createSingleton; subclasses supply doPay and getType.
 */
public abstract class Fee {
	public final static String CURRENCY_TYPE_RMB = "CNY";
	public final static String LOG_TAG = "pay";

	public static final int PAY_TYPE_ONE_TIME = 5000; // 一次性代码计费
	public static final int PAY_TYPE_EVERY_TIME = 5001; // 每次计费
	public static final int PAY_TYPE_EVERY_MONTH = 5002; // 每月计费

	protected Activity mActivity;
	private ItemPayInfo mItemPayInfo;
	private static Fee mInstance;
	private static PayController mPayController;
	private boolean mIsPaying;
	private long mPayTime = 0;
	private static final long MIN_PAY_INTERVAL_TIME = (long) 2e9;
	private boolean mEnable = true;

	private onPaySuccessListener mOnPaySuccessListener;
	private onPayFailedListener mOnPayFailedListener;
	private onPayRequestListener mOnPayRequestListener;
	private onPayInitListener mOnPayInitListener;
	private MyDialog3ButtonText mBuyDialog;

	private static PaySdkFactory mFactory;

	// 6元礼包是否已购买的存储
	private static SharedPreferences buy_6yuan_gift=null ;
	public static boolean hasBug6YuanGift = false;


	protected Fee(Activity activity) {
		mActivity = activity;
	}

	/**
	 * A later call returns at once and keeps the first activity, factory and controller. The
	 * "gift6" flag is read here once into hasBug6YuanGift.
	 */
	public static void createSingleton(Activity activity,
			PaySdkFactory factory, PayController payController) {

		if (mInstance != null)
			return;

		mPayController = payController;

		Fee.make(activity, factory);

		mFactory = factory;

		if(buy_6yuan_gift==null)
			buy_6yuan_gift = activity.getSharedPreferences("gift_6yuan", Activity.MODE_PRIVATE);
		hasBug6YuanGift = buy_6yuan_gift.getBoolean("gift6", false) ;

	}

	public static Fee getSingleton() {
		if (mInstance == null)
			throw new RuntimeException("should call Fee.createSingleton()first!");

		return mInstance;
	}

	/**
	 * If the factory returns null this throws and mInstance stays null, so getSingleton keeps
	 * throwing.
	 */
	private static void make(Activity activity, PaySdkFactory factory) {

		mInstance = factory.build(activity);

		if (mInstance == null)
			throw new RuntimeException("无法创建Fee实例！");
	}

	private void destroy() {
		mActivity = null;
		mInstance = null;
	}

	public abstract PaySdkFactory.PaySdkType getType();

	public final void exit(final ExitCallBack cb) {
		mFactory.exit(mActivity, cb);
	}

	public void disable() {
		mEnable = false;
	}

	public void enable() {
		mEnable = true;
	}

	public boolean isPaying() {
		return mIsPaying;
	}

	private boolean payTooOften() {
		boolean ret = false;
		if (mPayTime == 0)
			mPayTime = System.nanoTime();
		else {
			long time = System.nanoTime();
			if (time - mPayTime < MIN_PAY_INTERVAL_TIME)
				ret = true;
			else
				mPayTime = time;
		}

		return ret;
	}

	/**
	 * This default pauses the game; autoResumeGame keeps its PayConfig default.
	 */
	public final void pay(int payItem, PayResult handler) {
		PayConfig config = new PayConfig();
		config.autoPauseGame = true;

		pay(config, payItem, handler);
	}

	/**
	 * A payment already running is only logged, not refused, and mIsPaying is set again. An item
	 * with no pay data throws before the game is paused. When disabled, the result is reported as
	 * success at once. Otherwise the request is only stored, and nothing is charged until PayOK or
	 * PayCancel runs. mIsPaying stays true until one of them or onPayFinished finishes it.
	 */
	public final void pay(PayConfig config, int item, PayResult handler) {
		if (mIsPaying)
			Log.e(LOG_TAG, "错误：尝试支付，但是已经有一个支付流程在进行中！");

		mIsPaying = true;

		final ItemPayInfo.PayItem payItem = mItemPayInfo.getPayInfo(item); // 道具数据
		if (payItem == null)
			throw new RuntimeException("道具未初始化计费数据！ 道具索引：" + item);

		if (config.autoPauseGame)
			mPayController.pauseGame();

		String orderId = onPayRequest(payItem);

		if (!mEnable) // 不支付了,保留游戏所需的内容
		{
			PayResult.PayResultInfo result = new PayResult.PayResultInfo();
			result.orginResult = null;
			result.result = PayResult.Result.SUCCESS;

			onPayFinished(orderId, payItem, config, result, handler);
		} else
			setPayData(orderId, payItem, config, handler);
	}

	/**
	 * Confirming calls the overload with num 0 and price 0.
	 */
	public final void payWithGold(String desc, final int itemType,
			final PayResultGold handler) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		AlertDialog dialog = builder.create();

		dialog.setMessage(desc);

		dialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "购买",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						payWithGold(itemType, 0, 0, handler);
					}
				});

		dialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "取消",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * num and price are not read. type must have pay data, because payId is read when the handler
	 * reports enough gold. This never touches mIsPaying or pauses the game.
	 */
	public final void payWithGold(int type, int num, double price,
			PayResultGold handler) {

		ItemPayInfo.PayItem payItem = mItemPayInfo.getPayInfo(type);

		if (handler.hasEnoughGold()) {
			handler.paySuccess(payItem.payId);
		} else {
			PayResult.PayResultInfo result = new PayResult.PayResultInfo();
			result.result = PayResult.Result.FAILED;

			handler.payFail(mActivity, result);
		}
	}

	public void setContext(Activity activity) {
		mActivity = activity;

		onActivityChanged(activity);
	}

	protected void onActivityChanged(Activity activity) {
	}

	public void setOnPayFailedListener(onPayFailedListener listener) {
		mOnPayFailedListener = listener;
	}

	public void setOnPayInitListener(onPayInitListener listener) {
		mOnPayInitListener = listener;
	}

	public void setOnPayRequestListener(onPayRequestListener listener) {
		mOnPayRequestListener = listener;
	}

	public void setOnPaySuccessListener(onPaySuccessListener listener) {
		mOnPaySuccessListener = listener;
	}

	public void setPayInfo(ItemPayInfo itemPayInfo) {
		mItemPayInfo = itemPayInfo;
	}

	protected abstract void doPay(String orderId, ItemPayInfo.PayItem item,
			PayConfig config, PayResult handler);

	/**
	 * Single completion path. The handler may be null and is told first, then the listeners.
	 * mIsPaying is cleared before the game is resumed, and the game is resumed only if the config
	 * asks for it.
	 */
	protected final void onPayFinished(String orderId,
			ItemPayInfo.PayItem item, PayConfig config,
			PayResult.PayResultInfo result, PayResult handler) {

		if (result.result == PayResult.Result.SUCCESS) {
			if (handler != null)
				handler.paySuccess(item.payId);

			onPaySuccess(orderId, item);
		} else {
			if (handler != null)
				handler.payFail(mActivity, result);
			
			onPayFailed(orderId,  item,  result);

			ZLog.d2(LOG_TAG, Fee.getSingleton().getType() + "支付失败，初始原因："
					+ result.orginResult);
		}
		
		mIsPaying = false;

		if (config.autoResumeGame)
			mPayController.resumeGame();
	}

	protected final void onPayInit(Activity activity) {
		if (mOnPayInitListener != null)
			mOnPayInitListener.onPayInit(activity);
	}

	private final void onPayFailed(String orderId, ItemPayInfo.PayItem item,
			PayResult.PayResultInfo result) {
		if (mOnPayFailedListener != null)
			mOnPayFailedListener.onPayFailed(orderId, item, result);
	}

	/**
	 * Gives "" when no request listener is set, and that becomes the order id.
	 */
	private String onPayRequest(ItemPayInfo.PayItem item) {
		String ret = "";

		if (mOnPayRequestListener != null)
			ret = mOnPayRequestListener.onPayRequest(item);

		return ret;
	}

	/**
	 * For item index 305, the "gift6" flag is committed to preferences so that hasBug6YuanGift is
	 * still true after a restart.
	 */
	private final void onPaySuccess(String orderId, ItemPayInfo.PayItem item) {
		if (mOnPaySuccessListener != null)
			mOnPaySuccessListener.onPaySuccess(orderId, item);
		
		// 记录6元礼包已购买
		if(item.index==305){
			if(buy_6yuan_gift==null)
				buy_6yuan_gift = mActivity.getSharedPreferences("gift_6yuan", Activity.MODE_PRIVATE);
			
			SharedPreferences.Editor editor = buy_6yuan_gift.edit();
			editor.putBoolean("gift6", true);
			editor.commit();
			
			hasBug6YuanGift=true;
			
		}
	}
	
	
	/**以下为间接调用==========================================================*/
	
	   String cur_orderId  =null;
	   /**
	    * These hold the last request given to setPayData until the next one overwrites it. PayOK
	    * and PayCancel read them.
	    */
	   ItemPayInfo.PayItem cur_item=null ;
	   PayConfig  cur_config = null;
	   PayResult cur_handler=null;
	
	/**
	 * Goes through the singleton, which need not be this object.
	 */
	void payOK(String orderId, ItemPayInfo.PayItem item,
			PayConfig config, PayResult handler) 
		{
		mInstance.doPay(orderId,  item,    config,  handler);
		}

	
	void payCancel(String orderId, ItemPayInfo.PayItem item,
			PayConfig config, PayResult handler) 
		{
		PayResult.PayResultInfo result = new PayResult.PayResultInfo();
		result.result = PayResult.Result.CANCEL;
		result.orginResult = "dialog";
		
		onPayFinished(orderId, item ,config ,result , handler);
		
		}
	
	
	void setPayData(String orderId, ItemPayInfo.PayItem item,
			PayConfig config, PayResult handler)
	{
		cur_orderId=orderId ;
		cur_item=item ;
		cur_config=config;
		cur_handler=handler;
		
	}
	
	/**
	 * Before any pay call, every stored value is null.
	 */
	public final void PayOK() {		
		mInstance.doPay(cur_orderId,  cur_item,    cur_config,  cur_handler);

	}
	
	
	/**
	 * Mirrors the failure branch of onPayFinished but uses the stored request. cur_config is
	 * dereferenced, so pay must have run first.
	 */
	public final void PayCancel()
	{
		PayResult.PayResultInfo result = new PayResult.PayResultInfo();
		result.result = PayResult.Result.CANCEL;
		result.orginResult = "dialog";
		
		if(cur_handler!=null)
			cur_handler.payFail(mActivity, result);
		
		onPayFailed(cur_orderId ,  cur_item , result);

		ZLog.d2(LOG_TAG, Fee.getSingleton().getType() + "支付失败，初始原因："
				+ result.orginResult);
		mIsPaying = false;

		if (cur_config.autoResumeGame)
			mPayController.resumeGame();
	}
	
	
	/**
	 * The base gives "". PayResult appends this to the failure toast.
	 */
	public String errorCodeToString(String errorCode)
	{
		return "";
	}

	public interface ExitCallBack {
		public abstract void onExit();
	}

	public interface onPayRequestListener {
		public abstract String onPayRequest(ItemPayInfo.PayItem item);
	}

	public interface onPaySuccessListener {
		public abstract void onPaySuccess(String orderId,
				ItemPayInfo.PayItem item);
	}

	public interface onPayFailedListener {
		public abstract void onPayFailed(String orderId,
				ItemPayInfo.PayItem item, PayResult.PayResultInfo result);
	}

	public interface onPayInitListener {
		public abstract void onPayInit(Activity activity);
	}

	private void doShowBuyDialogPay(final String  orderId,    final ItemPayInfo.PayItem item,
			final PayConfig config, final PayResult handler) 
	{
		if (mBuyDialog == null || !mBuyDialog.isShowing()) 
		{
			mBuyDialog = new MyDialog3ButtonText(mActivity);
			mBuyDialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() 			
			{
				public void onClick(View v) 
				{
					mInstance.doPay(orderId, item,   config, handler);
					mBuyDialog.dismiss();
				}
			});

			mBuyDialog.setOnClickListener(MyDialog3Button.Button.LEFT,
					new View.OnClickListener() 
					{
						public void onClick(View v) 
						{							
							PayResult.PayResultInfo result = new PayResult.PayResultInfo();
							result.result = PayResult.Result.CANCEL;
							result.orginResult = "dialog";
							
							onPayFinished(orderId, item ,config ,result , handler);
							mBuyDialog.dismiss();
						}
					});

			mBuyDialog.setText(item.desc+"是否购买？"); 
			
			ImageView iv = (ImageView)mBuyDialog.findViewById(R.id.dialog_right_button); 
			iv.setImageResource(R.drawable.buy_btn);
			
			mBuyDialog.show();
		}
	}
}
