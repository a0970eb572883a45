/*
 * Immutable handle that pairs a public key with the directory type it resolves to.
 */
package com.fendatix.timerecording.storage;

public final class DirectoryKey {

	public final DirectoryType type;

	DirectoryKey(DirectoryType type) {
		this.type = type;
	}

}
