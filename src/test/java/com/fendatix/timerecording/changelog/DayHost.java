package com.fendatix.timerecording.changelog;

import android.app.Activity;
import android.content.Context;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;

/**
 * Test host: one day on an activity, its entries read from the database; counts its refreshes.
 */
public final class DayHost implements TimeEditHost {

	final Activity activity;
	final Filter filter;
	public int refreshes;

	public DayHost(Activity activity, Category day) {
		this.activity = activity;
		this.filter = Filter.create(1, day);
	}

	@Override public MainScreen getCurrentRecord() { return null; }
	@Override public MainScreen getRecords() { return null; }
	@Override public void setTask(Filter newFilter) { refreshes++; }
	@Override public Filter getFilter() { return filter; }
	@Override public NotePanel getTimeslotSelector() { return null; }
	@Override public Context getContext() { return activity; }
	@Override public Activity getActivity() { return activity; }
	@Override public boolean isActive() { return getEntries().length > 0; }
	@Override public WorkUnit[] getEntries() { return DbTasks.getWorkUnits(filter); }
	@Override public ClickTarget getSettings() { return ClickTarget.create(); }

}
