/*
 * Bundles what TaskSelectionDialog needs: the mode, the title, a TaskFilter whose multi-task id
 * restores an earlier selection, and the callback. flags and starredTaskId are mutable and left at
 * 0 by the constructor.
 */
package com.fendatix.timerecording.tasks;

public final class TaskSelectionParams {

    public final int mode;
    public final String title;
    public int flags;
    public final TaskFilter filter;
    public final TaskCallback callback;
    /** a task shown first, with a star; 0 for none */
    public int starredTaskId;

    public TaskSelectionParams(int mode, String title, TaskFilter taskFilter, TaskCallback callback) {
        this.mode = mode;
        this.title = title;
        this.filter = taskFilter;
        this.callback = callback;
    }

}
