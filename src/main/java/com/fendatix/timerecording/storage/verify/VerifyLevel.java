package com.fendatix.timerecording.storage.verify;

/**
 * How thoroughly a file is verified.
 */
public enum VerifyLevel {

	/** the file opens, passes SQLite's integrity check and holds the stamp and note tables */
	NORMAL

}
