package com.fendatix.timerecording.tasks;

import android.view.View;

import com.fendatix.timerecording.util.ui.SafeClickListener;

/**
 * Handles clicks on the hint built in updateLimitHint().
 */
final class LimitedSearchClickListener extends SafeClickListener {

	final CategorySelectionBase owner;

	LimitedSearchClickListener(final CategorySelectionBase owner) {
		this.owner = owner;
	}

	@Override
	public void onViewClick(final View v) {
		// Passes depth 6 to the dialog's setDepth().
		owner.setDepth(6);
	}
}
