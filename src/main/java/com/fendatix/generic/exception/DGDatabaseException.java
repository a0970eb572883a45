/*
 * Abstract base for database errors built from a message; messageOf returns their message
 * unchanged.
 */
package com.fendatix.generic.exception;

/*
 * marker Exception types
 */
public abstract class DGDatabaseException extends AppRuntimeException {

	public DGDatabaseException(String msg) {
		super(msg);
	}

}
