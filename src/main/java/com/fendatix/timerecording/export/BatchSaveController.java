/*
 * Runs a batch action through a save task. When that task succeeds, it notifies color changes for
 * the affected items, then refreshes the edit host and reports to the callback.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.ObjectCallback;

import java.util.Set;

public final class BatchSaveController {

	final Context context;
	private final TimeEditHost host;
	private final ObjectCallback callback;
	private final Set items;
	
	public BatchSaveController(Context context, TimeEditHost host, Set items, ObjectCallback callback) {
		this.context = context;
		this.host = host;
		this.callback = callback;
		this.items = items;
	}
	
	/**
	 * Host and callback are both optional; the callback always receives null.
	 */
	public final void finish() {
		if ( host != null ) {
			DialogHelper.refreshAfterEdit(host);
		}
		if ( callback != null ) {
			callback.onValue(null);
		}
	}
	
	public final void applyColors() {
		ColorApplier.notifyChanged(context, items);
	}
	
	/**
	 * Hands the action to a new save task bound to this controller.
	 */
	public final void save(BatchAction action) {
		new SaveTask(this, context, action);
	}
	
}
