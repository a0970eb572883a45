/*
 * Runnable that calls requestLocation on the picker's lookup with a fixed index. PickerShowTask
 * uses 2 and the refresh click uses 1, each on a low-priority thread.
 */
package com.fendatix.timerecording.geolookup;

final class LookupRetryTask implements Runnable {

	final LocationPickerDialog picker;
	final int index;

	LookupRetryTask(LocationPickerDialog picker, int index) {
		this.picker = picker;
		this.index = index;
	}

	@Override
	public void run() {
		picker.lookup.requestLocation(index);
	}
}
