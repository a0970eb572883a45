/*
 * Stores a newly loaded filter setting on ClientListFilterDialog before rebuilding its rows,
 * because the rebuild's addItems reads clientFilter to hide customers that do not match.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.util.breaks.FilterLoadedListener;
import com.fendatix.timerecording.util.breaks.FilterSetting;

final class FilterLoadListener implements FilterLoadedListener {

	final ClientListFilterDialog owner;
	FilterLoadListener(ClientListFilterDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoaded(FilterSetting newStore) {
		owner.clientFilter = newStore;
		owner.rebuildItems();
	}

}
