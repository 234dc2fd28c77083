// Stand-in for the engine's (f3d) global configuration.
package com.belletra.f3d.config;

public class Config3D {
	/** Debug checks (Debug asserts) are enforced only while this is true. */
	public static boolean debug = true;
}
