/*
 * Message-only database error subtype, reported through ExceptionUtil.messageOf as its plain
 * message.
 */
package com.fendatix.generic.exception;

public class DGInvalidDateTimeException extends DGDatabaseException {

	public DGInvalidDateTimeException(String msg) {
		super(msg);
	}

}
