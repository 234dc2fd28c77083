/*
 * Runs the game's main menu. Its button handlers play a click sound, raise Init.DontPauseBGMusic
 * and open another screen. onCreate uses static flags so some setup runs only once per process:
 * the payment SDK starts up, the sound state is read from it, and today's login is recorded. After
 * that it loads the layout and shows the gift prompts. PlayerInfo.isVoiceEnable holds the sound
 * setting, which the toggle and onResume read. Payment requests go to the Fee singleton, and the
 * payment SDK gets the same lifecycle calls as the activity.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.belletra.base.info.debug.ZLog;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.jsbc.config.MarketConfig;
import com.belletra.jsbc.debug.DebugMenu;
import com.belletra.jsbc.exchange.Exchange;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.PaySdkFactory;
import com.belletra.thirdparty.report.Report;

import java.util.Date;

public class MainActivity extends BaseActivity {

	/**
	 * Points to the latest main menu. onCreate assigns it before super.onCreate.
	 */
	public static MainActivity instance;
	/**
	 * Being static, this survives when the activity is recreated, so initOnlyOnce and the login
	 * update run once per process. Only doExit's System.exit resets it.
	 */
	private static boolean mHasInited = false;

	/**
	 * Static holder shared across screens. Only setCurActivity writes it.
	 */
	public static Activity curActivity;
	public static Activity preActivity;

	public static boolean IsShowBuy = false;
	/**
	 * Guards the payment SDK onCreate and the first sound setup. It is set true on the first pass,
	 * so later recreations skip both.
	 */
	public static boolean IsFirst = false;

	public static boolean getShowBuy() {
		return IsShowBuy;
	}

	public static void setShowBuy(boolean showbuy) {
		IsShowBuy = showbuy;
	}

	public void setCurActivity(Activity activity) {
		curActivity = activity;
	}

	public Activity getCurActivity() {
		return curActivity;
	}

	public void about(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// Every handler that opens another screen raises DontPauseBGMusic first, before it starts
		// the activity.
		Init.DontPauseBGMusic = true;
		Util.startActivity(this, About.class);
	}

	public void beginGame(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		// Disabling the button blocks a second tap from starting SelectCar twice. finish() drops
		// the menu from the back stack, so SelectCar replaces it instead of sitting on top.
		view.setEnabled(false);
		finish();
		Intent intent = new Intent(this, SelectCar.class);
		startActivity(intent);
	}

	/**
	 * 更多游戏按钮显示
	 */
	void hideUI() {
		// INVISIBLE keeps the button's layout space, so the other menu buttons stay where they
		// are.
		if (!PaymentJoy.getInstance(this).isHasMoreGame()) {
			ImageButton2 more = (ImageButton2) findViewById(R.id.main_moregame);
			more.setVisibility(View.INVISIBLE);
		}
	}

	public void exchange(View v) {
		PaymentJoy.getInstance(this).preEntryMenu(this);
	}

	public void exit(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// The exit button and the back key both go through the payment SDK's preExitGame. Neither
		// one closes the activity here.
		PaymentJoy.getInstance(this).preExitGame(this);
	}

	public void help(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Util.startActivity(this, Help.class);
	}

	public void mainVoice(View view) {
		ImageButton btn = (ImageButton) view;
		// When turning sound off, music and every sound are stopped before the players are
		// disabled, so nothing keeps playing. When turning it on, AudioPlayer is enabled before
		// playBGMusic2D is asked to play.
		if (PlayerInfo.getInstance().isVoiceEnable) {
			PlayerInfo.getInstance().isVoiceEnable = false;
			AudioPlayer.getSingleton().stop();

			AudioPlayer.getSingleton().disable();
			SoundPlayer.getSingleton().stopAllSound();
			SoundPlayer.getSingleton().disableSound();

			btn.setImageResource(R.drawable.main_voice_off);
		} else {
			PlayerInfo.getInstance().isVoiceEnable = true;
			AudioPlayer.getSingleton().enable();
			ActivityShare.playBGMusic2D();

			SoundPlayer.getSingleton().enableSound();

			btn.setImageResource(R.drawable.main_voice_on);
		}
		// Saving right away keeps the choice across restarts. onCreate's first run follows the
		// same sequence.
		Init.save(this);
	}

	@Override
	public void onBackPressed() {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		PaymentJoy.getInstance(this).preExitGame(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();
	}

	public void set(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Util.startActivity(this, Set.class);
	}

	// 工具按钮点击时，显示工具商店
	public void skill(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Intent intent = new Intent(this.getApplicationContext(),
				ToolsEnhance.class);
		startActivity(intent);

	}

	public void store(View view) {

		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;

		Intent intent = new Intent(this.getApplicationContext(),
				StoreBuyGold.class);
		startActivity(intent);
	}

	final public void MyPay2(PayConfig config, final int item, PayResult handler) {
		// The toast only reports the null. The call to Fee still runs afterwards.
		if (config == null || handler == null) {
			Toast.makeText(this, "出错！！！！！！config==null||handler==null",
					Toast.LENGTH_SHORT).show();
		}
		Fee.getSingleton().pay(config, item, handler);
	}

	final public void MyPay(final int payItem, PayResult handler) {
		if (handler == null) {
			Toast.makeText(this, "出错！！！！！！handler==null",
					Toast.LENGTH_SHORT).show();
		}
		Fee.getSingleton().pay(payItem, handler);
	}

	/**
	 * Set by setCurPay or setCurPay2. setCurPay leaves curconfig as it was after any earlier
	 * setCurPay2.
	 */
	int curpayItem;
	PayResult curhandler;
	PayConfig curconfig;

	public void setCurPay(final int payItem, PayResult handler) {
		this.curpayItem = payItem;
		this.curhandler = handler;
	}

	public void setCurPay2(PayConfig config, final int payItem,
			PayResult handler) {
		this.curconfig = config;
		this.curpayItem = payItem;
		this.curhandler = handler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled. Any result for it, whatever resultCode is, ends the
		// process through doExit.
		if (requestCode == 1) {
			doExit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Config3D.debug = false;
		Debug.startProfiling("MainActivity onCreate");
		// Assigned before super.onCreate, so the static reference is already in place during
		// base-class setup.
		instance = this;
		super.onCreate(savedInstanceState);

		// 支付相关
		if (!IsFirst) {
			PaymentJoy.onCreate(this);
			IsFirst = true;

			// 音乐初始化
			boolean isMusicOn = PaymentJoy.isMusicon();
			if (!isMusicOn) {
				PlayerInfo.getInstance().isVoiceEnable = false;
				AudioPlayer.getSingleton().stop();

				AudioPlayer.getSingleton().disable();
				SoundPlayer.getSingleton().stopAllSound();
				SoundPlayer.getSingleton().disableSound();
			} else {
				PlayerInfo.getInstance().isVoiceEnable = true;
				AudioPlayer.getSingleton().enable();
				ActivityShare.playBGMusic2D();

				SoundPlayer.getSingleton().enableSound();
			}
			Init.save(this);
		}

		if (!mHasInited) {
			initOnlyOnce();

			mHasInited = true;
			// The long id is narrowed to int for updateLogin. The mHasInited guard means it is
			// recorded once per process.
			long id = PersisitenceHelper.getSingleton()
					.getUserBehaviorTodayId();
			PersisitenceHelper.getSingleton().updateLogin((int) id);
		}
		// Keeps the screen on while the menu is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must come before hideUI, updateNewPlayerGift and the view lookups in Gift, because they
		// find views in this layout.
		setContentView(R.layout.main_activity);

		hideUI();// 隐藏"精品推荐"按钮

		// A new Gift is built on each create. It shows the new-player gift, then the seven-day
		// gift, and onDestroy releases it.
		mGift = new Gift(this);
		mGift.showNewPlayerGift();

		ZLog.d("ledou", "give7DayGift onCreate");
		mGift.show7DaysGift();

		Debug.endProfiling("MainActivity onCreate");
		// Also called from onResume, so the button reflects a purchase made on another screen.
		updateNewPlayerGift();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 支付相关
		PaymentJoy.onDestroy();

		// The null check covers an onDestroy where onCreate never reached the Gift construction.
		if (mGift != null) {
			mGift.destroy();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 支付相关
		PaymentJoy.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 支付相关
		PaymentJoy.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The memory report repeats on every resume for as long as the player's mNewPlayerGift
		// flag stays true.
		if (isNewPlayer()) {
			ReportHelper.reportMemoryLimit(this);
		}
		updateMainVoice();
		updateNewPlayerGift();
	}

	private DebugMenu mDebugMenu;

	/**
	 * Releases the AudioPlayer, finishes, then System.exit(0) ends the process. This also clears
	 * every static flag, so the next launch repeats the one-time setup.
	 */
	private void doExit() {
		// 销毁音乐...
		AudioPlayer.getSingleton().destory();
		finish();
		System.exit(0);
	}

	private void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						return;
					}
				});

		builder.setMessage("是否退出游戏？");

		builder.setNeutralButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// 上报游戏基本信息
						Report.base.onPause(MainActivity.this);

						// 保存数据
						Init.save(getApplicationContext());

						Fee.getSingleton().exit(new Fee.ExitCallBack() {
							@Override
							public void onExit() {
							}
						});
					}
				});

		builder.create().show();
	}

	private Gift mGift;
	private Exchange mExchange = null;

	private void exitNotice() {
		// A zero lastLoginDate means first login and is treated as 0 minutes, so the message reads
		// 60 minutes. A login 25 minutes ago gives (60 - 25) = 35.
		long lastLoginDate = PlayerInfo.getInstance().mLastLoginDate;// 上次登录的时间
		long nowDate = new Date().getTime();

		long minutes = (nowDate - lastLoginDate) / 1000 / 60;
		if (lastLoginDate == 0) // 第一次登录
		{
			minutes = 0;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// If the clock reads earlier than lastLoginDate, minutes is negative and no message is
		// set.
		if (minutes >= 0) {
			builder.setMessage((60 - minutes) + "分钟后再次登录即可获得一份神秘礼物哦！");
		}
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// 上报游戏基本信息
						Report.base.onPause(MainActivity.this);

						// 保存数据
						Init.save(getApplicationContext());

						Fee.getSingleton().exit(new Fee.ExitCallBack() {
							@Override
							public void onExit() {
								// doExit ends the process only when the fee SDK type is not
								// GAME_BASE. Otherwise this callback does nothing.
								if (MarketConfig.FEE_SDK != PaySdkFactory.PaySdkType.GAME_BASE)
									doExit();
							}
						});
					}
				});

		Dialog d = builder.create();
		// Not cancelable, so only the confirm button closes the dialog, and it always goes on to
		// save and exit.
		d.setCancelable(false);
		d.show();
	}

	/**
	 * 只在第一次操作的时候初始化一次的代码放到这里来
	 */
	private void initOnlyOnce() {

		if (isNewPlayer()) {
			WLog.d("new player");
		}
	}

	/**
	 * 是否是新玩家
	 */
	private boolean isNewPlayer() {
		// New-player status is the same PlayerInfo flag that controls the new-player gift.
		return PlayerInfo.getInstance().mNewPlayerGift;
	}

	private void showDebugButton() {
		Button btnDebug = (Button) findViewById(R.id.btnDebug);
		btnDebug.setVisibility(View.VISIBLE);
		btnDebug.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
	}

	/**
	 * 刷新一下音乐开关的按钮状态
	 */

	private void updateMainVoice() {
		ImageButton btn = (ImageButton) findViewById(R.id.main_voice);
		if (PlayerInfo.getInstance().isVoiceEnable) {
			btn.setImageResource(R.drawable.main_voice_on);
		} else {

			btn.setImageResource(R.drawable.main_voice_off);
		}
	}

	private void updateNewPlayerGift() {
		ImageButton BuyNewPlayerGift = (ImageButton) findViewById(R.id.btnFirstRecharge);
		// Once the new-player gift has been bought (a count above zero), the button shows the
		// store image. Either way, the listener opens the store.
		if (PlayerInfo.getInstance().getBuyNewPlayerGift() > 0) {
			BuyNewPlayerGift.setImageResource(R.drawable.main_shangcheng);
			BuyNewPlayerGift.setBackgroundResource(R.drawable.main_btn_bg);
		}

		BuyNewPlayerGift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NavigatorUtil.goToStore(MainActivity.this);
			}
		});
	}
}
