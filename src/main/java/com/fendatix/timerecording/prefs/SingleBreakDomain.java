/*
 * Offers a single choice of 1 alongside the dash entry for 0.
 */
package com.fendatix.timerecording.prefs;

final class SingleBreakDomain extends IntChoiceDomain {

	@Override
	public final void loadItems() {
		addChoices(1);
	}

}
