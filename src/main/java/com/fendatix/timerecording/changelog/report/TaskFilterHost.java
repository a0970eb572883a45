package com.fendatix.timerecording.changelog.report;

import com.fendatix.timerecording.tasks.TaskFilter;

/**
 * A screen that shows its entries through a task filter; the reports opened from it start with
 * that filter.
 */
public interface TaskFilterHost {

	TaskFilter getPeriod();

}
