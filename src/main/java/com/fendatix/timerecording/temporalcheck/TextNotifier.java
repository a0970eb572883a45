package com.fendatix.timerecording.temporalcheck;

import com.fendatix.generic.util.time.date.Category;

import java.util.HashMap;

/**
 * Keeps the note text last seen for each day.
 */
final class TextNotifier {

	private static final HashMap<Category, String> texts = new HashMap<Category, String>();

	TextNotifier(final Category key, final String text) {
		synchronized (texts) {
			texts.put(key, text);
		}
	}

}
