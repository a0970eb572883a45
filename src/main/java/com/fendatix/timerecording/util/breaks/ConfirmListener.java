package com.fendatix.timerecording.util.breaks;

/**
 * Called when the user confirms, for example to try an action again.
 */
public interface ConfirmListener {

	void onConfirm();

}
