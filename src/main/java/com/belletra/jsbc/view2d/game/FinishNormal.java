/*
 * Builds and drives the results screen shown after a normal race. The constructor does all the
 * bookkeeping up front: it works out win or loss from the ranking, computes the reward, inflates
 * the layout, records the ranking, credits and saves the gold, and wires the three bottom buttons.
 * showFinish then starts a chain of animations, each started from the previous one's end callback:
 * the win/lost banner, the ranking badge, the gold digits, the three task rows, the bottom bar,
 * and on a win a gold count-up. The count-up runs on a worker thread that hands each step to the
 * main thread. The mIsOver flag stops that thread, and the bottom buttons and payment prompts set
 * it.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

import java.lang.reflect.Field;

/**
 * One instance serves one results screen; mIsOver, mGold and mNum are read and written both on the
 * UI thread and on the counting thread started by goldNumUpdateAnim.
 */
public class FinishNormal {
	// 是否完毕
	private boolean mIsOver;
	// 是否是胜利
	private boolean mIsWin;
	// 当前用来显示的金币数
	private int mShowGoldNum;
	// 当前显示的金币数
	private int mGold = -1;
	// 奖励的金币数
	private int mGoldNum;
	// 其中有多少数字
	private int mNum;
	// 名次
	private int mRanking;
	// 结算布局
	private ViewGroup mFinishLayout;
	// 活动窗口
	private Activity mActivity;
	/**
	 * Read once in the constructor from RuntimeGameInfo for the race that just ended.
	 */
	private Race.RaceType mRaceType;
	// 完成任务的
	private int[] mSuccessFulTaskId;
	// 返回菜单按钮
	private View menu;
	// 再玩一次按钮
	private View again;
	// 第三个按钮按钮
	private View third;
	// 付费dialog
	private AlertDialog mFeeDialog;

	/**
	 * mActivity must be assigned before baseHandler runs, because initLayout inflates through it
	 * and addGold saves with it; constructing an instance already pays out the reward.
	 */
	public FinishNormal(Activity activity, int ranking, int[] successfulTaskId) {
		mActivity = activity;
		mRanking = ranking;
		mSuccessFulTaskId = successfulTaskId;
		baseHandler();
		Challenge.setNewPlayerNotice(0);
		mRaceType = RuntimeGameInfo.getInstance().getRaceInfo().getRaceType();
	}

	/**
	 * 普通赛结算页面
	 */
	public void normalFinish() {
		// Reached from the end callback of the win/lost banner animation, so this is the second
		// stage of the chain, not an entry point.
		if (mIsWin) {
			mFinishLayout.findViewById(R.id.finish_top_content_win).setVisibility(View.VISIBLE);
			showWinAnim();
		} else {
			mFinishLayout.findViewById(R.id.finish_top_content_lost).setVisibility(View.VISIBLE);
			showLostAnim();
		}
	}

	/**
	 * 重置结算页面
	 */
	public void resetResult() {
		// Call before reusing an instance: mNum is only ever incremented by finishGoldNum, and
		// mGold must return to the -1 sentinel so the next count-up starts from 0.
		mNum = 0;
		mIsOver = false;
		mGold = -1;
	}

	/**
	 * 显示结算页面
	 */
	public View showFinish() {
		// Only the first animation is started here; the layout is returned right away for the
		// caller to attach, and later stages fire from animation callbacks.
		finishShowWinOrLost();
		return mFinishLayout;
	}

