/*
 * Supplies blank FlextimeRecord objects for the table queries that use FlextimeDao.factory.
 */
package com.fendatix.timerecording.flextime;

import com.fendatix.generic.db.RowFactory;

final class FlextimeEntityFactory extends RowFactory {
    @Override
    public final Object create() {
        return new FlextimeRecord();
    }
}
