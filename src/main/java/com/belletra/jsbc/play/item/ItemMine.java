/*
 * Mine item: the constructor gives the entity a cloned, scaled, billboarded mine model and a
 * ComMove. use places the model at the source car with the car's speed and orientation, adds it to
 * the world, and records the target's model if a target is given. Without a target, update drives
 * the mine backward until more than 2000 of accumulated delta have passed, then removes it. With a
 * target, update homes in until contact, flags a hit effect, and applies the hit unless a defense
 * buff blocks it. A hit counts stats and may pay a hidden prize when the source is the player,
 * shakes the camera when the target is the player, and always adds a wait buff to the target.
 */
package com.belletra.jsbc.play.item;

import android.util.Log;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.BuffDefense;
import com.belletra.jsbc.play.buff.BuffWait;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComEffect;
import com.belletra.jsbc.play.components.ComSkill;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.pkrace.PKRecordSystem;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.util.Rand;
import com.belletra.jsbc.util.Util3D;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.initiative.Mine;
import com.belletra.thirdparty.report.Report;
import com.threed.jpct.SimpleVector;

public class ItemMine extends ItemBase {

	private static final String MINE_MODEL_NAME = "mine";

	/**
	 * Acceleration and top speed given to the mine's ComMove in the constructor.
	 */
	private static final float ACC = 600.0f;
	private static final float MAX_SPEED = 2000.0f;

	protected ComMove mMove;
	protected ComModel3D mModel;

	protected boolean mIsOver;

	protected long mTime;

	/**
	 * Tip codes passed to showHittedTip, which picks the on-screen notice by them.
	 */
	protected final int NORMAL_HID = 0;
	private final int ADD_PRIZE = 1;
	private final int DEFENSE_EFFECT = 2;
	private final int DEFENSE_ABSOR_EFFECT = 3;

	protected ComModel3D mDestModel;

	/**
	 * Scratch vectors passed to heading and upSide in use.
	 */
	private SimpleVector mTmpSimpleVector1 = new SimpleVector();
	private SimpleVector mTmpSimpleVector2 = new SimpleVector();

	protected ItemMine(GameContext context) {
		super(context);

		String name = Item.getInstance().getPayItem(2).name;
		mItemEntity = GameEntity.create(createItemName(name), context);
		ComModel3D model3d = new ComModel3D();
		model3d.init(Util3D.clone(Res.object3d.get(MINE_MODEL_NAME), true, true));
		model3d.getObject3d().scale(3f);
		model3d.getObject3d().setBillboarding(true);
		mItemEntity.addComponent(model3d);

		ComMove move = new ComMove();
		move.init(ACC, MAX_SPEED, 10);
		mItemEntity.addComponent(move);

		mMove = move;
		mModel = model3d;
	}

	@Override
	public boolean isOver() {
		return mIsOver;
	}

	@Override
	public void update(long delta) {
		super.update(delta);
		// No target: with 16 ms frames, mTime first exceeds 2000 on the 126th frame (2016), and
		// the mine is then removed and marked over.
		if (mDest == null) {
			mMove.accelerate(delta);
			mMove.backward(delta);
			mTime += delta;
			if (mTime > 2000) {
				destroy();
				mIsOver = true;
			}
		} else {// 指向攻击对象并对其造成伤害
			// mDestModel is set in use only when a target is given, so this branch expects use to
			// have run with a non-null target.
			Debug.assertNotNull(mDestModel);
			SimpleVector destPos = mDestModel.position();
			mMove.arrive(destPos, delta);
			mModel.getObject3d().rotateZ(0.3f);
			// The hit effect is flagged on the target even when a defense buff blocks the damage;
			// the model is removed in both cases.
			if (isHitted(mModel, destPos)) {
				mIsOver = true;
				hittedVoice();
				ComEffect destEffect = (ComEffect) mDest.getComponent(Component.ComponentType.EFFECT);
				destEffect.showHittedEffect = 1;
				if (!checkDefense()) {
					hitted();
				}

				destroy();
			}
		}

	}

	@Override
	public void use(GameEntity src, GameEntity dest, ItemUsageInfo.ItemListener listener) {
		super.use(src, dest, listener);

		SimpleVector c = mModel.position();

		ComModel3D srcModel = (ComModel3D) src.getComponent(Component.ComponentType.MODEL3D);

		SimpleVector pos = srcModel.position();
		// The offset from the mine's current position to the source car's position becomes the
		// model origin, moving the mine onto the car.
		SimpleVector newPos = pos.calcSub(c);
		mModel.getObject3d().setOrigin(newPos);

		ComMove srcMove = (ComMove) src.getComponent(Component.ComponentType.MOVE);
		ComMove move = (ComMove) mItemEntity.getComponent(Component.ComponentType.MOVE);
		// The mine starts at the source car's current speed.
		move.setSpeed(srcMove.currentSpeed);

		mModel.setOrientation(srcModel.heading(mTmpSimpleVector1), srcModel.upSide(mTmpSimpleVector2));

		mItemEntity.getGameContext().getWorld().addObject(mModel.getObject3d());

		if (dest != null) {
			mDestModel = (ComModel3D) dest.getComponent(Component.ComponentType.MODEL3D);

			// Only a player target gets the aimed-at warning, posted to the game view.
			if (dest.isPlayer()) {
				getGameContext().getGameView().post(new Runnable() {

					@Override
					public void run() {
						GameViewManager.getInstance().showAimedByMine();
					}
				});
			}
		}
	}

