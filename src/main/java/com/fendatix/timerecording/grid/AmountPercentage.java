package com.fendatix.timerecording.grid;

import android.content.Context;

import com.fendatix.timerecording.prefs.option.ToggleOption;
import com.fendatix.timerecording.pro.R;

/**
 * The matrix row with each column's share of the amount.
 */
final class AmountPercentage {

	static final ToggleOption setting = new ToggleOption("Matrix.Options", 0);

	static String getLabel(Context context) {
		return "% " + context.getString(R.string.headerAmountShort);
	}

}
