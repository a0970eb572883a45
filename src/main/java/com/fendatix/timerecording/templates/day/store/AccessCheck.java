package com.fendatix.timerecording.templates.day.store;

import android.content.Context;

import java.util.ArrayList;

/**
 * The day templates, which deleting old data keeps unless asked to delete them too.
 */
public final class AccessCheck {

	private static final AccessCheck INSTANCE = new AccessCheck();

	public static AccessCheck getInstance() {
		return INSTANCE;
	}

	public ArrayList<TemplateEntry> loadAll(Context context) {
		return TemplateEntry.loadAll();
	}

	/**
	 * True while at least one day template exists.
	 */
	public static boolean isTemplatesEnabled() {
		return !TemplateEntry.loadAll().isEmpty();
	}

}
