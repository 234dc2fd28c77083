/*
 * Drives the in-race item bar: five item buttons whose visibility, stock counters and cooldown
 * fill follow the player's item counts in PlayerInfo. The constructor reads the equipped items,
 * finds the button images, wires click handlers and reveals only the enabled slots. A tap goes
 * through clickItem, which spends a stocked item, reuses a finished cooldown, or falls back to a
 * purchase prompt. Every use is passed to Handler3D, saved and reported. Cooldown progress arrives
 * from outside through updateColdTimeOfItems and is drawn by clipping each button's drawable.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

class ItemLayout {
	/**
	 * Slot containers in the same order as mItemBg (missile, mine, speed, defense, big), so the
	 * index from EquipItemInfo.typeToIndex addresses both arrays.
	 */
	private static final int[] itemView = { R.id.missile_content, R.id.mine_content, R.id.speed_content,
			R.id.defense_content, R.id.big_content };
	/**
	 * Matches the ClipDrawable level range of 0 to 10000, where 10000 shows the whole image.
	 */
	private final int MAXPROGERSS = 10000;
	private EquipItemInfo.EquipItem[] mItems;
	private Activity mActivity;
	private View mView;
	/**
	 * Per slot, true once the cooldown has reached zero; a tap in that state uses the item without
	 * taking one from stock.
	 */
	private boolean[] mCDFull;
	private ImageView[] mItemBg;
	private boolean mFirstPlay;
	private Dialog mBuyItemDialog;

	ItemLayout(Activity act, View view) {
		mActivity = act;
		mFirstPlay = PlayerInfo.getInstance().Guide;
		mView = view;
		mItems = RuntimeGameInfo.getInstance().getPlayerData().getEquipItemInfo().getEquipItems();
		mCDFull = new boolean[mItems.length];
		// initView must run first, because initOnClickListener writes into mItemBg. The listener
		// setup leaves every button unclickable, and the loop below switches only the enabled
		// slots back on.
		initView();
		initOnClickListener();
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				int type = mItems[i].type;
				int index = EquipItemInfo.typeToIndex(type);
				mView.findViewById(itemView[index]).setVisibility(View.VISIBLE);
				mItemBg[index].setClickable(true);
			}
		}
		updateAllItemNum();
	}

	void clearAllItemsCD() {
		for (int index = 0; index < mItems.length; index++) {
			if (mItems[index].enable) {
				int type = mItems[index].type;
				// Type 5 has no cooldown bar, which matches the assertion in
				// updateColdTimeOfItems.
				if (type != 5) {
					clearItemCD(type);
				}
			}
		}
	}

	void disableButton() {
		for (int i = 0; i < mItemBg.length; i++) {
			mItemBg[i].setEnabled(false);
			mItemBg[i].setClickable(false);
		}
	}

	void enableButton() {
		for (int i = 0; i < mItemBg.length; i++) {
			mItemBg[i].setEnabled(true);
			mItemBg[i].setClickable(true);
		}
	}

	/**
	 * Converts the remaining time into a fill level. For example, with a full cooldown of 8000 and
	 * 2000 left, the fill is 1 - 2000/8000 = 0.75, giving level 7500.
	 */
	void updateColdTimeOfItems(int type, long coldTimeLeft) {
		Debug.assertTrue(type != 5);
		int index = EquipItemInfo.typeToIndex(type);
		float fullCDTime = Skill.getFullCDTime(type, PlayerInfo.getInstance().skillTree);
		// Dividing by the float fullCDTime makes this a floating-point division, so the long does
		// not truncate to 0 or 1.
		float coldTimePercent = 1.0f - coldTimeLeft / fullCDTime;
		int level = (int) (coldTimePercent * MAXPROGERSS);
		ClipDrawable drawable = (ClipDrawable) mItemBg[index].getDrawable();
		drawable.setLevel(level);
		// Only an exact zero marks the slot as ready; any positive remainder leaves the flag
		// unchanged.
		if (coldTimeLeft == 0) {
			mCDFull[index] = true;
		}
	}

	/**
	 * Changes a stored count by value, which may be negative. Types 1 to 5 are missile, mine,
	 * defense, speed-up and big; any other type throws.
	 */
	private void addItem(int type, int value) {
		switch (type) {
		case 1:
			PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + value);
			break;
		case 2:
			PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + value);
			break;
		case 3:
			PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + value);
			break;
		case 4:
			PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + value);
			break;
		case 5:
			PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + value);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	/**
	 * Empties the fill bar and clears the ready flag, so the next tap goes back to the stock path.
	 */
	private void clearItemCD(int type) {
		int index = EquipItemInfo.typeToIndex(type);
		ImageView img = mItemBg[index];
		ClipDrawable draw = (ClipDrawable) img.getDrawable();
		draw.setLevel(0);
		mCDFull[index] = false;
	}

	/**
	 * Opens the purchase prompt only while MainActivity's show-buy flag is false. It always passes
	 * payment type 5, whichever item was tapped.
	 */
	private void showBuyItemDialog(int type, String selectname) {
		if (mBuyItemDialog == null || !mBuyItemDialog.isShowing()) {
			if (MainActivity.getShowBuy() == false) {
				buyItem(5);
			}
		}
	}

	public void buyItem(int type) {
		// The shared flag keeps a second pay dialog from opening while one is on screen. Both
		// buttons reset it and resume the game paused here.
		if (!Console.isShowingPay) {
			Console.isShowingPay = true;
			Handler3D.pauseGameWithoutMenu();

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("提示");
			builder.setMessage("是否花费6元购买游戏内道具礼包。获得"+"飞弹X10+暴雷X10+壁垒X10+加速X10+雷霆万钧X2？");
			builder.setPositiveButton("购买",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Console.isShowingPay = false;
							Handler3D.resumeGame();
							dialog.dismiss();

							PayConfig payConfig = new PayConfig();
							payConfig.autoResumeGame = true;
							// Hands the payment to Fee with the type passed to buyItem; the
							// callback runs only when payment succeeds.
							Fee.getSingleton().pay(payConfig, type,
									new PayResult() {

										@Override
										public void paySuccess(String payId) {
											// Credits the bundle named in the dialog: 2 big, and
											// 10 each of speed, mine, missile and defense.
											addItem(5, 2);
											addItem(4, 10);
											addItem(2, 10);
											addItem(1, 10);
											addItem(3, 10);
											// Posting to the decor view runs the counter refresh
											// on the UI thread, where TextViews may be touched.
											mActivity.getWindow().getDecorView()
													.post(new Runnable() {
														@Override
														public void run() {
															updateAllItemNum();
														}
													});
											GivenForPay.getSingleton()
													.handlePaySuccess(payId);
										}
									});

									// These steps run right after the pay request, whether or not
									// it succeeds. Afterward the show-buy flag is true, so later
									// empty-stock taps skip showBuyItemDialog's prompt.
									Message message = Message.obtain();
									message.what = 3400;
									message.arg1 = 0;
									WooUtils.mainThreadHandler.sendMessage(message);
									PaymentParam pp=new PaymentParam(11);
									PaymentJoy.getInstance(MainActivity.instance).startCharge(MainActivity.instance.getCurActivity(), pp);
									MainActivity.setShowBuy(true);
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Console.isShowingPay = false;
							Handler3D.resumeGame();
							dialog.dismiss();
						}
					});

			// swallow all keys so the dialog cannot be dismissed with Back
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}
			});
			builder.setCancelable(false);
			builder.show();
		}
	}

	/**
	 * With the ready flag cleared, a stocked item is spent and used. An empty stock leads to the
	 * purchase prompt.
	 */
	private void clickItem(int type) {
		if (!isCdFull(type)) {
			if (hasItem(type)) {
				PlayerInfo.Info info = PlayerInfo.getInstance();
				// For type 5, the car's extra big charges are spent before the bought ones,
				// matching the combined total that hasItem and updateItemNum use.
				if (type == 5 && info.getExtraBig_SpecialCarAttribute() > 0) {
					info.setExtraBig_SpecialCarAttribute(info
							.getExtraBig_SpecialCarAttribute() - 1);
				} else {
					addItem(type, -1);
				}
				useItem(type);
				updateItemNum(type);
			} else {
				showBuyItemDialog(type, null);
			}
		} else { // 冷却完毕后点击使用
			// A finished cooldown allows one use that takes nothing from stock, and clearing it
			// first restarts the bar at zero.
			clearItemCD(type);
			useItem(type);
		}

		// Reports the first-use mission once per layout, and only when the guide flag was set at
		// construction.
		if (mFirstPlay) {
			Report.mission.onBegin("第一次比赛中使用道具");
			Report.mission.onCompleted("第一次比赛中使用道具");
			mFirstPlay = false;
		}
	}

	private boolean hasItem(int type) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		boolean retval = false;
		switch (type) {
		case 1:
			retval = PlayerInfo.getInstance().getItemMissile() > 0;
			break;
		case 2:
			retval = PlayerInfo.getInstance().getItemMine() > 0;
			break;
		case 3:
			retval = PlayerInfo.getInstance().getItemDefense() > 0;
			break;
		case 4:
			retval = PlayerInfo.getInstance().getItemSpeedUp() > 0;
			break;
		case 5:
			// Big items count as available when the stored count plus the car's extra charges is
			// above zero.
			retval = PlayerInfo.getInstance().getItemBig() + info.getExtraBig_SpecialCarAttribute() > 0;
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
		return retval;
	}

	private void initOnClickListener() {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				final int type = mItems[i].type;
				int index = EquipItemInfo.typeToIndex(type);
				mItemBg[index].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickItem(type);
					}
				});
				// Buttons start unclickable; the constructor re-enables the enabled slots after
				// this loop.
				mItemBg[index].setClickable(false);
			}
		}
	}

	/**
	 * Array positions follow itemView's order, not the numeric item type.
	 */
	private void initView() {
		mItemBg = new ImageView[5];
		mItemBg[0] = (ImageView) mView
				.findViewById(R.id.click_missile);

		mItemBg[1] = (ImageView) mView
				.findViewById(R.id.click_mine);
		mItemBg[4] = (ImageView) mView
				.findViewById(R.id.click_big);
		mItemBg[2] = (ImageView) mView
				.findViewById(R.id.click_speed);
		mItemBg[3] = (ImageView) mView
				.findViewById(R.id.click_defense);
	}

	private boolean isCdFull(int type) {
		return mCDFull[EquipItemInfo.typeToIndex(type)];
	}

	/**
	 * Refreshes all five counters; it runs at construction and after a successful purchase.
	 */
	private void updateAllItemNum() {
		updateItemNum(2);
		updateItemNum(1);
		updateItemNum(4);
		updateItemNum(3);
		updateItemNum(5);
	}

	/**
	 * A counter is hidden when its count is zero and otherwise shows the number. Any type outside
	 * 1 to 5 throws.
	 */
	public void updateItemNum(int type) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		switch (type) {
		case 2: {
			TextView mineNum = (TextView) mView.findViewById(R.id.mine_num);
			if (info.getItemMine() == 0) {
				mineNum.setVisibility(View.INVISIBLE);
				break;
			} else {
				mineNum.setVisibility(View.VISIBLE);
				mineNum.setText(info.getItemMine() + "");
			}
		}
			break;
		case 1: {
			TextView missileNum = (TextView) mView
					.findViewById(R.id.missile_num);
			if (info.getItemMissile() == 0) {
				missileNum.setVisibility(View.INVISIBLE);
			} else {
				missileNum.setVisibility(View.VISIBLE);
				missileNum.setText(info.getItemMissile() + "");
			}
		}
			break;
		case 5: {
			TextView bigNum = (TextView) mView.findViewById(R.id.big_num);
			// Shows the sum of stored and extra big charges. For example, 1 stored plus 2 extra
			// shows 3, and only when both are zero is the counter hidden.
			if (info.getItemBig() == 0 && info.getExtraBig_SpecialCarAttribute() == 0) {
				bigNum.setVisibility(View.INVISIBLE);
			} else {
				bigNum.setText((info.getItemBig() + info.getExtraBig_SpecialCarAttribute()) + "");
				bigNum.setVisibility(View.VISIBLE);
			}
		}
			break;
		case 3: {
			TextView defenseNum = (TextView) mView
					.findViewById(R.id.defense_num);
			if (info.getItemDefense() == 0) {
				defenseNum.setVisibility(View.INVISIBLE);
			} else {
				defenseNum.setVisibility(View.VISIBLE);
				defenseNum.setText(info.getItemDefense() + "");
			}
		}
			break;
		case 4: {
			TextView speedNum = (TextView) mView.findViewById(R.id.speed_num);
			if (info.getItemSpeedUp() == 0) {
				speedNum.setVisibility(View.INVISIBLE);
			} else {
				speedNum.setVisibility(View.VISIBLE);
				speedNum.setText(info.getItemSpeedUp() + "");
			}
		}
			break;
		default:
			throw new RuntimeException("道具id错误");
		}
	}

	/**
	 * Sends the use to the 3D side, then saves player data so the lowered stock persists, reports
	 * the use under the item's pay name and triggers the car's special attack for this type.
	 */
	private void useItem(int type) {
		ItemUsageInfo info = new ItemUsageInfo();
		info.type = type;
		Handler3D.useItem(info);
		Init.save(mActivity);
		// 道具使用上报
		Report.item.onUseItem(Item.getInstance().getPayItem(type).name, 1);
		CarSpecialAttrbuteSystem.triggerAttack(type);
	}
}
