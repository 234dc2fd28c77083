/*
 * A lucky-draw screen where each draw costs DRAW_PRICE gold and grants one random fragment the
 * player does not yet have. onCreate builds one image view per fragment. onResume and every draw
 * repaint those views from PlayerInfo's fragment flags and also show the gold balance. draw
 * changes money and fragments, then saves. back reopens SelectCar and passes on the challenge
 * extras when the draw was opened from the challenge page.
 */
package com.belletra.jsbc.view2d.luck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.util.NavigatorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 幸运抽奖：花金币抽取还没有的车辆碎片。集齐一辆车所需的碎片后，回到选车界面时该车自动开启。
 */
public class LuckDrawActivity extends BaseActivity {
	// 每次抽奖的金币
	public static final int DRAW_PRICE = 50000;

	/**
	 * Colored images for owned fragments, parallel to FRAG_IMAGE_GRAY, where index i is fragment
	 * i+1; updateView reads the player's flags at the same indexes, so all these lengths must
	 * match.
	 */
	private static final int[] FRAG_IMAGE = { R.drawable.fragment_1, R.drawable.fragment_2, R.drawable.fragment_3,
			R.drawable.fragment_4, R.drawable.fragment_5, R.drawable.fragment_6, R.drawable.fragment_7,
			R.drawable.fragment_8, R.drawable.fragment_9, R.drawable.fragment_10, R.drawable.fragment_11,
			R.drawable.fragment_12 };
	private static final int[] FRAG_IMAGE_GRAY = { R.drawable.fragment_1_gray, R.drawable.fragment_2_gray,
			R.drawable.fragment_3_gray, R.drawable.fragment_4_gray, R.drawable.fragment_5_gray,
			R.drawable.fragment_6_gray, R.drawable.fragment_7_gray, R.drawable.fragment_8_gray,
			R.drawable.fragment_9_gray, R.drawable.fragment_10_gray, R.drawable.fragment_11_gray,
			R.drawable.fragment_12_gray };

	private Random mRandom = new Random();
	/**
	 * Sized from FRAG_IMAGE, so there is one view per image.
	 */
	private ImageView[] mFragments = new ImageView[FRAG_IMAGE.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luck_draw);
		LinearLayout layout = (LinearLayout) findViewById(R.id.luck_fragments);
		for (int i = 0; i < mFragments.length; i++) {
			mFragments[i] = new ImageView(this);
			layout.addView(mFragments[i]);
		}
		((TextView) findViewById(R.id.luck_price)).setText(getString(R.string.tools_cost, DRAW_PRICE));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repainted on every resume, so changes made on other screens show up here.
		updateView();
	}

	private void updateView() {
		boolean[] have = PlayerInfo.getInstance().getFragments();
		for (int i = 0; i < mFragments.length; i++) {
			mFragments[i].setBackgroundResource(have[i] ? FRAG_IMAGE[i] : FRAG_IMAGE_GRAY[i]);
		}
		((TextView) findViewById(R.id.luck_money)).setText(String.valueOf(PlayerInfo.getInstance().getMoney()));
	}

	public void draw(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		PlayerInfo.Info info = PlayerInfo.getInstance();
		boolean[] have = info.getFragments();
		List<Integer> missing = new ArrayList<Integer>();
		// Example: owning 9 of the 12 fragments leaves 3 indexes here, and nextInt(3) picks one of
		// them, each equally likely.
		for (int i = 0; i < have.length; i++) {
			if (!have[i]) {
				missing.add(i);
			}
		}
		// Checked before money, so a complete collection is never charged and never leads to the
		// gold prompt.
		if (missing.isEmpty()) {
			Toast.makeText(this, R.string.luck_all, Toast.LENGTH_SHORT).show();
			return;
		}
		if (info.getMoney() < DRAW_PRICE) {
			NavigatorUtil.showGoldNotEnoughDialog(this);
			return;
		}
		int index = missing.get(mRandom.nextInt(missing.size()));
		// The money and the fragment both change before a single save, so one write stores both.
		info.setMoney(info.getMoney() - DRAW_PRICE);
		info.setFragment(index, true);
		Init.save(this);
		// Shows index+1, the 1-based fragment number.
		Toast.makeText(this, getString(R.string.luck_got, index + 1), Toast.LENGTH_SHORT).show();
		updateView();
	}

	// 选车界面已关闭，返回时带上它需要的参数重新打开
	public void back(View view) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		// Only a draw opened from the challenge select-car page passes on pkid, npc and player;
		// otherwise SelectCar opens with no extras.
		if ("challenge select car page".equals(getIntent().getStringExtra("from"))) {
			intent.putExtra("from", "challenge");
			intent.putExtra("pkid", getIntent().getLongExtra("pkid", 0));
			intent.putExtra("npc", getIntent().getSerializableExtra("npc"));
			intent.putExtra("player", getIntent().getSerializableExtra("player"));
		}
		startActivity(intent);
		// Set so that the music keeps playing during the move to SelectCar.
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}
}
