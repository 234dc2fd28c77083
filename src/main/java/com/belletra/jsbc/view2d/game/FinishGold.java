/*
 * Builds the end-of-race screen for a gold race and credits the race winnings to the player. The
 * constructor inflates the layout, multiplies the race gold by GoldRace.PRIZE_MULIT and shows it
 * with the multiplier, wires the menu and next buttons, and then adds to the player's money only
 * the part not already recorded. showFinish records the ranking and hands the prepared view to the
 * caller. A separate purchase path runs from feeDialog to buyItem: a confirmation dialog, guarded
 * by the shared Console.isShowingPay flag, pauses the game and on confirmation starts a payment
 * whose success callback adds the item's gold.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

import java.lang.reflect.Field;

public class FinishGold
{
    private Activity     mActivity;

    private View         mFinishLayout;

    private long         mlastGoldNum;  // 比赛获得的金币数量，在 updateGoldNum 中乘以倍数

    /**
     * init must run before addGold, because updateGoldNum multiplies mlastGoldNum and addGold
     * credits that multiplied total.
     */
    public FinishGold(Activity activity, long lastNum, long lastRecordNum)
    {
        mActivity = activity;
        mlastGoldNum = lastNum;
        init();
        addGold(lastRecordNum);
    }

    public View showFinish()
    {
        // Records a ranking of 1 each time the view is requested, so calling this twice records
        // twice.
        PlayerInfo.recordRacking(1);
        return mFinishLayout;
    }

    /**
     * 发放金币
     * 
     * @param lastRecordNum
     */
    private void addGold(long lastRecordNum)
    {
        // Example: lastNum 100 with PRIZE_MULIT 2 gives 200; a lastRecordNum of 200 skips
        // crediting and saving, while 150 credits 50.
        if (lastRecordNum != mlastGoldNum) // 如果每个结束都进行保存，则上一次(最后一个名次)保存的金币和保存的记录相同，就不必再进行保存
        {
            // 这里将最终的金币量(倍数已经包括)进行保存，意味着保存金币为整个比赛的真实金币
            if (mlastGoldNum <= lastRecordNum)
            {
                // Reached when the recorded amount exceeds the multiplied total, e.g. 250 recorded
                // against 200, so money is never reduced here.
                throw new RuntimeException("gold num is error! LastRecordNum = "
                        + lastRecordNum + ", "
                        + " mGoldNum =" + mlastGoldNum);
            }
            // The sum is computed as a long and then truncated to int.
            PlayerInfo.getInstance().setMoney((int) (PlayerInfo.getInstance().getMoney() + mlastGoldNum - lastRecordNum));
            //统计,赛后流水金币记录
            Init.save(mActivity);
            // Reports the credited difference, as added above.
            Report.pay.onReward(mlastGoldNum - lastRecordNum, "黄金赛奖励");

        }
    }

    /**
     * The inflate call passes no parent, so the caller must attach mFinishLayout, normally through
     * showFinish.
     */
    private void init()
    {
        mFinishLayout = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.finish_gold,
                null);
        updateGoldNum();
        initBottomButton();
        updateBeiShu();
    }

    // 加载按钮事件
    private void initBottomButton()
    {
        // The menu button sends a different main-thread message code depending on whether the
        // current CAR_ID is owned.
        View menu = mFinishLayout.findViewById(R.id.gold_finish_menu);
        menu.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (Util.hasCar(PlayerInfo.getInstance().CAR_ID))
                	WooUtils.mainThreadHandler.sendEmptyMessage(3403);
                else
                    WooUtils.mainThreadHandler.sendEmptyMessage(3405);

            }
        });
        View next = mFinishLayout.findViewById(R.id.gold_finish_next);

        // Without an owned car, the next button gets no listener and is hidden, not removed, so it
        // keeps its layout space.
        if (Util.hasCar(PlayerInfo.getInstance().CAR_ID))
        {
            next.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    GameViewManager.getInstance().clearFinishView();
                    WooUtils.mainThreadHandler.sendEmptyMessage(3406);
                }
            });
        }
        else
        {
            next.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新倍数显示
     */
    private void updateBeiShu()
    {
        ViewGroup beishu = (ViewGroup) mFinishLayout.findViewById(R.id.gold_beishu);
        // With a multiplier of 1, both the "x" label and the multiplier digits are hidden.
        if (GoldRace.PRIZE_MULIT == 1)
        {
            View view = mFinishLayout.findViewById(R.id.finish_gold_x_text);
            view.setVisibility(View.GONE);
            beishu.setVisibility(View.GONE);
        }
        else
        {
            View view = mFinishLayout.findViewById(R.id.finish_gold_x_text);
            view.setVisibility(View.VISIBLE);
            beishu.setVisibility(View.VISIBLE);
        }

        // The digits are filled in even when hidden, so toggling visibility later shows the
        // current multiplier.
        Util.showNum(beishu, mActivity, GoldRace.PRIZE_MULIT, 51, null);
    }

    /**
     * 显示金币
     */
    private void updateGoldNum()
    {
        ViewGroup goldNumLayout = (ViewGroup) mFinishLayout.findViewById(R.id.gold_finish_gold_num);
        // Mutates the field in place, so calling this method a second time would apply the
        // multiplier again.
        mlastGoldNum *= GoldRace.PRIZE_MULIT; // 得到倍数处理后的金币
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative left margin draws the digits slightly overlapping each other.
        lp.setMargins(-10, 0, 0, 0);
        Util.showNum(goldNumLayout, mActivity, mlastGoldNum, 50, lp);
    }
    
    /**
     * Kept so that feeDialog can skip building a second dialog while one is showing, and so that
     * setFeeDialogCanClose can reach it.
     */
    private AlertDialog mFeeDialog;
    
    @SuppressLint("NewApi")
	private void feeDialog()
    {
        if (mFeeDialog == null || !mFeeDialog.isShowing())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.fullscreen_dialog);
            mFeeDialog = builder.create();
            mFeeDialog.setCanceledOnTouchOutside(false);
            // The dialog is not cancelable, so only the two buttons below close it.
            mFeeDialog.setCancelable(false);
            mFeeDialog.show();
            Window window = mFeeDialog.getWindow();
            window.setContentView(R.layout.dialog_pay_pop);
            ImageButton positiveButton = (ImageButton)window.findViewById(R.id.store_positiveButton);
            ImageButton negativeButton = (ImageButton)window.findViewById(R.id.store_negativeButton);
            negativeButton.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    setFeeDialogCanClose(true);
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    setFeeDialogCanClose(true);
                    // The pop-up is closed first, and then the purchase confirmation for pay code
                    // 305 is opened.
                    buyItem(305);
                }
            });
        }
        
    }
    
    private void setFeeDialogCanClose(boolean close)
    {
        if (mFeeDialog != null)
        {
            try
            {
                // Sets the private field named mShowing on the dialog's superclass to the given
                // value. Any reflection error is only printed.
                Field field = mFeeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(mFeeDialog, close);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // dismiss runs whether or not the reflection step succeeded.
            mFeeDialog.dismiss();
        }
    }
    
    
    /**
     * The static Console.isShowingPay flag ensures that only one purchase dialog is open at a
     * time; both buttons clear it again.
     */
    public void buyItem(int payCode)
    {
        if (!Console.isShowingPay)
        {
            Console.isShowingPay = true;
            Handler3D.pauseGameWithoutMenu();
            // Copied to a final local so that the anonymous listeners and the payment callback can
            // use it.
            final int type = payCode;
            final AlertDialog.Builder builder = new AlertDialog.Builder(RuntimeGameInfo.getInstance().getGameActivity());
            builder.setTitle("提示");
            builder
                    .setMessage("是否花费6元购买游戏内道具礼包。获得飞弹X10+暴雷X10+壁垒X10+加速X10+雷霆万钧X2？");
            builder.setPositiveButton("购买", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The flag is cleared and the game resumed before the payment starts, so the
                    // payment result does not hold the game paused.
                    Console.isShowingPay = false;
                    Handler3D.resumeGame();
                    dialog.dismiss();
                    // 充值回调
                    PayConfig config = new PayConfig();
                    // On success, the pay item for the same code is looked up and its giveGold is
                    // added to the player's money, and the pay id is handed to GivenForPay.
                    Fee.getSingleton().pay(config, type, new PayResult()
                    {
                        @Override
                        public void paySuccess(String payId)
                        {
                            ItemPayInfo.PayItem item = Item.getInstance().getPayItem(type);
                            PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + item.giveGold);
                            mActivity.getWindow().getDecorView().post(new Runnable() {
								
								@Override
								public void run() {
									
								}
							});
                            GivenForPay.getSingleton().handlePaySuccess(payId);
                        }
                    });
                    // A second charge request is started on the current activity with its own
                    // parameter, independent of the Fee callback above.
                    PaymentJoy.getInstance(MainActivity.instance)
                    .startCharge(MainActivity.instance.getCurActivity(), new PaymentParam(8));
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    Console.isShowingPay = false;
                    Handler3D.resumeGame();
                    dialog.dismiss();
                }

            });
            // Returning true consumes every key, including back, so the dialog closes only through
            // its buttons.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    return true;
                }
            });
                // Creating and showing the dialog is posted to the main-thread handler, so buyItem
                // can be called from a thread that is not the UI thread.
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
    }
    
}