	protected void destroy() {
		getGameContext().getWorld().removeObject(mModel.getObject3d());
	}

	@Override
	protected int getType() {
		return 2;
	}

	protected void hittedVoice() {
		SoundPlayer.getSingleton().playSound(R.raw.minehitted);
	}

	/**
	 * The chance and amount come from the source's skill tree. On a trigger the money is added to
	 * the player, reported as a reward, and counted in the race task info.
	 */
	protected void minePrize() {
		ComSkill skill = (ComSkill) mSrc.getComponent(Component.ComponentType.SKILL);
		float hidRate = Mine.getPrizeInfo(skill.getSkillTree()).mHidRate;
		if (Rand.getInstance().isTrigger(hidRate)) {
			showHittedTip(ADD_PRIZE);
			int money = Mine.getPrizeInfo(skill.getSkillTree()).mHidedPrize;
			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + money);
			Report.pay.onReward(money, "抢钱专家");

			RaceContext context = (RaceContext) getUserObject();
			Log.i("msg", "success!");
			context.mTaskInfo.mTriggerMoneyExpertCounts++;
			SoundPlayer.getSingleton().playSound(R.raw.item_get_prize);
		}
	}

	protected void showHittedTip(final int type) {
		getGameContext().getGameView().post(new Runnable() {

			@Override
			public void run() {
				switch (type) {
					case NORMAL_HID:
						GameViewManager.getInstance().showMineHit();
						break;

					case ADD_PRIZE:
						GameViewManager.getInstance().mCustomAnimation.showItemNoticeMinePrize();
						break;
					case DEFENSE_EFFECT:
						GameViewManager.getInstance().mCustomAnimation.showDefenseHit();
						break;
					case DEFENSE_ABSOR_EFFECT:
						GameViewManager.getInstance().mCustomAnimation.showItemNoticeDefenseAbsor("霹雳暴雷");

					default:
						break;
				}
			}
		});

	}

	/**
	 * The wait length comes from the source's skill tree and is doubled while the source has an
	 * ANGRY buff, so 1000 becomes 2000.
	 */
	private void addWaitBuff(GameEntity dest) {
		ComBuff comBuff = (ComBuff) dest.getComponent(Component.ComponentType.BUFF);
		ComSkill skill = (ComSkill) mSrc.getComponent(Component.ComponentType.SKILL);
		long mineWait = Mine.getWait(skill.getSkillTree());
		ComBuff srcBuff = (ComBuff) mSrc.getComponent(Component.ComponentType.BUFF);
		if (srcBuff.hasBuff(Buff.BuffType.ANGRY)) {
			mineWait *= 2;
		}
		comBuff.addBuff(new BuffWait(mineWait));
	}

	/**
	 * Remembers the defense buff last counted, so the PK record gains one defended hit per buff
	 * instance, not per blocked mine.
	 */
	private BuffDefense mLastDefenseBuff = null;

	/**
	 * Returns true whenever the target has any defense buff, even a non-player target or one with
	 * no charges left. Tips, task counts and absorption apply only to a player target.
	 */
	private boolean checkDefense() {
		boolean didDefense = true;
		ComBuff buff = (ComBuff) mDest.getComponent(Component.ComponentType.BUFF);
		BuffDefense defeneseBuff = (BuffDefense) buff.getBuff(Buff.BuffType.DEFENSE);
		if (defeneseBuff == null) {
			didDefense = false;
		} else {
			if (mDest.isPlayer()) {
				showHittedTip(DEFENSE_EFFECT);

				RaceContext context = (RaceContext) getUserObject();
				context.mTaskInfo.mDefensedCounts++;
				Log.i("msg", "完美防御了    次数=" + context.mTaskInfo.mDefensedCounts);

				PKRecordSystem.PKRecord record = context.getPkRecord();
				if (record != null) {
					if (mLastDefenseBuff != defeneseBuff) {
						record.addHitNum(3, 1);
						mLastDefenseBuff = defeneseBuff;
					}
				}

				// A buff with 2 charges absorbs two mines with the absorb notice; later mines are
				// still blocked, but without the notice.
				if (defeneseBuff.canAbsorbDamage()) {
					defeneseBuff.absorbDamage();
					showHittedTip(DEFENSE_ABSOR_EFFECT);
					Handler3D.sendMessage(3600, 2);
				}
			}
		}
		return didDefense;
	}

	private void hitted() {
		super.onHitted();
		// Hit counts, the tip and the hidden prize apply only when the player laid the mine.
		if (mSrc != null && mSrc.isPlayer()) {
			RaceContext context = (RaceContext) getUserObject();
			context.mTaskInfo.mMineHidCounts++;
			Log.i("msg", "炸中了 次数=" + context.mTaskInfo.mMineHidCounts);

			PKRecordSystem.PKRecord record = context.getPkRecord();
			if (record != null) {
				record.addHitNum(getType(), 1);
			}
			showHittedTip(NORMAL_HID);
			minePrize();
		}

		if (mDest.isPlayer()) {
			ComEffect effect = (ComEffect) mDest.getComponent(Component.ComponentType.EFFECT);
			effect.showCameraShakeEffect = true;
			getGameContext().getGameView().post(new Runnable() {

				@Override
				public void run() {
					GameViewManager.getInstance().showGotHitByMine();
				}
			});
		}
		// The wait buff is added to every target hit through here, whatever the source.
		addWaitBuff(mDest);
	}
}
