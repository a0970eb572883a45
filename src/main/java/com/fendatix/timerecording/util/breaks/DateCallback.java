package com.fendatix.timerecording.util.breaks;

import com.fendatix.generic.util.time.date.Category;

/**
 * Receives the date the user picked.
 */
public interface DateCallback {

	void onDateSet(Category date);

}
