/*
 * Common view of a selectable entry: code, label, short label and description.
 */
package com.fendatix.timerecording.filter;

public interface FilterLabel {

	int getCode();
	
	String getLabel();

	String getShortLabel();
	
	String getDescription();
	
}
