/*
 * Carries a filter, a slot request and an update mode into a database task whose run passes all
 * three, with the application context, to the shared stamp store's applyUpdate in a single call.
 */
package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.db.dao.StampStore;
import com.fendatix.timerecording.db.model.SlotRequest;
import com.fendatix.timerecording.db.model.UpdateMode;
import com.fendatix.timerecording.filter.Filter;

final class ApplyTask extends DatabaseTask {

	/**
	 * Application context handed to the store; the first constructor argument goes only to the
	 * superclass.
	 */
	final Context appContext;
	final Filter filter;
	final SlotRequest update;
	final UpdateMode apply;

	ApplyTask(
			Context context,
			Context appContext,
			Filter filter,
			SlotRequest update,
			UpdateMode apply
	) {
		this.appContext = appContext;
		this.filter = filter;
		this.update = update;
		this.apply = apply;
		super(context);
	}

	@Override
	public final void run() {
		final StampStore stampStore = DbFacade.stampStore;
		stampStore.applyUpdate( this.appContext, this.filter, this.update, this.apply );
	}

}
