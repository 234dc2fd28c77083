/*
 * Serializable so that it can be put into an Intent as an extra.
 */
package com.belletra.jsbc.view2d.challenge;

import java.io.Serializable;

/**
 * 挑战双方的信息，在挑战相关界面之间传递
 */
public class ChallengerInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	// 1 表示当前车辆已强化，0 表示未强化
	public int mCarLevel;
}
