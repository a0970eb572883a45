/*
 * Adapts an Activity to the TimeEditHost interface so code written against that interface can run
 * inside a plain activity. The activity also serves as the context. The filter and entries are
 * read from the PunchRecord held in settings, either a fresh one or one passed in. isActive
 * reports whether that record's units array has items, and setTask does nothing but refresh
 * home-screen widgets when WidgetUpdater reports active ones.
 */
package com.fendatix.timerecording.util;

import android.app.Activity;
import android.content.Context;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.NotePanel;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.widget.WidgetUpdater;

public final class ActivityHost implements TimeEditHost {

	private final Activity activity;
	private final Context context;
	private final PunchRecord settings;

	public ActivityHost(Activity activity) {
		this.activity = activity;
		this.context = activity;
		// With this constructor the filter and units come from a new PunchRecord, not from one
		// shared with other code.
		this.settings = new PunchRecord();
	}

	public ActivityHost(Activity activity, final PunchRecord settingsImpl) {
		this.activity = activity;
		this.context = activity;
		this.settings = settingsImpl;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public Filter getFilter() {
		return settings.filter;
	}

	@Override
	public WorkUnit[] getEntries() {
		return settings.units;
	}

	@Override
	public boolean isActive() {
		return ArrayUtils.hasItems(settings.units);
	}

	@Override
	public void setTask(Filter task) {
		if (WidgetUpdater.hasActiveWidgets(context)) {
			WidgetUpdater.update(context);
		}
	}

	@Override
	public ClickTarget getSettings() {
		return ClickTarget.create();
	}

	@Override
	public NotePanel getTimeslotSelector() {
		return null;
	}

	@Override
	public MainScreen getCurrentRecord() {
		return null;
	}

	@Override
	public MainScreen getRecords() {
		return null;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

}
