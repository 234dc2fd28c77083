/*
 * Ends a timed gold race once its remaining time reaches zero. update pauses the game once, then
 * on the game view's event queue either finishes at once (an item was already used this race) or
 * offers paid extra time. Paid extra time uses an item on the player car, resumes play and reopens
 * the time-out check. Declining or a failed payment leads to a double-prize offer, and either
 * answer to that ends in doFinish. doFinish reports mission completion, sets the race to FINISH
 * and shows the finish view. The dialogs are built on the caller's thread and shown through the
 * main thread handler.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.belletra.base.util.StringUtil;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComPrize;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.game.GoldRaceLayout;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

public class GoldResultSystem extends RaceGameSystem {

	/**
	 * The player car is both user and target of the extra-time item, and its prize component
	 * supplies the amount shown in the double-prize offer.
	 */
	private GameEntity mPlayerCar;

	private String mMissionId;
	/**
	 * Set only on a first play; doFinish reports it once and then clears it.
	 */
	private String mFirstMissionId = null;
	/**
	 * Latch that keeps update from starting the time-out flow on every frame; only a successful
	 * extra-time purchase clears it.
	 */
	private boolean mIsFinishing;

	private Race mRace;

	public GoldResultSystem(Race race) {
		super(race.getGameContext());
		this.mRace = race;
		mMissionId = ReportHelper.getCurrentRaceName();
		if (race.getRaceData().isFirstPlay()) {
			mFirstMissionId = "第一次" + mMissionId;
		}
		mPlayerCar = race.getRaceData().playerCar;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mRace = null;
	}

	@Override
	public void reset() {
		super.reset();
		enable();
	}

	@Override
	public void update(long delta) {
		// The latch is tested first, so remaining time at or below zero acts only once until the
		// latch is cleared.
		if (!mIsFinishing && mRace.getRaceContext().getRaceLeftTime() <= 0) {
			mIsFinishing = true;
			getGameContext().getGameController().pauseGameInGLThread();
			getGameContext().getGameView().queueEvent(new Runnable() {
				@Override
				public void run() {
					// Both purchases increment mCurrentItemUsage. After one paid extension, the
					// next time-out therefore finishes directly without offering anything.
					if (GoldRaceLayout.mCurrentItemUsage > 0) {
						doFinishInMainThread();
					} else {
						showFinishDialog();
					}
				}
			});
		}
	}

	/**
	 * Success resumes the race; failure moves on to the double-prize offer. A second charge
	 * request is then started, and its result is not handled here.
	 */
	private void buyItemAddTime() {
		Fee.getSingleton().pay(7, new PayResult() {

			@Override
			public void paySuccess(String payId) {
				continueGame();
				// Clearing the latch after resuming lets the next time-out run update's check
				// again.
				mIsFinishing = false;
				GivenForPay.getSingleton().handlePaySuccess(payId);
				GoldRaceLayout.mCurrentItemUsage++;
			}

			@Override
			public void payFail(Context context, PayResultInfo payResultInfo) {
				showDoublePrize();
			}

		});
		PaymentJoy.getInstance(MainActivity.instance).startCharge(MainActivity.instance.getCurActivity(), new PaymentParam(9));

	}

	/**
	 * Either outcome ends the race; only success raises the prize multiplier first.
	 */
	private void buyItemDoublePrize() {
		Fee.getSingleton().pay(10, new PayResult() {

			@Override
			public void paySuccess(String payId) {
				GoldRace.PRIZE_MULIT++;
				doFinishInMainThread();
				GivenForPay.getSingleton().handlePaySuccess(payId);
				GoldRaceLayout.mCurrentItemUsage++;
			}

			@Override
			public void payFail(Context context, PayResultInfo payResultInfo) {
				doFinishInMainThread();
			}

		});
		PaymentJoy.getInstance(MainActivity.instance).startCharge(MainActivity.instance.getCurActivity(), new PaymentParam(10));
	}

	private void continueGame() {
		// Item type 7 is used by the player car on itself before the game resumes.
		ItemUsageInfo iteminfo = new ItemUsageInfo();
		iteminfo.who = mPlayerCar;
		iteminfo.toWho = mPlayerCar;
		iteminfo.type = 7;
		Handler3D.useItem(iteminfo);

		Handler3D.resumeGame();
	}

	private void doFinish() {
		// The first-play id is reported before the regular id and then cleared, so a repeated call
		// reports only the regular id.
		if (mFirstMissionId != null) {
			Report.mission.onCompleted(mFirstMissionId);
		}
		Report.mission.onCompleted(mMissionId);
		mFirstMissionId = null;

		mRace.setState(Race.State.FINISH);
		Handler2D.showRaceFinishView();
	}

	private void doFinishInMainThread() {
		getGameContext().getGameView().queueEvent(new Runnable() {
			public void run() {
				doFinish();
			}
		});
	}

	private void showDoublePrize() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(RuntimeGameInfo.getInstance().getGameActivity());
		ComPrize prize = (ComPrize) mPlayerCar.getComponent(Component.ComponentType.PRIZE);
		// The offered value is prize times (multiplier + 1): a prize of 500 with a multiplier of 1
		// shows 1000.
		builder.setMessage("当前所得金币" + prize.prize + "，购买翻倍道具，即可翻倍，价值" + (prize.prize * (GoldRace.PRIZE_MULIT + 1))
				+ "，机不可失，是否花费2元立刻翻倍?");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				buyItemDoublePrize();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// This runnable calls doFinishInMainThread, which queues again, so doFinish runs
				// two queue passes after the click.
				getGameContext().getGameView().queueEvent(new Runnable() {
					public void run() {
						doFinishInMainThread();
					}
				});
			}
		});
		// Returning true consumes every key, including back, so only the two buttons close the
		// dialog.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		// 异步显示dialog
		WooUtils.mainThreadHandler.post(new Runnable() {
			public void run() {
				Dialog dialog = builder.create();
				// Together with the key listener, this leaves a button press as the only way out
				// of the dialog.
				dialog.setCancelable(false);
				dialog.show();
			}
		});

	}

	private void showFinishDialog() {
		// While the flag is set, further calls show nothing. Both buttons clear it before acting,
		// so the dialog can appear again later.
		if (!Console.isShowingPay) {
			Console.isShowingPay = true;
			final AlertDialog.Builder builder = new AlertDialog.Builder(RuntimeGameInfo.getInstance().getGameActivity());
			builder.setMessage("比赛时间到，购买加时道具便可继续比赛，更可获得价值数百万的巨额金币！是否继续花费2元购买加时道具，增加40秒游戏时间？");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Console.isShowingPay = false;
					dialog.dismiss();
					buyItemAddTime();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Console.isShowingPay = false;
					dialog.dismiss();
					getGameContext().getGameView().queueEvent(new Runnable() {
						public void run() {
							// Declining records the item usage before moving on to the
							// double-prize offer.
							handleItemUsageRecord();
							showDoublePrize();
						}
					});
				}
			});
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});

			// 异步显示dialog
			WooUtils.mainThreadHandler.post(new Runnable() {
				public void run() {
					Dialog dialog = builder.create();
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			});
		}

	}

	/**
	 * Records behavior for gold races only. useProp joins each non-null equipped item as
	 * ";type-num": items (1, 2) and (3, 1) give ";1-2;3-1". The result is stored with the race
	 * type's ordinal.
	 */
	private void handleItemUsageRecord() {
		String useProp = "";
		Race.RaceType type = RuntimeGameInfo.getInstance().getRaceInfo().getRaceType();
		if (type == Race.RaceType.GOLD) {
			// Null entries in the returned array are skipped, and a null or empty array leaves
			// useProp empty.
			EquipItemInfo.EquipItem[] itemInfos = (EquipItemInfo.EquipItem[]) mRace.query(140, null);
			if (itemInfos != null && itemInfos.length > 0) {
				for (int i = 0; i < itemInfos.length; i++) {
					if (itemInfos[i] != null) {
						useProp += ";" + itemInfos[i].type + "-" + itemInfos[i].num;
					}
				}
			}
			PersisitenceHelper.getSingleton().updateRace(
					(int) PersisitenceHelper.getSingleton().getUserBehaviorTodayId(), type.ordinal());
			PersisitenceHelper.getSingleton().saveUserBehaviorSingle(type.ordinal(), useProp, null, 0L);
			if (StringUtil.isBlank(useProp)) {
				PersisitenceHelper.getSingleton().updateUseProp(
						(int) PersisitenceHelper.getSingleton().getUserBehaviorTodayId(), useProp);
			}
		}
	}
}
