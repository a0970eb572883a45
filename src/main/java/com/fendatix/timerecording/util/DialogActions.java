package com.fendatix.timerecording.util;

/**
 * callbacks for the positive and negative buttons of a dialog, see DialogButtons
 */
public interface DialogActions {

    /**
     * Both are run from the dialog's buttons, which share one click guard.
     */
    void onPositive();
    void onNegative();

}
