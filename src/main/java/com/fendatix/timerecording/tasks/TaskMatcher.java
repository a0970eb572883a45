/*
 * A single predicate on a task item; TaskFilter can carry one for its callers.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.tasks.model.CategoryItem;

public interface TaskMatcher {

    boolean matches(CategoryItem item);

}
