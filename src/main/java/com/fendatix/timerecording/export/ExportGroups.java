/*
 * Holds the booking segments of an export. For report modes 5 and 11 it replaces the placeholder
 * columns T and U in a column list with one column per task or customer group entry. Task columns
 * are expanded before customer columns, and each group that is built is kept in a field for later
 * totals.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.export.columns.ReportEntryList;
import com.fendatix.timerecording.filter.TaskRef;

import java.util.ArrayList;
import java.util.List;

public final class ExportGroups {

	public List groups;

	public TaskGroup taskGroup;
	public CustomerGroup customerGroup;

	public ExportGroups(ArrayList records) {
		this.groups = TaskRef.tasksOf(records);
	}

	/**
	 * Leaves groups null; it must be assigned before buildGroups creates a group, because the
	 * group constructors iterate it.
	 */
	public ExportGroups() {
	}

	public final void buildGroups(Context ctx, int mode, ReportEntryList entries) {
		boolean enabled = mode == 5 || mode == 11;
		if (enabled && entries.containsKey("T")) {
			this.taskGroup = new TaskGroup(ctx, this.groups);
			ExportGroups.expandGroup(entries, this.taskGroup);
		}
		if (enabled && entries.containsKey("U")) {
			this.customerGroup = new CustomerGroup(ctx, groups);
			ExportGroups.expandGroup(entries, this.customerGroup);
		}
	}

	private static void expandGroup(ReportEntryList entries, ExportGroup group) {
		final String key = group.name;
		List<ReportEntry> entries2 = new ArrayList<ReportEntry>();
		for (ReportEntry e:entries.getEntries()) {
			if (e.key.equals(key)) {
				entries2.addAll(GroupEntry.toGroupEntries(group.entries));
			} else {
				entries2.add(e);
			}
		}
		entries.setEntries(entries2);
	}


}
