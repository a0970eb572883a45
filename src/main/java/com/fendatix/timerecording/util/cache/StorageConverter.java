package com.fendatix.timerecording.util.cache;

import android.content.Context;

/**
 * Turns the values of a stored setting into text and back, and shows them in a pick list.
 */
public interface StorageConverter {

	String toStorage(Object value);

	Object fromStorage(String text);

	CharSequence formatDisplay(Context context, Object value);

}
