package com.fendatix.timerecording.db.model;

/**
 * A value read back from a stored setting.
 */
public final class StoredEntry {

	public final Object data;

	public StoredEntry(Object data) {
		this.data = data;
	}

}
