package com.fendatix.timerecording.db.model;

/**
 * How StampStore.applyUpdate moves a stamp.
 */
public enum UpdateMode {

	/** the stamp keeps its task, note and values */
	DEFAULT

}
