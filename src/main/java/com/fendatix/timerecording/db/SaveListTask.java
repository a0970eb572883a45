/*
 * A task that passes parallel key and value lists and a day index to the statistics store's
 * saveList, using the app's database.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.Main;

import java.util.ArrayList;

final class SaveListTask extends DatabaseTask {

	final ArrayList keys;
	/**
	 * Passed to the store together with keys, unchanged.
	 */
	final ArrayList values;
	final int dayIndex;

	SaveListTask(
			Context context,
			ArrayList keys,
			ArrayList vals,
			int dayIndex
	) {
		this.keys = keys;
		this.values = vals;
		this.dayIndex = dayIndex;
		super(context);
	}

	@Override
	public final void run() {
		DbFacade.statsStore.saveList(Main.database(), this.keys, this.values, this.dayIndex);
	}

}
