/*
 * Named logging switches, each carrying an integer level given at declaration.
 */
package com.fendatix.timerecording.util;

public enum LogFlag {

	GEO_INFO(1),

	GEO_DEBUG(2),

	PUBSRV_INFO(1),

	PUNCH_INFO(1),

	ALARM_INFO(1),

	AUTOBCK_SAF_COPY(1),
	;

	/**
	 * GEO_DEBUG holds 2; every other constant holds 1.
	 */
	int level;

	private LogFlag(int level) {
		this.level = level;
	}


}
