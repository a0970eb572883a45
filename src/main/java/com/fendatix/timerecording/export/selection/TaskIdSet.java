package com.fendatix.timerecording.export.selection;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Several tasks picked together, stored under one multi-task id (-100000 and below) so that a
 * single task id setting can hold them. The ids are kept in the settings as "TaskIdSet.{id}",
 * for example "3,5,8".
 */
public final class TaskIdSet {

	private static final int FIRST_ID = -100000;
	private static final String KEY = "TaskIdSet.";
	private static final String LAST_KEY = "TaskIdSet.last";

	public final int id;
	public final ArrayList taskIds;

	public TaskIdSet(int id) {
		this.id = id;
		this.taskIds = getTaskIds(id);
	}

	public static boolean isMultiTaskId(int id) {
		return id <= FIRST_ID;
	}

	/** true for a stored multi-task id */
	public static boolean contains(int id) {
		return isMultiTaskId(id) && PrefReader.contains(KEY + id);
	}

	/** the task ids of a multi-task id, empty for an unknown one */
	public static ArrayList getTaskIds(int id) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (String s : StringUtils.split(PrefReader.getString(KEY + id, ""), ",")) {
			if (s.length() > 0) {
				ids.add(Integer.parseInt(s));
			}
		}
		return ids;
	}

	/**
	 * The multi-task id of the task ids, in any order; the same set always gets the same id.
	 */
	public static int toMultiTaskId(Collection taskIds) {
		StringBuilder sb = new StringBuilder();
		for (Object taskId : new TreeSet(taskIds)) {
			sb.append(sb.length() > 0 ? "," : "").append(taskId);
		}
		String value = sb.toString();
		int last = PrefReader.getInt(LAST_KEY, FIRST_ID + 1);
		for (int id = FIRST_ID; id >= last; id--) {
			if (value.equals(PrefReader.getString(KEY + id, null))) {
				return id;
			}
		}
		int id = last - 1;
		PrefsWriter.putString(KEY + id, value);
		PrefsWriter.putInt(LAST_KEY, id);
		return id;
	}

	/**
	 * The task names joined by commas; shortList gives the first name and the number of the
	 * others, e.g. "Design +2".
	 */
	public static String getLabel(int id, boolean shortList) {
		ArrayList ids = getTaskIds(id);
		StringBuilder sb = new StringBuilder();
		for (Object taskId : ids) {
			if (sb.length() > 0) {
				if (shortList) {
					return sb.append(" +").append(ids.size() - 1).toString();
				}
				sb.append(", ");
			}
			sb.append(TaskHelper.getCategoryName((Integer) taskId));
		}
		return sb.toString();
	}

}
