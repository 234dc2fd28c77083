/*
 * Lets the player browse the cars in a horizontal scroller with one page per car, showing each
 * car's stats, price, and fragment or cup locks, then either moves on with an owned car or starts
 * a gold, money, fragment or lucky-draw path. The selected car is held in both mCarIndex and the
 * shared PlayerInfo CAR_ID, which recordIndex sets together, and OnViewChange redraws every panel
 * from that index. onCreate reads the launch extras, builds the scroller pages and selects the
 * stored car, while onResume refreshes the panels after the player returns from another screen.
 * Purchases finish in Fee callbacks that call openCar, which records the car as owned, saves, and
 * posts a UI refresh. A MyThread ticking once a second releases the arrow-button debounce.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.ZLog;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.ViewMeasureUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.view2d.challenge.ChallengerInfo;
import com.belletra.jsbc.view2d.challenge.RenvengeSelectItem;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button.Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.jsbc.view2d.util.Util.CAN_BUY;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.PayResultGold;
import com.belletra.thirdparty.report.Report;

public class SelectCar extends BaseActivity implements OnClickListener, OnViewChangeListener {

	/**
	 * Pages are added in Init.ALL_CAR order, so child i is the page of car index i;
	 * updateScrollView and openCar both rely on that mapping.
	 */
	private CustomGroupViewCar mScrollLayout;
	/**
	 * The four thumbnails in the top label strip. Each tag holds the car index it shows, and is -1
	 * until updateCarLabels first fills the strip.
	 */
	private ImageView[] mImageViews;

	/**
	 * Car index last marked as selected in the label strip. updateCarLabels returns early when
	 * asked for this index again, so -1 forces the first fill.
	 */
	private int mCurSel;
	/**
	 * Challenge id from a "challenge" launch, passed on unchanged to RenvengeSelectItem or the
	 * lucky draw.
	 */
	private long pkid;
	/**
	 * Opponent and player data from a "challenge" launch, forwarded under the same "npc" and
	 * "player" keys they arrived with.
	 */
	private ChallengerInfo mChallengerInfo;
	private ChallengerInfo mPlayerChallengeInfo;
	/**
	 * Kept so showBuyCarDialog does not open a second dialog while this one is still showing.
	 */
	private MyDialog3ButtonText mBuyCarDialog;
	/**
	 * Set only for a "challenge" launch; next() and onLuckDrawPressed then carry the challenge
	 * data forward.
	 */
	private boolean mIsFromChallengeEntry;
	
	public static int timer = 0;

	public static boolean myRunning = false;

	/**
	 * Mirrors PlayerInfo CAR_ID; recordIndex writes both, and the arrow buttons step this value.
	 */
	private int mCarIndex;

	/**
	 * When true, onCreate hides the next button. It is set by a race launch of type "challenge",
	 * or carried back from the strengthen screen.
	 */
	private boolean mFromChallengeRace = false;
	/**
	 * Ticks left before the debounce clears; delayclick sets it and MyThread counts it down.
	 */
	int delaytime = 0;
	/**
	 * While true, clickLeft and clickRight ignore taps.
	 */
	boolean isClick = false;
	Thread th = new Thread() {
		public void run() {
			while (true) {
				try {
					if (isClick) {
						Thread.currentThread().sleep(1000);
						updatedelayclick();
					}
				} catch (Exception e) {
				}
			}
		};
	};

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the screen on while this page is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Started here so the debounce can clear. It is interrupted in back, next,
		// onLuckDrawPressed and onDestroy.
		th = new MyThread();
		if (th != null) {
			th.start();
		}
		// Must run before screenMatching: a "suggest" extra goes through recordIndex into CAR_ID,
		// and the scroller is built to start on CAR_ID's page.
		advanceHandler();
		screenMatching();
		// Runs before addDate2ScrollView and initCarLabels, both of which read Init.ALL_CAR.
		Init.ReadCar(this.getApplicationContext());
		addDate2ScrollView();
		// Needs mScrollLayout from screenMatching, because it registers this activity as the
		// scroller's change listener.
		initCarLabels();

		updateNewPlayerGift();

		// Fills the price, stats, button and guide panels for the stored car on first display;
		// this also plays the scroll sound once.
		OnViewChange(PlayerInfo.getInstance().CAR_ID);

		if (mFromChallengeRace) {
			View v = findViewById(R.id.next);
			if (v != null) {
				v.setVisibility(View.INVISIBLE);
			}
		}
		
		hideDiscountInfo();
	}

	// 新手礼包
	private void updateNewPlayerGift() {
		// The same button leads to the store either way; only its art depends on whether
		// getBuyNewPlayerGift() is above zero.
		View BuyNewPlayerGift = findViewById(R.id.obtain_gold);
		if (PlayerInfo.getInstance().getBuyNewPlayerGift() > 0) {
			BuyNewPlayerGift.setBackgroundResource(R.drawable.obtain_gold);
		} else {
			BuyNewPlayerGift.setBackgroundResource(R.drawable.obtain_new_player_gift);
		}

		BuyNewPlayerGift.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NavigatorUtil.goToStore(SelectCar.this);
			}
		});
	}

	/**
	 * Inflates one page per car, sets its picture and special-attribute text, and wires a tap
	 * handler. It ends with updateScrollView so the lock, fragment and cup overlays match the
	 * player's current state.
	 */
	private void addDate2ScrollView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < Init.ALL_CAR.size(); i++) {
			View item = inflater.inflate(R.layout.select_car_item, null);
			// 设置车图片
			item.findViewById(R.id.select_car_car_img).setBackgroundResource(Init.ALL_CAR.get(i).getImg());

			ImageView attributeIcon = (ImageView) item.findViewById(R.id.select_car_attribute_icon);
			TextView attributeDesc = (TextView) item.findViewById(R.id.select_car_attribute_desc);
			TextView attributeHint = (TextView) item.findViewById(R.id.select_car_attribute_hint);

			Util.updateSpaecialCarAttribute(attributeIcon, attributeDesc, attributeHint, i);

			// Copied into a final local so each page's listener keeps its own index.
			final int carIndex = i;

			item.findViewById(R.id.select_car_car_img).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The buy state is read for the selected car in PlayerInfo CAR_ID, while the
					// dialog or money purchase below is started for this page's carIndex.
					CAN_BUY buyResult = Util.canBuyCar(PlayerInfo.getInstance().CAR_ID);
					if (CAN_BUY.YES_WITH_GOLD == buyResult || CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {
						showBuyCarDialog(carIndex);
					} else if (CAN_BUY.YES_WITH_MONEY == buyResult) {
						// A money purchase starts only when the car has a positive money price;
						// otherwise the tap does nothing.
						if (Init.ALL_CAR.get(carIndex).getPriceRmb() > 0) {
							buyCarWithRmb(carIndex);
						}
					} else if (CAN_BUY.NEED_GOLD == buyResult) {
						NavigatorUtil.showGoldNotEnoughDialog(SelectCar.this);
					}
				}
			});

			mScrollLayout.addView(item);
		}

		updateScrollView();
	}

	private void screenMatching() {
		setContentView(R.layout.select_car);
		// The scroller opens on the page of PlayerInfo CAR_ID, so advanceHandler must already have
		// applied any suggested car.
		mScrollLayout = new CustomGroupViewCar(this.getApplicationContext(), 80, PlayerInfo.getInstance().CAR_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.select_car_viewGroup);

		// Scroller spans the full width of the container, with height wrapping its pages.
		LayoutParams lParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(mScrollLayout, lParams);
	}

	/**
	 * Reads the "from" extra: "race" may suggest a car and flag a challenge race, "challenge"
	 * stores the opponent, player and pkid, and "streng" restores the flag that the strengthen
	 * screen passes back.
	 */
	private void advanceHandler() {
		// Reset first, so a launch without extras never shows the page in challenge-race mode.
		mFromChallengeRace = false;
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			String from = bundle.getString("from");
			if (from.equals("race")) {
				String suggest = bundle.getString("suggest");
				if (suggest != null) {
					// The suggestion is a decimal string car index; for example "3" selects car
					// index 3 through recordIndex.
					int carIdx = Integer.parseInt(suggest);
					recordIndex(carIdx);
				}
				String type = bundle.getString("type");
				if (type.equals("challenge")) {
					mFromChallengeRace = true;
				}
			} else if (from.equals("challenge")) {
				mIsFromChallengeEntry = true;
				mChallengerInfo = (ChallengerInfo) bundle.getSerializable("npc");
				mPlayerChallengeInfo = (ChallengerInfo) bundle.getSerializable("player");
				pkid = bundle.getLong("pkid");
			} else if (from.equals("streng")) {
				mFromChallengeRace = bundle.getBoolean("fromChallengeRace", false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	/**
	 * Returns to MainActivity, finishes this page and stops the tick thread. It also serves as the
	 * hardware back action and as the NEED_FRAGMENTS path for car index 6.
	 */
	public void back(View view) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// Set before each activity switch in this class, so the music keeps playing across the
		// change.
		Init.DontPauseBGMusic = true;
		finish();

		if (th != null) {
			th.interrupt();
		}
	}

	// 升级界面
	public void streng(View view) {
		// Passes this page as the origin and the current car index. This page is not finished, so
		// coming back triggers onResume and its refresh.
		Intent intent = new Intent(getApplicationContext(), CarStreng.class);
		intent.putExtra("from", "selectcar");
		intent.putExtra("index", mCarIndex);
		Init.DontPauseBGMusic = true;
		startActivity(intent);
	}

	/**
	 * Starts the debounce on any accepted tap, even at the first car, where nothing moves. The
	 * second updateCarLabels call returns at once because OnViewChange has already set mCurSel to
	 * this index.
	 */
	public void clickLeft(View view) {

		if (!isClick) {
			delayclick();

			if (mCarIndex > 0) {
				mCarIndex--;
				OnViewChange(mCarIndex);
				updateCarLabels(mCarIndex);
				mScrollLayout.snapToScreen(mCarIndex);
			}
		}

	};

	public void clickRight(View view) {

		if (!isClick) {
			delayclick();

			// Upper bound is the last car, Init.ALL_CAR.size() - 1.
			if (mCarIndex < Init.ALL_CAR.size() - 1) {
				mCarIndex++;
				OnViewChange(mCarIndex);
				updateCarLabels(mCarIndex);
				mScrollLayout.snapToScreen(mCarIndex);
			}
		}

	}

	/**
	 * Starts the tap debounce. On its next one-second tick MyThread drops delaytime from 1 to 0,
	 * and on the tick after that it clears isClick. The arrows therefore ignore taps for one to
	 * two seconds.
	 */
	void delayclick() {

		delaytime = 1;

		isClick = true;
	}

	/**
	 * Runs on MyThread rather than the UI thread, and only touches the two debounce flags and the
	 * log.
	 */
	void updatedelayclick() {
		if (delaytime > 0) {
			delaytime--;
			Log.e("aa", "aabbbbbbb");
		} else {

			if (isClick) {
				isClick = false;
				Log.e("aa", "isClick=false");

			}

		}

	}

	/**
	 * Does nothing while a payment is showing.
	 */
	public void next(View view) {
		if (Console.isShowingPay) {
			return;
		}

		// Disabled so a second tap cannot start two activities. Every branch that keeps the page
		// open re-enables it.
		view.setEnabled(false);

		// Owned car: closes this page, stops the ticker, then opens the challenge item picker for
		// a challenge launch, or map selection otherwise.
		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			finish();
			if (th != null) {
				th.interrupt();
			}

			Init.DontPauseBGMusic = true;

			if (mIsFromChallengeEntry) {
				entryChallengeSelectItem();
			} else {
				entrySelectMap();
			}
		}

		else { 
			// 需要购买的车
			CAN_BUY buyResult = Util.canBuyCar(PlayerInfo.getInstance().CAR_ID);
			// Gold or fragment purchase: shows the confirm dialog for the selected car and keeps
			// the page open.
			if (CAN_BUY.YES_WITH_GOLD == buyResult || CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {
				showBuyCarDialog(PlayerInfo.getInstance().CAR_ID);
				view.setEnabled(true);
			} else if (CAN_BUY.YES_WITH_MONEY == buyResult) {
				if (Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID).getPriceRmb() > 0) {
					buyCarWithRmb(PlayerInfo.getInstance().CAR_ID);
				}

				view.setEnabled(true);
			} else if (CAN_BUY.NEED_FRAGMENTS == buyResult) {
				// NEED_FRAGMENTS leads back to the main screen for car index 6 and to the lucky
				// draw for car index 7; any other index only re-enables the button below. Both
				// paths finish this page.
				if (PlayerInfo.getInstance().CAR_ID == 6) {
					back(null);
				} else if (PlayerInfo.getInstance().CAR_ID == 7) {
					onLuckDrawPressed(null);
				}
			} else if (CAN_BUY.NEED_GOLD==buyResult) {
			
				// Not enough gold: shows the shortage dialog and leaves the selection unchanged.
				NavigatorUtil.showGoldNotEnoughDialog(this);
			}
			view.setEnabled(true);
		}
	}

	private void entrySelectMap() {
		Intent intent = new Intent(getApplicationContext(), SelectMap.class);
		startActivity(intent);
	}

	/**
	 * Requires mPlayerChallengeInfo, which only a "challenge" launch supplies; next() calls this
	 * only when mIsFromChallengeEntry is set.
	 */
	private void entryChallengeSelectItem() {
		Intent intent = new Intent(getApplicationContext(), RenvengeSelectItem.class);
		Bundle bundle = new Bundle();

		// Player car level becomes 1 if the selected car is strengthened, otherwise 0, before the
		// data is forwarded.
		mPlayerChallengeInfo.mCarLevel = Util.checkStreng(PlayerInfo.getInstance().CAR_ID) ? 1 : 0;

		bundle.putSerializable("npc", mChallengerInfo);
		bundle.putSerializable("player", mPlayerChallengeInfo);
		bundle.putLong("pkid", pkid);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	/**
	 * Picks the next button art. Owned cars get the start art; gold, money, gold-shortage and
	 * fragments-ready states get the buy art; missing fragments get the challenge art for index 6
	 * or the lucky-draw art for index 7. Any other state, such as NEED_CUPS, gets the gray buy
	 * art.
	 */
	private void updateNextButton() {
		ImageButton next = (ImageButton) findViewById(R.id.next);

		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			next.setImageResource(R.drawable.task_start);
			next.setBackgroundResource(R.drawable.task_start);
		}

		else {
			CAN_BUY buyResult = Util.canBuyCar(PlayerInfo.getInstance().CAR_ID);
			if (CAN_BUY.YES_WITH_GOLD == buyResult || CAN_BUY.YES_WITH_MONEY == buyResult || CAN_BUY.NEED_GOLD == buyResult) {
				next.setImageResource(R.drawable.buy);
				next.setBackgroundResource(R.drawable.task_start);
			} else if (CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {
				next.setImageResource(R.drawable.buy);
				next.setBackgroundResource(R.drawable.task_start);
			} else if (CAN_BUY.NEED_FRAGMENTS == buyResult) {
				if (PlayerInfo.getInstance().CAR_ID == 6) {
					next.setImageResource(R.drawable.challenge_entry);
					next.setBackgroundResource(R.drawable.challenge_entry);
				} else if (PlayerInfo.getInstance().CAR_ID == 7) {
					next.setImageResource(R.drawable.luck_draw_word);
					next.setBackgroundResource(R.drawable.luck_draw_word);
				}
			} else {
				next.setImageResource(R.drawable.buy_gray);
				next.setBackgroundResource(R.drawable.task_start);
			}
		}
	}

	/**
	 * Hides the strengthen button when the car is not owned or still has test drives left. A
	 * strengthened car gets static, disabled art; otherwise the button pulses, using the money art
	 * when the car's enhance money price is positive.
	 */
	private void updateEnchanceState() {
		ImageView streng_button = (ImageView) findViewById(R.id.select_car_streng);
		int remainUsage = 0;

		// Only car indices 4 and 6 have test-drive counters, read from getCar5TestDrive and
		// getCar7TestDrive as named; every other car counts zero.
		if (PlayerInfo.getInstance().CAR_ID == 4) {
			remainUsage = PlayerInfo.getInstance().getCar5TestDrive();
		} else if (PlayerInfo.getInstance().CAR_ID == 6) {
			remainUsage = PlayerInfo.getInstance().getCar7TestDrive();
		}
		if (!Util.hasCar(PlayerInfo.getInstance().CAR_ID) || remainUsage > 0) {
			// Stops any pulse left over from a previously selected car before hiding the button.
			streng_button.clearAnimation();
			streng_button.setVisibility(View.GONE);
		}

		else {
			if (Util.checkStreng(PlayerInfo.getInstance().CAR_ID)) {
				streng_button.setBackgroundResource(R.drawable.select_car_strenged);
				streng_button.setEnabled(false);
				streng_button.setClickable(false);
				streng_button.setVisibility(View.VISIBLE);
				streng_button.clearAnimation();
			} else {
				if (Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID).getEnhanceRmb() > 0) {
					streng_button.setBackgroundResource(R.drawable.car_streng_rmb);
				} else {
					streng_button.setBackgroundResource(R.drawable.car_streng);
				}

				// Alpha runs from 0.5 to 1.0 over 1000 ms and back again, repeating forever until
				// the next clearAnimation.
				Animation anim = new AlphaAnimation(0.5f, 1.0f);
				anim.setDuration(1000);
				anim.setRepeatCount(Animation.INFINITE);
				anim.setRepeatMode(Animation.REVERSE);

				streng_button.setEnabled(true);
				streng_button.setClickable(true);
				streng_button.setVisibility(View.VISIBLE);
				streng_button.startAnimation(anim);
			}
		}
	}

	// 奖杯数
	private void updateCup() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.cup);
		Util.showNum(layout, getApplicationContext(), PlayerInfo.getInstance().getCup(), 1, null);
	}

	// 金币数量
	private void updateMoney() {
		LinearLayout layout_money = (LinearLayout) findViewById(R.id.money);
		Util.showNum(layout_money, getApplicationContext(), PlayerInfo.getInstance().getMoney(), 1, null);
	}

	// 属性
	private void updateAttribute() {
		// Each stat is truncated to int and used as the number of filled cells in its bar.
		ViewGroup speedBar = (ViewGroup) findViewById(R.id.select_car_bar1);
		ViewGroup accBar = (ViewGroup) findViewById(R.id.select_car_bar2);
		ViewGroup controlBar = (ViewGroup) findViewById(R.id.select_car_bar3);

		setBar(speedBar, (int) Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID).getMax_speed());
		setBar(accBar, (int) Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID).getAcceleration());
		setBar(controlBar, (int) Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID).getControl());
	}

	private void updateAttributeTS() {
	}

	// 点滚动按钮
	public void onClick(View v) {
		int pos = (Integer) (v.getTag());

		updateCarLabels(pos);
		mScrollLayout.snapToScreen(pos);
	}

	/**
	 * Scroller callback, also called directly after arrow taps and purchases. recordIndex runs
	 * first because every update below reads CAR_ID or mCarIndex.
	 */
	@Override
	public void OnViewChange(int index) {
		SoundPlayer.getSingleton().playSound(R.raw.scroller_2d);

		recordIndex(index);
		updateEnchanceState();
		updatePrice(PlayerInfo.getInstance().CAR_ID);
		updateScrollGuide();
		updateCarLabels(index);

		updateAttribute();
		updateNextButton();
		updateScrollView();
	}

	@Override
	public void OnViewChangeEnd() {

	}

	/**
	 * Opens the gold store without finishing this page, so onResume refreshes the money on return.
	 */
	public void store(View view) {
		Init.DontPauseBGMusic = true;

		Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(intent);
	}

	/**
	 * Shows the purchase dialog for the selected car.
	 */
	public void zheKou(View view) {
		showBuyCarDialog(PlayerInfo.getInstance().CAR_ID);
	}

	// 选车属性bar
	private void setBar(ViewGroup layout, int value) {

		layout.removeAllViews();
		int streng = 0, i;
		boolean isStreng = false;

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Twelve pixels scaled by ViewMeasureUtils.getScaleX, applied as a negative margin so the
		// cell images overlap.
		lp.rightMargin = (int) (ViewMeasureUtils.getScaleX(this) * -12);

		// All three background rows are cleared and refilled on every call, so after
		// updateAttribute's three calls each row still holds exactly ten cells.
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.select_car_bar_bg1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.select_car_bar_bg2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.select_car_bar_bg3);

		ll1.removeAllViews();
		ll2.removeAllViews();
		ll3.removeAllViews();

		// Strengthening is checked for mCarIndex and adds CarStreng.STRENG_ADD extra cells.
		if (Util.checkStreng(mCarIndex)) {
			streng = CarStreng.STRENG_ADD;
			isStreng = true;
		}

		for (i = 0; i < 10; i++) {
			ImageView iv = new ImageView2(getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_bottom);

			ImageView iv2 = new ImageView2(getApplicationContext());
			iv2.setBackgroundResource(R.drawable.custom_progress_bottom);

			ImageView iv3 = new ImageView2(getApplicationContext());
			iv3.setBackgroundResource(R.drawable.custom_progress_bottom);

			if (i == (10 - 1)) {
				ll1.addView(iv);
				ll2.addView(iv2);
				ll3.addView(iv3);

			} else {
				ll1.addView(iv, lp);
				ll2.addView(iv2, lp);
				ll3.addView(iv3, lp);

			}
		}

		for (i = 0; i < value + streng; i++) {
			ImageView iv = new ImageView2(getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_top1);

			if (!isStreng) {
				if (i != (value + streng - 1)) {
					layout.addView(iv, lp);
				} else {
					layout.addView(iv);
				}

			} else {
				// On a strengthened car, cells at positions value and value + 1 use the second
				// art, and cell value + 1 has no margin. If STRENG_ADD were 2, value 5 would give
				// five first-art cells, then cells 5 and 6 in the second art.
				if (i == value) {
					ImageView iv2 = new ImageView2(getApplicationContext());
					iv2.setBackgroundResource(R.drawable.custom_progress_top2);
					layout.addView(iv2, lp);

				} else if (i == (value + 1)) {
					ImageView iv3 = new ImageView2(getApplicationContext());
					iv3.setBackgroundResource(R.drawable.custom_progress_top2);
					layout.addView(iv3);
				} else {

					layout.addView(iv, lp);
				}

			}
		}
	}

	/**
	 * Builds a fresh dialog unless one is already showing. The confirm button checks canBuyCar for
	 * carIndex again at tap time, then buys with gold, buys with money or unlocks by fragments.
	 * After that it redraws the pages and dismisses the dialog.
	 */
	private void showBuyCarDialog(final int carIndex) {
		if (mBuyCarDialog == null || !mBuyCarDialog.isShowing()) {
			mBuyCarDialog = new MyDialog3ButtonText(this);

			mBuyCarDialog.setOnClickListener(Button.RIGHT, new OnClickListener() {

				@Override
				public void onClick(View v) {
					CAN_BUY buyResult = Util.canBuyCar(carIndex);
					if (CAN_BUY.YES_WITH_GOLD == buyResult) {
						buyCarWithGold(carIndex);
					} else if (CAN_BUY.YES_WITH_MONEY == buyResult) {
						if (Init.ALL_CAR.get(carIndex).getPriceRmb() > 0) {
							buyCarWithRmb(carIndex);
						}
					} else if (CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {
						openCar(carIndex);
					}

					updateScrollView();
					mBuyCarDialog.dismiss();
				}

			});

			// The price shown here is getPrice as stored; buyCarWithGold multiplies that same
			// value by 10000 to get the charge.
			int price = Init.ALL_CAR.get(carIndex).getPrice();

			mBuyCarDialog.setText("购买需要" + price + "万金币，是否购买？");

			ImageView btnImg = (ImageView) mBuyCarDialog.findViewById(R.id.dialog_right_button);
			btnImg.setImageResource(R.drawable.buy_btn);

			mBuyCarDialog.show();
		}
	}

	/**
	 * Writes mCarIndex and the shared PlayerInfo CAR_ID in one place, so the two stay equal.
	 */
	private void recordIndex(int index) {
		mCarIndex = index;
		PlayerInfo.getInstance().CAR_ID = mCarIndex;
	}

	// 选择车滚动
	private void updateScrollView() {
		 Log.e("fffffffffff", "ddddddddddddddd");
		for (int i = 0; i < mScrollLayout.getChildCount(); i++) {
			updateScrollItemView(mScrollLayout.getChildAt(i), i);
		}
	}

	/**
	 * Sets one page's overlays from its buy state: fragment progress, owned with test-drive text,
	 * priced lock, or cups needed.
	 */
	private void updateScrollItemView(View view, int id) {
		
		ImageView attributeIcon = (ImageView) view.findViewById(R.id.select_car_attribute_icon);
		TextView attributeDesc = (TextView) view.findViewById(R.id.select_car_attribute_desc);
		TextView attributeHint = (TextView) view.findViewById(R.id.select_car_attribute_hint);
		Util.updateSpaecialCarAttribute(attributeIcon, attributeDesc, attributeHint, id);

		// 某个车是否需要购买
		CAN_BUY buyResult = Util.canBuyCar(id);
		if (CAN_BUY.NEED_FRAGMENTS == buyResult || CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {
			boolean[] haveFragments = PlayerInfo.getInstance().getFragments();
			boolean[] needFragments = Init.ALL_CAR.get(id).getFragments();
			boolean needMoreFragments = false;
			// Walks both arrays in parallel over the player's fragment count, so the car's
			// fragment array must be at least that long. The walk stops at the first needed
			// fragment the player lacks.
			for (int i = 0; i < haveFragments.length; i++) {
				if (needFragments[i] && !haveFragments[i]) {
					needMoreFragments = true;
					break;
				}
			}

			view.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
			if (needMoreFragments) {
				// Only car indices 6 and 7 swap in the hidden art; other cars keep their picture.
				if (id == 6) {
					view.findViewById(R.id.select_car_car_img).setBackgroundResource(R.drawable.select_car_hidden);
				} else if (id == 7) {
					view.findViewById(R.id.select_car_car_img).setBackgroundResource(R.drawable.select_car_hidden);
				}
				view.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
				view.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.GONE);
			} else {
				// Every needed fragment is owned, so the car is unlocked during this redraw.
				openCar(id);

				view.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
				view.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.GONE);
			}

		}else if (CAN_BUY.ALREADY_HAVE == buyResult) {
			view.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
			view.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.GONE);
			
			int remainUsage = 0;
			// Same test-drive rule as updateEnchanceState: only indices 4 and 6 have counters, and
			// the text shows only while the count is above zero.
			if (id == 4) {
				remainUsage = PlayerInfo.getInstance().getCar5TestDrive();
			} else if (id == 6) {
				remainUsage = PlayerInfo.getInstance().getCar7TestDrive();
			}
			if (remainUsage > 0) {
				TextView instruction = (TextView) view.findViewById(R.id.select_car_instruction);
				instruction.setVisibility(View.VISIBLE);
				instruction.setText("拥有" + remainUsage + "次试驾机会");
			} else {
				view.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
			}
		} else if (CAN_BUY.YES_WITH_GOLD == buyResult || CAN_BUY.YES_WITH_MONEY == buyResult || CAN_BUY.NEED_GOLD == buyResult) {
			// Car is priced in gold or money, so only the padlock overlay shows.
			view.findViewById(R.id.select_car_car_lock).setVisibility(View.VISIBLE);

			view.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.INVISIBLE);
		} else if (CAN_BUY.NEED_CUPS == buyResult) {
			int[] numberId = new int[10];
			numberId[0] = R.drawable.finish_num_0;
			numberId[1] = R.drawable.finish_num_1;
			numberId[2] = R.drawable.finish_num_2;
			numberId[3] = R.drawable.finish_num_3;
			numberId[4] = R.drawable.finish_num_4;
			numberId[5] = R.drawable.finish_num_5;
			numberId[6] = R.drawable.finish_num_6;
			numberId[7] = R.drawable.finish_num_7;
			numberId[8] = R.drawable.finish_num_8;
			numberId[9] = R.drawable.finish_num_9;

			// Shows the required cups as two digit images. For example, 23 shows tens 2 and ones
			// 3; 7 hides the tens digit; 150 gives tens 15, which is clamped to 9, and ones 0.
			int needCups = Init.ALL_CAR.get(id).getUnlockCups();
			view.findViewById(R.id.select_car_car_lock).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.VISIBLE);

			int tens = needCups / 10;
			int ones = needCups % 10;

			if (tens > 0) {
				view.findViewById(R.id.select_car_cup_num_tens).setBackgroundResource(tens > 9 ? numberId[9] : numberId[tens]);

				view.findViewById(R.id.select_car_cup_num_tens).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.select_car_cup_num_tens).setVisibility(View.GONE);
			}

			view.findViewById(R.id.select_car_cup_num_ones).setBackgroundResource(numberId[ones]);
			view.findViewById(R.id.select_car_cup_num_ones).setVisibility(View.VISIBLE);

			// The three arrows flash once with start offsets of 200, 100 and 0 ms, so arrow 2
			// lights first and arrow 0 last. Each listener then switches its arrow to the other
			// flash animation.
			Animation flashAnim0 = AnimationUtils.loadAnimation(this, R.anim.task_instruction_flash_once);
			flashAnim0.setStartOffset(200);
			flashAnim0.setAnimationListener(new YellowArrowAnimListener(view.findViewById(R.id.select_car_buy_cup_arrow_0)));

			Animation flashAnim1 = AnimationUtils.loadAnimation(this, R.anim.task_instruction_flash_once);
			flashAnim1.setStartOffset(100);
			flashAnim1.setAnimationListener(new YellowArrowAnimListener(view.findViewById(R.id.select_car_buy_cup_arrow_1)));

			Animation flashAnim2 = AnimationUtils.loadAnimation(this, R.anim.task_instruction_flash_once);
			flashAnim2.setStartOffset(0);
			flashAnim2.setAnimationListener(new YellowArrowAnimListener(view.findViewById(R.id.select_car_buy_cup_arrow_2)));

			view.findViewById(R.id.select_car_buy_cup_arrow_0).setAnimation(flashAnim0);
			view.findViewById(R.id.select_car_buy_cup_arrow_1).setAnimation(flashAnim1);
			view.findViewById(R.id.select_car_buy_cup_arrow_2).setAnimation(flashAnim2);
		}
	}

	/**
	 * Gold price takes precedence over money price. A car with neither, but missing fragments,
	 * shows a name label for index 6 or 7; anything else hides the price row.
	 */
	private void updatePrice(int num) {
		ImageView label_0 = (ImageView) findViewById(R.id.select_car_price_label_0);
		ImageView label_1 = (ImageView) findViewById(R.id.select_car_price_label_1);

		LinearLayout ll = (LinearLayout) findViewById(R.id.select_car_price);

		CAN_BUY buyResult = Util.canBuyCar(num);

		int iPriceGold = Init.ALL_CAR.get(num).getPrice();
		int iPriceRmb = Init.ALL_CAR.get(num).getPriceRmb();
		if (iPriceGold > 0) { // need gold to buy car
			label_0.setBackgroundResource(R.drawable.select_car_price);
			label_0.setVisibility(View.VISIBLE);

			label_1.setBackgroundResource(R.drawable.select_car_wan_money);
			label_1.setVisibility(View.VISIBLE);

			ll.setVisibility(View.VISIBLE);

			Util.showNum(ll, getApplicationContext(), iPriceGold, 2, null);
		} else if (iPriceRmb > 0) { // need rmb to buy car
			label_0.setBackgroundResource(R.drawable.select_car_price);
			label_0.setVisibility(View.VISIBLE);

			label_1.setBackgroundResource(R.drawable.select_car_wan_yuan);
			label_1.setVisibility(View.VISIBLE);

			ll.setVisibility(View.VISIBLE);

			Util.showNum(ll, getApplicationContext(), iPriceRmb, 2, null);
		} else if (CAN_BUY.NEED_FRAGMENTS == buyResult) {
			label_0.setVisibility(View.VISIBLE);
			if (num == 6) {
				label_0.setBackgroundResource(R.drawable.select_car_falali);
			} else if (num == 7) {
				label_0.setBackgroundResource(R.drawable.select_car_gongniu);
			}

			label_1.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
		} else {
			label_0.setVisibility(View.INVISIBLE);
			label_1.setVisibility(View.INVISIBLE);

			ll.setVisibility(View.INVISIBLE);
		}

		if (buyResult == CAN_BUY.NEED_FRAGMENTS) {
			findViewById(R.id.select_car_fragments).setVisibility(View.VISIBLE);

			ImageView[] fragmentIcon = new ImageView[] { (ImageView) findViewById(R.id.fragment_1), (ImageView) findViewById(R.id.fragment_2),
					(ImageView) findViewById(R.id.fragment_3), (ImageView) findViewById(R.id.fragment_4), (ImageView) findViewById(R.id.fragment_5),
					(ImageView) findViewById(R.id.fragment_6) };

			int[] fragImageId = { R.drawable.fragment_1, R.drawable.fragment_2, R.drawable.fragment_3, R.drawable.fragment_4, R.drawable.fragment_5, R.drawable.fragment_6,
					R.drawable.fragment_7, R.drawable.fragment_8, R.drawable.fragment_9, R.drawable.fragment_10, R.drawable.fragment_11, R.drawable.fragment_12 };

			int[] fragImageIdGray = { R.drawable.fragment_1_gray, R.drawable.fragment_2_gray, R.drawable.fragment_3_gray, R.drawable.fragment_4_gray, R.drawable.fragment_5_gray,
					R.drawable.fragment_6_gray, R.drawable.fragment_7_gray, R.drawable.fragment_8_gray, R.drawable.fragment_9_gray, R.drawable.fragment_10_gray,
					R.drawable.fragment_11_gray, R.drawable.fragment_12_gray };

			// Needed fragments fill the icons in order, and fragment i uses art i. For example,
			// needing fragments 3, 5 and 8 fills icons 0 to 2 with fragment_4, fragment_6 and
			// fragment_9, in colour if owned or gray if not. A car can need at most six fragments,
			// and the fragment array can hold up to twelve.
			boolean[] haveFragments = PlayerInfo.getInstance().getFragments();
			boolean[] needFragments = Init.ALL_CAR.get(num).getFragments();
			int fragIdx = 0;
			for (int i = 0; i < haveFragments.length; i++) {
				if (needFragments[i]) {
					if (haveFragments[i]) {
						fragmentIcon[fragIdx].setBackgroundResource(fragImageId[i]);
					} else {
						fragmentIcon[fragIdx].setBackgroundResource(fragImageIdGray[i]);
					}
					fragIdx++;
				}
			}

		} else {
			findViewById(R.id.select_car_fragments).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hides the side arrow and darkens and disables the top arrow at each end of the list; cars in
	 * between get both arrows. The first-car check comes first, so a one-car list still shows the
	 * right arrow.
	 */
	private void updateScrollGuide() {
		View leftView = findViewById(R.id.select_car_left);
		View rightView = findViewById(R.id.select_car_right);
		View topLeftView = findViewById(R.id.top_select_car_left);
		View topRightView = findViewById(R.id.top_select_car_right);

		if (mCarIndex == 0) {
			leftView.setVisibility(View.INVISIBLE);
			rightView.setVisibility(View.VISIBLE);

			topLeftView.setEnabled(false);
			topRightView.setEnabled(true);

			topLeftView.setBackgroundResource(R.drawable.map_top_left_dark);
			topRightView.setBackgroundResource(R.drawable.map_top_right);
		} else if (mCarIndex == Init.ALL_CAR.size() - 1) {
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.INVISIBLE);

			topRightView.setEnabled(false);
			topLeftView.setEnabled(true);

			topLeftView.setBackgroundResource(R.drawable.map_top_left);
			topRightView.setBackgroundResource(R.drawable.map_top_right_dark);
		} else {
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);

			topLeftView.setEnabled(true);
			topRightView.setEnabled(true);

			topLeftView.setBackgroundResource(R.drawable.map_top_left);
			topRightView.setBackgroundResource(R.drawable.map_top_right);
		}
	}

	/**
	 * Uses children 0, 2, 4 and 6 of the strip layout as the four thumbnails. Their tags start at
	 * -1 and mCurSel at -1, so the updateCarLabels call below always fills them.
	 */
	private void initCarLabels() {
		int[] carLabels = new int[4];
		carLabels[1] = 2;
		carLabels[2] = 4;
		carLabels[3] = 6;

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llayout);
		mImageViews = new ImageView[carLabels.length];
		for (int i = 0; i < carLabels.length; i++) {
			mImageViews[i] = (ImageView) linearLayout.getChildAt(carLabels[i]);
			mImageViews[i].setOnClickListener(this);
			mImageViews[i].setTag(-1);
		}
		mScrollLayout.SetOnViewChangeListener(this);
		mCurSel = -1;
		updateCarLabels(PlayerInfo.getInstance().CAR_ID);
	}

	/**
	 * Holds label art for eight cars, so id must be between 0 and 7.
	 */
	private int carIdToLabelResource(int id) {
		int[] carFrontRaw = new int[] { R.drawable.car1, R.drawable.car2, R.drawable.car3, R.drawable.car4, R.drawable.car5, R.drawable.car6, R.drawable.car7,
				R.drawable.car8 };
		return carFrontRaw[id];
	}

	/**
	 * Keeps a four-wide window of thumbnails and disables the one for index. If index is outside
	 * the window, moving right places it last, clamped to between 0 and numCars - 4, and moving
	 * left places it first. For example, with 8 cars and window 0 to 3, index 5 gives start max(0,
	 * min(4, 2)) = 2, showing 2 to 5; index 1 then gives start 1.
	 */
	private void updateCarLabels(int index) {
		int numCars = Init.ALL_CAR.size();
		if (index < 0 || index > numCars - 1 || mCurSel == index) {
			return;
		}
		boolean alreadyInList = false;
		for (int i = 0; i < mImageViews.length; i++) {
			int tag = (Integer) mImageViews[i].getTag();
			if (tag == index) {
				mImageViews[i].setEnabled(false);
				alreadyInList = true;
			} else {
				mImageViews[i].setEnabled(true);
			}
		}
		if (!alreadyInList) {
			int startIdx = (Integer) mImageViews[0].getTag();
			// On the first fill the tags are -1, so any valid index takes this branch; for index 0
			// the start clamps to 0.
			if (index > startIdx) {
				startIdx = Math.max(0, Math.min(numCars - mImageViews.length,
						index - mImageViews.length + 1));
			} else {
				startIdx = index;
			}
			for (int i = 0; i < mImageViews.length; i++) {
				mImageViews[i]
						.setBackgroundResource(carIdToLabelResource(startIdx + i));
				mImageViews[i].setTag(startIdx + i);
				if (index == startIdx + i) {
					mImageViews[i].setEnabled(false);
				} else {
					mImageViews[i].setEnabled(true);
				}
			}
		}
		mCurSel = index;

	}

	/**
	 * Releases the pages and thumbnails and stops the tick thread.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mScrollLayout != null) {
			mScrollLayout.removeAllViews();
			mScrollLayout = null;
		}
		mImageViews = null;
		if (th != null) {
			th.interrupt();
		}
	}

	/**
	 * Runs on each return from the store, the strengthen screen or a payment, so money, cups,
	 * button states, stats and page overlays match any purchase made there.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		updateMoney();
		updateCup();
		updateNextButton();
		updateEnchanceState();
		updateAttribute();
		updateScrollView();
		updateMoney();
		
		updateNewPlayerGift();
	}

	private void updateZheKouState() {

	}

	/**
	 * Ticks once a second until interrupted (onDestroy or leaving the screen).
	 */
	public class MyThread extends Thread {
		public void run() {
			// An interrupt during sleep raises InterruptedException and returns at once; an
			// interrupt between sleeps is caught by this loop check instead.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.currentThread().sleep(1000);
					if (isClick) {
						updatedelayclick();
					}

				} catch (InterruptedException e) {
					return;
				}
			}
		}

	}

	/**
	 * Chains each arrow's one-time flash into the second flash animation on the same view.
	 */
	private class YellowArrowAnimListener implements AnimationListener {
		private View targetView;

		public YellowArrowAnimListener(View view) {
			targetView = view;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			ZLog.d("mylog", "End");

			targetView.clearAnimation();
			Animation flashAnim = AnimationUtils.loadAnimation(SelectCar.this, R.anim.task_instruction_flash);
			targetView.setAnimation(flashAnim);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			ZLog.d("mylog", "Repeat");

		}

		@Override
		public void onAnimationStart(Animation animation) {
			ZLog.d("mylog", "Start");
		}

	}

	/**
	 * Adds the car to the owned list and saves. Page and panel updates are posted to the window's
	 * decor view, so they run later on the UI thread.
	 */
	private void openCar(final int carIndex) {
		PlayerInfo.getInstance().car.add(carIndex);

		Init.save(this);

		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				// Child carIndex of the scroller is this car's page.
				mScrollLayout.getChildAt(carIndex).findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
				mScrollLayout.getChildAt(carIndex).findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
				mScrollLayout.getChildAt(carIndex).findViewById(R.id.select_car_car_lock_by_cups).setVisibility(View.GONE);

				updateScrollView();
				OnViewChange(PlayerInfo.getInstance().CAR_ID);
			}
		});

		// Refreshes the player level held by the report account after each unlock.
		Report.account.setLv(ReportHelper.getPlayerLV());
	}

	private void buyCarWithGold(final int carIndex) {
		// Stored price times 10000; for example, a stored price of 3 charges 30000 gold.
		int price = Init.ALL_CAR.get(carIndex).getPrice() * 10000;
		Fee.getSingleton().payWithGold(Util.carIdToItemId(carIndex), 1, price, new PayResultGold() {
			@Override
			public boolean hasEnoughGold() {
				return true;
			}

			@Override
			public void paySuccess(String payId) {
				openCar(carIndex);
				// addMoney subtracts the price of the selected CAR_ID car from the balance, and
				// updateMoney redraws the count.
				addMoney();
				updateMoney();
				Toast.makeText(MainActivity.curActivity, "购买成功！", Toast.LENGTH_SHORT).show();
				Init.save(SelectCar.this);
				
				GivenForPay.getSingleton().handlePaySuccess(payId);
			}
		});
	}

	private void buyCarWithRmb(final int carIndex) {
		PayResult pr = new PayResult() {
			@Override
			public void paySuccess(String payId) {
				openCar(carIndex);
				Init.save(SelectCar.this);
				Toast.makeText(SelectCar.this, "计费成功", Toast.LENGTH_SHORT).show();
				
				GivenForPay.getSingleton().handlePaySuccess(payId);
			}
		};
		// Starts the payment SDK charge for car indices 2 and 6 and shows an error toast for any
		// other car. The Fee.pay call below then registers pr, which unlocks the car on success.
		if (carIndex == 2) {
			PaymentJoy.getInstance(MainActivity.instance).startCharge(this, new PaymentParam(6));
		} else if(carIndex == 6) {
			PaymentJoy.getInstance(MainActivity.instance).startCharge(this, new PaymentParam(7));
		}else {
			Toast.makeText(this, "计费车辆出错！！！！！！！！：" + carIndex, Toast.LENGTH_SHORT).show();
		}
		Fee.getSingleton().pay(Util.carIdToItemId(carIndex), pr);
	}

	/**
	 * Deducts the selected car's stored price times 10000 from the player's gold.
	 */
	private void addMoney() {
		int price = Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID).getPrice() * 10000;
		PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() - price);
	}

	/**
	 * Converts dip to pixels, rounding half away from zero. For example, at density 1.5, 3 dip
	 * gives 4.5 + 0.5 = 5 px, and -3 dip gives -4.5 - 0.5 = -5 px.
	 */
	public static int convertdipTopx(Context context, int dipvalue) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dipvalue * density + 0.5f * (dipvalue >= 0 ? 1 : -1));
	}

	private void hideDiscountInfo() {
	}

	/**
	 * Opens the lucky draw with a "from" tag naming this page, and adds the challenge data when
	 * launched from a challenge. It then finishes this page and stops the ticker.
	 */
	public void onLuckDrawPressed(View view) {
		Intent intent = new Intent(getApplicationContext(), LuckDrawActivity.class);
		if (mIsFromChallengeEntry) {
			intent.putExtra("from", "challenge select car page");
			intent.putExtra("pkid", pkid);
			intent.putExtra("npc", mChallengerInfo);
			intent.putExtra("player", mPlayerChallengeInfo);
		} else {
			intent.putExtra("from", "select car page");
		}

		startActivity(intent);

		Init.DontPauseBGMusic = true;

		finish();

		if (th != null) {
			th.interrupt();
		}
	}

	/**
	 * Registers BuyCupResult with Fee for item 401, then starts the SDK charge.
	 */
	public void onObtainCupsClick(View view) {
		Fee.getSingleton().pay(401, new BuyCupResult());
		PaymentJoy.getInstance(MainActivity.instance).startCharge(this, new PaymentParam(2));
	}

	/**
	 * Reads the cup amount from pay item 401 when created. On success it adds that amount to the
	 * cups, saves, and posts a UI refresh, so cup-locked pages and the next button react.
	 */
	public class BuyCupResult extends PayResult {
		private int giveCup = 0;

		public BuyCupResult() {
			ItemPayInfo.PayItem payItem = Item.getInstance().getPayItem(401);
			giveCup = payItem.buyNum;
		}

		@Override
		public void paySuccess(String payId) {
			PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + giveCup);

			Init.save(getApplicationContext());
			getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {
					updateCup();
					updateNextButton();
					updateScrollView();
					Toast.makeText(SelectCar.this, "计费成功", Toast.LENGTH_SHORT).show();
				}
			});
			
			GivenForPay.getSingleton().handlePaySuccess(payId);
		}
	}


}
