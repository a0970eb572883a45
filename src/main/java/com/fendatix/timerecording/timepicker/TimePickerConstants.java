package com.fendatix.timerecording.timepicker;

/**
 * Shared constants: a zero step meaning no increment, and bit flags for picker options.
 */
public final class TimePickerConstants {

	//@formatter:off
	public static final int NO_INCREMENT = 0;
	
	/**
	 * The flags are distinct bits, so they combine with | and TimePickerParams.hasFlag tests them.
	 */
	public static final int FLAG_CONFIG = 0x01;
	public static final int FLAG_NEUTRAL_BUTTON = 0x02;
	// @formatter:on
	
}
