/*
 * Groups string values by key, appending each to that key's list in call order, and writeTo copies
 * every list into a Bundle as a string array.
 */
package com.fendatix.timerecording.calendar;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class BundleBuilder {

	protected final HashMap colorCache = new HashMap();
	protected final HashMap values = new HashMap();

	public final void addValue(String key,String value) {
		ArrayList lv = (ArrayList)values.get(key);
		if ( lv == null ) {
			lv = new ArrayList();
			values.put(key,lv);
		}
		// Duplicates are kept, so the third value added for a key lands at index 2 of its array.
		lv.add(value);
	}

	public final void writeTo(Bundle bundle) {
		Iterator keys = values.keySet().iterator();
		while ( keys.hasNext() ) {
			String key = (String)keys.next();
			ArrayList lv = (ArrayList)values.get(key);
			bundle.putStringArray(key,(String[])lv.toArray(new String[lv.size()]));
		}
	}

}
