/*
 * Runs the store screen: it shows the player's gold and cup counts, switches between two pages,
 * and turns button taps into purchases. Real-money buys register a PayResult callback with the Fee
 * singleton and then start a PaymentJoy charge. Each callback adds the reward to the PlayerInfo
 * singleton, saves with Init.save, and posts view updates to the decor view. Items bought with
 * in-game gold go through a confirmation dialog instead. The static Console.isShowingPay flag
 * keeps these dialogs from stacking, and the static sTargetPage lets a caller choose the opening
 * page before the activity is created.
 */
package com.belletra.jsbc.view2d.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.PaymentParam;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.challenge.Challenge;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.ShopItem;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

public class StoreBuyGold extends BaseActivity implements View.OnClickListener
{
    /**
     * Fixed rewards added once per successful new-player gift payment in NewPlayerGiftPayResult;
     * they are static so that the static result class can read them without an activity instance.
     */
    private static class NewPlayerGift{
    	static int money = 2000000;
    	static int missle = 5;
    	static int mine = 5;
    	static int speedup = 5;
    	static int defence = 5;
    }
	
	// pairs of {button view id, pay item type}
	private static final int[][] buttonIds = {
		{R.id.store_buy_gold_1,304}, 
		{R.id.store_buy_gold_2,306}, 
		{R.id.store_buy_gold_3,308}};
	
	/**
	 * Index 0 is the page labelled with the gold label and index 1 the page labelled with the
	 * items label, as chosen in showPage and switchPage.
	 */
	private static final int[] pageIds = {R.id.store_page_0, R.id.store_page_1};
	
	/**
	 * onCreate reads this value and then resets it to 0, so a call to setTargetPage affects only
	 * the next creation of the screen.
	 */
	private static int sTargetPage = 0;
	
	public static void setTargetPage(int targetPage){
		sTargetPage = targetPage;
	}
	
	/**
	 * Kept so that a new dialog is built only when none is currently showing.
	 */
	private MyDialog3ButtonText mBuyDialog;
	
