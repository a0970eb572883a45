/*
 * After loading, scrolls the dialog to its selected row. It also checks that row's radio button
 * when the build marked a selection.
 */
package com.fendatix.timerecording.tasks;

final class ScrollToSelectedRunnable implements Runnable {

	final LoadCategoriesTask task;

	ScrollToSelectedRunnable(LoadCategoriesTask task) {
		this.task=task;
	}

	@Override
	public final void run() {
		if (task.dialog.selectedButton != null) {
			CategorySelectionDialog.scrollToSelected(task.dialog);
			if (task.dialog.hasSelection) {
				task.dialog.selectedButton.setChecked(true);
			}
		}
	}
}
