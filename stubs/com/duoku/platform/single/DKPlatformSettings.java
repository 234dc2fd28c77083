// Stand-in for Baidu Duoku's single-player SDK settings (the SDK mode).
package com.duoku.platform.single;

public class DKPlatformSettings {

	public enum SdkMode {
		SDK_PAY
	}
}
