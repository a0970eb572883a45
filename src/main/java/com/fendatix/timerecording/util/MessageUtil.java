package com.fendatix.timerecording.util;

import android.os.Handler;

/**
 * Hands values from a background thread to a handler.
 */
public final class MessageUtil {

	/** Sends a message with the code and the value as its obj. */
	public static void send(Handler handler, int what, Object value) {
		handler.obtainMessage(what, value).sendToTarget();
	}

}
