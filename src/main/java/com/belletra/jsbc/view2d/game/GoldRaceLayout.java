/*
 * Builds and runs the 2D overlay for the gold race mode. It inflates a layout and wires the item
 * buttons, the control-mode toggle and the pause layer, then shows the gold count and timer. Item
 * stocks live in the PlayerInfo singleton. Tapping an item in stock takes one from the count,
 * tells Handler3D to apply it and saves. Tapping with none in stock opens a pay dialog, and a
 * successful payment adds one item and then sends it through the same use path on the UI thread.
 * Gold is moved into the player's money in jumps of at least 200000.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.util.Util3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;

import java.util.Date;

/** 2d layer for gold race game. */
public class GoldRaceLayout
{
	
	private Activity				mActivity;
	private View					mView;
	private Dialog mBuyItemDialog;
	/**
	 * Gold total already added to the player's money; savaMoney measures new gold against it, and
	 * the constructor resets it to 0.
	 */
	private long									mRecodGoldNum;
	public static final int							MAX_ITEM_USAGE = 5;	//每场比赛，道具使用限制
	/**
	 * Static, so it is shared by every instance and reset by each constructor. Only
	 * clickItemDuouble and clickItemOvertime increase it, so attrace and nitrogen uses do not
	 * count toward MAX_ITEM_USAGE.
	 */
	public static int									mCurrentItemUsage = 0;
	/**
	 * Sentinel for updateItem that refreshes all four item counters in one call.
	 */
	public static final int ITEM_TYPE_ALL = -1;
	private PauseLayout								mPauseLayout;
	/**
	 * The control-mode toggle button; showControlArrow declares a local of the same name that
	 * refers to the touch_control view instead.
	 */
	private View									control;
	private View	mDouble;
	private View	mAttrace;
	private View	mNitrogen;
	private View	mOverTime;

	public GoldRaceLayout(Activity activity)
	{
		mActivity = activity;
		// init inflates mView and finds every view, so all other methods need the constructor to
		// have run first.
		init(activity);
		mRecodGoldNum = 0;
		mCurrentItemUsage = 0;
	}
	
	/**
	 * Maps item ids to PlayerInfo counters: 7 overtime, 8 attrace, 9 nitrogen, 10 double. There is
	 * no lower bound here; callers only pass -1 after checking the count is above zero. Any other
	 * id throws.
	 */
	private static void addItem(int itemId, int delta) {
		switch (itemId) {
			case 7:
				PlayerInfo.getInstance().setOverTime(PlayerInfo.getInstance().getOverTime() + delta );
				break;
			case 8:
				PlayerInfo.getInstance().setAttrace(PlayerInfo.getInstance().getAttrace() + delta );
				break;
			case 9:
				PlayerInfo.getInstance().setNitrogen(PlayerInfo.getInstance().getNitrogen() + delta );
				break;
			case 10:
				PlayerInfo.getInstance().setDouble(PlayerInfo.getInstance().getDouble() + delta );
				break;
			default:
				throw new RuntimeException("错误的道具类型：" + itemId);
		}
	}

