/*
 * Reads the pay-item table from a JSON array asset into a map keyed by each entry's index field,
 * then answers lookups by that index. load must run before getPayInfo, which otherwise finds
 * nothing. A second load writes into the same map, so entries with an equal index are overwritten
 * and the others stay.
 */
package com.belletra.thirdparty.pay;

import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.util.SparseArray;

/**
 * The pay-item table given to Fee.setPayInfo: what each pay item index is, its pay id and what
 * it gives. load reads it from a JSON array in the assets.
 */
public class ItemPayInfo {
	public static final String ASSET_NAME = "pay_items.json";

	/**
	 * Keyed by the entry's own index field, not by its position in the JSON array; if two entries
	 * share an index, the later one wins.
	 */
	private final SparseArray<PayItem> mItems = new SparseArray<PayItem>();

	/**
	 * The table ships with the game, so a missing or broken asset throws.
	 */
	public void load(Context context) {
		try {
			// The \\A delimiter makes next() return the whole stream as one token; an empty asset
			// makes next() throw, which the catch turns into the RuntimeException.
			Scanner scanner = new Scanner(context.getAssets().open(ASSET_NAME), "UTF-8").useDelimiter("\\A");
			JSONArray array = new JSONArray(scanner.next());
			scanner.close();

			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				PayItem item = new PayItem();
				// getInt throws on a missing index, so one such entry fails the whole load; the
				// opt reads fall back to an empty string or 0.
				item.index = json.getInt("index");
				item.payId = json.optString("payId");
				item.name = json.optString("name");
				item.desc = json.optString("desc");
				item.giveGold = json.optInt("giveGold");
				item.buyNum = json.optInt("buyNum");
				mItems.put(item.index, item);
			}
		} catch (Exception e) {
			throw new RuntimeException("计费数据读取失败：" + ASSET_NAME, e);
		}
	}

	/**
	 * null for an index that is not in the table.
	 */
	public PayItem getPayInfo(int index) {
		return mItems.get(index);
	}

	public static class PayItem {
		public int index;
		public String payId;
		public String name;
		public String desc;
		public int giveGold;
		public int buyNum;
	}
}
