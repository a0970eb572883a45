/*
 * Database task that DialogCallback starts when a new choice is picked. run applies the value
 * through ColorApplier with the owner's context, filter and segment. onSuccess then refreshes the
 * host and notifies the owner's callback.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.model.ColorApplier;

final class ColorApplyTask extends DatabaseTask {

	final DialogCallback owner;
	final int value;

	ColorApplyTask(DialogCallback owner, Context context, int value) {
		this.owner = owner;
		this.value = value;
		super(context);
	}

	@Override
	public final void run() {
		ColorApplier.apply(owner.context, owner.store, owner.options, value);
	}

	@Override
	public final void onSuccess() {
		owner.saveOrRevert();
		owner.fireCallback();
	}

}
