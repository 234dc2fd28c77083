/*
 * Defense buff: while active it turns on the owner's defense effect and holds a count of hits it
 * can absorb. Each absorption plays a sound and uses one charge; stopping clears both the effect
 * and the count.
 */
package com.belletra.jsbc.play.buff;

import com.CL.CrazyRacing.game.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComEffect;

public class BuffDefense extends Buff {

	private int mAbsorbingCount;

	public BuffDefense(long time, int absorbingCount) {
		super(time);
		this.mAbsorbingCount = absorbingCount;
	}

	public void absorbDamage() {
		SoundPlayer.getSingleton().playSound(R.raw.item_defense);
		// The count is not checked here, so callers test canAbsorbDamage first.
		mAbsorbingCount--;
	}

	public boolean canAbsorbDamage() {
		return mAbsorbingCount > 0;
	}

	public int getAbsorCount() {
		return mAbsorbingCount;
	}

	@Override
	public BuffType getType() {
		return BuffType.DEFENSE;
	}

	@Override
	protected void onStart(GameEntity self) {
		ComEffect effect = (ComEffect) self.getComponent(Component.ComponentType.EFFECT);
		effect.showDefenseEffect = true;
	}

	@Override
	protected void onStop(GameEntity self) {
		ComEffect effect = (ComEffect) self.getComponent(Component.ComponentType.EFFECT);
		effect.showDefenseEffect = false;
		mAbsorbingCount = 0;
	}

	@Override
	public void reAdded(Buff buff) {
		super.reAdded(buff);

		BuffDefense buffDefense = (BuffDefense) buff;
		// Charges stack when the buff is re-added: an active buff with 2 charges, re-added with
		// one carrying 3, ends with 5. The cast requires the incoming buff to be a BuffDefense.
		this.mAbsorbingCount += buffDefense.getAbsorCount();
	}
}
