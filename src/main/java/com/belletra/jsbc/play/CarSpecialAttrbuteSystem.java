/*
 * Applies the player's car special attribute, which it looks up by CAR_ID in Init.ALL_CAR. Bless
 * doubles a gold amount, for example 50 becomes 100. With miracle, every third counted attack adds
 * one extra big bomb to PlayerInfo and refreshes button 5. The attack counter is static and
 * carries over between races until ClearMiracle resets it and the extra bombs.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * The special attribute of the player's car: 1 bless doubles the gold of a normal race, 2 miracle gives an extra
 * big bomb for every few attacks in a race (dropped when the finish screen is left).
 */
public class CarSpecialAttrbuteSystem {
	public static final int BLESS = 1;
	public static final int MIRACLE = 2;
	private static final int MIRACLE_ATTACKS = 3;

	private static int sAttackCount;

	public static int getCurrentCarSpicalAttribute() {
		return Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID).getSpecialAttribute();
	}

	public static int bless(int gold) {
		return getCurrentCarSpicalAttribute() == BLESS ? gold * 2 : gold;
	}

	/** Called after each use of items 1-5. */
	public static void triggerAttack(int itemType) {
		// Big-bomb uses (type 5) and cars without miracle stop the check before ++, so they never
		// count toward the next bonus.
		if (getCurrentCarSpicalAttribute() == MIRACLE && itemType != 5 && ++sAttackCount >= MIRACLE_ATTACKS) {
			sAttackCount = 0;
			PlayerInfo.Info info = PlayerInfo.getInstance();
			info.setExtraBig_SpecialCarAttribute(info.getExtraBig_SpecialCarAttribute() + 1);
			Handler2D.updateItemNum(5);
		}
	}

	public static void ClearMiracle() {
		sAttackCount = 0;
		PlayerInfo.getInstance().setExtraBig_SpecialCarAttribute(0);
	}
}
