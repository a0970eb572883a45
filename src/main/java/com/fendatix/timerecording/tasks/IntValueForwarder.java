/*
 * Adapts an ObjectCallback to ColorCodeDialog.setColor by unboxing the received value, which must
 * be a non-null Integer.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.util.ObjectCallback;

final class IntValueForwarder implements ObjectCallback {
	final ColorCodeDialog owner;
	IntValueForwarder(ColorCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object value) {
		int intValue = (Integer) value;
		owner.setColor(intValue);
	}

}
