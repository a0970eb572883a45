package com.fendatix.timerecording.format.symbols;

/**
 * Arrows in front of the captions of sections that open and close.
 */
public final class ArrowSymbols {

	/**
	 * "▼ " for an open section, "▶ " for a closed one.
	 */
	public static String arrow(boolean expanded) {
		return expanded ? "\u25bc " : "\u25b6 ";
	}

}
