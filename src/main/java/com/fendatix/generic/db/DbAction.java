package com.fendatix.generic.db;

/**
 * Work to run once the database is open.
 */
public interface DbAction {

	void run();

}
