// Stand-in for Kuyou's platform SDK: the game-supplied parameters interface.
package com.kuyou.platform.core.api.interfaces;

public interface DynamicParamsProvider {
	String getRoleName();

	int getServerId();

	String getExtension1();

	String getExtension2();

	String createNewOrderId();
}
