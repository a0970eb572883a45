package com.fendatix.timerecording.backup;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets one backup run at a time: tryAcquire takes the flag when it is free, release frees it.
 */
final class BusyFlag {

	private final AtomicBoolean busy = new AtomicBoolean(false);

	final boolean tryAcquire() {
		return busy.compareAndSet(false, true);
	}

	final void release() {
		busy.set(false);
	}

}
