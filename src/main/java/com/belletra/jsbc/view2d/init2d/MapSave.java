/*
 * A serializable save record for one cup, stored in PlayerInfo.Info.map; Init.fitMapSaves creates
 * it and fills its track list.
 */
package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个杯赛的存档：每条赛道一个 ModelSave（与 Map.getMapModels() 同序）、是否已解锁、杯赛奖励是否已领。
 */
public class MapSave implements Serializable {
	/**
	 * Kept fixed so that saved files still load after fields change; a field missing from an old
	 * save comes back as 0, false or null.
	 */
	private static final long serialVersionUID = 1L;

	private List<ModelSave> modelList = new ArrayList<ModelSave>();
	private boolean unlock;
	private boolean rewordGained;

	public List<ModelSave> getModelList() {
		return modelList;
	}

	public boolean isUnlock() {
		return unlock;
	}

	public void setUnlock(boolean unlock) {
		this.unlock = unlock;
	}

	public boolean isRewordGained() {
		return rewordGained;
	}

	public void setRewordGained(boolean rewordGained) {
		this.rewordGained = rewordGained;
	}
}
