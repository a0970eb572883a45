/*
 * Creates blank PunchRule objects for PunchRuleTable queries, which fill them through readRow.
 */
package com.fendatix.timerecording.punchrule;

import com.fendatix.generic.db.RowFactory;

final class PunchRuleFactory extends RowFactory {

	@Override
	public Object create() {
		PunchRule row = new PunchRule();
		return row;
	}

}
