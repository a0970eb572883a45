package com.fendatix.timerecording.prefs;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds a list of option items from runtime text rather than from a fixed domain. The items field
 * exposes the backing list directly.
 */
public final class OptionItemList {

	public final ArrayList items;

	public OptionItemList() {
		items = new ArrayList();
	}

	public final OptionItem add(int id, String text) {
		return OptionItem.create(items, id, text);
	}

	public final OptionItem addResource(int id, Context context, int resid) {
		return OptionItem.create(items, id, context.getString(resid));
	}

	public final void addPresetTime(Context context) {
		// Adds id 7, labelled with the preset-time string, and marks it flagged.
		OptionItem item = add(7, context.getString(R.string.presetTime));
		item.flagged = true;
	}

	public final void addFlagged(int id, String text) {
		// Sets flag value 7 on the new item and leaves its flagged bit unset.
		add(id,text).flagValue = 7;
	}

	public final int indexOfId(int id) {
		return OptionItem.indexOfId(items, id);
	}

	/**
	 * Removes only the first item with id 3 and then stops; nothing happens if there is no such
	 * item.
	 */
	public final void removeBreakItem() {
		Iterator i = items.iterator();
		while(i.hasNext()) {
            OptionItem item = (OptionItem)i.next();
            if(item.id==3) {
				i.remove();
				return;
			}
		}
	}

}
