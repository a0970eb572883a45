/*
 * Stores a report's instance count from its spinner selection.
 */
package com.fendatix.timerecording.export;

import android.view.View;
import android.widget.AdapterView;

final class InstanceSelectedListener implements AdapterView.OnItemSelectedListener {

	final ReportOptionsDialog host;
	final ReportConfig config;

	InstanceSelectedListener(ReportOptionsDialog h, ReportConfig c) {
		this.host = h;
		this.config = c;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Spinner positions are zero-based and counts start at 1, so position 2 stores 3
		// instances; this mirrors the 1 to 6 choices in the options dialog.
		this.config.instances = 1 + position;
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
