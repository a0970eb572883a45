/*
 * Sets the hint's visibility when run from the queue that updateLimitHint posts to;
 * limitedSearchHint must be non-null.
 */
package com.fendatix.timerecording.tasks;

final class VisibilityRunnable implements Runnable {

	final int visibility;
	final CategorySelectionBase owner;

	VisibilityRunnable(final CategorySelectionBase owner, final int visibility) {
		this.owner = owner;
		this.visibility = visibility;
	}

	@Override
	public void run() {
		owner.limitedSearchHint.setVisibility(visibility);
	}
}
