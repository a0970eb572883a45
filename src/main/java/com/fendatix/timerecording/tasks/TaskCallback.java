/*
 * Callback for a task choice. The cancel path calls onDismissed only after changes have been
 * recorded.
 */
package com.fendatix.timerecording.tasks;

public interface TaskCallback {
	void onChoice(int taskId);
	void onDismissed();
}
