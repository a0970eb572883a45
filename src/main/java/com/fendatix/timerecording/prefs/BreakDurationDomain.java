/*
 * Offers break-duration choices 1, 2, 3, 7 and 14, plus the dash entry for 0.
 */
package com.fendatix.timerecording.prefs;

final class BreakDurationDomain  extends IntChoiceDomain {

	@Override
	public final void loadItems() {
		addChoices(1, 2, 3, 7, 14);
	}

}
