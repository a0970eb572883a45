package com.fendatix.timerecording.export.options;

/**
 * Which days without work units a report lists besides the days with work: 0 none, 1 all days,
 * 2 the days with a day note (the EmptyDayOption values).
 */
public final class ExtraOption {

	public final int emptyDays;

	private ExtraOption(int emptyDays) {
		this.emptyDays = emptyDays;
	}

	public static ExtraOption from(int value) {
		return new ExtraOption(value >= 0 && value <= 2 ? value : 0);
	}

}
