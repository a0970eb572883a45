/*
 * Callback for the header's send button. It sends the error log of its dialog straight away.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.util.ObjectCallback;

final class ErrorLogListener implements ObjectCallback {
	
	final ErrorLogDialog owner;
	
	ErrorLogListener(ErrorLogDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onValue(Object value) {
		owner.sendLog();
	}

}
