/*
 * Runnable posted from onCreate for large ranges; it starts DeltaOverviewTableTask, which builds
 * the table in the background.
 */
package com.fendatix.timerecording.changelog;

final class DeltaOverviewPostLoader implements Runnable {

    final DeltaOverviewActivity owner;
    DeltaOverviewPostLoader(DeltaOverviewActivity t) {
        owner = t;
    }
    @Override
    public final void run() {
        new DeltaOverviewTableTask(this, owner.context);
    }
}
