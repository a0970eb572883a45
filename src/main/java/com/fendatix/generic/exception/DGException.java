/*
 * General unchecked app error, built from either a message or a cause.
 */
package com.fendatix.generic.exception;

public class DGException extends AppRuntimeException {

	public DGException(String msg) {
		super(msg);
	}
	
	public DGException(Throwable e) {
		super(e);
	}

}
