package com.fendatix.generic.db;

/**
 * Flags passed with a close, naming why the connection is closed.
 */
public final class DbModeFlags {

	public static final int LIVE = 0;
	public static final int FORCE_SWITCH = 1;

}
