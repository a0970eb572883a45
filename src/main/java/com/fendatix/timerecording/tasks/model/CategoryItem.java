package com.fendatix.timerecording.tasks.model;

/**
 * A row of the task pickers: a task (CalendarInfo) or a customer node (ActiveCategory).
 */
public interface CategoryItem {

	/** a task id above 0, a customer id below 0, 0 for the "none"/"all" row */
	int getId();

	String getName();

	/** the customer, never null */
	String getCustomer();

	/** the text shown and searched */
	String getLabel();

	String getDescription();

	int getSortNr();

}
