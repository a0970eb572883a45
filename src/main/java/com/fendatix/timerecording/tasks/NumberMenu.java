/*
 * List dialog offering the numbers 1 to count. Each NumberMenuItem reports its zero-based index to
 * the owning editor's onNumberSelected, and a count of 0 or less adds no items.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.changelog.list.ListDialog;

final class NumberMenu extends ListDialog {
	final TaskEditorBase owner;
	final String title;
	final int count;
	NumberMenu(TaskEditorBase owner, Context context, String title, int count) {
		super(context);
		this.owner = owner;
		this.title = title;
		this.count = count;
	}
	@Override
	public final String getTitle() {
		return title;
	}
	@Override
	public final void addItems() {
		for (int i=0; i<count; i++) {
			// Labels are one-based: for example, index 0 is labeled "1".
			String text = Integer.toString(1 + i);
			new NumberMenuItem(this, text, i); 
		}
	}
}
