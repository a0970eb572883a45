package com.fendatix.timerecording.tasks.category;

import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.tasks.RowColors;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.tasks.TaskSelectionSorter;
import com.fendatix.timerecording.tasks.model.ActiveCategory;
import com.fendatix.timerecording.tasks.model.CategoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The task cache: every task of T_CATEGORY_1 in sort order, loaded on first use and after each
 * reload, with the customer nodes built from them. View modes: 0 active tasks, 1 inactive tasks,
 * 2 all.
 */
public final class CategoryUtil {

	private static ArrayList<CalendarInfo> tasks;
	private static HashMap<Integer, CalendarInfo> tasksById;
	/** customer nodes in name order, ids -2, -3, ... (-1 stands for the total) */
	private static ArrayList<ActiveCategory> customers;
	private static boolean hasTimeSettings;
	private static boolean hasUncounted;
	private static boolean hasUnpaid;

	private static synchronized void ensureLoaded() {
		if (tasks == null) {
			load();
		}
	}

	private static void load() {
		ArrayList<CalendarInfo> all = DbFacade.statsStore.loadAll();
		HashMap<Integer, CalendarInfo> byId = new HashMap<Integer, CalendarInfo>();
		TreeMap<String, ArrayList<CalendarInfo>> byCustomer = new TreeMap<String, ArrayList<CalendarInfo>>();
		hasTimeSettings = false;
		hasUncounted = false;
		hasUnpaid = false;
		for (CalendarInfo task : all) {
			byId.put(task.id, task);
			if (task.getCustomer().length() > 0) {
				ArrayList<CalendarInfo> list = byCustomer.get(task.customer);
				if (list == null) {
					list = new ArrayList<CalendarInfo>();
					byCustomer.put(task.customer, list);
				}
				list.add(task);
			}
			hasUncounted |= task.isTimeCumulationOff();
			hasTimeSettings |= task.isTimeCumulationOff() || task.timeAccumulation != 100f;
			hasUnpaid |= task.isUnpaid();
		}
		ArrayList<ActiveCategory> nodes = new ArrayList<ActiveCategory>();
		for (String customer : byCustomer.keySet()) {
			ActiveCategory node = new ActiveCategory(-(nodes.size() + 2), customer);
			for (CalendarInfo task : byCustomer.get(customer)) {
				node.add(task);
			}
			nodes.add(node);
		}
		RowColors.updateColorFlags(all, false);
		RowColors.updateColorFlags(all, true);
		tasksById = byId;
		customers = nodes;
		tasks = all;
	}

	/**
	 * Reads the tasks anew and drops the sorted lists built from the old ones.
	 */
	public static synchronized void reload() {
		load();
		TaskSelectionSorter.clearCache();
	}

	/** the cached tasks, in sort order */
	public static ArrayList<CalendarInfo> getAllTasks() {
		ensureLoaded();
		return tasks;
	}

	/** a new list of the tasks, free to reorder */
	public static ArrayList<CalendarInfo> getTaskList() {
		return new ArrayList<CalendarInfo>(getAllTasks());
	}

	/**
	 * The "none" entry (id 0) followed by every task.
	 */
	public static ArrayList getCategoryList() {
		ArrayList list = new ArrayList();
		list.add(TaskHelper.EMPTY_CATEGORY);
		list.addAll(getAllTasks());
		return list;
	}

	private static boolean isShown(CalendarInfo task, int viewMode) {
		return viewMode == 2 || task.isActive() == (viewMode == 0);
	}

	/**
	 * The "none" entry (id 0) followed by the tasks of the view mode, as a new list.
	 */
	public static ArrayList getSubItems(int viewMode) {
		ArrayList list = new ArrayList();
		list.add(TaskHelper.EMPTY_CATEGORY);
		for (CalendarInfo task : getAllTasks()) {
			if (isShown(task, viewMode)) {
				list.add(task);
			}
		}
		return list;
	}

	/**
	 * The customer nodes having a task of the view mode, in name order.
	 */
	public static ArrayList getCustomers(int viewMode) {
		ensureLoaded();
		ArrayList result = new ArrayList();
		for (ActiveCategory node : customers) {
			for (CalendarInfo task : tasks) {
				if (node.contains(task.id) && isShown(task, viewMode)) {
					result.add(node);
					break;
				}
			}
		}
		return result;
	}

	/** the customer node's id, 0 for an unknown customer */
	public static int findId(String customer) {
		ensureLoaded();
		for (ActiveCategory node : customers) {
			if (node.value.equals(customer)) {
				return node.getId();
			}
		}
		return 0;
	}

	/** the task, null for an unknown id */
	public static CalendarInfo getTask(int id) {
		ensureLoaded();
		return tasksById.get(id);
	}

	/**
	 * A task for a positive id, a customer node for a negative one; null for 0 or an unknown id.
	 */
	public static CategoryItem getItem(int id) {
		if (id > 0) {
			return getTask(id);
		}
		if (id == 0) {
			return null;
		}
		ensureLoaded();
		int index = -id - 2;
		return index >= 0 && index < customers.size() ? customers.get(index) : null;
	}

	/** the highest sort number, 0 without tasks */
	public static int getMaxSortOrder() {
		int max = 0;
		for (CalendarInfo task : getAllTasks()) {
			max = Math.max(max, task.sortNr);
		}
		return max;
	}

	/** true when there is a task */
	public static boolean isEnabled() {
		return getAllTasks().size() > 0;
	}

	/** task filter mode 2: the task is active */
	public static boolean isChecked(int id) {
		CalendarInfo task = getTask(id);
		return task != null && task.isActive();
	}

	/** task filter mode 3: the task has no target time */
	public static boolean isInactive(int id) {
		CalendarInfo task = getTask(id);
		return task != null && task.isTargetOff();
	}

	/** task filter mode 4: the task is unpaid */
	public static boolean isInactiveByUsage(int id) {
		return isBreakCategory(id);
	}

	/** a task with its own counting: its time is left out of the totals; false for no task */
	public static boolean isCounted(int id) {
		return isOvertimeCategory(id);
	}

	/** true when a task is not counted in the totals */
	public static boolean hasExcludedCategories() {
		ensureLoaded();
		return hasUncounted;
	}

	public static boolean isExcluded(int id) {
		return isOvertimeCategory(id);
	}

	/** an unpaid task, a break */
	public static boolean isBreakCategory(int id) {
		CalendarInfo task = getTask(id);
		return task != null && task.isUnpaid();
	}

	/** true when a task is unpaid */
	public static boolean isBreakExcluded() {
		ensureLoaded();
		return hasUnpaid;
	}

	/** true when a task is not counted in the totals or has an accumulation other than 100 % */
	public static boolean isOvertimeEnabled() {
		ensureLoaded();
		return hasTimeSettings;
	}

	/** a task not counted in the totals */
	public static boolean isOvertimeCategory(int id) {
		CalendarInfo task = getTask(id);
		return task != null && task.isTimeCumulationOff();
	}

	/** the task's time accumulation in percent, 100 for no task */
	public static double getSlotPercent(int id) {
		CalendarInfo task = getTask(id);
		return task != null ? task.timeAccumulation : 100;
	}

}
