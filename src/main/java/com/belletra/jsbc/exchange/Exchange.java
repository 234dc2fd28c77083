package com.belletra.jsbc.exchange;

/**
 * The exchange screen. MainActivity only declares a field of this type.
 */
public class Exchange {
}
