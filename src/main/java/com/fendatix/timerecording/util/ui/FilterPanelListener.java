package com.fendatix.timerecording.util.ui;

import com.fendatix.timerecording.util.breaks.FilterSetting;

/**
 * Receives the search filter of a task list each time the user changes it.
 */
public interface FilterPanelListener {

	void onPanelChanged(FilterSetting panel);

}
