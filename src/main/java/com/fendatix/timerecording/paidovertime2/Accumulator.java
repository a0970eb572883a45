/*
 * Per-week totals kept by OvertimeCalculator: worked time, pay and day count, plus the overtime
 * seconds and extra pay that its rules add.
 */
package com.fendatix.timerecording.paidovertime2;

import com.fendatix.generic.util.time.date.Category;

public final class Accumulator {
	Category key;
	long workedTime = 0;
	double amount = 0;
	int dayCount = 0;
	long overtimeSeconds = 0;
	double overtimePay = 0;

	protected Accumulator() {}
}
