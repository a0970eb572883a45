/*
 * Changelog link span that calls FeatureGate.openFeatureDialog with the owning view's context and
 * store; addDataLink only creates it when the feature is unlocked.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.prefs.FeatureGate;

final class DataSpan extends ActionSpan {

    final WhatsNewView owner;

    DataSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        FeatureGate.openFeatureDialog(owner.context, owner.store);
    }

}
