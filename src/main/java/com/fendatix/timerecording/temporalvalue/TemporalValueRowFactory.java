/*
 * Supplies empty TemporalValue objects for the generic query, which fills them through
 * TemporalValueDao.readRow.
 */
package com.fendatix.timerecording.temporalvalue;

import com.fendatix.generic.db.RowFactory;

final class TemporalValueRowFactory extends RowFactory {

	@Override
	public final Object create() {
		return new TemporalValue();
	}

}
