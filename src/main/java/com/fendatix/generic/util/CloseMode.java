package com.fendatix.generic.util;

/**
 * How SqlUtil.close closes a database.
 */
public enum CloseMode {

	/** a plain close of an open database */
	DEFAULT

}
