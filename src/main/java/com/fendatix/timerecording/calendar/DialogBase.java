/*
 * Common base for the dialogs here: a BackgroundTask created with the given context and the fixed
 * code 747.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;

import com.fendatix.timerecording.permission.BackgroundTask;

public abstract class DialogBase extends BackgroundTask {

    public DialogBase(Context context) {
        super(context, 747);
    }

}
