/*
 * Handles the result of a task picker for one time edit host. Choosing a task opens the
 * controller's start-task prompt for that host and id, while dismissing the picker only refreshes
 * the host.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.tasks.TaskCallback;

final class TaskPickCallback implements TaskCallback {
    final TimeEditController controller;
    final TimeEditHost host;
    TaskPickCallback( TimeEditController controller, TimeEditHost host ) {
        this.controller = controller;
        this.host = host;
    }
    @Override
    public void onChoice(int taskId) {
        // No narrowing text is passed. Dismissing the picker only refreshes the host.
        controller.showStartTaskPrompt( host, taskId, null );
    }
    @Override
    public void onDismissed() {
        TimeEditController.refreshHost( host );
    }
}
