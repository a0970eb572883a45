/*
 * Click handler for an info icon in the week dialog: it opens the value editor for one HoursCache
 * entry, using the owner dialog's context and data.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.temporalvalue.HoursCache;
import com.fendatix.timerecording.temporalvalue.TemporalValueEditor;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class InfoClickListener extends ClickListenerBase {

	final RepPeriodWeekDialog owner;
	final HoursCache info;
	
	/**
	 * The owner supplies the context and data at click time. The info argument chooses which value
	 * the editor opens.
	 */
	InfoClickListener(RepPeriodWeekDialog owner, HoursCache info) {
		this.owner=owner;
		this.info=info;
	}

	@Override
	public void handleClick(View v) {
		TemporalValueEditor.open(owner.context, owner.data, this.info);
	}

}
