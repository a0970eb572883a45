package com.fendatix.timerecording.db;

/**
 * The action of the stamp a timeslot save writes: a check-in, or a check-out.
 */
public final class SaveModes {

	public static final int MODE_PRIMARY = 10;
	public static final int MODE_SECONDARY = 20;

}
