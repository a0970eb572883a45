package com.fendatix.timerecording.util.breaks;

/**
 * Receives the filter the user set in the filter dialog, see FilterDialogs.
 */
public interface FilterLoadedListener {

	void onLoaded(FilterSetting filter);

}
