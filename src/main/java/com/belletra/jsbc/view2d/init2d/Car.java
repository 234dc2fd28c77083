/*
 * Holds one car's data from a cars.json entry. fromJson builds it, and Init.ReadCar calls fromJson
 * for every entry to fill Init.ALL_CAR. Image names become drawable ids through Init.drawableId,
 * the fragment list becomes a 12-slot flag array, and the other values are stored as read and only
 * exposed through getters.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一辆车的数据（assets/cars.json 的一项）。价格以万金币为单位。
 */
public class Car {
	private int img;
	private int price;
	private int priceRmb;
	private int enhanceRmb;
	private int enhanceGold;
	private float max_speed;
	private float acceleration;
	private float control;
	/**
	 * Slot i is true when the car uses fragment i+1; this is the same 12-slot indexing as the
	 * player's fragment flags.
	 */
	private boolean[] fragments = new boolean[12];
	private int unlockCups;
	private int specialAttribute;
	private int specialIcon;
	private String specialDesc;
	private String specialHint;

	static Car fromJson(Context context, JSONObject json) {
		Car car = new Car();
		// A missing img gives an empty name, for which drawableId returns 0.
		car.img = Init.drawableId(context, json.optString("img"));
		car.price = json.optInt("price");
		car.priceRmb = json.optInt("priceRmb");
		car.enhanceRmb = json.optInt("enhanceRmb");
		car.enhanceGold = json.optInt("enhanceGold");
		// optDouble returns NaN for a missing key, while optInt returns 0.
		car.max_speed = (float) json.optDouble("maxSpeed");
		car.acceleration = (float) json.optDouble("acceleration");
		car.control = (float) json.optDouble("control");
		// 碎片编号从1开始
		JSONArray frags = json.optJSONArray("fragments");
		// Fragment numbers must be 1..12: entry 3 sets slot 2, and 0 or 13 throws
		// ArrayIndexOutOfBoundsException. A duplicate number just sets the same slot again.
		for (int i = 0; frags != null && i < frags.length(); i++) {
			car.fragments[frags.optInt(i) - 1] = true;
		}
		car.unlockCups = json.optInt("unlockCups");
		car.specialAttribute = json.optInt("special");
		car.specialIcon = Init.drawableId(context, json.optString("specialIcon"));
		car.specialDesc = json.optString("specialDesc");
		car.specialHint = json.optString("specialHint");
		return car;
	}

	public int getImg() {
		return img;
	}

	public int getPrice() {
		return price;
	}

	public int getPriceRmb() {
		return priceRmb;
	}

	public int getEnhanceRmb() {
		return enhanceRmb;
	}

	public int getEnhanceGold() {
		return enhanceGold;
	}

	public float getMax_speed() {
		return max_speed;
	}

	public float getAcceleration() {
		return acceleration;
	}

	public float getControl() {
		return control;
	}

	/**
	 * Returns the internal array, so changes made by callers change this car.
	 */
	public boolean[] getFragments() {
		return fragments;
	}

	public int getUnlockCups() {
		return unlockCups;
	}

	public int getSpecialAttribute() {
		return specialAttribute;
	}

	public int getSpecialIcon() {
		return specialIcon;
	}

	public String getSpecialDesc() {
		return specialDesc;
	}

	public String getSpecialHint() {
		return specialHint;
	}
}
