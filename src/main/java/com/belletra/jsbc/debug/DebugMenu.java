package com.belletra.jsbc.debug;

/**
 * The debug options menu. MainActivity only declares a field of this type.
 */
public class DebugMenu {
}
