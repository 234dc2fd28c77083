/*
 * Static, process-wide PK settings. The track descriptor defaults to (1, 1, PK); getPKInfo creates
 * its placeholder opponent with an empty AiAttribute on first call and then always returns that
 * same instance.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.belletra.jsbc.play.data.RaceDescriptor;

/**
 * The debug PK opponent and track, edited on PkSettingActivity2. A race reads the opponent's AI when
 * Console.isDebugPK() is on.
 */
public class PKSettingData {
	public static RaceDescriptor raceDescriptor = new RaceDescriptor(1, 1, Race.RaceType.PK);

	private static MulitPlayerData sPKInfo;

	public static MulitPlayerData getPKInfo() {
		if (sPKInfo == null) {
			sPKInfo = new MulitPlayerData(null, new MulitPlayerData.AiAttribute(), null, 0);
		}
		return sPKInfo;
	}
}
