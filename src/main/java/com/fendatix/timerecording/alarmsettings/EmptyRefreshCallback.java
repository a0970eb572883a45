/*
 * Callback that ignores its value and does nothing; the legacy panel hands it to the editors it
 * opens.
 */
package com.fendatix.timerecording.alarmsettings;

import com.fendatix.timerecording.util.ObjectCallback;

final class EmptyRefreshCallback implements ObjectCallback {
	final LegacyAlarmsPanel panel;
	EmptyRefreshCallback(LegacyAlarmsPanel panel) {
		this.panel = panel;
	}
	@Override
	public void onValue(Object unused) {
	}
}
