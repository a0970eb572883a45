/*
 * Database-open completion that marks initialization as recent with the current time, then runs
 * the request's callback when one is set.
 */
package com.fendatix.timerecording;

import com.fendatix.generic.db.DbAction;

final class InitCompletion implements DbAction {

    final InitRequest request;

    InitCompletion(InitRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        AppInitializer.recentlyInitialized = true;
        AppInitializer.lastInitTime = System.currentTimeMillis();

        if (request.callback != null) request.callback.run();
    }
}
