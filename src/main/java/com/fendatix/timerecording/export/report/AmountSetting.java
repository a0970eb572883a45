package com.fendatix.timerecording.export.report;

import com.fendatix.timerecording.util.NumberParser;

/**
 * Amounts appear in reports while hourly rates are in use.
 */
public final class AmountSetting {

	public static boolean isEnabled() {
		return NumberParser.isAmountEnabled();
	}

}
