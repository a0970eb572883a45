/*
 * Pairs a single-letter column key with its label string resource.
 */
package com.fendatix.timerecording.tasks;

public final class ColumnEntry {
	final String key;
	final int labelId;
	public ColumnEntry(String key, int labelId){
		this.key = key;
		this.labelId = labelId;
	}
}
