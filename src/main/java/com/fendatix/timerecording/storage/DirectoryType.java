package com.fendatix.timerecording.storage;

/**
 * Types (or conceptual directories) used within the app
 *
 * They are mapped to actual directories.
 */

public final class DirectoryType {

	/**
	 * A null name marks either the root or the default type; the two are told apart only by
	 * instance identity.
	 */
	public final String name;

    DirectoryType(String name) {
		this.name = name;
	}

    @Override
    public final String toString() {
        return "DirectoryType["+name+"]";
    }
}
