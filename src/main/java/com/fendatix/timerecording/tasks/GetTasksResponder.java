/*
 * Answers a broadcast that asks for the task list by writing result extras onto the receiver. The
 * extras are parallel arrays of ids, names, customers and two extra fields, in the sorter's order,
 * so index i in every array refers to the same task. When a current time entry is found, its task
 * id and check-in state are added as well.
 */
package com.fendatix.timerecording.tasks;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.filter.MatchResult;

import java.util.ArrayList;
import java.util.List;

public final class GetTasksResponder {

	public static void publishTasks(BroadcastReceiver context) {

		List sorter=TaskSelectionSorter.getSortedTasks(0);
		// A null list or one with fewer than two entries writes nothing at all. For example, a
		// single sorted entry leaves the result extras untouched.
		if (sorter==null || sorter.size()<2) {
			return;
		}

		List<CalendarInfo> sortedItems=new ArrayList<CalendarInfo>(sorter);
		// Removes the id-0 placeholder through equals. nItems is taken afterwards, so every array
		// matches the trimmed list.
		sortedItems.remove(TaskHelper.EMPTY_CATEGORY);
		int nItems=sortedItems.size();

		ArrayList<Integer> ids = new ArrayList<Integer>();
		String[] names = new String[nItems];
		String[] clients = new String[nItems];
		String[] extra1 = new String[nItems];
		String[] extra2 = new String[nItems];

		CalendarInfo entry;
		for (int i=0; i<nItems; i++) {
			entry=sortedItems.get(i);
			ids.add( entry.id );
			names[i]=entry.name;
			clients[i]=entry.customer;
			extra1[i]=entry.getExtra1();
			extra2[i]=entry.getExtra2();
		}

		// write to BroadcastReceiver
		final String pfx="com.fendatix.timerecording.GET_TASKS.";

		// getResultExtras(true) creates the bundle if none exists yet. Extras that are already
		// present are kept next to the new ones.
		Bundle bundle=context.getResultExtras(true);
		bundle.putIntegerArrayList(pfx+"IDS", ids);
		bundle.putStringArray(pfx+"NAMES", names);
		bundle.putStringArray(pfx+"CLIENTS", clients);
		bundle.putStringArray(pfx+"EXTRA1", extra1);
		bundle.putStringArray(pfx+"EXTRA2", extra2);

		// -- append current state, if available
		MatchResult lastEntry = MatchResult.findNow();
		// The two state keys are present only when an entry was found, so readers have to check
		// for them.
		if (lastEntry.entry!=null) {
			bundle.putInt(pfx+"STATE_TASK_ID", lastEntry.entry.getTaskId());
			bundle.putBoolean(pfx+"STATE_CHECKED_IN", lastEntry.inside);
		}
	}
}
