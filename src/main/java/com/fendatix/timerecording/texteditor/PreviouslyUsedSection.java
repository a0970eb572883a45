/*
 * List dialog of previously used notes. Each row shows its text cut to 80 characters and, when
 * tapped, sends the full text to the given action.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;

import java.util.List;

final class PreviouslyUsedSection extends ListDialog {

	final List items;
	final SafeTextAction target;

	PreviouslyUsedSection(Context context, List items, SafeTextAction target) {
		super(context);
		this.items = items;
		this.target = target;
	}

	@Override
	public final int getDialogStyle() {
		return 6;
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.commonPreviouslyUsed);
	}

	@Override
	public final void addItems() {
		for ( Object next : items ) {
			// Every element must be a String, or this cast throws.
			String text = (String) next;
			// Only the label is shortened; the entry keeps the full text for insertion.
			String label = StringUtils.shorten(text, 80);
			new PreviousItemEntry(this, label, text);
		}
	}

}
