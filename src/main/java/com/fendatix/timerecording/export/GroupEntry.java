/*
 * Represents one task or customer entry of an export group, with a key that is unique within its
 * group, built from the group name and a shared counter.
 */
package com.fendatix.timerecording.export;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.filter.IntValue;

import java.util.ArrayList;

public final class GroupEntry {

	final String key;   // unique key

	String label;  // visible label
	Object value;  // value for grouping (task or customer identifier)

	public GroupEntry(String name, IntValue counter) {
		// Incremented before use, so the first entry of a group is numbered 1.
		counter.value++;
		this.key = name + StringUtils.padLeft(counter.value, "0", 3);
	}

	public static ArrayList toGroupEntries(ArrayList groupEntries) {
		ArrayList<ReportEntry> exportEntries = new ArrayList<ReportEntry>();
		for (GroupEntry item:(ArrayList<GroupEntry>)groupEntries) {
			exportEntries.add(new ReportEntry(item.key, item.label, (byte)0));
		}
		return exportEntries;
	}

}
