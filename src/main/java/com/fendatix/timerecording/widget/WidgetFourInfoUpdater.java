/*
 * Fills the large widget's info line. An empty snapshot shows the app name; otherwise each status
 * field whose bit is set in the "WidgetLarge.Status" preference is added to an InfoLineBuilder,
 * and the added fields are joined. The text colour follows the snapshot state, and the themed info
 * colour is applied only when withImage is true.
 */
package com.fendatix.timerecording.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.fendatix.timerecording.filter.ViewFlags;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.LocaleResources;
import com.fendatix.timerecording.widget.config.WidgetTheme;

public final class WidgetFourInfoUpdater {

	/**
	 * Read once per updater; the fallback 14 is 2|4|8, which selects the time text, day total and
	 * status text.
	 */
	private final int statusFlags = PrefReader.getInt("WidgetLarge.Status", 14);

	protected WidgetFourInfoUpdater() {
	}

	private boolean isFlagEnabled(final int flag) {
		return ViewFlags.hasFlags(statusFlags,flag);
	}

	final void updateViews(RemoteViews rvs, Context context, WidgetDataSnapshot snapshot, boolean withImage) {

		final String text;
		if (snapshot.empty) {
			text = LocaleResources.getString(context, R.string.app_name_pro);
		}
		else {
			InfoLineBuilder b = new InfoLineBuilder();
			// Each bit both enables a field and serves as its label key; the add order here is the
			// order kept when no sort order is configured.
			if (isFlagEnabled(1)) {
				b.addItem(1,snapshot.getWorkDuration());
			}
			if (isFlagEnabled(2)) {
				b.addItem(2, snapshot.getTimeText());
			}
			if (isFlagEnabled(64)) {
				b.addItem(64, snapshot.getPausedText());
			}
			if (isFlagEnabled(4096)) {
				b.addItem(4096, snapshot.getOvertimeText());
			}
			if (isFlagEnabled(4)) {
				b.addItem(4,snapshot.getDayText());
			}
			if (isFlagEnabled(128)) {
				b.addItem(128,snapshot.getWeekText());
			}
			if (isFlagEnabled(1024)) {
				b.addItem(1024,snapshot.getMonthText());
			}
			if (isFlagEnabled(16)) {
				b.addItem(16,snapshot.getTimeStamp());
			}
			if (isFlagEnabled(512)) {
				b.addItem(512,snapshot.getAppIconText(context));
			}
			if (isFlagEnabled(2048)) {
				b.addItem(2048,snapshot.getProjectText());
			}
			if (isFlagEnabled(8)) {
				b.addItem(8, snapshot.getStatusText());
			}
			if (isFlagEnabled(32)) {
				b.addItem(32,snapshot.getBreakText());
			}
			// If every enabled value is null or empty, the line becomes an empty string.
			text = b.build();
		}

		rvs.setTextViewText(R.id.wFourInfo, text);
		// An empty snapshot gets colorEmpty, a checked-in one colorActive, and anything else
		// colorNeutral.
		rvs.setTextColor(R.id.wFourInfo, snapshot.empty? WidgetRefresher.colorEmpty
				: snapshot.inside ? WidgetRefresher.colorActive : WidgetRefresher.colorNeutral);
		if (withImage) {
			WidgetTheme.applyFourInfoColor(snapshot, rvs);
		}
	}

}
