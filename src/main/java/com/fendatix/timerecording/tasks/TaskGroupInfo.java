package com.fendatix.timerecording.tasks;

/**
 * Filled by TaskFilter.updateGroupInfo from the last active work unit. labelResId holds a resolved
 * theme color.
 */
public final class TaskGroupInfo {
    public int workUnitId;
    public int labelResId;
    public boolean checkedIn;
}