	public void buyItem(final int itemId) {
	
		// Global flag that allows one pay dialog at a time; both buttons clear it again.
		if (Console.isShowingPay) {
			return;
		}
		Console.isShowingPay = true;
	
		// The game stays paused while the dialog is up, and either button resumes it.
		Handler3D.pauseGameWithoutMenu();
		final AlertDialog.Builder builder = new AlertDialog.Builder(RuntimeGameInfo.getInstance().getGameActivity());
		builder.setTitle("提示");
		if (itemId == 7) {
			builder.setMessage("是否花费2元购买加时道具，增加40秒游戏时间？");
		} else if (itemId == 10) {
			builder.setMessage("是否花费2元购买翻倍道具，游戏结束所得金币翻倍？");
		} else {
			Log.e("ERROR", "金币关卡购买道具类型错误");
		}
	
		builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Console.isShowingPay = false;
				Handler3D.resumeGame();
				dialog.dismiss();
			
				// On success one item is added and useItem3D is posted to the decor view. The
				// normal click path then finds a count of 1 and spends it, so the bought item is
				// used at once, taking the count 0→1→0.
				PayConfig payConfig = new PayConfig(true, true);
				Fee.getSingleton().pay(payConfig, itemId, new PayResult() {
					@Override
					public void paySuccess(String payId) 
					{
						addItem(itemId, 1);
						mActivity.getWindow().getDecorView().post(new Runnable() {
							@Override
							public void run() {
								useItem3D(itemId);
							}
						});
						GivenForPay.getSingleton().handlePaySuccess(payId);
					}
				});
			
				// A second charge goes through PaymentJoy: item 10 sends param 10 and item 7 sends
				// param 9. setShowBuy(true) then blocks showBuyItemDialog from opening another buy
				// flow.
				if (itemId == 10) {
					PaymentJoy.getInstance(MainActivity.instance)
							.startCharge(MainActivity.instance.getCurActivity(),
									new PaymentParam(10));//调用联运计费
					MainActivity.setShowBuy(true);
				} else if (itemId == 7) {
					PaymentJoy.getInstance(MainActivity.instance)
							.startCharge(MainActivity.instance.getCurActivity(),
									new PaymentParam(9));//调用联运计费
					MainActivity.setShowBuy(true);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Console.isShowingPay = false;
				Handler3D.resumeGame();
				dialog.dismiss();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) 
			{
				// Consuming every key, back included, together with setCancelable(false), means
				// the dialog can only close through its two buttons.
				return true;//屏蔽所有按键
			}
		});
		
		
		// The dialog is created and shown through the main-thread handler, whatever thread calls
		// buyItem.
		WooUtils.mainThreadHandler.post(new Runnable() {
			
			@Override
			public void run() {
				final Dialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});
	}

	/**
	 * Disables the pause layout, all four item buttons and the control toggle together;
	 * enableButton reverses exactly this set.
	 */
	public void disableButton()
	{
		mPauseLayout.disableButton();
		mDouble.setEnabled(false);
		mAttrace.setEnabled(false);
		mNitrogen.setEnabled(false);
		mOverTime.setEnabled(false);
		control.setEnabled(false);
	}

	public void enableButton()
	{
		mPauseLayout.enableButton();
		mDouble.setEnabled(true);
		mAttrace.setEnabled(true);
		mNitrogen.setEnabled(true);
		mOverTime.setEnabled(true);
		control.setEnabled(true);
	}

	public long getRecordGoldNum() 
	{
		return mRecodGoldNum;
	}
	
	public View getView()
	{
		return mView;
	}
	
	public void showControlArrow(final boolean show)
	{
		// The direction arrows are shown only in touch mode; GONE also frees their layout space.
		View control = mView.findViewById(R.id.touch_control);
		if (show)
		{
			control.setVisibility(View.VISIBLE);
		}
		else
		{
			control.setVisibility(View.GONE);
		}
	}

	public void updateGold(final long data)
	{
		// Plays a sound, shows the new total and may then move gold into the player's money.
		SoundPlayer.getSingleton().playSound(R.raw.eat_small_gold);
		ViewGroup viewGold = (ViewGroup) mView.findViewById(R.id.gold_moeny);
		viewGold.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(-10, 0, 0, 0);
		Util.showNum(viewGold, mActivity, data, 50, params);
	
		savaMoney(data);
	}
	
	public void updateGoldTime( long goldTime)
	{
		ImageView one = (ImageView) mView.findViewById(R.id.gold_time_one);
		ImageView two = (ImageView) mView.findViewById(R.id.gold_time_two);
		ImageView three = (ImageView) mView.findViewById(R.id.gold_time_three);
		ImageView four = (ImageView) mView.findViewById(R.id.gold_time_four);
		// The four image views each receive one digit of goldTime; Util.showTime does the
		// splitting.
		Util.showTime(one, two, three, four, goldTime, 0);
	}
	
	/** 使用吸引道具 */
	private void clickItemAttrace() {
		int itemType = 8;
		// With stock, the item is applied in 3D and then taken from the count. With no stock, the
		// buy flow starts instead.
		if ( PlayerInfo.getInstance().getAttrace() > 0) {
			ItemUsageInfo info = new ItemUsageInfo();
			info.type = itemType;
			Handler3D.useItem(info);
			useItem(itemType);
		} else {
			showBuyItemDialog(itemType);
		}
	}

	private void clickItemDuouble() {
		int itemType = 10;
		if ( PlayerInfo.getInstance().getDouble() > 0){
			ItemUsageInfo info = new ItemUsageInfo();
			info.type = itemType;
			Handler3D.useItem(info);
			useItem(itemType);
			// Counts toward the per-race cap only after a use actually happens.
			mCurrentItemUsage ++;
		} else {
			showBuyItemDialog(itemType);
		}
	}

	private void clickItemNitrogen(){
		int itemType = 9;
		if (PlayerInfo.getInstance().getNitrogen()> 0) {
			ItemUsageInfo info = new ItemUsageInfo();
			info.type = itemType;
			Handler3D.useItem(info);
			useItem(itemType);
		} else {
			showBuyItemDialog(itemType);
		}
	}

	private void clickItemOvertime(){
		int itemType = 7;
		if ( PlayerInfo.getInstance().getOverTime() > 0) {
			ItemUsageInfo info = new ItemUsageInfo();
			info.type = itemType;
			Handler3D.useItem(info);
			useItem(itemType);
			// Counts toward the cap like double, after a use actually happens.
			mCurrentItemUsage ++;
		} else {
			showBuyItemDialog(itemType);
		}
	}

	private void init(Activity activity)
	{
		// Later steps look views up in mView, so inflation must come first.
		mView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_view_2d_gold, null);
		initItem();
		initGravity();
		initPause();
		recordGoldTime();
	}
	
	private void initGravity()
	{
		control = mView.findViewById(R.id.gold_gravity);
		// 0 为重力操作模式，1 为触屏操作模式
		if (PlayerInfo.getInstance().OperationMode==0)
		{
			control.setBackgroundResource(R.drawable.game_gravity);
			showControlArrow(false);
		}
		else
		{
			control.setBackgroundResource(R.drawable.game_touch);
			showControlArrow(true);
		}

		control.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each tap flips the mode, swaps the icon and arrows, shows a hint, tells the 3D
				// side and saves the choice.
				if (PlayerInfo.getInstance().OperationMode==0)
				{
					control.setBackgroundResource(R.drawable.game_touch);
					showControlArrow(true);
					Toast.makeText(mActivity, "点按屏幕两侧，控制赛车。", Toast.LENGTH_SHORT).show();
					PlayerInfo.getInstance().OperationMode = 1;
					Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
					PlayerInfo.getInstance().OperationMode = 1;
					Init.save(mActivity);
				}
				else
				{
					control.setBackgroundResource(R.drawable.game_gravity);
					showControlArrow(false);
					Toast.makeText(mActivity, "左右倾斜手机，控制赛车。", Toast.LENGTH_SHORT).show();
					PlayerInfo.getInstance().OperationMode = 0;
					Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
					PlayerInfo.getInstance().OperationMode = 0;
					Init.save(mActivity);
				}
			}
		});
	}
	
	private void initItem()
	{
		mDouble = mView.findViewById(R.id.gold_double);
		mAttrace = mView.findViewById(R.id.gold_attrace);
		mNitrogen = mView.findViewById(R.id.gold_nitrogen);
		mOverTime = mView.findViewById(R.id.gold_timeadd);
	
		// Attrace and nitrogen are hidden and get no click listener, so only double and overtime
		// can be tapped. All four counters are still refreshed.
		mAttrace.setVisibility(View.INVISIBLE);
		mNitrogen.setVisibility(View.INVISIBLE);
		
		mDouble.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The cap check runs before any use or purchase. Once five counted uses are done,
				// 5<5 fails and only the toast appears.
				if (mCurrentItemUsage<MAX_ITEM_USAGE)
				{
					clickItemDuouble();
				}
				else
				{
					showItemUsedOutMsg();
				}
			}
		});

		mOverTime.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mCurrentItemUsage<MAX_ITEM_USAGE)
				{
					clickItemOvertime();
				}
				else
				{
					showItemUsedOutMsg();
				}
			}
		});
	
		updateItem(ITEM_TYPE_ALL);
	}
	
	private void showItemUsedOutMsg()
	{
		// The toast is shown through a GL-thread helper.
		Util3D.showToastInGLThread(mActivity, "黄金赛中最多只能使用"+MAX_ITEM_USAGE+"次道具");
		
	}

	private void initPause()
	{
		mPauseLayout = new PauseLayout(mView);
	}

	private void recordGoldTime() {
		Date date = null;
		// The start time is stored only while the saved value for this map is 0. Later races on
		// the same map keep the first timestamp.
		if (Util.getMapTime(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX) == 0) {
			date = new Date();
			Util.updateMapTime(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, date.getTime());
			Init.save(mActivity);
		}
	}

	private void savaMoney(long data)
	{
		// Example: with a record of 0, data 150000 adds nothing; data 250000 adds 250000 to money
		// and sets the record to 250000, so the next credit needs 450000. Each long is cast to int
		// before subtracting.
		if ((data - mRecodGoldNum >= 200000))
		{
			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + (int) data - (int) mRecodGoldNum);
			mRecodGoldNum = data;
			Init.save(mActivity);
		}
	}

	private void showBuyItemDialog(int itemId)
	{
	
		if (mBuyItemDialog == null || !mBuyItemDialog.isShowing())
		{
			// The buy flow starts only when no buy is pending in MainActivity; the counters are
			// then redrawn.
			if(!MainActivity.getShowBuy()){
				buyItem(itemId);
				updateItem(ITEM_TYPE_ALL);
			}
		}
	
	}


	private void updateItem(int itemId)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = -5;
	
		switch (itemId)
		{
			// Refreshes each single counter through recursive calls.
			case ITEM_TYPE_ALL:
				updateItem(8);
				updateItem(10);
				updateItem(9);
				updateItem(7);
				break;
			case 8:
				LinearLayout attraceNum = (LinearLayout) mView.findViewById(R.id.gold_attrace_num);
				Util.showNum(attraceNum, mActivity, PlayerInfo.getInstance().getAttrace(), 0, null);
				break;
			case 10:
				LinearLayout doubleNum = (LinearLayout) mView.findViewById(R.id.gold_double_num);
				Util.showNum(doubleNum, mActivity, PlayerInfo.getInstance().getDouble(), 0, null);
				break;
			case 9:
				LinearLayout nitrogenNum = (LinearLayout) mView.findViewById(R.id.gold_nitrogen_num);
				Util.showNum(nitrogenNum, mActivity, PlayerInfo.getInstance().getNitrogen(), 0, null);
				break;
			case 7:
				LinearLayout overTimeNum = (LinearLayout) mView.findViewById(R.id.gold_time_num);
				Util.showNum(overTimeNum, mActivity, PlayerInfo.getInstance().getOverTime(), 0, null);
				break;
			default:
				// Any id outside 7–10 and ITEM_TYPE_ALL throws.
				throw new RuntimeException("道具id错误");
		}
	
	}

	private void useItem(int itemId)
	{
		// Takes one from the count, redraws only that counter and saves, so the stock survives a
		// restart.
		addItem(itemId, -1);
		updateItem(itemId);
		Init.save(mActivity);
	}

	private void useItem3D(int itemId) {
		Log.i("msg", "useItem2D()");
		// Sends a just-bought item through the same click handler as a tap, so stock checks and
		// the usage cap counting apply to it too.
		switch (itemId) {
			case 7:
				clickItemOvertime();
				break;
			case 8:
				clickItemAttrace();
				break;
			case 9:
				clickItemNitrogen();
				break;
			case 10:
				clickItemDuouble();
				break;
			default:
				throw new RuntimeException("错误的道具类型：" + itemId);
		}
	}
}
