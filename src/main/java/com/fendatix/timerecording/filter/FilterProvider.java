/*
 * Supplies a Filter together with an array of WorkUnit entries.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.timerecording.db.model.WorkUnit;

public interface FilterProvider {

	Filter getFilter();
	
	WorkUnit[] getEntries();
	
}