	/**
	 * 将金币更新到玩家数据中
	 */
	private void addGold() {
		// 玩家拥有金币数等于原有的金币数加上奖励的金币数
		PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + mGoldNum);
		// 保存玩家数据
		Init.save(mActivity);
		// Reports mGoldNum, the amount actually credited after bless and the gift doubling, not
		// the mShowGoldNum shown in the digits.
		Report.pay.onReward(mGoldNum, "普通赛" + PlayerInfo.getInstance().MAP_ID + "获得金币");
	}

	/**
	 * 基本事件的处理
	 */
	private void baseHandler() {
		// Rankings 1 to 3 count as a win; 0 and anything above 3 count as a loss, so
		// finishRankingAnim only ever sees 1, 2 or 3.
		if (mRanking == 0 || mRanking > 3) {
			mIsWin = false;
		} else {
			mIsWin = true;
		}
		// handlerPrize must run before addGold so mGoldNum is set, and initLayout before initClick
		// so the button views exist.
		handlerPrize();
		initLayout();
		PlayerInfo.recordRacking(mRanking);
		addGold();
		initClick();
	}

	/**
	 * 计算当前需要显示的金币数
	 * 
	 * @param gold
	 *            目标金币数
	 */
	private void calcGoldToShow(int gold) {
		// -1 marks the first step, which shows 0; later steps add 888 and clamp to the target.
		// Target 2000 gives 0, 888, 1776, then 2664 clamped to 2000, which also sets mIsOver and
		// ends the loop. A target of 0 ends on the first step.
		if (mGold == -1) {
			mGold = 0;
		} else {
			mGold += 888;
		}
		if (mGold >= gold) {
			mGold = gold;
			mIsOver = true;
		}
	}

	/**
	 * 给底部按钮加动画
	 */
	private void finishBottomAnim() {
		// The bottom bar appears on both paths; only a win goes on to the gold count-up once its
		// slide-in ends.
		finishInitBottomButton();
		View view = mFinishLayout.findViewById(R.id.finish_bottom);
		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_bottom);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The count-up waits until the bottom bar has finished sliding in, so the buttons
				// are already clickable while gold is still counting.
				if (mIsWin) {
					goldNumUpdateAnim();
				}
			}
		});
	}

	/**
	 * 改变第三个按钮的图片.
	 */
	private void finishChangeBottomThirdBG() {
		// On a loss the third button shows either the enhance image or the buy image, using the
		// same shouldGoToEnhancePage test that the click handler uses to choose its message.
		if (mIsWin) {
			mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.finish_next);
		} else {
			if (shouldGoToEnhancePage()) {
				mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.finish_streng);
			} else {
				mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.finish_buy);
			}
		}
	}

	/**
	 * Gold展现第一个动画
	 */
	private void finishGoldAnim1() {
		Log.i("finish", "finishGoldAnim1()");
		final View prize = mFinishLayout.findViewById(R.id.finish_top_prize);
		// finishGoldNum must run before the count-up starts, because it builds the digit views and
		// sets mNum, which showGold uses as the digit count.
		finishGoldNum();
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_y_scale);
		prize.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				prize.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The task rows appear only after the prize panel has finished its scale-in.
				showCenter();
			}
		});
	}

	/**
	 * 展示金币数.
	 */
	private void finishGoldNum() {
		ViewGroup view = (ViewGroup) mFinishLayout.findViewById(R.id.finish_gold_layout);
		view.removeAllViews();
		// Counts the decimal digits of the shown reward by repeated division, for example 1234
		// gives 4. A reward of 0 adds no digits, so no digit views are created and showGold draws
		// nothing.
		int tmp = mShowGoldNum;
		while (tmp > 0) {
			tmp = tmp / 10;
			mNum++;
		}
		for (int i = 0; i < mNum; i++) {
			ImageView iv = new ImageView(mActivity);
			iv.setBackgroundResource(R.drawable.gold_num_0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The negative left margin pulls each digit after the first 10 pixels into its
			// neighbour; the first keeps default params so the row does not shift left.
			lp.setMargins(-10, 0, 0, 0);
			if (i != 0) {
				iv.setLayoutParams(lp);
			}
			view.addView(iv);
		}
	}

	/**
	 * 初始化底部按钮
	 */
	private void finishInitBottomButton() {
		finishChangeBottomThirdBG();
	}

	/**
	 * 播放领到奖励的胜利时候的动画
	 */
	private void finishLightAndStar() {
		// Light and stars are only for wins; they are reached when the count-up lands exactly on
		// the target.
		if (mIsWin) {
			mFinishLayout.findViewById(R.id.finish_light_star_layout).setVisibility(View.VISIBLE);
			finishLightAnim();
			finishStarAnim();
		}
	}

	/**
	 * 最后得到奖励页面的领奖灯从小到大的动画
	 */
	private void finishLightAnim() {
		final View view = mFinishLayout.findViewById(R.id.finish_foguang);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_zero_to_one);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the light has grown to full size, a second animation replaces the first on
				// the same view.
				Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.challenge_enhance);
				view.startAnimation(anim);
			}
		});
	}

	/**
	 * 完成Ranking图片的动画
	 */
	private void finishRankingAnim() {
		ImageView view = (ImageView) mFinishLayout.findViewById(R.id.ranking);
		// Each of rankings 1 to 3 has its own badge image; any other value throws, which
		// baseHandler's win rule keeps off this path.
		switch (mRanking) {
		case 1:
			view.setBackgroundResource(R.drawable.finish_no1);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.finish_no2);
			break;
		case 3:
			view.setBackgroundResource(R.drawable.finish_no3);
			break;
		default:
			throw new RuntimeException("名次错误: " + mRanking);
		}
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_ranking);
		// Here the listener is attached before startAnimation, unlike the other stages;
		// onAnimationStart makes the badge visible.
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Ranking end hands off to both the top text and the prize panel, which then
				// drives the rest of the chain.
				SoundPlayer.getSingleton().playSound(R.raw.finish_ranking_anim_voice);
				finishTopText();
				finishGoldAnim1();
			}
		});
		view.startAnimation(anim);
	}

	/**
	 * 胜利或者是失败时的最开始展现的页面处理
	 */
	private void finishShowWinOrLost() {
		// Banner image and sound are chosen from mIsWin; the image hides itself again when its
		// animation ends.
		ImageView view = (ImageView) mFinishLayout.findViewById(R.id.win_lost_img);
		if (mIsWin) {
			view.setBackgroundResource(R.drawable.finish_win);
			SoundPlayer.getSingleton().playSound(R.raw.win);
			// The gift-upsell button is offered only on a win when getBuyNewPlayerGift() is 0.
			if(PlayerInfo.getInstance().getBuyNewPlayerGift() == 0){
				initStartDouble();
			}			
		} else {
			view.setBackgroundResource(R.drawable.finish_lost);
			SoundPlayer.getSingleton().playSound(R.raw.lost);
		}
		finishWinOrLostAnimation(view);
	}

	/**
	 * 新手使用金币礼包加倍
	 */
	private void initStartDouble() {
		ImageButton ibtnStartDouble = (ImageButton) mFinishLayout.findViewById(R.id.ibtnStartDouble);
		ibtnStartDouble.setVisibility(View.VISIBLE);
		ibtnStartDouble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Console.isShowingPay is a shared flag that blocks a second payment dialog; both
				// dialog buttons clear it again.
				if (!Console.isShowingPay) {
					Console.isShowingPay = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("提示");
					builder.setMessage("购买新手礼包后开启，如驾驶迈凯轮，可获得4倍奖励，是否花费2元购买新手礼包？");
					builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Console.isShowingPay = false;
							dialog.dismiss();
							// Setting mIsOver here stops the gold count-up thread after its
							// current step.
							mIsOver = true;
							Fee.getSingleton().pay(405, new PayResult() {
								@Override
								public void paySuccess(String payId) {
									new StoreBuyGold.NewPlayerGiftPayResult(mActivity).paySuccess(payId);
									// Posting through the button's view moves the hide and the
									// toast onto that view's UI thread.
									view.post(new Runnable() {
										@Override
										public void run() {
											view.setVisibility(View.GONE);
											Toast.makeText(mActivity,"购买成功，下场比赛将生效！", Toast.LENGTH_SHORT).show();
										}});
								}
							});
							// The charge is started right after Fee.pay registers its result
							// callback; the gift only takes effect when paySuccess arrives.
							PaymentJoy.getInstance(MainActivity.instance).startCharge(MainActivity.instance.getCurActivity(), new PaymentParam(1));
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Console.isShowingPay = false;
							dialog.dismiss();
						}
					});
					// Not cancelable, so the dialog closes only through its two buttons, and both
					// reset isShowingPay.
					builder.setCancelable(false);
					builder.show();
				}
			}
		});
	}
	

	/**
	 * 星星的动画
	 */
	private void finishStarAnim() {
		SoundPlayer.getSingleton().playSound(R.raw.finish_star_anim_voice);
		final View view = mFinishLayout.findViewById(R.id.finish_star);
		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_star);
		// The 500 ms offset delays the stars relative to the light animation that starts alongside
		// them.
		anim.setStartOffset(500);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE rather than GONE, so the star keeps its space in the layout after the
				// burst.
				view.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * 显示顶部文字
	 */
	private void finishTopText() {

		// A loss uses the second lost text image; both cases make the view visible.
		ImageView iv = (ImageView) mFinishLayout.findViewById(R.id.finish_top_text);
		if (mIsWin) {
			iv.setBackgroundResource(R.drawable.finish_top_text_win);
		} else {
			iv.setBackgroundResource(R.drawable.finish_top_text_lost2);
		}
		iv.setVisibility(View.VISIBLE);
		Log.i("finish", "出现了topText");
	}

	/**
	 * 最开始的胜利和失败的动画
	 */
	private void finishWinOrLostAnimation(final View view) {
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.win_lost);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The banner is removed from layout before the next stage, so the result content
				// takes its place.
				view.setVisibility(View.GONE);
				normalFinish();
			}
		});
		view.startAnimation(anim);
	}

	/**
	 * 得到金币num的第index位值
	 */
	private int getValue(int index, int totalNum) {
		// Takes the digit at a decimal position counted from the right: getValue(2, 1234) is
		// (int)(12.34) = 12, then 12 % 10 = 2.
		return (int) (totalNum / Math.pow(10, index)) % 10;
	}

	/**
	 * 金币数逐渐升高的动画
	 */
	private void goldNumUpdateAnim() {
		// The prize sound is started in looping mode and stopped only when the worker loop exits.
		SoundPlayer.getSingleton().playSound(R.raw.finish_prize_anim_voice, true);
		final int gold = mShowGoldNum;
		// A background thread paces the count; every step that touches views is posted to the main
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!isOver()) {
					calcGoldToShow(gold);
					// The worker holds the lock while it posts, so the posted runnable cannot take
					// the lock until wait() releases it. Its notifyAll therefore always comes
					// after the wait has begun, and the count advances exactly one step per
					// main-thread update.
					synchronized (GameViewManager.class) {
						WooUtils.mainThreadHandler.post(new Runnable() {

							@Override
							public void run() {
								synchronized (GameViewManager.class) {
									showGold(mNum);
									GameViewManager.class.notifyAll();
									// Only the main-thread step reaching the exact target starts
									// the light, stars and multiplier; ending early through a
									// button skips them.
									if (mGold == gold) {
										mIsOver = true;
										finishLightAndStar();
										updateGoldMultiplier();
									}
								}

							}
						});
						try {
							GameViewManager.class.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				SoundPlayer.getSingleton().stopSound(R.raw.finish_prize_anim_voice);
			}
		}).start();
	}

	private void showfeeDialog() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs the same wait/notify exchange as the count-up with a runnable that only
				// notifies, so this thread just cycles until mIsOver is set.
				while (!isOver()) {
					synchronized (GameViewManager.class) {
						WooUtils.mainThreadHandler.post(new Runnable() {

							@Override
							public void run() {
								synchronized (GameViewManager.class) {
									GameViewManager.class.notifyAll();
								}
							}
						});
						try {
							GameViewManager.class.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 处理当前应该显示的奖金的钱数
	 */
	private void handlerPrize() {
		// mShowGoldNum is the plain map reward that the digits show. mGoldNum starts from the same
		// value, passes through bless, and is doubled when the gift has been bought; the badge
		// from updateGoldMultiplier shows that gap.
		mShowGoldNum = Util.getMapReward(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, mRanking);
		mGoldNum = Util.getMapReward(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, mRanking);
		mGoldNum = CarSpecialAttrbuteSystem.bless(mGoldNum);
		if(PlayerInfo.getInstance().getBuyNewPlayerGift() > 0){
			mGoldNum *= 2;
		}
	}

	/**
	 * 初始化底部三个按钮的点击事件
	 */
	private void initClick() {
		menu = mFinishLayout.findViewById(R.id.finish_menu);
		again = mFinishLayout.findViewById(R.id.finish_again);
		third = mFinishLayout.findViewById(R.id.finish_third);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every bottom button sets mIsOver first, so a count still running stops before
				// the screen is left.
				mIsOver = true;
				CarSpecialAttrbuteSystem.ClearMiracle();
				if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
					WooUtils.mainThreadHandler.sendEmptyMessage(3403);
				} else {
					WooUtils.mainThreadHandler.sendEmptyMessage(3405);
				}
			}
		});
		again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsOver = true;
				Log.e("aaaaaaa", "ccccccccccc");
				CarSpecialAttrbuteSystem.ClearMiracle();
				// Replaying goes through clearFinishView and show before the message is sent, so
				// this screen is removed first.
				Handler2D.updateItemNum(5);
				GameViewManager.getInstance().clearFinishView();
				GameViewManager.getInstance().show();
				WooUtils.mainThreadHandler.sendEmptyMessage(3402); // 再次进行比赛
			}
		});

		third.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsOver = true;
				CarSpecialAttrbuteSystem.ClearMiracle();
				boolean stillHasCar = Util.hasCar(PlayerInfo.getInstance().CAR_ID);
				// A win with the car still owned skips the loss branches. Otherwise no car sends
				// 3405, enhance eligibility sends 3404, and the rest fall back to 3405.
				if (mIsWin && stillHasCar) {
					GameViewManager.getInstance().clearFinishView();
					WooUtils.mainThreadHandler.sendEmptyMessage(3406);
					return;
				}
				if (!stillHasCar) {
					WooUtils.mainThreadHandler.sendEmptyMessage(3405);
				} else if(shouldGoToEnhancePage()){
					WooUtils.mainThreadHandler.sendEmptyMessage(3404);
				} else{
					WooUtils.mainThreadHandler.sendEmptyMessage(3405);
				}
			}
		});
	}

	/**
	 * 初始化布局文件
	 */
	private void initLayout() {
		// Inflated with a null parent; the caller attaches the returned root through showFinish.
		mFinishLayout = (ViewGroup) ((LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.finish_normal, null);
	}

	/**
	 * 是否完成
	 */
	private boolean isOver() {
		return mIsOver;
	}

	/**
	 * 返回当前任务的状态 0表示失败，1表示本场完成，2表示原本已完成
	 * 
	 * @param taskId
	 */
	private int returnTaskState(int taskId) {
		// Ids passed in for this race are checked first, so they report 1 even if the stored check
		// would also pass. With an empty array only the stored check decides between 2 and 0.
		for (int i = 0; i < mSuccessFulTaskId.length; i++) {
			if (mSuccessFulTaskId[i] == taskId) {
				return 1;
			}
		}
		if (Util.checkTheTaskIsSuccess(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, taskId)) {
			return 2;
		}
		return 0;
	}

	/**
	 * 显示中间部分
	 */
	private void showCenter() {
		mFinishLayout.findViewById(R.id.finish_center).setVisibility(View.VISIBLE);
		showTaskAnim();
	}

	/**
	 * 展现金币
	 */
	private void showGold(int num) {
		ViewGroup view = (ViewGroup) mFinishLayout.findViewById(R.id.finish_gold_layout);
		// Child num-1-i gets digit i, so the last child holds the units. For mGold 1776 and num 4,
		// child 3 shows 6, child 2 shows 7, child 1 shows 7 and child 0 shows 1.
		for (int i = 0; i < num; i++) {
			View v = view.getChildAt(num - 1 - i);
			int value = getValue(i, mGold);
			v.setBackgroundResource(Util.numToImgGold(value));
		}
	}

	/**
	 * 展现失败的图片
	 */
	private void showLostAnim() {
		// The loss path skips the ranking badge and prize panel and goes straight to the task
		// rows.
		mFinishLayout.findViewById(R.id.finish_top_content_lost).setVisibility(View.VISIBLE);
		showCenter();
	}

	/**
	 * 展现三个任务的动画
	 */
	private void showTaskAnim() {
		// Task text and icons are filled in before the rows animate, so each row is complete when
		// onAnimationStart makes it visible.
		updateTaskDate(1);
		updateTaskDate(2);
		updateTaskDate(3);
		final View[] taskLayout = { mFinishLayout.findViewById(R.id.finish_task1_layout), mFinishLayout.findViewById(R.id.finish_task2_layout),
				mFinishLayout.findViewById(R.id.finish_task3_layout) };
		for (int i = 0; i < taskLayout.length; i++) {
			Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_y_scale);
			// Rows start at offsets of 0, 250 and 500 ms, one sound each, giving a cascade.
			anim.setStartOffset(i * 250);
			final int index = i;
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					taskLayout[index].setVisibility(View.VISIBLE);
					SoundPlayer.getSingleton().playSound(R.raw.finish_task_anim);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Only the third row's end starts the bottom bar; it has the largest offset,
					// so it finishes last.
					if (index == taskLayout.length - 1) {
						finishBottomAnim();
					}
				}
			});
			taskLayout[i].startAnimation(anim);
		}
	}

	/**
	 * 得到胜利要播放的动画
	 */
	private void showWinAnim() {
		finishRankingAnim();
	}

	/**
	 * 更新任务的信息
	 * 
	 * @param i
	 *            任务序号
	 */
	@SuppressLint("ResourceAsColor")
	private void updateTaskDate(int i) {
		// state = 0表示失败，1表示本场完成，2表示原本已完成
		int state = -1;
		TextView des;
		TextView num;
		View img;
		View cup;
		ViewGroup cupLayout;
		View lineBg;
		// Only task numbers 1 to 3 have views; any other value throws before state is set, so the
		// message reports -1.
		switch (i) {
		case 1:
			des = (TextView) mFinishLayout.findViewById(R.id.finish_task1_des);
			num = (TextView) mFinishLayout.findViewById(R.id.finish_task1_num);
			img = mFinishLayout.findViewById(R.id.finish_task1_flag);
			cup = mFinishLayout.findViewById(R.id.finish_task1_cup);
			cupLayout = (ViewGroup) mFinishLayout.findViewById(R.id.finish_task1_cup_layout);
			lineBg = mFinishLayout.findViewById(R.id.finish_task1_line_bg);
			state = returnTaskState(1);
			break;
		case 2:
			des = (TextView) mFinishLayout.findViewById(R.id.finish_task2_des);
			num = (TextView) mFinishLayout.findViewById(R.id.finish_task2_num);
			img = mFinishLayout.findViewById(R.id.finish_task2_flag);
			cup = mFinishLayout.findViewById(R.id.finish_task2_cup);
			cupLayout = (ViewGroup) mFinishLayout.findViewById(R.id.finish_task2_cup_layout);
			lineBg = mFinishLayout.findViewById(R.id.finish_task2_line_bg);
			state = returnTaskState(2);
			break;
		case 3:
			des = (TextView) mFinishLayout.findViewById(R.id.finish_task3_des);
			num = (TextView) mFinishLayout.findViewById(R.id.finish_task3_num);
			img = mFinishLayout.findViewById(R.id.finish_task3_flag);
			cup = mFinishLayout.findViewById(R.id.finish_task3_cup);
			cupLayout = (ViewGroup) mFinishLayout.findViewById(R.id.finish_task3_cup_layout);
			lineBg = mFinishLayout.findViewById(R.id.finish_task3_line_bg);
			state = returnTaskState(3);
			break;
		default:
			throw new RuntimeException("this is error state=" + state);
		}
		switch (state) {
		case 0:
			// 未完成的
			des.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, i));
			img.setBackgroundResource(R.drawable.task_finish_sign0);
			cup.setBackgroundResource(R.drawable.cup_small_gral);
			num.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, i) + "");
			lineBg.setBackgroundResource(R.drawable.finish_center_line_bg2);
			break;
		case 1:
			// 完成了
			des.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, i));
			img.setBackgroundResource(R.drawable.task_finish_sign);
			cup.setBackgroundResource(R.drawable.cup_small);
			num.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, i) + "");
			break;
		case 2:
			des.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, i));
			des.setTextColor(mActivity.getResources().getColor(R.color.gray));
			img.setBackgroundResource(R.drawable.task_finish_sign2);
			// Tasks already done before this race hide their reward cup with INVISIBLE, which
			// keeps the row's layout.
			cupLayout.setVisibility(View.INVISIBLE);
			break;
		default:
			throw new RuntimeException("this is error state=" + state);
		}
	}

	/**
	 * 处理领取奖励时的倍数
	 */
	private void updateGoldMultiplier() {
		// Each condition doubles the factor, so the result is 1, 2 or 4. For example attribute 1
		// plus a bought gift gives 4, and a factor of 1 hides the badge.
		int multiplier = 1;
		if (CarSpecialAttrbuteSystem.getCurrentCarSpicalAttribute() == 1) {
			multiplier *= 2;
		}
		if(PlayerInfo.getInstance().getBuyNewPlayerGift() > 0){
			multiplier *= 2;
		}
		
		View imageX = mFinishLayout.findViewById(R.id.finish_gold_x_text);
		View layout = mFinishLayout.findViewById(R.id.finish_gold_beishu);
		View imageNum = mFinishLayout.findViewById(R.id.finish_multiplier);
		if (multiplier <= 1) {
			imageX.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			imageNum.setVisibility(View.GONE);
		} else {
			int[] index = { R.drawable.gold_finish_0, R.drawable.gold_finish_1, R.drawable.gold_finish_2, R.drawable.gold_finish_3, R.drawable.gold_finish_4,
					R.drawable.gold_finish_5, R.drawable.gold_finish_6, R.drawable.gold_finish_7, R.drawable.gold_finish_8, R.drawable.gold_finish_9 };
			// The factor picks its digit image straight out of the ten drawables, so it must stay
			// between 0 and 9.
			imageNum.setBackgroundResource(index[multiplier]);
			Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_zero_to_one);
			// One animation object with a 1000 ms offset drives both the x sign and the badge
			// frame; the number image is shown without animation.
			anim.setStartOffset(1000);
			imageX.setVisibility(View.VISIBLE);
			imageX.startAnimation(anim);
			layout.setVisibility(View.VISIBLE);
			layout.startAnimation(anim);
			imageNum.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 是否选择了基础车，并且该基础车可以强化
	 */
	private boolean shouldGoToEnhancePage(){
		// True only when CAR_ID is 2 and Util.checkStreng(2) is false.
		return (PlayerInfo.getInstance().CAR_ID == 2 && !Util.checkStreng(2));
	}
	
	@SuppressLint("NewApi")
	private void feeDialog() {
		// A new dialog is built only when none exists or the last one is no longer showing, so
		// repeated calls do not stack dialogs.
		if (mFeeDialog == null || !mFeeDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.fullscreen_dialog);
			mFeeDialog = builder.create();
			mFeeDialog.setCanceledOnTouchOutside(false);
			mFeeDialog.setCancelable(false);
			mFeeDialog.show();
			Window window = mFeeDialog.getWindow();
			// The window content can be set only after show(), which creates the window used for
			// the custom layout and its buttons.
			window.setContentView(R.layout.dialog_pay_pop);

			ImageButton positiveButton = (ImageButton) window.findViewById(R.id.store_positiveButton);
			ImageButton negativeButton = (ImageButton) window.findViewById(R.id.store_negativeButton);

			negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setFeeDialogCanClose(true);
				}
			});

			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setFeeDialogCanClose(true);
					buyItem(305);
				}
			});
		}

	}
	
	private void setFeeDialogCanClose(boolean canClose) {
		if(mFeeDialog != null){
			try {
				// Writes canClose into the private mShowing field that reflection finds on the
				// dialog's superclass. If that lookup fails, the stack trace is printed and
				// dismiss still runs.
				Field field = mFeeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(mFeeDialog, canClose);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mFeeDialog.dismiss();
		}
	}

	public void buyItem(final int type) {
		// The same shared isShowingPay guard as the gift prompt; the game is paused behind the
		// dialog and resumed on either button.
		if (!Console.isShowingPay) {
			Console.isShowingPay = true;

			Handler3D.pauseGameWithoutMenu();

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

			builder.setTitle("提示");

			builder.setMessage("是否花费6元购买游戏内道具礼包。获得飞弹X10+暴雷X10+壁垒X10+加速X10+雷霆万钧X2？");

			builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					Console.isShowingPay = false;

					Handler3D.resumeGame();

					dialog.dismiss();

					PayConfig config = new PayConfig();

					// Gold is credited only inside paySuccess, using the giveGold of the PayItem
					// found for the same type that was charged.
					Fee.getSingleton().pay(config, type, new PayResult() {

						@Override
						public void paySuccess(String payCode) {
							final ItemPayInfo.PayItem info = Item.getInstance().getPayItem(type);

							PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + info.giveGold);

							mActivity.getWindow().getDecorView().post(new Runnable() {

								@Override
								public void run() {
								}
							});
							// After crediting gold, the pay code is passed to GivenForPay for its
							// own success handling.
							GivenForPay.getSingleton().handlePaySuccess(payCode);
						}

					});
					// The charge is started after the callback is registered, as in the gift
					// purchase.
					PaymentJoy.getInstance(MainActivity.instance).startCharge(MainActivity.instance.getCurActivity(), new PaymentParam(8));

				}

			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Console.isShowingPay = false;
					Handler3D.resumeGame();
					dialog.dismiss();
				}
			});
			// Returning true consumes every key, so back cannot close the dialog; together with
			// setCancelable(false), only the two buttons can close it.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// 返回true屏蔽
					return true;
				}
			});
			builder.setCancelable(false);
			builder.show();
		}
	}
}
