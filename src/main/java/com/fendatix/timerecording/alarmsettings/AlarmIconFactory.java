package com.fendatix.timerecording.alarmsettings;

/**
 * How alarms are loaded and scheduled: mode 1 loads every stored alarm (the settings dialog),
 * mode 2 only the enabled ones (scheduling). A forced run also cancels the alarms of the entries
 * switched off.
 */
final class AlarmIconFactory {

	final int mode;
	boolean forced;

	AlarmIconFactory(int mode) {
		this.mode = mode;
	}

}
