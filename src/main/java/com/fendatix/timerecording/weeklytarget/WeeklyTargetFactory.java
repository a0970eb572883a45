/*
 * Supplies empty WeeklyTarget beans for the DAO query to fill through readRow.
 */
package com.fendatix.timerecording.weeklytarget;

import com.fendatix.generic.db.RowFactory;

final class WeeklyTargetFactory extends RowFactory {
	@Override
	public final Object create() {
		return new WeeklyTarget();
	}
}
