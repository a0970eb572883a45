package com.fendatix.timerecording.tasks.model;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.export.selection.TaskIdSet;
import com.fendatix.timerecording.tasks.RowColors;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * A customer node of the task list: the tasks sharing one customer, under a negative id.
 */
public final class ActiveCategory implements CategoryItem {

	/** a task color of one kind, see RowColors.getColorCode */
	public static final class ClientColor {
		public final String colorCode;

		ClientColor(String colorCode) {
			this.colorCode = colorCode;
		}
	}

	private final int id;
	/** the customer name */
	public final String value;
	/** true when every task of the customer is inactive */
	public boolean archived = true;
	/** true when a task applies its colors to the customer */
	public boolean favorite;
	/** the task whose colors the customer shows, null for none */
	private CalendarInfo colorSource;
	private final HashSet<Integer> taskIds = new HashSet<Integer>();

	public ActiveCategory(int id, String customer) {
		this.id = id;
		this.value = customer;
	}

	/**
	 * Adds a task of this customer.
	 */
	public void add(CalendarInfo task) {
		taskIds.add(task.id);
		if (task.isActive()) {
			archived = false;
		}
		if (colorSource == null && task.colorCodes.isAppliedToClient()) {
			colorSource = task;
			favorite = true;
		}
	}

	public boolean contains(int taskId) {
		return taskIds.contains(taskId);
	}

	public ClientColor getColorEntry(int alias) {
		return new ClientColor(RowColors.getColorCode(colorSource, alias));
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return value;
	}

	@Override
	public String getCustomer() {
		return value;
	}

	@Override
	public String getLabel() {
		return value;
	}

	@Override
	public String getDescription() {
		return value;
	}

	/** the customers are numbered in name order */
	@Override
	public int getSortNr() {
		return -id;
	}

	/**
	 * The task ids of a customer node; any other item gives the fallback.
	 */
	public static Collection collectTaskIds(CategoryItem item, Collection fallback) {
		if (item instanceof ActiveCategory) {
			return new HashSet<Integer>(((ActiveCategory) item).taskIds);
		}
		return fallback;
	}

	/**
	 * The task ids an id stands for: the tasks of a multi-task id or of a customer, else the id
	 * itself.
	 */
	public static Collection idsFor(int id) {
		if (TaskIdSet.isMultiTaskId(id)) {
			return TaskIdSet.getTaskIds(id);
		}
		if (id < 0) {
			return collectTaskIds(CategoryUtil.getItem(id), new ArrayList());
		}
		return Collections.singleton(id);
	}

}
