/*
 * Holds the state of one race run: the counters that task checks read, the gold race's remaining
 * time, and the PK record. Race.reset calls reset, which installs a fresh TaskInfo object rather
 * than zeroing the old one, so any reference kept from the previous run stops tracking.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.play.pkrace.PKRecordSystem;

/**
 * The state of one race run: the time left (gold race), the counters the track's tasks are judged by, and the PK
 * record. Reset when the race restarts.
 */
public class RaceContext {
	public static class TaskInfo {
		public int mMineHidCounts;
		public int mMissileHidCounts;
		public int mDefensedCounts;
		public int mTriggerMoneyExpertCounts;
		public int mItemUsedCounts;
	}

	public TaskInfo mTaskInfo = new TaskInfo();

	private long mRaceLeftTime;
	private PKRecordSystem.PKRecord mPkRecord;

	public long getRaceLeftTime() {
		return mRaceLeftTime;
	}

	public void setRaceLeftTime(long time) {
		mRaceLeftTime = time;
	}

	public PKRecordSystem.PKRecord getPkRecord() {
		return mPkRecord;
	}

	void reset(long raceTime, PKRecordSystem.PKRecord pkRecord) {
		mTaskInfo = new TaskInfo();
		mRaceLeftTime = raceTime;
		mPkRecord = pkRecord;
	}
}
