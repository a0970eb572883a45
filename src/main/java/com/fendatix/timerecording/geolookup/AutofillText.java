/*
 * Builds note text from templates that use the placeholders {text}, {addr} and {task} and optional
 * parts in square brackets. Each template is stored per action (1, 2 or 4) under
 * "LocationAutofillText"; a missing or blank entry falls back to a built-in default.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;

public final class AutofillText {

	static String templateFor(Context context, int action) {
		final String s = NoteDefaults.store.get("LocationAutofillText", action);
		return !StringUtils.hasText(s) 
				? defaultTemplate(context, action)
				: s;
	}
	
	/**
	 * Only the actions 1, 2 and 4 have defaults; any other value throws.
	 */
	static String defaultTemplate(Context context, int action) {
		String s;
		switch (action) {
		case 1:
			s = "{text}[, {in}: ]{addr}";
			s = s.replace("{in}", context.getString(R.string.commonIn));
			return s;
		case 4:
			s = "{text}[, ]{out}: {addr}";
			s = s.replace("{out}", context.getString(R.string.commonOut));
			return s;
		case 2:
			s = "{text}[, {task}: ]{addr}";
			return s;
		}
		throw new IllegalArgumentException("invalid fillaction " + action);
	}

	/**
	 * The action is first mapped by LocationAutofillPrefs.mapSetting to the template key.
	 */
	public static String format(Context context, BookingSegment segment, String note, String address, int action) {
		String st = templateFor(context, LocationAutofillPrefs.mapSetting(action));
		// Each pass handles the first complete "[...]" pair. With a non-empty note the brackets
		// are dropped and the inner text is kept; without one the whole part is removed. For
		// "{text}[, In: ]{addr}", the note "Office" gives "Office, In: " plus the address, and no
		// note gives the address alone. The loop ends when no complete pair is left.
		while(true) {
			int pos = st.indexOf("[");
			int pos2 = pos >=0 ? st.indexOf("]", pos) : -1;
			if(pos==-1 || pos2==-1) {
				break;
			}
			pos2++;
			String s = st.substring(pos,pos2);
			if(StringUtils.hasText(note)) {
				// remove brackets
				st = st.replace(s,s.substring(1,s.length()-1));
			}
			else {
				// remove bracket element
				st = st.replace(s, "");
			}
		}
		// Placeholders are replaced after the brackets are resolved, so text inside brackets may
		// use them too; a null note becomes empty text.
		return st
			.replace("{addr}", address)
			.replace("{task}", segment!=null ? segment.getTimeText() : "")
			.replace("{text}", note==null ? "" : note);
	}
}
