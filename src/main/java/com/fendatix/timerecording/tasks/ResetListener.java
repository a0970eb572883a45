/*
 * Opens the category picker with the "template" title, listing only categories with color codes;
 * the choice is loaded into the panel's selectors by ColorCodeFieldLoader.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.Refreshable;

final class ResetListener implements Refreshable {
	final CatEditPanel owner;
	ResetListener(CatEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void onRefresh() {
		TaskCallback cb = new ColorCodeFieldLoader(owner);
		TaskFilter filter = new TaskFilter(-1);
		filter.setMatcher(new ColorCodeFilter(owner));
		TaskSelectionParams params = new TaskSelectionParams(2, owner.context.getString(R.string.commonTemplate), filter, cb);
		CategorySelectionDialog dialog = new CategorySelectionDialog(owner.context, params);
	}
}
