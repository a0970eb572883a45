package com.fendatix.timerecording.widget.toggle;

/**
 * The sign in front of a section title that folds: down while open, right while closed.
 */
public final class ExpandIndicator {

	public static String getPrefix(boolean expanded) {
		return expanded ? "\u25BE " : "\u25B8 ";
	}
}
