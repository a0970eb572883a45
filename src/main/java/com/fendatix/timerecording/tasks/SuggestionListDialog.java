/*
 * Two-stage suggestion list. The first addItems pass lists the favourite names, plus a "<...>"
 * MoreItem when more names exist. Clicking that row rebuilds the list, and the second pass lists
 * every name, italicising those outside the favourites. allItems receives the fav argument and
 * usedItems the all argument.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.changelog.theme.DialogContent;

import java.util.Collection;

final class SuggestionListDialog extends ListDialog {

	final int titleRes;
	final Collection allItems;
	final Collection usedItems;
	final EditText input;
	final boolean showNewItem;
	/**
	 * Counts addItems calls: 1 selects allItems, and any later call selects usedItems.
	 */
	int pass;
	Collection current;
	SuggestionListDialog(Context context, int titleRes, Collection fav, Collection all, EditText input, boolean showNewItem) {
		super(context);
		this.titleRes = titleRes;
		this.allItems = fav;
		this.usedItems = all;
		this.input = input;
		this.showNewItem = showNewItem;
	}

	@Override
	public final String getTitle() {
		return context.getString(titleRes);
	}

	@Override
	public final void addItems() {
		pass++;
		if ( pass == 1 ) {
			current = allItems;
		} else {
			current = usedItems;
		}
		for ( Object item : current ) {
			String value = (String) item;
			final CharSequence label;
			// Italic marks names reachable only through "<...>", for example an inactive customer;
			// this is applied only on pass 2.
			if (
				pass == 2
				&& !allItems.contains(value) // not in fav set
				) {
				SpannableString str = new SpannableString(value);
				str.setSpan(new StyleSpan(Typeface.ITALIC), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				label = str;
			} else {
				label = value;
			}
			new SuggestionItem(this, label, value);
		}
		// Shown only in the first pass, so the expanded list has no further "<...>" row.
		if ( showNewItem && pass == 1 ) {
			new MoreItem(this, "<...>");
		}
	}

	@Override
	public final DialogContent createRootItem() {
		return defaultContent();
	}

}
