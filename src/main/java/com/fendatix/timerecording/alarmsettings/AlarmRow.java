package com.fendatix.timerecording.alarmsettings;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.util.UiHelper;

/**
 * The views of one alarm row in the alarm settings dialog, kept as the row's tag.
 */
final class AlarmRow {

	AlarmSettings settings;
	CheckBox checkBox;
	TextView labelView;
	TextView valueView;
	TableRow row;

	/**
	 * Label on the first line, the summary of the configured fields on the second.
	 */
	final void updateLabel(Context context) {
		labelView.setText(settings.getLabel(context));
		valueView.setText(new AlarmSummaryBuilder(context, settings).buildSummary());
	}

	/**
	 * Flashes the row to show that it changed.
	 */
	final void refresh() {
		UiHelper.flashBackground(row, 500);
	}

}
