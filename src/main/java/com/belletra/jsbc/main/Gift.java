/*
 * Handles the login rewards on the start screen. showNewPlayerGift inflates the new-player panel.
 * Tapping its button grants the gift, clears the new-player flag and then calls show7DaysGift.
 * showNromalGift gives returning players a random item bundle once at least an hour has passed
 * since the stored last login time. The seven-day reward keeps its day count and last claim time
 * in the "reward7day" SharedPreferences. The static mHasGetNotice stops the seven-day dialog from
 * showing again in this process once it has been claimed.
 */
package com.belletra.jsbc.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.badlogic.gdx.math.MathUtils;
import com.belletra.base.info.debug.ZLog;
import com.belletra.base.util.DateUtil;
import com.belletra.base.util.StringUtil;
import com.belletra.f3d.debug.Debug;
import com.belletra.jsbc.view2d.dialog.MyDialogGiftNotice;
import com.belletra.jsbc.view2d.dialog.MyDialogItemNotice;
import com.belletra.jsbc.view2d.dialog.MyDialogReward7Day;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.net.NetworkCallback;
import com.belletra.net.NetworkHelper;
import com.belletra.thirdparty.report.Report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * 礼包的处理
 * 
 */
final class Gift {
	/**
	 * 60 × 60 × 1000 = 3,600,000 ms.
	 */
	private static final long TIME_FOR_GIVING_GIFT = 60 * 60 * 1000;	// 一个小时
	private static boolean mHasGetNotice = false;		// 是否已获取系统公告或领取过7天奖励
	
	private Activity mActivity;
	private Dialog mReward7DayDialog;
	private MyDialogItemNotice mMyDialogItemNotice;
	/**
	 * Filled by giveGift with the keys item1, item2 and item3, and read by getNromalGift. Reading
	 * before giveGift has run would unbox null and throw NullPointerException.
	 */
	private HashMap<String, Integer> randomGiftHashMap = new HashMap<String, Integer>(); 
	
	private int rewardDay = 0;
	private boolean has_get = false;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
	
	public Gift(Activity activity) {
		mActivity = activity;
	}
	
	public void destroy() {
		// Removes the callback registered under tag 1301 on NetworkHelper.
		NetworkHelper.getSingleton().dynamicUnregisterBroadcast(1301);
	}
	
