package com.fendatix.timerecording.db;

import android.content.Context;

import com.fendatix.timerecording.db.dao.StampStore;
import com.fendatix.timerecording.db.dao.UpdateSpec;
import com.fendatix.timerecording.db.dao.UpdateCallback;
import com.fendatix.timerecording.filter.Filter;

final class ApplyTask extends DatabaseTask {

	final Context appContext;
	final Filter filter;
	final UpdateSpec update;
	final UpdateCallback apply;

	ApplyTask(
			Context context,
			Context appContext,
			Filter filter,
			UpdateSpec update,
			UpdateCallback apply
	) {
		this.appContext = appContext;
		this.filter = filter;
		this.update = update;
		this.apply = apply;
		super(context);
	}

	/**
	 * All work is delegated to applyUpdate. Unlike the other tasks, this one does no alarm refresh
	 * of its own.
	 */
	@Override
	public final void run() {
		final StampStore stampStore = DbFacade.stampStore;
		stampStore.applyUpdate( this.appContext, this.filter, this.update, this.apply );
	}

}
