package com.fendatix.timerecording.weeklytarget;

import com.fendatix.generic.core.BeanFactory;

/**
 * Supplies empty beans, which WeeklyTargetDao.readRow fills from each cursor row.
 */
final class WeeklyTargetFactory extends BeanFactory {
	@Override
	public final Object create() {
		return new WeeklyTarget();
	}
}
