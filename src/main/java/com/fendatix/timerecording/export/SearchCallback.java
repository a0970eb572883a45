/*
 * Receives the task list produced by a search.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.filter.TaskRef;

import java.util.ArrayList;

interface SearchCallback {
	
	void onResult(final ArrayList<TaskRef> resultList);

}
