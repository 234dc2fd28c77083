/*
 * A serializable save record for one track: the best ranking (0 until one is recorded), three task
 * flags and a time value.
 */
package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;

/**
 * 一条赛道的存档：最好名次、三个任务是否完成、黄金联赛开始计时的时间。
 */
public class ModelSave implements Serializable {
	private static final long serialVersionUID = 1L;

	private int ranking;
	private boolean[] tasks = new boolean[3];
	private long time;

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public boolean isTaskSuccess(int taskNo) {
		// taskNo 1..3 maps to slots 0..2, and any other value throws
		// ArrayIndexOutOfBoundsException; setTaskSuccess only sets a flag and never clears one.
		return tasks[taskNo - 1];
	}

	public void setTaskSuccess(int taskNo) {
		tasks[taskNo - 1] = true;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
