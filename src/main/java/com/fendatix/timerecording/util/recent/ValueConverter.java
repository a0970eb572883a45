package com.fendatix.timerecording.util.recent;

import android.content.Context;

/**
 * Turns the values of StoredValues into stored text and back, and into the text a picker shows.
 */
public interface ValueConverter {

	String toText(Object obj);

	Object fromText(String text);

	CharSequence toStyledText(Context context, Object obj);

}
