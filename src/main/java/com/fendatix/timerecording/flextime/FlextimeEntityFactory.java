package com.fendatix.timerecording.flextime;

import com.fendatix.generic.db.EntityFactory;

/**
 * Supplies empty records that query results fill through readRow.
 */
final class FlextimeEntityFactory extends EntityFactory {
    @Override
    public final Object create() {
        return new FlextimeRecord();
    }
}
