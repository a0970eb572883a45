/*
 * Watches the settings panel's check-in and check-out inputs. It enables the positive button only
 * while both parse to 1..120, the range GeofenceDetails accepts.
 */
package com.fendatix.timerecording.geofence;

import android.text.Editable;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.util.breaks.TextWatcherBase;

final class GeofenceInputWatcher extends TextWatcherBase {

	final GeofenceSettingsPanel panel;
	GeofenceInputWatcher(GeofenceSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int ciVal = StringUtils.toInt(panel.checkInEdit);
		int coVal = StringUtils.toInt(panel.checkOutEdit);
		final boolean isPlausible = GeofenceDetails.isValidDetail(ciVal) && GeofenceDetails.isValidDetail(coVal);
		panel.setPositiveEnabled(isPlausible);
	}
}
