/*
 * Changelog link span whose action calls AlarmNotifier.checkAndNotify with the owning view's
 * context and a null second argument.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.alarmsettings.AlarmNotifier;

final class ProjectSpan extends ActionSpan {

    final WhatsNewView owner;

    ProjectSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        AlarmNotifier.checkAndNotify(owner.context, null);
    }

}
