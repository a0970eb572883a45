package com.fendatix.timerecording.db;

/**
 * Where a stamp save was started; DbTasks hands it to the save task.
 */
public final class SaveOrigin {

	public static final int DEFAULT = 0;
	public static final int FROM_VIEW = 1;
	public static final int PUNCH = 2;

}
