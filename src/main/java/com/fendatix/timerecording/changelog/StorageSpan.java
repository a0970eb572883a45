/*
 * Changelog link span, used by addDatabaseLink, that creates an ExportReportDialog for the owning
 * view's store and calls markReminderDue on it.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.export.ExportReportDialog;

final class StorageSpan extends ActionSpan {

    final WhatsNewView owner;

    StorageSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        ExportReportDialog.create(owner.store).markReminderDue();
    }

}
