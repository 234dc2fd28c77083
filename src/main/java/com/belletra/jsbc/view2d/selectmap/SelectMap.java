/*
 * Runs the map selection screen: the player steps between maps with the top arrows or a change
 * gesture, picks one of up to three race models on the current map, then goes on to a race or the
 * tasks-and-tools screen. update redraws the title, the model slots, the cup counts and the lock
 * overlay for selectMapId. When the map is open, the lock logic replays a click on the remembered
 * model so that selectView is set before next runs. Each purchase registers a PayResult with
 * Fee.pay and then calls PaymentJoy.startCharge; on success it saves PlayerInfo and posts UI
 * refreshes to the window. The UpdateGoldTimeThread started in init is destroyed on every exit
 * path.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.belletra.f3d.debug.ZLog;
import com.belletra.gui.customview.ViewMeasureUtils;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.dialog.MyDialogMapNeedCup;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

import java.util.List;

public class SelectMap extends BaseActivity {
	/**
	 * Gold that openMap adds to the player's money after a map purchase succeeds; buyMap also
	 * reports the same amount as a reward.
	 */
	private static final int GIVING_GOLD_WHEN_BUY_MAP = 1500000;
	/**
	 * Per slot 0 to 2, in the order of the current map's model list, the model type and model id
	 * that arrange fills in; clickHandler reads them to record the selection, so a map can hold at
	 * most three models.
	 */
	private int[] mType;
	private int[] mIndex;
	/**
	 * showImg sets one of these for each column a model lands in, and arrange hides every column
	 * whose flag stays false.
	 */
	private boolean leftShown, centerShown, rightShown;
	/**
	 * Model count of the current map; a value of 1 changes how clickHandler and simulate pick a
	 * slot.
	 */
	private int num;
	private ViewGroup one, two, three;
	private Dialog mDialog;
	private View left, center, right;
	private View topNameView;
	private LinearLayout bar;
	/**
	 * selectMapId is a 1-based index into Init.ALL_MAP. lastIndex is the map shown before the last
	 * change, so updateTop can clear its bar highlight. selectType 0 means no model is selected.
	 */
	private int selectMapId, selectModelIndex, lastIndex, selectType;
	private View selectView;
	private View leftArea, centerArea, rightArea;
	private View leftRanking, centerRanking, rightRanking;
	private UpdateGoldTimeThread mUpdateGoldTimeThread;
	/**
	 * Cleared while a gold race ticket purchase is pending, so onResume does not pop the reward
	 * dialog over the payment; payFail sets it again.
	 */
	private boolean mShouldShowMapReword;
	MyDialog3ButtonText mMapRewordDlg;

	/**
	 * Stops the gold time thread before leaving for the car selection screen and finishing this
	 * one; onBackPressed passes null here.
	 */
	public void back(View v) {
		mUpdateGoldTimeThread.destroy();
		Intent intent = new Intent(getApplicationContext(),
				com.belletra.jsbc.view2d.selectcar.SelectCar.class);
		startActivity(intent);
		Init.DontPauseBGMusic = true;
		finish();
	}

	/**
	 * Only a locked map starts the map purchase; a map that is open but short on cups does nothing
	 * here.
	 */
	public void clickLockOrCup(View v) {
		if (Util.mapIsLock(selectMapId)) {
			noticeDialogBuyMap();
		}
	}

	/**
	 * A map the player does not have leads to the purchase. With no model selected (selectView
	 * null), the cup dialog shows instead. Otherwise the choice is saved to PlayerInfo first, so
	 * the next screen can read it. A gold race whose model time is nonzero asks for a ticket, a
	 * gold race at time 0 starts at once, and any other race goes to the tasks-and-tools screen.
	 */
	public void next(View v) {
		if (com.belletra.jsbc.view2d.util.Util.checkIsHasMap(selectMapId)) {
			if (selectView == null) {
				noticeDialogNeedCup();
			} else {
				PlayerInfo.getInstance().MAP_ID = selectMapId;
				PlayerInfo.getInstance().MAP_ID_INDEX = selectModelIndex;
				PlayerInfo.getInstance().MAP_ID_TYPE = selectType;
				com.belletra.jsbc.view2d.init2d.Init.save(getApplicationContext());
				if (com.belletra.jsbc.view2d.util.Util.isGoldRace(selectMapId)) {
					if (com.belletra.jsbc.view2d.util.Util.getModelTime(
							selectMapId, selectModelIndex) != 0) {
						noticeDialogGoldTimeDisEntry();
					} else {
						GameData gd = GameData.create(RaceDescriptor.RaceMode.SINGLE);
						entryGame(gd);
					}

				} else {
					entryTaskAndTool();
				}
			}
		} else {
			noticeDialogBuyMap();
		}
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	public void onObtainCupsClick(View v) {
		// The result handler must be registered with Fee before the charge starts, so that
		// BuyCupResult.paySuccess can add the cups.
		com.belletra.thirdparty.pay.Fee.getSingleton().pay(401, new BuyCupResult());
		PaymentJoy.getInstance(MainActivity.instance).startCharge(this,
				new PaymentParam(2));
	}

	public void store(View v) {
		com.belletra.jsbc.view2d.init2d.Init.DontPauseBGMusic = true;
		Intent intent = new Intent(getApplicationContext(),
				com.belletra.jsbc.view2d.store.StoreBuyGold.class);
		startActivity(intent);

	}

	/**
	 * Value 1 moves right and value 0 moves left, clamped to ids 1 through ALL_MAP.size(); for
	 * example, with five maps, moving right at id 5 or left at id 1 does nothing. Each move resets
	 * the model choice to 1 and redraws the screen.
	 */
	public void viewChange(int value) {

		if (value == 1 && selectMapId < com.belletra.jsbc.view2d.init2d.Init.ALL_MAP.size()) {
			lastIndex = selectMapId;
			selectMapId++;
			selectModelIndex = 1;
			update();
		}
		if (value == 0 && selectMapId != 1) {
			lastIndex = selectMapId;
			selectMapId--;
			selectModelIndex = 1;
			update();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The call order matters. initLeftOrRightBtn sets topNameView and bar, and init finds the
		// slot views, allocates mType and mIndex and starts the thread. initClick and update need
		// all of them, and showWinDow can open a dialog only once the screen is built.
		super.onCreate(savedInstanceState);
		mShouldShowMapReword = true;
		setContentView(R.layout.select_map);
		initListener();
		initDate();
		initLeftOrRightBtn();
		init();
		initClick();
		update();
		showWinDow();
		Log.e("twicetwice", "22222222222222222222222");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUpdateGoldTimeThread.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Money, cups and the lock overlay are refreshed on every return, because purchases made
		// on other screens or in payment callbacks change them.
		updateMoney();
		updateCup();
		updateLockAndDoor();
		if (mShouldShowMapReword) {
			updateMapReword();
		}
		Log.e("twicetwice", "333333333333333333333");
		updateNewPlayerGift();
	}

	private void arrange() {
		// Clears the column flags, then hands each model's position, type and id to showImg, which
		// positions and fills the matching column; columns that no model used are hidden along
		// with their selection animation group.
		leftShown = centerShown = rightShown = false;
		List<MapModel> list = com.belletra.jsbc.view2d.init2d.Init.ALL_MAP.get(selectMapId - 1)
				.getMapModels();
		num = list.size();

		for (int i = 0; i < num; i++) {
			int pos = list.get(i).getPos();
			int type = list.get(i).getType();
			int index = list.get(i).getId();
			mType[i] = type;
			mIndex[i] = index;
			showImg(pos, type, index);
		}
		if (!leftShown) {
			leftArea.setVisibility(View.INVISIBLE);
			one.setVisibility(View.INVISIBLE);
		}
		if (!centerShown) {
			centerArea.setVisibility(View.INVISIBLE);
			two.setVisibility(View.INVISIBLE);
		}
		if (!rightShown) {
			rightArea.setVisibility(View.INVISIBLE);
			three.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * On success the callback runs on the window's message queue: it builds a single-race GameData
	 * with setGivingBigGold(true), calls Util.updateMapTime(selectMapId, 1, 0) and enters the
	 * game.
	 */
	private void buyGoldRaceTicket() {
		mShouldShowMapReword = false;
		Fee.getSingleton().pay(6, new PayResult() {
			public void paySuccess(String payId) {
				getWindow().getDecorView().post(new Runnable() {
					public void run() {
						GameData gd = GameData.create(RaceDescriptor.RaceMode.SINGLE);
						gd.setGivingBigGold(true);
						com.belletra.jsbc.view2d.util.Util
								.updateMapTime(selectMapId, 1, 0);
						entryGame(gd);
					}
				});
				GivenForPay.getSingleton().handlePaySuccess(payId);
			}

			public void payFail(Context context,
					com.belletra.thirdparty.pay.PayResult.PayResultInfo payResultInfo) {
				// On failure, reward popups are allowed again and any pending reward is shown at
				// once.
				super.payFail(context, payResultInfo);
				mShouldShowMapReword = true;
				updateMapReword();
			};
		});
		PaymentJoy.getInstance(MainActivity.instance).startCharge(this,
				new PaymentParam(8));

	}

	private void buyMap() {
		// The mission report is opened before paying and completed in paySuccess, which unlocks
		// the maps and adds the bonus gold through openMap. The charge is started on
		// MainActivity's current activity, not on this one.
		Report.mission.onBegin("购买地图");
		Fee.getSingleton().pay(402, new PayResult() {
			@Override
			public void paySuccess(String payId) {
				Report.mission.onCompleted("购买地图");
				openMap();
				Report.pay.onReward(GIVING_GOLD_WHEN_BUY_MAP, "购买地图赠送");
				GivenForPay.getSingleton().handlePaySuccess(payId);
			}
		});
		PaymentJoy.getInstance(MainActivity.instance).startCharge(
				MainActivity.instance.getCurActivity(), new PaymentParam(10));
	}

	private void clearAnim() {
		clearAnim(one);
		clearAnim(two);
		clearAnim(three);
	}

	/**
	 * Each slot's group holds two animated children (the small and big bottom animations set in
	 * showSelectedAnim); both are stopped and the group is hidden.
	 */
	private void clearAnim(ViewGroup vg) {
		View m1 = vg.getChildAt(0);
		View m2 = vg.getChildAt(1);
		m1.clearAnimation();
		m2.clearAnimation();
		vg.setVisibility(View.INVISIBLE);
	}

	// 清空上次状态
	private void clearSelectedState() {
		updateImgBg();
		clearAnim();
	}

	/**
	 * Numbers 1, 2 and 3 are the left, center and right columns and map to slots 0, 1 and 2. Any
	 * other number throws. The old selection is cleared first, so only one column ever shows the
	 * selected image.
	 */
	private void clickHandler(int number) {
		clearSelectedState();
		View curView;
		ViewGroup anim;
		int index;
		switch (number) {
		case 1:
			curView = left;
			anim = one;
			index = 0;
			break;
		case 2:
			curView = center;
			anim = two;
			index = 1;
			// With a single model its data sits in slot 0, so a center click must read slot 0
			// rather than slot 1.
			if (num == 1) {
				index = 0;
			}
			break;
		case 3:
			curView = right;
			anim = three;
			index = 2;
			break;
		default:
			throw new RuntimeException("this is error!  index ==" + number);
		}
		int type = mType[index];
		curView.setBackgroundResource(type2ImgEd(type));
		// 记录当前点击的状态
		recordSelectedState(curView, index);
		// 显示动画
		showSelectedAnim(anim);
	}

	/**
	 * Rounds to the nearest pixel; for example, 10 dip at density 1.5 gives 15.5, which truncates
	 * to 15.
	 */
	private int dip2px(int dip) {
		float density = com.belletra.jsbc.constant.Constant.screenDensity;
		return (int) (dip * density + 0.5f);
	}

	private void entryGame(GameData gd) {
		// The thread is stopped before finish so it does not outlive the screen once the 3D race
		// starts.
		mUpdateGoldTimeThread.destroy();
		finish();
		Handler3D.entryGame(this, gd);

	}

	private void entryTaskAndTool() {
		mUpdateGoldTimeThread.destroy();
		com.belletra.jsbc.view2d.init2d.Init.DontPauseBGMusic = true;
		Intent intent = new Intent(getApplicationContext(),
				com.belletra.jsbc.view2d.skill.TasksAndTools.class);
		startActivity(intent);
		finish();
	}

	private void goneLockAndDoorUI() {
		findViewById(R.id.map_lock).setVisibility(View.GONE);
		findViewById(R.id.map_yinying).setVisibility(View.GONE);
	}

	private void hideRankingAndCup(View ranking) {
		ranking.setVisibility(View.GONE);
		findViewById(R.id.center_model_cup).setVisibility(View.GONE);
	}

	private void init() {

		// Restores the last saved map and model choice. lastIndex starts equal to selectMapId, so
		// the first updateTop touches only one bar item.
		selectMapId = PlayerInfo.getInstance().MAP_ID;
		selectModelIndex = PlayerInfo.getInstance().MAP_ID_INDEX;
		lastIndex = selectMapId;
		mType = new int[3];
		mIndex = new int[3];
		one = (ViewGroup) findViewById(R.id.one);
		two = (ViewGroup) findViewById(R.id.two);
		three = (ViewGroup) findViewById(R.id.three);

		left = findViewById(R.id.map_left_img);
		center = findViewById(R.id.map_center_img);
		right = findViewById(R.id.map_right_img);

		leftArea = findViewById(R.id.map_left_img_area);
		centerArea = findViewById(R.id.map_center_img_area);
		rightArea = findViewById(R.id.map_right_img_area);

		leftRanking = findViewById(R.id.map_left_ranking);
		centerRanking = findViewById(R.id.map_center_ranking);
		rightRanking = findViewById(R.id.map_right_ranking);

		// Must start before the first update, because updateLockCupState hands gold race maps to
		// this thread.
		mUpdateGoldTimeThread = new UpdateGoldTimeThread(this);
		mUpdateGoldTimeThread.start();
	}

	private void initClick() {
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickHandler(1);
			}
		});

		center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickHandler(2);
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickHandler(3);
			}
		});
	}

	private void initDate() {
		// Map data is read first, because unLockAllMap and later ALL_MAP lookups depend on it.
		com.belletra.jsbc.view2d.init2d.Init.ReadMap(getApplicationContext());
		Util.unLockAllMap();
	}

	// 绑定左右按钮地图切换
	private void initLeftOrRightBtn() {
		topNameView = findViewById(R.id.map_top_name_img);

		findViewById(R.id.map_top_left_btn).setOnClickListener(
				new View.OnClickListener() {
					// 点击左按钮的时候
					public void onClick(View v) {
						viewChange(0);
					}
				});
		findViewById(R.id.map_top_right_btn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						viewChange(1);
					}
				});
		bar = (LinearLayout) findViewById(R.id.map_bar);
	}

	private void initListener() {
		// Both the center panel and the lock overlay get the same listener, so a change gesture
		// switches maps whether or not the lock overlay is showing.
		com.belletra.jsbc.view2d.selectcar.OnViewChangeListener listener = new com.belletra.jsbc.view2d.selectcar.OnViewChangeListener() {
			public void OnViewChangeEnd() {
			}

			public void OnViewChange(int index) {
				viewChange(index);
			}
		};
		MyRelativeLayout layout = (MyRelativeLayout) findViewById(R.id.map_center);
		layout.setCustomViewChangeListener(listener);
		layout = (MyRelativeLayout) findViewById(R.id.map_lock);
		layout.setCustomViewChangeListener(listener);
	}

	private void noticeDialogBuyMap() {
		buyMap();
	}

	private void noticeDialogGoldTimeDisEntry() {
		// Console.isShowingPay keeps a second payment dialog from opening on top of this one; both
		// buttons clear it before doing anything else.
		if (!com.belletra.jsbc.config.Console.isShowingPay) {
			com.belletra.jsbc.config.Console.isShowingPay = true;
			Log.e("111111111111111111111", "000000000000000000000000000");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			String text = "是否花费2元购买黄金联赛门票？";
			builder.setMessage(text);
			Log.e("111111111111111111111", "111111111111111111111111");
			builder.setPositiveButton("购买", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					com.belletra.jsbc.config.Console.isShowingPay = false;
					buyGoldRaceTicket();
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					com.belletra.jsbc.config.Console.isShowingPay = false;
					dialog.dismiss();
				}
			});
			Log.e("222", "222222");
			// Consuming every key, together with setCancelable(false), means only the two buttons
			// can close the dialog, so the isShowingPay flag is always cleared.
			builder.setOnKeyListener(new Dialog.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}
			});
			Log.e("333", "3333");
			builder.setCancelable(false);
			Log.e("4444", "4444");
			builder.show();
			Log.e("555", "555");
		}
	}

	private void noticeDialogNeedCup() {
		final MyDialogMapNeedCup dialog = new MyDialogMapNeedCup(this);
		dialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Init.DontPauseBGMusic = true;
				Intent intent = new Intent(getApplicationContext(),
						com.belletra.jsbc.view2d.store.StoreBuyGold.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void openMap() {
		// Unlocks all maps, adds the purchase gold and unlocks car 2 if the player lacks it, then
		// saves everything in one Init.save call.
		Util.unLockAllMap();
		PlayerInfo.getInstance().setMoney(
				PlayerInfo.getInstance().getMoney() + GIVING_GOLD_WHEN_BUY_MAP);
		boolean shouldChange = !Util.hasCar(2);
		if (shouldChange) {
			Util.unLockTheCars(2);// 默认2
		}
		com.belletra.jsbc.view2d.init2d.Init.save(getApplicationContext());
		// The lock overlay is refreshed through the window's message queue, so the view changes
		// run on the UI thread even when the payment callback does not.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				updateLockCupState();
			}
		});

	}

	private void recordSelectedState(View selectView, int index) {
		selectModelIndex = mIndex[index];
		selectType = mType[index];
		this.selectView = selectView;
	}

	private void showGoldImg() {
		findViewById(R.id.map_gold_layout).setVisibility(View.VISIBLE);
		View notice = findViewById(R.id.map_gold_show);
		if (com.belletra.jsbc.view2d.util.Util.getMapTime(selectMapId, selectModelIndex) == 0) {
			notice.setBackgroundResource(R.drawable.select_map_can_gold_text);
		} else {
			notice.setBackgroundResource(R.drawable.select_map_gold_counddown_text);
		}
	}

	/**
	 * Position codes pick the column by their first digit (1x left, 2x center, 3x right), and the
	 * second digit picks the top margin: 10, 60 or 100 dip as listed. Any other code throws.
	 */
	private void showImg(int pos, int type, int index) {
		View img = null;
		View area = null;
		View ranking = null;
		int margin = 0;
		switch (pos) {
		case 11:
			margin = dip2px(10);
			img = left;
			area = leftArea;
			ranking = leftRanking;
			leftShown = true;
			Log.i("map", "this is view=" + left);
			break;
		case 12:
			margin = dip2px(100);
			img = left;
			area = leftArea;
			ranking = leftRanking;
			leftShown = true;
			Log.i("map", "this is view=" + left);
			break;
		case 21:
			margin = dip2px(10);
			img = center;
			area = centerArea;
			ranking = centerRanking;
			centerShown = true;
			Log.i("map", "this is view=" + center);
			break;
		case 22:
			margin = dip2px(60);
			img = center;
			area = centerArea;
			ranking = centerRanking;
			centerShown = true;
			Log.i("map", "this is view=" + center);
			break;
		case 23:
			margin = dip2px(100);
			img = center;
			area = centerArea;
			ranking = centerRanking;
			centerShown = true;
			Log.i("map", "this is view=" + center);
			break;
		case 31:
			margin = dip2px(60);
			img = right;
			area = rightArea;
			ranking = rightRanking;
			rightShown = true;
			Log.i("map", "this is view=" + right);
			break;
		case 32:
			margin = dip2px(100);
			img = right;
			area = rightArea;
			ranking = rightRanking;
			rightShown = true;
			Log.i("map", "this is view=" + right);
			break;
		default:
			throw new RuntimeException("this is error pos =" + pos);
		}
		// The dip-based margin is rescaled for the screen height before use.
		margin = ViewMeasureUtils.pxWithDpToPxWithScale_Y(this, margin);
		showImg(img, area, ranking, margin, type, index);
	}

	// 显示图片的逻辑
	private void showImg(View img, View area, View ranking, int margin,
			int type, int modelIndex) {
		// 设置边距
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Replaces the area's layout params on every call, so a margin from a previous map never
		// carries over.
		lp.setMargins(0, margin, 0, 0);
		area.setLayoutParams(lp);

		// 设置图片
		img.setBackgroundResource(type2Img(type));
		// 显示图片
		area.setVisibility(View.VISIBLE);
		// 平移动画
		area.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.map_one));
		// 排名
		if (Util.isGoldRace(selectMapId)) {
			// Gold races show the gold notice and hide rankings and the center cup count; other
			// maps hide the gold notice and show this model's ranking and cups.
			showGoldImg();
			hideRankingAndCup(ranking);
		} else {
			findViewById(R.id.map_gold_layout).setVisibility(View.GONE);
			updateRanking(ranking, modelIndex);
			updateModelCup(area, modelIndex);
		}
	}

	/**
	 * Gold races show no selection animation; otherwise the group becomes visible and its two
	 * children play the small and big animations.
	 */
	private void showSelectedAnim(ViewGroup anim) {
		if (!com.belletra.jsbc.view2d.util.Util.isGoldRace(selectMapId)) {
			anim.setVisibility(View.VISIBLE);
			Animation animSmall = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.map_bottom_small);
			Animation animBigger = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.map_bottom_big);

			anim.getChildAt(0).setAnimation(animSmall);
			anim.getChildAt(1).setAnimation(animBigger);
		} else {
			anim.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * A caller can ask through the "state" extra for a dialog at start: -1 buys the map, -2 asks
	 * for cups and -3 offers the gold race ticket. Any other value throws, including the 0 that
	 * getInt returns when the extras lack that key.
	 */
	private void showWinDow() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			int state = b.getInt("state");
			switch (state) {
			case -1:
				noticeDialogBuyMap();
				break;
			case -2:
				noticeDialogNeedCup();
				break;
			case -3:
				noticeDialogGoldTimeDisEntry();
				break;
			default:
				throw new RuntimeException("编号错误===="
						+ state);
			}
		}
	}

	// 模拟点击上次选择的赛道
	private void simulate() {
		// Replays a click so a model is selected once the map is open. One model always clicks the
		// center column. For two or three models, a saved value outside 1..num falls back to 1,
		// and that value is then used as the column number.
		if (num == 1) {
			selectModelIndex = 2;
		} else if (num == 2) {
			if (selectModelIndex < 1 || selectModelIndex > num) {
				selectModelIndex = 1;
			}
		} else if (num == 3) {
			if (selectModelIndex < 1 || selectModelIndex > num) {
				selectModelIndex = 1;
			}
		}
		clickHandler(selectModelIndex);
	}

	/**
	 * Unselected image for a model type: types 1, 2, 3 and 5 are accepted and anything else
	 * throws.
	 */
	private int type2Img(int type) {
		int path = -1;
		switch (type) {
		case 1:
			path = R.drawable.model_1;
			break;
		case 2:
			path = R.drawable.model_2;
			break;
		case 3:
			path = R.drawable.model_3;
			break;
		case 5:
			path = R.drawable.model_5_ed;
			break;
		default:
			throw new RuntimeException("this is error type=" + type);
		}
		return path;
	}

	/**
	 * Selected image for a model type; unlike type2Img it also accepts type 4, which shares type
	 * 5's image.
	 */
	private int type2ImgEd(int type) {
		int path = -1;
		switch (type) {
		case 1:
			path = R.drawable.model_1_ed;
			break;
		case 2:
			path = R.drawable.model_2_ed;
			break;
		case 3:
			path = R.drawable.model_3_ed;
			break;
		case 4:
		case 5:
			path = R.drawable.model_5_ed;
			break;
		default:
			throw new RuntimeException("this is error type=" + type);
		}
		return path;
	}

	private void update() {
		updateTop();
		updateCenter();
	}

	private void updateCenter() {
		// The old selection and animations are cleared before arrange redraws the slots, because
		// the new map may hide the previously selected column.
		clearSelectedState();
		arrange();
		updateMapCup();
		updateLockAndDoor();
	}

	private void updateCup() {
		LinearLayout up = (LinearLayout) findViewById(R.id.cup);
		com.belletra.jsbc.view2d.util.Util.showNum(up, getApplicationContext(), PlayerInfo
				.getInstance().getCup(), 1, null);
	}

	private void updateImgBg() {
		// selectType 0 marks no selection. Restoring the image also nulls selectView, so next
		// shows the cup dialog until a new click or simulate records a model.
		if (selectType != 0) {
			selectView.setBackgroundResource(type2Img(selectType));
			selectType = 0;
			selectView = null;
		}
	}

	private void updateLockAndDoor() {
		updateLockState();
	}

	/**
	 * With enough cups the overlay is hidden, the remembered model is clicked again and gold race
	 * maps are passed to the time thread; otherwise the overlay shows the needed cup count with
	 * flashing arrows.
	 */
	private void updateLockCupState() {
		// 移除锁
		if (PlayerInfo.getInstance().getCup() >= Util
				.returnMapNeedCupNum(selectMapId)) {
			goneLockAndDoorUI();
			// Runs only on an open map, so on a map short of cups selectView stays null and next
			// falls to the cup dialog.
			simulate();
			if (Util.isGoldRace(selectMapId)) {
				mUpdateGoldTimeThread.setCurrentMapId(selectMapId);
			}
		} else {
			findViewById(R.id.map_lock).setVisibility(View.VISIBLE);
			findViewById(R.id.map_yinying).setVisibility(View.VISIBLE);
			findViewById(R.id.cup_notice).setVisibility(View.VISIBLE);

			findViewById(R.id.map_lockorcup_img).setBackgroundResource(
					R.drawable.map_lock_cup_img);
			ViewGroup layout = (ViewGroup) findViewById(R.id.cup_need);
			layout.setVisibility(View.VISIBLE);
			com.belletra.jsbc.view2d.util.Util.showNum(layout, getApplicationContext(),
					Util.returnMapNeedCupNum(selectMapId), 1, null);
			// 设置箭头动画
			// 左面
			Animation anim0 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			// Start offsets of 200, 100 and 0 ms make arrow 2 flash first and arrow 0 last on each
			// side; YellowArrowAnimListener then swaps in the repeating flash.
			anim0.setStartOffset(200);
			anim0
					.setAnimationListener(new YellowArrowAnimListener(
							findViewById(R.id.map_arrow_left_0)));
			Animation anim1 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			anim1.setStartOffset(100);
			anim1
					.setAnimationListener(new YellowArrowAnimListener(
							findViewById(R.id.map_arrow_left_1)));
			Animation anim2 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			anim2.setStartOffset(0);
			anim2
					.setAnimationListener(new YellowArrowAnimListener(
							findViewById(R.id.map_arrow_left_2)));
			findViewById(R.id.map_arrow_left_0).setAnimation(anim0);
			findViewById(R.id.map_arrow_left_1).setAnimation(anim1);
			findViewById(R.id.map_arrow_left_2).setAnimation(anim2);
			// 右面
			anim0 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			anim0.setStartOffset(200);
			anim0.setAnimationListener(new YellowArrowAnimListener(
					findViewById(R.id.map_arrow_right_0)));
			anim1 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			anim1.setStartOffset(100);
			anim1.setAnimationListener(new YellowArrowAnimListener(
					findViewById(R.id.map_arrow_right_1)));
			anim2 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			anim2.setStartOffset(0);
			anim2.setAnimationListener(new YellowArrowAnimListener(
					findViewById(R.id.map_arrow_right_2)));
			findViewById(R.id.map_arrow_right_0).setAnimation(anim0);
			findViewById(R.id.map_arrow_right_1).setAnimation(anim1);
			findViewById(R.id.map_arrow_right_2).setAnimation(anim2);
		}
	}

	private void updateLockState() {
		// A purchase lock takes priority over the cup check and shows the lock image without the
		// cup notice.
		if (Util.mapIsLock(selectMapId)) {
			findViewById(R.id.map_lock).setVisibility(View.VISIBLE);
			findViewById(R.id.map_yinying).setVisibility(View.VISIBLE);
			findViewById(R.id.map_lockorcup_img).setBackgroundResource(
					R.drawable.map_lock_img);
			findViewById(R.id.cup_notice).setVisibility(View.GONE);
		} else {
			updateLockCupState();
		}

	}

	private void updateMapCup() {
		// The map-wide cup total is shown only for non-gold maps, as earned over total for
		// selectMapId.
		if (Util.isGoldRace(selectMapId)) {
			findViewById(R.id.map_cup).setVisibility(View.GONE);
		} else {
			findViewById(R.id.map_cup).setVisibility(View.VISIBLE);
			ViewGroup myCup = (ViewGroup) findViewById(R.id.map_cup_now);
			ViewGroup totalCup = (ViewGroup) findViewById(R.id.map_cup_total);

			Util.showNum(myCup, getApplicationContext(), Util.getPrizeCupInTheMap(selectMapId), 1, null);
			Util.showNum(totalCup, getApplicationContext(), Util.getTotalPrizeCupInTheMap(selectMapId), 1,
					null);
		}
	}

	private void updateMapReword() {
		// Grants at most one reward per call: a saved map qualifies when every model's ranking is
		// 1 to 3 (0 counts as not placed) and its reward is not yet gained. The dialog's center
		// button calls this again, so several pending rewards show one after another.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			MapSave currentMap = PlayerInfo.getInstance().map.get(i);
			boolean rewordCondition = true;
			for (int j = 0; j < currentMap.getModelList().size(); j++) {
				ModelSave currentModel = currentMap.getModelList().get(j);
				if (currentModel.getRanking() > 3
						|| currentModel.getRanking() == 0) {
					rewordCondition = false;
					break;
				}
			}
			if (rewordCondition && !currentMap.isRewordGained()) {
				// The saved map list and Init.ALL_MAP are both indexed by i, so their orders must
				// match.
				Map info = Init.ALL_MAP.get(i);
				if (info != null) {
					int rewordGold = info.getRewordGold();
					int rewordFrag = info.getRewordFrag();
					int rewordMissile = info.getRewordMissile();
					int rewordMine = info.getRewordMine();
					int rewordDefense = info.getRewordDefense();
					int rewordSpeedup = info.getRewordSpeedup();
					int rewordBig = info.getRewordBigBomb();

					// 奖励道具
					String itemStr = "";
					if (rewordFrag > 0) {
						itemStr += "，碎片" + rewordFrag;
					}
					if (rewordMissile > 0) {
						itemStr += "，飞弹*" + rewordMissile;
					}
					if (rewordMine > 0) {
						itemStr += "，暴雷*" + rewordMine;
					}
					if (rewordDefense > 0) {
						itemStr += "，护盾*" + rewordDefense;
					}
					if (rewordSpeedup > 0) {
						itemStr += "，加速*" + rewordSpeedup;
					}
					if (rewordBig > 0) {
						itemStr += "，雷霆万钧*" + rewordBig;
					}
					// 显示奖励信息
					mMapRewordDlg = new MyDialog3ButtonText(this);
					// Gold is shown in units of 10000; for example, a reward of 50000 shows as 5,
					// and any remainder is dropped.
					String message = "恭喜你完成杯赛" + (i + 1) + "，奖励"
							+ (rewordGold / 10000) + "万金币" + itemStr + "。";
					mMapRewordDlg.setText(message);
					ImageView rightBtn = (ImageView) mMapRewordDlg
							.findViewById(R.id.dialog_right_button);
					ImageView leftBtn = (ImageView) mMapRewordDlg
							.findViewById(R.id.dialog_left_button);
					ImageView centerBtn = (ImageView) mMapRewordDlg
							.findViewById(R.id.dialog_center_button);
					rightBtn.setVisibility(View.INVISIBLE);
					leftBtn.setVisibility(View.INVISIBLE);
					centerBtn.setVisibility(View.VISIBLE);

					mMapRewordDlg.setOnClickListener(MyDialog3Button.Button.CENTER,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									mMapRewordDlg.dismiss();
									// Calling again here, after the dialog closes, shows the next
									// pending map reward, if any, and refreshes the money shown.
									updateMapReword();
									updateMoney();
								}
							});
					mMapRewordDlg.show();
					// 加道具
					PlayerInfo.Info player = PlayerInfo.getInstance();
					player.setMoney(player.getMoney() + rewordGold);
					if (rewordFrag > 0) {
						// The reward value is 1-based and marks the fragment at index rewordFrag -
						// 1 as owned.
						player.setFragment(rewordFrag - 1, true);
					}
					player.setItemMissile(player.getItemMissile()
							+ rewordMissile);
					player.setItemMine(player.getItemMine() + rewordMine);
					player.setItemDefense(player.getItemDefense()
							+ rewordDefense);
					player.setItemSpeedUp(player.getItemSpeedUp()
							+ rewordSpeedup);
					player.setItemBig(player.getItemBig() + rewordBig);

					// The reward is marked gained and saved before returning, so a later onResume
					// cannot grant it twice.
					currentMap.setRewordGained(true);
					com.belletra.jsbc.view2d.init2d.Init.save(this);
					return;
				}
			}
		}

	}

	/**
	 * Picks the cup view set that belongs to the given column area and shows earned over total
	 * cups for the model; the numbers switch from white to the highlight colour once every cup is
	 * earned.
	 */
	private void updateModelCup(View area, int modeIndex) {
		View area2 = null;
		TextView tvSelf = null;
		TextView tvTotal = null;
		TextView tvSlash = null;
		if (area == leftArea) {
			area2 = findViewById(R.id.left_model_cup);
			tvSelf = (TextView) findViewById(R.id.left_model_cup_self);
			tvTotal = (TextView) findViewById(R.id.left_model_cup_total);
			tvSlash = (TextView) findViewById(R.id.left_model_cup_slash);
		} else if (area == centerArea) {
			area2 = findViewById(R.id.center_model_cup);
			tvSelf = (TextView) findViewById(R.id.center_model_cup_self);
			tvTotal = (TextView) findViewById(R.id.center_model_cup_total);
			tvSlash = (TextView) findViewById(R.id.center_model_cup_slash);
		} else if (area == rightArea) {
			area2 = findViewById(R.id.right_model_cup);
			tvSelf = (TextView) findViewById(R.id.right_model_cup_self);
			tvTotal = (TextView) findViewById(R.id.right_model_cup_total);
			tvSlash = (TextView) findViewById(R.id.right_model_cup_slash);
		}
		area2.setVisibility(View.VISIBLE);

		// 已获得
		int selfNum = Util.getPrizeCupInTheModel(selectMapId, modeIndex);
		tvSelf.setText(selfNum + "");
		// 总共有多少
		Log.i("msg", "this is getTotalPrizeCupInTheMap =="
				+ Util.getTotalPrizeCupInTheModel(selectMapId, modeIndex));
		int totalNum = Util.getTotalPrizeCupInTheModel(selectMapId, modeIndex);
		tvTotal.setText(totalNum + "");

		if (selfNum == totalNum) {
			tvSelf.setTextColor(0xff49f713);
			tvTotal.setTextColor(0xff49f713);
			tvSlash.setTextColor(0xff49f713);
		} else {
			tvSelf.setTextColor(0xffffffff);
			tvTotal.setTextColor(0xffffffff);
			tvSlash.setTextColor(0xffffffff);
		}
	}

	private void updateMoney() {
		LinearLayout down = (LinearLayout) findViewById(R.id.money);
		Util.showNum(down, getApplicationContext(), PlayerInfo.getInstance()
				.getMoney(), 1, null);
	}

	private void updateNewPlayerGift() {
		// The button's image depends on whether the new player gift count is above 0, but a click
		// opens the store either way.
		View BuyNewPlayerGift = findViewById(R.id.obtain_gold);
		if (PlayerInfo.getInstance().getBuyNewPlayerGift() > 0) {
			BuyNewPlayerGift
					.setBackgroundResource(R.drawable.obtain_gold);
		} else {
			BuyNewPlayerGift
					.setBackgroundResource(R.drawable.obtain_new_player_gift);
		}
		BuyNewPlayerGift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigatorUtil.goToStore(SelectMap.this);
			}
		});
	}

	private void updateRanking(View ranking, int modelIndex) {
		// Rankings 1 to 3 show the matching medal image; 0 or any other value hides the view.
		int r = com.belletra.jsbc.view2d.util.Util.returnMapRanking(selectMapId,
				modelIndex);
		switch (r) {
		case 1:
			ranking.setVisibility(View.VISIBLE);
			ranking.setBackgroundResource(R.drawable.map_ranking1);
			break;
		case 2:
			ranking.setVisibility(View.VISIBLE);
			ranking.setBackgroundResource(R.drawable.map_ranking2);
			break;
		case 3:
			ranking.setVisibility(View.VISIBLE);
			ranking.setBackgroundResource(R.drawable.map_ranking3);
			break;
		default:
			ranking.setVisibility(View.GONE);
			break;
		}

	}

	private void updateTop() {
		// The name image comes from ALL_MAP at selectMapId - 1. Bar children use the same 0-based
		// index, so the old map's item is reset before the new one is highlighted, and when both
		// are the same the highlight wins.
		topNameView.setBackgroundResource(com.belletra.jsbc.view2d.init2d.Init.ALL_MAP.get(
				selectMapId - 1).getNameImg());
		topNameView.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.map_two));
		bar.getChildAt(lastIndex - 1).setBackgroundResource(
				R.drawable.map_notice_bg);
		bar.getChildAt(selectMapId - 1).setBackgroundResource(
				R.drawable.map_notice_bg_ed);
	}

	public class BuyCupResult extends PayResult {
		private int giveCup = 0;

		/**
		 * The cup count for pay item 401 is read once, when the handler is built, so later changes
		 * to the item table do not affect it.
		 */
		public BuyCupResult() {
			// 得到道具
			ItemPayInfo.PayItem item = Item.getInstance().getPayItem(401);
			this.giveCup = item.buyNum;
		}

		@Override
		public void paySuccess(String payId) {
			// 增加奖杯
			PlayerInfo.Info info = PlayerInfo.getInstance();
			// Cups are added and saved right away; the count, the lock state and the toast then
			// update through the window's message queue on the UI thread.
			info.setCup(info.getCup() + giveCup);
			// 保存到本地
			com.belletra.jsbc.view2d.init2d.Init.save(getApplicationContext());
			// 改变界面
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					updateCup();
					updateLockAndDoor();
					Toast.makeText(SelectMap.this, "计费成功", Toast.LENGTH_SHORT)
							.show();
				}
			});
			GivenForPay.getSingleton().handlePaySuccess(payId);
		}
	}

	/**
	 * Chains animations on one arrow: when the one-shot flash ends, it replaces it with the
	 * task_instruction_flash animation.
	 */
	private class YellowArrowAnimListener implements Animation.AnimationListener {

		private View targetView;

		public YellowArrowAnimListener(View targetView) {
			this.targetView = targetView;

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			ZLog.d("mylog", "End");
			targetView.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(SelectMap.this,
					R.anim.task_instruction_flash);

			targetView.setAnimation(anim);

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

}