	/**
	 * Compares the view's tag with each ShopItem name and checks the current money against that
	 * item's gold cost; for example, money 50000 and cost 100000 opens the not-enough dialog. The
	 * loop does not break, but a second match returns early because the isShowingPay flag is
	 * already set.
	 */
	public void buyItem(View view){
		for(int i = 0; i < Init.ALL_SHOP_ITEMS.size(); ++i){
			ShopItem shopInfo = Init.ALL_SHOP_ITEMS.get(i);
			if (shopInfo.getName().equals(view.getTag())){
				PlayerInfo.Info info = PlayerInfo.getInstance();
				if (info.getMoney() >= shopInfo.getCostGold()){
					showBuyDialog(i);
				} else {
					showGoldNotEnoughDialog();
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Back, cup and the three gold buttons all arrive here; buyGold ignores any id that is not
		// in buttonIds.
		if (v.getId() == R.id.back)
		{
			// When the screen was opened with the FINISH_TO_SELECT_MAP back extra, it navigates to
			// map selection before finishing.
			if(getIntent().getSerializableExtra("back") == NavigatorUtil.NavigativeActivity.FINISH_TO_SELECT_MAP){
				NavigatorUtil.goToSelectMapFromFinish(this);
			}
			finish();
		}
		else if(v.getId() == R.id.store_buy_cup_bg){
			buyCup();
		}
		else if(v.getId() != R.id.store_buy_youtong_bg)
		{
			buyGold(v);
		}
	}
	
	/**
	 * An out-of-range index leaves the page visibility unchanged but still sets the label: the
	 * gold label for 0 and the items label for any other value.
	 */
	public void showPage(int pageIndex){
		if (pageIndex >= 0 && pageIndex < pageIds.length){
			for (int i = 0; i < pageIds.length; ++i){
				View curPage = findViewById(pageIds[i]);
				if (i == pageIndex){
					curPage.setVisibility(View.VISIBLE);
				} else {
					curPage.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		if ( pageIndex == 0 )
		{
			findViewById(R.id.store_label).setBackgroundResource(R.drawable.store_label_gold);
		}
		else
		{
			findViewById(R.id.store_label).setBackgroundResource(R.drawable.store_label_items);
		}
	}
	
	public void store(View v){
		
	}

	/**
	 * Moves from the first visible page to the next one and wraps around: page 0 goes to 1 with
	 * the items label, and page 1 goes back to 0 with the gold label. If no page is visible,
	 * nothing changes.
	 */
	public void switchPage(View v){
		for (int i = 0; i < pageIds.length; ++i){
			View curPage = findViewById(pageIds[i]);
			if (curPage.getVisibility() == View.VISIBLE){
				curPage.setVisibility(View.INVISIBLE);
				if (i < pageIds.length - 1){
					findViewById(pageIds[i + 1]).setVisibility(View.VISIBLE);
					findViewById(R.id.store_label).setBackgroundResource(R.drawable.store_label_items);
				} else {
					findViewById(pageIds[0]).setVisibility(View.VISIBLE);
					findViewById(R.id.store_label).setBackgroundResource(R.drawable.store_label_gold);
				}
				break;
			}
		}
				
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls in setHandler, updateMoney,
		// updateCup and hide.
		setContentView(R.layout.store_buy_gold);
		setHandler();
		updateMoney();
		updateCup();
		hide();
		reportClickStore();
		if (sTargetPage >= 0 && sTargetPage < pageIds.length){
			showPage(sTargetPage);
		}
		sTargetPage = 0;
		
		
        // Each of the two gift layouts is visible only while the purchase count is 0 or less; the
        // success handler in buyNewPlayerGift hides both.
        final View layoutNewPlayerGift = findViewById(R.id.layoutNewPlayerGift);
        if(PlayerInfo.getInstance().getBuyNewPlayerGift() > 0){
        	layoutNewPlayerGift.setVisibility(View.INVISIBLE);
        }
        else{
        	layoutNewPlayerGift.setVisibility(View.VISIBLE);
            View btnNewPlayerGift = findViewById(R.id.store_buy_new_player_gift);
            btnNewPlayerGift.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buyNewPlayerGift();
				}
    		});
        }
        
        final View layoutNewPlayerGift_1 = findViewById(R.id.layoutNewPlayerGift_1);
        if(PlayerInfo.getInstance().getBuyNewPlayerGift() > 0){
        	layoutNewPlayerGift_1.setVisibility(View.INVISIBLE);
        }
        else{
        	layoutNewPlayerGift_1.setVisibility(View.VISIBLE);
            View btnNewPlayerGift = findViewById(R.id.store_buy_new_player_gift_1);
            btnNewPlayerGift.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buyNewPlayerGift();
				}
    		});
        }	
	}

	private void buyCup()
	{
		// The callback is registered with Fee before the charge starts, so it is already in place
		// when the payment reports success.
		Fee.getSingleton().pay(401, new BuyCupResult());
		PaymentJoy paymentJoy = PaymentJoy.getInstance(MainActivity.instance);
		paymentJoy.startCharge(this, new PaymentParam(2));
	}
	
	private void buyGold(View v){
		// The row index picks both the pay type and the PaymentParam: the first button uses pay
		// type 304 with param 3, and the third uses 308 with param 5.
		for (int i = 0;i < buttonIds.length; ++i)
		{
			if (v.getId() == buttonIds[i][0])
			{
				int payId = buttonIds[i][1];
				Fee.getSingleton().pay(payId, new MultiPayResult(payId));
				PaymentJoy paymentJoy = PaymentJoy.getInstance(MainActivity.instance);
		    	paymentJoy.startCharge(this, new PaymentParam(i + 3));
				break;
			}
		}
	}

