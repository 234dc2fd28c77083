/*
 * A system holding a per-type hit tally for a PK race; reset swaps in a fresh record and
 * re-enables the system, so counts never carry over between restarts.
 */
package com.belletra.jsbc.play.pkrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.jsbc.play.RaceGameSystem;

/**
 * Runs in a PK race: records how often the player's items hit (and defenses held), the stuff a PK opponent's AI
 * script is made of.
 */
public class PKRecordSystem extends RaceGameSystem {
	public static class PKRecord {
		/**
		 * Six slots let item types 1 to 5 index directly; addHitNum with a type above 5 throws.
		 */
		private int[] mHitNums = new int[6];

		public void addHitNum(int itemType, int n) {
			mHitNums[itemType] += n;
		}
	}

	private PKRecord mRecord = new PKRecord();

	public PKRecordSystem(GameContext context) {
		super(context);
	}

	public PKRecord getRecord() {
		return mRecord;
	}

	@Override
	public void reset() {
		super.reset();
		mRecord = new PKRecord();
		enable();
	}

	@Override
	public void update(long delta) {
	}
}
