package com.fendatix.timerecording.util.breaks;

/**
 * Turns one entry of a list into the text the list shows for it.
 */
public interface TextFormatter {

	CharSequence format(String name);
}
