/*
 * Base for text-editor actions: runSafely calls applyValue and shows any Throwable it raises
 * through ErrorReporter instead of letting it reach the caller.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.timerecording.changelog.ErrorReporter;

public abstract class SafeTextAction {
    public final void runSafely(Context context, String label) {
        try {
            applyValue(context, label);
        } catch (Throwable t) {
            ErrorReporter.show(context, t);
        }
    }

    public abstract EditorTarget getChoices();
    public abstract void applyValue(Context context, String label);
}
