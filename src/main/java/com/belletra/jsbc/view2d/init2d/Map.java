/*
 * Holds one cup from a maps.json entry: its name image, the cups it needs, the gold-race flag and
 * time limit, the reward counts, and its tracks as MapModel objects. Init.ReadMap builds one Map
 * per entry, in file order. Init.fitMapSaves keeps one MapSave for each Map and one ModelSave for
 * each of its MapModels.
 */
package com.belletra.jsbc.view2d.init2d;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个杯赛（assets/maps.json 的一项）。ALL_MAP.get(i) 是编号 i+1 的地图。
 */
public class Map {
	private int nameImg;
	private int needCup;
	private boolean goldRace;
	private long goldTime;
	private int rewordGold, rewordFrag, rewordMissile, rewordMine, rewordDefense, rewordSpeedup, rewordBigBomb;
	private List<MapModel> mapModels = new ArrayList<MapModel>();

	static Map fromJson(Context context, JSONObject json) {
		Map map = new Map();
		map.nameImg = Init.drawableId(context, json.optString("nameImg"));
		map.needCup = json.optInt("needCup");
		map.goldRace = json.optBoolean("goldRace");
		map.goldTime = json.optLong("goldTime");
		// The reward object and the models array are read without a null check, so every entry
		// must contain both.
		JSONObject reword = json.optJSONObject("reward");
		// A key missing inside the reward object gives 0.
		map.rewordGold = reword.optInt("gold");
		map.rewordFrag = reword.optInt("frag");
		map.rewordMissile = reword.optInt("missile");
		map.rewordMine = reword.optInt("mine");
		map.rewordDefense = reword.optInt("defense");
		map.rewordSpeedup = reword.optInt("speedup");
		map.rewordBigBomb = reword.optInt("big");
		JSONArray models = json.optJSONArray("models");
		// List order defines track numbers: the first entry is track 1 for getMapModel and for the
		// ModelSave in the same position.
		for (int i = 0; i < models.length(); i++) {
			map.mapModels.add(MapModel.fromJson(models.optJSONObject(i)));
		}
		return map;
	}

	/**
	 * Returns the internal list; its size is what fitMapSaves pads each map's track saves to.
	 */
	public List<MapModel> getMapModels() {
		return mapModels;
	}

	/** 赛道编号从1开始，按列表顺序 */
	public MapModel getMapModel(int modelId) {
		// modelId 0, or one past the end of the list, throws IndexOutOfBoundsException.
		return mapModels.get(modelId - 1);
	}

	public int getNameImg() {
		return nameImg;
	}

	public int getNeedCup() {
		return needCup;
	}

	public boolean isGoldRace() {
		return goldRace;
	}

	/** 黄金联赛限时，毫秒 */
	public long getGoldTime() {
		return goldTime;
	}

	public int getRewordGold() {
		return rewordGold;
	}

	public int getRewordFrag() {
		return rewordFrag;
	}

	public int getRewordMissile() {
		return rewordMissile;
	}

	public int getRewordMine() {
		return rewordMine;
	}

	public int getRewordDefense() {
		return rewordDefense;
	}

	public int getRewordSpeedup() {
		return rewordSpeedup;
	}

	public int getRewordBigBomb() {
		return rewordBigBomb;
	}
}
