// Stand-in for Tencent's ad SDK manager: teardown only.
package com.tencent.adsdk.ad;

public class ADManager {

	private static ADManager instance;

	public static ADManager getInstance() {
		if (instance == null) {
			instance = new ADManager();
		}
		return instance;
	}

	public void Destroy() {
	}
}
