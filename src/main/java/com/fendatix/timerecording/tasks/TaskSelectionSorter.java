/*
 * Returns the task list in the order chosen by the TaskSelection.sort setting: 0 default, 1 task
 * then customer, 2 customer then task, 3 previously used. Orders 1 and 2 are sorted once and kept
 * in static caches per mode until clearCache runs, which TaskSortOption triggers when the setting
 * changes. Order 3 follows a usage history string kept in preferences and updated by
 * recordTaskUsage.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public final class TaskSelectionSorter {

	public static void showSortDialog(Context context, ChangeTracker parentList) {
		TaskSortDialog dialog = new TaskSortDialog(context, parentList);
		dialog.show(true);
	}

	/**
	 * Sorted lists per mode argument, null until first built or after clearCache.
	 */
	private static List defaultSortCache = null;
	private static List taskFirstCache = null;
	private static List customerFirstCache = null;

	public static void clearCache() {
		defaultSortCache = null;
		taskFirstCache = null;
		customerFirstCache = null;
	}

	public static List getSortedTasks(int mode) {
		List actual;
		int sort = PrefReader.getInt("TaskSelection.sort");
		if (sort == 0) {
			// default
			actual = TaskHelper.getSubCategories(mode);
		} else if (sort == 3)
		{
			// previously used
			actual = TaskHelper.getSubCategories(mode);
			// Example with history {7}{3}: an id-0 entry stays first, then task 7, then task 3,
			// then the remaining tasks in default order.
			if(actual.size() > 1) {
				String history = PrefReader.getString("Tasks.history", "");
				if(history.length() != 0) {
					ArrayList copy = new ArrayList(actual);
					ArrayList sorted = new ArrayList();
					CategoryItem first = (CategoryItem)copy.get(0);
					if(first.getId() == 0){
						// the entry with id 0 always stays first
						moveToUsed(first, copy, sorted);
					}
					// Splitting on both braces yields the bare ids; empty ids, ids of 0 or less,
					// and ids not found by getItem are skipped.
					StringTokenizer st = new StringTokenizer(history, "{}");
					while(st.hasMoreElements()) {
						String s = st.nextToken();
						CategoryItem t = null;
						if(s != null && s.length() != 0) {
							int i = StringUtils.parseInt(s);
							if(i > 0) {
								t = CategoryUtil.getItem(i);
							}
						}
						if(t != null) {
							moveToUsed(t, copy, sorted);
						}
					}
					sorted.addAll(copy);
					actual = sorted;
				}
			}
		} else {
			// The cache is keyed by the mode argument, while the comparator uses the stored sort
			// setting.
			actual = getCachedTasks(mode);
			if (actual == null) {
				ArrayList<CategoryItem> tasks = TaskHelper.getSubCategories(mode);
				int sortMode = PrefReader.getInt("TaskSelection.sort");
				Collections.sort(tasks, new TaskComparator(sortMode));
				if (mode == 0) {
					defaultSortCache = tasks;
				} else if(mode==1){
					taskFirstCache = tasks;
				} else if (mode==2){
					customerFirstCache = tasks;
				}
				actual = getCachedTasks(mode);
			}
		}
		return actual;
	}

	private static List getCachedTasks(int mode) {
		switch(mode) {
		case 1:{
			return taskFirstCache;
		}
		case 2:{
			return customerFirstCache;
		}
		default:{
			return defaultSortCache;
		}
		}
	}

	public static void recordTaskUsage(int taskId)
	{
		// History is recorded only while the previously-used order is selected, and ids of 0 or
		// less are ignored.
		if (taskId > 0 && PrefReader.getInt("TaskSelection.sort") == 3)
		{
			// move the id to the front of the history and cap the history length
			String id = "{"+taskId+"}";
			String val = PrefReader.getString("Tasks.history", "");
			if(val.contains(id)) {
				// Example: with history {5}{12}, using 12 gives {12}{5}, and using 9 gives
				// {9}{5}{12}.
				id = id + val.replace(id, "");
			} else {
				id = id + val;
			}
			// Past 250 characters, the string is cut after the first closing brace at or beyond
			// index 200, so no id is split.
			if(id.length() > 250) {
				int idx = id.indexOf("}", 200);
				if(idx > 0) {
					id = id.substring(0, idx+1);
				}
			}
			PrefsWriter.putString("Tasks.history", id);
		}
	}

	/**
	 * An item is added only if removing it from copy succeeds, so ids not in the list, or already
	 * moved, add nothing.
	 */
	private static void moveToUsed(CategoryItem item, List copy, List sorted) {
		if(copy.remove(item)) {
			sorted.add(item);
		}
	}

}
