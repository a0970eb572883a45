package com.fendatix.timerecording.util;

public final class VariableEntry {
	protected String name; // variable name without accolade
	protected String text; // variable description with name
	/**
	 * New entries are enabled. setVariableRes and setVariableText with add false turn this off.
	 */
	protected boolean enabled = true;
}
