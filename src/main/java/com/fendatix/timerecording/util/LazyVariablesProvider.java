/*
 * Supplies picker variables on demand; VariablesButtonClick caches the filled builder here.
 */
package com.fendatix.timerecording.util;

public abstract  class LazyVariablesProvider {

	public abstract void fillVariables(VariablesPickerBuilder builder);

	/**
	 * Null until the first click on the bound button fills it.
	 */
	VariablesPickerBuilder variables;

}
