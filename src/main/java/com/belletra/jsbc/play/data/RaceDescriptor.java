/*
 * A value holder naming a track by map id and by index in the map, plus the race type; the type
 * defaults to NORMAL, but the only constructor always overwrites it.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.Race;

/**
 * Which track a race runs on (cup = map id, race = model index in the map) and of which type.
 */
public class RaceDescriptor {
	public enum RaceMode {
		SINGLE, PK
	}

	public int cupIndex;
	public int raceIndex;
	private Race.RaceType mRaceType = Race.RaceType.NORMAL;

	public RaceDescriptor(int cupIndex, int raceIndex, Race.RaceType raceType) {
		this.cupIndex = cupIndex;
		this.raceIndex = raceIndex;
		mRaceType = raceType;
	}

	public Race.RaceType getRaceType() {
		return mRaceType;
	}
}
