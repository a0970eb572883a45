/*
 * Database error subtype for a duplicate entry, built from a message only.
 */
package com.fendatix.generic.exception;

public class DGDuplicateEntryException extends DGDatabaseException {

	public DGDuplicateEntryException(String msg) {
		super(msg);
	}

}
