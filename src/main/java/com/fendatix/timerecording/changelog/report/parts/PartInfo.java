package com.fendatix.timerecording.changelog.report.parts;

/**
 * Which part of a summary split into several exports this is: its number and the names of the
 * parts it covers, both put into the file name.
 */
public final class PartInfo {

	public final int number;
	public final String[] parts;

	public PartInfo(int number, String[] parts) {
		this.number = number;
		this.parts = parts;
	}

}
