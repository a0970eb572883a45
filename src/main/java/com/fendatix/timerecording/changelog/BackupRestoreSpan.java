/*
 * Changelog link span whose action constructs a PunchShortcutEditor for the owning view's context
 * with a default CheckinActionResolver, without keeping the instance.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.punchshortcuts.PunchShortcutEditor;

final class BackupRestoreSpan extends ActionSpan {

    final WhatsNewView owner;

    BackupRestoreSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        new PunchShortcutEditor(owner.context, CheckinActionResolver.createDefault());
    }

}
