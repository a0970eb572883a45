/*
 * Receives the address line chosen in the picker, stores it on the dialog and shows it in the
 * label even when it is the first line.
 */
package com.fendatix.timerecording.geolookup;

import com.fendatix.timerecording.util.ObjectCallback;

final class LineCountCallback implements ObjectCallback {
	private final AutofillDialog owner;
	LineCountCallback(AutofillDialog owner){
		this.owner=owner;
	}
	@Override
	public void onValue(Object value) {
		// The value must be a non-null Integer; anything else throws here.
		owner.lineIndex = (Integer)value;
		owner.updateLineLabel(true);
	}
}
