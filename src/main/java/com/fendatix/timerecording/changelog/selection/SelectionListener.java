package com.fendatix.timerecording.changelog.selection;

import com.fendatix.timerecording.db.model.SlotRequest;

/**
 * Told which move of a stamp the time picker produced.
 */
public interface SelectionListener {

	void handleSelection(SlotRequest request);

}
