package com.fendatix.timerecording.storage.verify;

/**
 * What a file to verify holds.
 */
public enum VerifyType {

	/** an SQLite database of the app, plain or gzip-compressed (name ending in ".gz") */
	DATABASE

}
