package com.fendatix.timerecording.monthtarget;

/**
 * Receives twelve monthly values, January first, to write into the target cells.
 */
interface TargetFillCallback {
	void fillValues(double[] values, boolean overwrite);
}
