/*
 * Unchecked, so parse helpers can raise it with a readable message.
 */
package com.fendatix.timerecording.importexport;

final class ImportException extends RuntimeException {

	public ImportException(String message) {
		super(message);
	}

}
