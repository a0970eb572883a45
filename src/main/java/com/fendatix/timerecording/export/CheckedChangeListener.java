/*
 * Keeps a report's enabled flag in step with its checkbox and turns that row's instance spinner on
 * or off to match.
 */
package com.fendatix.timerecording.export;

import android.widget.CompoundButton;
import android.widget.Spinner;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ReportOptionsDialog host;
	final ReportConfig config;
	final Spinner spinner;

	CheckedChangeListener(ReportOptionsDialog h, ReportConfig c, Spinner s) {
		this.host = h;
		this.config = c;
		this.spinner = s;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// The config object is shared with the options dialog, which writes it out on save.
		this.config.enabled = checked;
		this.spinner.setEnabled(checked);
	}

}
