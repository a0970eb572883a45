/*
 * Runs the subclass's init() from the constructor and reports any Throwable through ErrorReporter
 * instead of letting construction fail.
 */
package com.fendatix.timerecording.util;

import android.content.Context;

import com.fendatix.timerecording.changelog.ErrorReporter;

public abstract class SafeInitializer {

    public abstract void init();

    public SafeInitializer(Context context) {
        try {
            init();
        }
        catch(Throwable ex) {
            ErrorReporter.show(context, ex);
        }
    }

}
