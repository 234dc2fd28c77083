/*
 * An eager singleton over ItemPayInfo; getPayItem simply forwards an index to the inherited
 * getPayInfo lookup.
 */
package com.belletra.jsbc.play.item.data;

import com.belletra.thirdparty.pay.ItemPayInfo;

/**
 * The game's catalogue of items and purchases (names, gold given, counts): the pay-item table that StaticInit loads
 * and hands to Fee.
 */
public class Item extends ItemPayInfo {
	private static Item mInstance = new Item();

	public static Item getInstance() {
		return mInstance;
	}

	public ItemPayInfo.PayItem getPayItem(int index) {
		return getPayInfo(index);
	}
}