	/**
	 * 显示新玩家礼包，领取后把 PlayerInfo.getInstance().mNewPlayerGift 设为 false
	 */
	public void showNewPlayerGift() {
		// 判断是否是新玩家
		if (PlayerInfo.getInstance().mNewPlayerGift) {

			final View begin_page = mActivity.findViewById(R.id.begin_page_1);

			final ViewStub stub = (ViewStub) mActivity.findViewById(R.id.newPlayer);
			Debug.assertNotNull(stub);
			// A ViewStub can be inflated only once. Because the click clears mNewPlayerGift, the
			// next call skips this branch.
			final View inflated = stub.inflate();
			final View giftBtn = inflated.findViewById(R.id.gift);
			begin_page.setVisibility(View.INVISIBLE);
			giftBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// clickGift clears mNewPlayerGift first, so show7DaysGift, called afterwards,
					// passes its new-player check.
					clickGift();
					giftBtn.clearAnimation();
					begin_page.setVisibility(View.VISIBLE);
					// After inflation, setting the stub's visibility applies to the inflated view,
					// which hides the panel.
					stub.setVisibility(View.GONE);
					show7DaysGift();

				}
			});

		}
	}
	
	/**
	 * 显示普通登录时的礼包
	 */
	public void showNromalGift() {
		if(!PlayerInfo.getInstance().mNewPlayerGift) {
			long lastLoginDate = PlayerInfo.getInstance().mLastLoginDate;
			long nowDate = (new Date()).getTime();
			
			// On first run the stored time is 0. It is set to now, so the difference is 0 and no
			// gift is given yet.
			if(lastLoginDate == 0) {
				// 记录此次登陆时间
				lastLoginDate = nowDate;
				PlayerInfo.getInstance().mLastLoginDate = nowDate;	
				recordLoginDate();
			}
			// For example, a last login at 10:00 and now 11:05 gives 65 minutes, which is at least
			// 60, so a bundle is drawn. The login time is recorded before the dialog appears, so
			// the hour restarts whether or not the button is tapped.
			if(nowDate - lastLoginDate >= TIME_FOR_GIVING_GIFT) {
				// 给礼品
				giveGift();
				// 记录此次登陆时间
				recordLoginDate();
				
				MyDialogGiftNotice.Builder builder = new MyDialogGiftNotice.Builder(
						mActivity, randomGiftHashMap);

				builder.setGiftGetButton(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getNromalGift();
						Toast.makeText(mActivity, "领取成功!", Toast.LENGTH_SHORT).show();
					}
				});
				builder.create().show();
			}
		}
	}
	
	void getNromalGift() {
		// item1 adds speed-ups, item2 missiles and item3 mines. All three keys are always present
		// after giveGift.
		int itemNum_1 = randomGiftHashMap.get("item1");
		int itemNum_2 = randomGiftHashMap.get("item2");
		int itemNum_3 = randomGiftHashMap.get("item3");
		PlayerInfo.getInstance().setItemSpeedUp(
				PlayerInfo.getInstance().getItemSpeedUp()
						+ itemNum_1);
		PlayerInfo.getInstance().setItemMissile(
				PlayerInfo.getInstance().getItemMissile()
						+ itemNum_2);
		PlayerInfo.getInstance().setItemMine(
				PlayerInfo.getInstance().getItemMine()
						+ itemNum_3);
	}

	/**
	 * 显示7天奖励
	 */
	public void show7DaysGift() {
		// The dialog appears only for a non-new player who has not claimed in this process, is
		// below day 7 and has not already claimed today.
		if (!PlayerInfo.getInstance().mNewPlayerGift && !mHasGetNotice) {
			getRewardDay();

			if (rewardDay < 7 && !has_get) {
				showReward7DayDialog();
			}
		}
	}

	private void getRewardDay() {
		SharedPreferences sp = mActivity.getSharedPreferences("reward7day", Context.MODE_PRIVATE);
		String day = sp.getString("day", null);
		String login_date = sp.getString("login", null);
		// has_get stays true only when a claim time is stored and DateUtil.daysOfToday for it is
		// not positive.
		has_get = true;

		if (login_date == null) {
			has_get = false;
		} else {
			if (DateUtil.daysOfToday(login_date) > 0) {
				has_get = false;
			}
		}
		rewardDay = StringUtil.stringToInt(day);

	}

	private void setRewardDay(int day) {
		SharedPreferences sp = mActivity.getSharedPreferences("reward7day", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The next day index is stored, so claiming with rewardDay 2 saves "3". After the seventh
		// claim it reaches 7, and show7DaysGift stops showing the dialog.
		editor.putString("day", (day + 1) + "");
		editor.putString("login", formatter.format(new Date()));
		editor.commit();
	}

	private void give7DayGift() {
		ZLog.d("ledou", "give7DayGift rewardDay = " + rewardDay);
		int itemType = 0;
		// Day index 0 gives 100,000 and index 5 gives 600,000. Index 6 would give 700,000, but the
		// next line replaces it with 1,000,000.
		int itemNum = (rewardDay + 1) * 10 * 10000;
		if (rewardDay + 1 == 7)
			itemNum = 100 * 10000;

		ZLog.d("ledou", "give7DayGift itemType = " + itemType);
		ZLog.d("ledou", "give7DayGift itemNum = " + itemNum);

		PlayerInfo.setPlayerInfoByItemId(mActivity, itemType, itemNum);
	}

	/**
	 * 显示7天奖励对话框
	 */
	private void showReward7DayDialog() {
		// Skips building a second dialog while one is still showing.
		if (mReward7DayDialog == null || !mReward7DayDialog.isShowing()) {
			MyDialogReward7Day.Builder builder = new MyDialogReward7Day.Builder(
					mActivity, rewardDay);

			builder.setGetReward(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					give7DayGift();
					Toast.makeText(mActivity, "领取成功！",
							Toast.LENGTH_SHORT).show();
					// Persisting after granting saves the next day index and today's claim time,
					// which getRewardDay later reads as already claimed.
					setRewardDay(rewardDay);
					Gift.mHasGetNotice = true;

				}
			});

			mReward7DayDialog = builder.create();
			mReward7DayDialog.show();
		}
	}

	/**
	 * 从服务器获取系统公告
	 */
	private void getNoticeContent() {

		boolean flag = checkConnState(mActivity);

		ZLog.d("ledou", "getNoticeContent flag = " + flag);

		if (flag && !mHasGetNotice) {

			JSONObject jsonObject = new JSONObject();
			NetworkHelper.getSingleton().requestByGet(jsonObject, 1301);
			NetworkHelper.getSingleton().dynamicRegisterBroadcast(1301,
					new NetworkCallback() {

						@Override
						public void onCallback(int tag, JSONObject data) {
							switch (tag) {
							case 1301:

								if (mMyDialogItemNotice == null
										|| !mMyDialogItemNotice.isShowing()) {

									String title = "";
									String time = "20xx-xx-xx~20xx-xx-xx";

									if (data != null && data.length() > 0) {

										String content = data
												.optString("content");

										MyDialogItemNotice.Builder buidler = new MyDialogItemNotice.Builder(
												mActivity);

										buidler.setNegativeButton(
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														mMyDialogItemNotice
																.dismiss();
													}
												});
										mMyDialogItemNotice = buidler.create(
												title, content, time);
										mMyDialogItemNotice.show();
									}

									mHasGetNotice = true;
								}

								break;

							default:
								break;
							}

						}
					});
		}
	}

	public static boolean checkConnState(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active; that case, and a network
		// that is present but not connected, both give false.
		NetworkInfo active = mgr.getActiveNetworkInfo();
		return active != null && active.isConnected();
	}

	/**
	 * 领取新手礼品包
	 */
	private void clickGift() {
		Toast.makeText(mActivity, "领取成功！", Toast.LENGTH_SHORT).show();
		// The flag is cleared before Init.save runs, so the save sees the new value.
		PlayerInfo.getInstance().mNewPlayerGift = false;
		Init.save(mActivity);
		Report.mission.onBegin("领取新手礼包");
		Report.mission.onCompleted("领取新手礼包");
		
	}
	
	/**
	 * 随机给礼品
	 */
	private void giveGift() {
		Random random = MathUtils.random;
		
		// Picks how many item kinds the bundle has: 1, 2 or 3.
		int num = random.nextInt(3) + 1;
		int itemNum_1;
		int itemNum_2;
		int itemNum_3;
		
		switch (num) {
		case 1:
			itemNum_1 = random.nextInt(5) + 1;
			randomGiftHashMap.put("item1", itemNum_1);
			randomGiftHashMap.put("item2", 0);
			randomGiftHashMap.put("item3", 0);
			break;
		case 2:
			itemNum_1 = random.nextInt(5) + 1;
			// Here item1=4 gives nextInt(1)+1=1, a total of 5, while item1=5 uses max(1,0)=1, so
			// item2 is still 1 and the total is 6.
			itemNum_2 = random.nextInt(Math.max(1, 5 - itemNum_1)) + 1;
			randomGiftHashMap.put("item1", itemNum_1);
			randomGiftHashMap.put("item2", itemNum_2);
			randomGiftHashMap.put("item3", 0);
			break;
		case 3:
			itemNum_1 = random.nextInt(3) + 1;
			// item1 is at most 3, so the bound 5-item1-1 is at least 1. For example, item1=1 lets
			// item2 be 1 to 3.
			itemNum_2 = random.nextInt(5 - itemNum_1 - 1) + 1;
			// The remaining bound is at least 1 for every allowed pair, so this draw caps the
			// total at 5. For example, item1=1 and item2=2 leave item3 as 1 or 2.
			itemNum_3 = random.nextInt(5 - itemNum_2 - itemNum_1) + 1;
			randomGiftHashMap.put("item1", itemNum_1);
			randomGiftHashMap.put("item2", itemNum_2);
			randomGiftHashMap.put("item3", itemNum_3);
			break;

		default:
			throw new RuntimeException("随机数错误！");
		}
	}
	
	/**
	 * 记录登陆时间
	 */
	private void recordLoginDate() {
		// Resets the one-hour timer that showNromalGift checks, and Init.save is called
		// afterwards.
		PlayerInfo.getInstance().mLastLoginDate = (new Date()).getTime();
		Init.save(mActivity);
	}

}
