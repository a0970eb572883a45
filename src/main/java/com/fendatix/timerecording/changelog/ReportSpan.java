/*
 * Changelog link span that constructs a BalanceTrackerActivity from the store's activity and the
 * store itself; the created object is not kept.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.balance.BalanceTrackerActivity;

final class ReportSpan extends ActionSpan {

    final WhatsNewView owner;

    ReportSpan(WhatsNewView owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        new BalanceTrackerActivity(owner.store.getActivity(), owner.store);
    }

}
