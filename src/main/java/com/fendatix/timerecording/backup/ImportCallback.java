/*
 * Runs after an import copy completes. It announces the changed stamp range and reruns the startup
 * tasks. It then refreshes the editing host when there is one, and finally calls performAction on
 * the dialog owner.
 */
package com.fendatix.timerecording.backup;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.AppBootstrap;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.StampChangeNotifier;

final class ImportCallback implements ObjectCallback {

    final ImportDialog owner;
    final Category from,to;

    ImportCallback(ImportDialog owner, Category from, Category to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onValue(Object arg) {
        // from and to are the range chosen in ImportDialog, with to exclusive.
        StampChangeNotifier.notifyStampRange(owner.owner.context,from,to);
        AppBootstrap.startupTasks(owner.owner.context);
        if (owner.owner.dataSource!=null) {
            DialogHelper.refreshAfterEdit(owner.owner.dataSource);
        }
        owner.owner.performAction();
    }
}
