/*
 * Holds one item pack sold for gold, read from a shop_items.json entry: its name, gold cost and
 * how many of each of five items it gives. Init.load builds one per entry into ALL_SHOP_ITEMS.
 */
package com.belletra.jsbc.view2d.init2d;

import org.json.JSONObject;

/**
 * 商店里用金币买的道具包（assets/shop_items.json 的一项）。name 与购买按钮的 android:tag 相同。
 */
public class ShopItem {
	private String name;
	private int costGold;
	private int missle, mine, defense, speedup, big;

	static ShopItem fromJson(JSONObject json) {
		ShopItem item = new ShopItem();
		item.name = json.optString("name");
		item.costGold = json.optInt("costGold");
		// The JSON key is missile although the field is missle. A key missing from the entry gives
		// 0, and a missing name gives an empty string.
		item.missle = json.optInt("missile");
		item.mine = json.optInt("mine");
		item.defense = json.optInt("defense");
		item.speedup = json.optInt("speedup");
		item.big = json.optInt("big");
		return item;
	}

	public String getName() {
		return name;
	}

	public int getCostGold() {
		return costGold;
	}

	public int getMissle() {
		return missle;
	}

	public int getMine() {
		return mine;
	}

	public int getDefense() {
		return defense;
	}

	public int getSpeedup() {
		return speedup;
	}

	public int getBig() {
		return big;
	}
}
