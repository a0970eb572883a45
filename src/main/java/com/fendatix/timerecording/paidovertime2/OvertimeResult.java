/*
 * Adapts an OvertimeCalculator to the OvertimeTotals report interface. Rows are one SummaryRow per
 * accumulated week, built anew on each getRows call, and the totals come from the summed
 * Accumulator.
 */
package com.fendatix.timerecording.paidovertime2;

import com.fendatix.timerecording.changelog.report.table.OvertimeTotals;

import java.util.ArrayList;
import java.util.Collection;

final class OvertimeResult extends OvertimeTotals {
	final OvertimeCalculator calculator;
	final Accumulator total;
	OvertimeResult(OvertimeCalculator calculator, Accumulator total) {
		this.calculator = calculator;
		this.total = total;
	}
	
	@Override
	public final Collection getRows() {
		ArrayList result = new ArrayList();
		for (Accumulator s:(Collection<Accumulator>) this.calculator.accumulators.values()) {
			result.add(new SummaryRow(s));
		}
		return result;
	}

	@Override
	public final long getTotalSeconds() {
		return total.overtimeSeconds;
	}

	@Override
	public final double getTotalAmount() {
		return total.overtimePay;
	}
}
