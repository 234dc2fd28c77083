// Stand-in for Xiaomi's game-centre SDK game type.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
	offline
}
