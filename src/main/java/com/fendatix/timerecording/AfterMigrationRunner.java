/*
 * Runs app initialization once database migration finishes. Main is passed as both context and
 * callback, and context type 1 forces the database step.
 */
package com.fendatix.timerecording;

import com.fendatix.timerecording.db.DatabaseMigrator;
import com.fendatix.timerecording.db.Label;

final class AfterMigrationRunner extends DatabaseMigrator {

    final Main main;

    AfterMigrationRunner(Main main, Main owner) {
        super(owner);
        this.main = main;
    }

    @Override
    public void onMigrated() {
        AppInitializer.run(main, main, 1, Label.of("MainAfterMigration"));
    }

}
