package com.fendatix.generic.db;

/**
 * Makes the empty bean that a table definition's readRow fills from one cursor row.
 */
public abstract class RowFactory {

	public abstract Object create();

}
