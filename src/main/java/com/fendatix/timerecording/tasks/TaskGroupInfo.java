package com.fendatix.timerecording.tasks;

/**
 * Filled by TaskFilter.updateGroupInfo from the last active work unit. color holds a resolved
 * theme color.
 */
public final class TaskGroupInfo {
    public int workUnitId;
    public int color;
    public boolean checkedIn;
}
