/*
 * Background action that restores data from the URI carried by the given intent, using the
 * dispatcher activity's context. The context and directory key go to ActionBase, and execute
 * performs the restore.
 */
package com.fendatix.timerecording;

import android.content.Context;
import android.content.Intent;

import com.fendatix.timerecording.background.ActionBase;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.undo.UndoFileRestorer;

final class DispatchDataAction extends ActionBase {

    final DispatcherActivity activity;
    final Intent intent;

    DispatchDataAction(DispatcherActivity activity, Context context, DirectoryKey key, Intent intent) {
        super(context, key);
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void execute() {
        UndoFileRestorer.restore(activity.context, intent.getData());
    }
}
