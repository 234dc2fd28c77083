/*
 * A plain carrier for one item request, handed to Race.useItem through Handler3D, plus the
 * callback a placed item uses when it hits.
 */
package com.belletra.jsbc.play.item;

import com.belletra.f3d.entity.GameEntity;

/**
 * One item request. who null means the player; toWho null means the race picks the target.
 */
public class ItemUsageInfo {
	public interface ItemListener {
		void onHitted(ItemBase item);
	}

	public GameEntity who;
	public GameEntity toWho;
	public int type;
}
