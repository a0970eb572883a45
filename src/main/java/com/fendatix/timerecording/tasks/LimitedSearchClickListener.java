/*
 * Handles clicks on the hint created in updateLimitHint by calling the owner's setDepth with 6.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class LimitedSearchClickListener extends ClickListenerBase {

	final CategorySelectionBase owner;

	LimitedSearchClickListener(final CategorySelectionBase owner) {
		this.owner = owner;
	}

	@Override
	public void handleClick(final View v) {
		owner.setDepth(6);
	}
}
