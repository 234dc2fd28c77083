/*
 * Holds one track of a cup, read from one entry of a map's models array: position, image type, id,
 * a four-slot gold table by finishing place, and its tasks. getGold maps a ranking onto the gold
 * table, and getTask maps a 1-based task number onto the task list.
 */
package com.belletra.jsbc.view2d.init2d;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 杯赛中的一条赛道：位置、图片类型、编号、按名次的金币奖励和三个任务。
 */
public class MapModel {
	private int pos;
	private int type;
	private int id;
	// 第1、2、3名和未进前三的金币
	private int[] gold = new int[4];
	private List<Task> tasks = new ArrayList<Task>();

	static MapModel fromJson(JSONObject json) {
		MapModel model = new MapModel();
		model.pos = json.optInt("pos");
		model.type = json.optInt("type");
		model.id = json.optInt("id");
		JSONArray gold = json.optJSONArray("gold");
		// A gold array with fewer than four entries leaves the remaining slots at 0; one with more
		// than four throws ArrayIndexOutOfBoundsException.
		for (int i = 0; gold != null && i < gold.length(); i++) {
			model.gold[i] = gold.optInt(i);
		}
		JSONArray tasks = json.optJSONArray("tasks");
		for (int i = 0; tasks != null && i < tasks.length(); i++) {
			JSONObject t = tasks.optJSONObject(i);
			// A missing task field becomes an empty string or 0.
			model.tasks.add(new Task(t.optString("des"), t.optInt("prize"), t.optString("type"), t.optInt("num")));
		}
		return model;
	}

	public int getPos() {
		return pos;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	/** ranking 1..3 得对应奖金，其余（0 未完成或 >3）得最后一项 */
	public int getGold(int ranking) {
		// Example: ranking 2 reads gold[1]; ranking 0 or 5 reads gold[3].
		return ranking >= 1 && ranking <= 3 ? gold[ranking - 1] : gold[3];
	}

	/** 任务编号 1..3 */
	public Task getTask(int taskNo) {
		// Tasks keep their file order; a number beyond the list size throws
		// IndexOutOfBoundsException.
		return tasks.get(taskNo - 1);
	}

	public static class Task {
		private String des;
		private int prize;
		private String type;
		private int num;

		Task(String des, int prize, String type, int num) {
			this.des = des;
			this.prize = prize;
			this.type = type;
			this.num = num;
		}

		public String getDes() {
			return des;
		}

		public int getPrize() {
			return prize;
		}

		public String getType() {
			return type;
		}

		public int getNum() {
			return num;
		}
	}
}