	private void buyNewPlayerGift()
	{
        // Crediting is delegated to NewPlayerGiftPayResult, and the view changes are posted to the
        // decor view so that they run on the UI thread.
        Fee.getSingleton().pay(405, new PayResult(){
			@Override
			public void paySuccess(String payId) {
				new NewPlayerGiftPayResult(StoreBuyGold.this).paySuccess(payId);
				Toast.makeText(StoreBuyGold.this, "购买成功！", Toast.LENGTH_SHORT).show();
                getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
			        	updateMoney();
			        	
			        	View layoutNewPlayerGift = findViewById(R.id.layoutNewPlayerGift);
			            layoutNewPlayerGift.setVisibility(View.INVISIBLE);
			            View layoutNewPlayerGift_1 = findViewById(R.id.layoutNewPlayerGift_1);
			            layoutNewPlayerGift_1.setVisibility(View.INVISIBLE);
					}
				});
			}
        });
        
    	PaymentJoy paymentJoy = PaymentJoy.getInstance(MainActivity.instance);
    	paymentJoy.startCharge(this, new PaymentParam(1));
	}

	private void buyOil()
	{
		// Oil is capped at 99. A purchase is refused at the cap and otherwise clamped; for
		// example, 95 plus a buyNum of 10 stores 99.
		if(PlayerInfo.getInstance().getOil() >= 99){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("油箱太多啦，先用掉在说吧。");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.create().show();
		}
		else{
			Fee.getSingleton().pay(404, new PayResult(){
				@Override
				public void paySuccess(String payId) {
					int buyOil = Item.getInstance().getPayItem(404).buyNum;
					PlayerInfo.getInstance().setOil(Math.min(99, PlayerInfo.getInstance().getOil() + buyOil));
					Init.save(StoreBuyGold.this);
					Challenge.clearOliTime(StoreBuyGold.this);
					Toast.makeText(StoreBuyGold.this, "购买成功！", Toast.LENGTH_SHORT).show();
					GivenForPay.getSingleton().handlePaySuccess(payId);
				}
			});
		}
	}

	private void hide()
	{
		findViewById(R.id.next).setVisibility(View.GONE);
		findViewById(R.id.obtain_gold).setVisibility(View.GONE);
		findViewById(R.id.relativeLayout1).setVisibility(View.INVISIBLE);
	}
	
	private void reportClickStore(){
		Report.event.onEvent(this, "用户点击商店按钮", null);
	}


	/**
	 * Only the cup, gold, youtong and back views are wired to onClick here.
	 */
	private void setHandler()
	{
		findViewById(R.id.store_buy_cup_bg).setOnClickListener(this);
		
		for (int i = 0;i < buttonIds.length; ++i)
		{
			findViewById(buttonIds[i][0]).setOnClickListener(this);
		}
		findViewById(R.id.store_buy_youtong_bg).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	private void showBuyDialog(final int itemIdx)
	{
		// The global flag is claimed before any dialog exists; if another pay dialog already holds
		// it, this method returns without doing anything.
		if (!Console.isShowingPay){
			Console.isShowingPay = true;
		} else {
			return;
		}
		
		if (mBuyDialog == null || !mBuyDialog.isShowing()) {
			mBuyDialog = new MyDialog3ButtonText(this);
			// Cancel and back close the dialog without RIGHT; the flag must clear on every close.
			mBuyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					Console.isShowingPay = false;
				}
			});
			mBuyDialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Adds each item count from the ShopItem, subtracts its gold cost, saves, and
					// refreshes the money display. It then marks item slots 0 to 3 as new for
					// every count above zero.
					Console.isShowingPay = false;
					ShopItem shopInfo = Init.ALL_SHOP_ITEMS.get(itemIdx);
					PlayerInfo.Info info = PlayerInfo.getInstance();

					info.setItemMissile(info.getItemMissile() + shopInfo.getMissle());
					info.setItemMine(info.getItemMine() + shopInfo.getMine());
					info.setItemDefense(info.getItemDefense() + shopInfo.getDefense());
					info.setItemSpeedUp(info.getItemSpeedUp()	+ shopInfo.getSpeedup());
					info.setItemBig(info.getItemBig()	+ shopInfo.getBig());
					info.setMoney(info.getMoney() - shopInfo.getCostGold());
					Toast.makeText(StoreBuyGold.this, "购买成功！",
							Toast.LENGTH_SHORT).show();
					Init.save(StoreBuyGold.this);
					updateMoney();
					
					if(shopInfo.getMissle() > 0 ){
						TasksAndTools.setNewItemPurchased(0);
					}
					if(shopInfo.getMine() > 0){
						TasksAndTools.setNewItemPurchased(1);
					}
					if(shopInfo.getDefense() > 0){
						TasksAndTools.setNewItemPurchased(2);
					}
					if(shopInfo.getSpeedup() > 0){
						TasksAndTools.setNewItemPurchased(3);
					}
					mBuyDialog.dismiss();
				}

			});
			// The cost is shown in units of ten thousand using integer division, so a cost of
			// 150000 displays as 15.
			mBuyDialog.setText("购买需要"
					+ Init.ALL_SHOP_ITEMS.get(itemIdx).getCostGold() / 10000
					+ "万金币，是否购买？");
			((ImageView) mBuyDialog.findViewById(R.id.dialog_right_button))
					.setImageResource(R.drawable.buy_btn);
			mBuyDialog.show();
		}
	}

	private void showGoldNotEnoughDialog()
	{
		// The dialog cannot be cancelled, so the flag is cleared only through its two buttons; the
		// buy button also switches to the gold page, page 0.
		if (!Console.isShowingPay){
			Console.isShowingPay = true;
		} else {
			return;
		}
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("金币不足！是否购买金币?");
		dialog.setPositiveButton("购买", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Console.isShowingPay = false;
				showPage(0);
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Console.isShowingPay = false;
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.create().show();
	}

	private void updateCup()
	{
		LinearLayout layout = (LinearLayout) findViewById(R.id.cup);
		// Util.showNum draws the current cup count into this layout.
		Util.showNum(layout, getApplicationContext(), PlayerInfo.getInstance().getCup(), 1, null);
	}

	private void updateMoney()
	{
		LinearLayout layout_money = (LinearLayout) findViewById(R.id.money);
		Util.showNum(layout_money, getApplicationContext(), PlayerInfo.getInstance().getMoney(), 1, null);
	}

	
	/**
	 * The buyNum of pay item 401 is read once at construction; on success it is added to the cups,
	 * the data is saved, and the counter refresh is posted to the UI thread.
	 */
	private class BuyCupResult extends PayResult{
		private int giveCup = 0;
		public BuyCupResult() {
			ItemPayInfo.PayItem payItem = Item.getInstance().getPayItem(401);
			giveCup  = payItem.buyNum;
		}
		
		@Override
		public void paySuccess(String payId){
			PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + giveCup);
			Init.save(getApplicationContext());
			getWindow().getDecorView().post(new Runnable(){
				@Override
				public void run() {
					updateCup();
					Toast.makeText(StoreBuyGold.this, "计费成功", Toast.LENGTH_SHORT).show();
				}});
			GivenForPay.getSingleton().handlePaySuccess(payId);
		}
		 
	}
	
	/**
	 * Credits the giveGold of the pay item passed to the constructor, unlike the other results,
	 * which use buyNum.
	 */
	private class MultiPayResult extends PayResult{
		private int giveGold = 0;
		
		public MultiPayResult(int payId) {
			ItemPayInfo.PayItem info = Item.getInstance().getPayItem(payId);
			giveGold = info.giveGold;
		}
		
		
		@Override
		public void paySuccess(String payId){
			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + giveGold);
			Init.save(getApplicationContext());
			getWindow().getDecorView().post(new Runnable(){
				@Override
				public void run() {
					updateMoney();
					Toast.makeText(StoreBuyGold.this, "计费成功", Toast.LENGTH_SHORT).show();
				}});
			GivenForPay.getSingleton().handlePaySuccess(payId);

		}
		 
	}
	
	
    /**
     * Static and given a Context so that it can run without this activity. Raising the purchase
     * count by the buyNum of item 405 hides the gift offer the next time onCreate sees a count
     * above zero. It makes no view changes itself.
     */
    public static class NewPlayerGiftPayResult extends PayResult{
    	private Context mContext;
    	
    	public NewPlayerGiftPayResult(Context context){
    		mContext = context;
    	}
    	
		@Override
		public void paySuccess(String payId) {
			int buyId = Item.getInstance().getPayItem(405).buyNum;
        	PlayerInfo.getInstance().setBuyNewPlayerGift(PlayerInfo.getInstance().getBuyNewPlayerGift() + buyId);
        	PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + NewPlayerGift.money);
        	PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + NewPlayerGift.missle);
        	PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + NewPlayerGift.mine);
        	PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + NewPlayerGift.defence);
        	PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + NewPlayerGift.speedup);
        	Init.save(mContext);
        	GivenForPay.getSingleton().handlePaySuccess(payId);
		}

    }
}
