package com.fendatix.common.util;

import android.os.SystemClock;

/**
 * Double-tap guard: a click counts only if no click passed the same guard within the block
 * time before it. Listeners that share one guard block each other.
 */
public final class ClickTarget {

	/** clicks closer together than this are dropped */
	static final long BLOCK_MILLIS = 600;

	private static final ClickTarget shared = new ClickTarget();

	private long lastClick;

	private ClickTarget() {
	}

	/** a new guard of its own */
	public static ClickTarget create() {
		return new ClickTarget();
	}

	/** a new guard, to be shared by several listeners (for example the rows of one list) */
	public static ClickTarget createShared() {
		return new ClickTarget();
	}

	public static ClickTarget forDialog() {
		return new ClickTarget();
	}

	public static ClickTarget forWindow() {
		return new ClickTarget();
	}

	/** the guard shared app-wide */
	public static ClickTarget getDefault() {
		return shared;
	}

	/**
	 * a new guard of a screen, for its buttons; its host hands it out to check a tap that one of
	 * the app-wide guard's listeners already let through, so it is not that guard
	 */
	public static ClickTarget get() {
		return new ClickTarget();
	}

	/**
	 * True if the click counts; it then starts a new block time. False within the block time of
	 * the last counted click. A clock that has started again since (a reboot) blocks nothing.
	 */
	public synchronized boolean canClick() {
		long now = SystemClock.elapsedRealtime();
		if (lastClick != 0 && now >= lastClick && now - lastClick < BLOCK_MILLIS) {
			return false;
		}
		lastClick = now;
		return true;
	}

	/** the opposite of canClick, which it calls: a click that is not blocked starts a block time */
	public boolean isBlocked() {
		return !canClick();
	}

	public boolean isLocked() {
		return !canClick();
	}

	public boolean isReadOnly() {
		return !canClick();
	}
}
