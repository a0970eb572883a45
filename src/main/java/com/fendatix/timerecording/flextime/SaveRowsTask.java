/*
 * Database task that hands the prepared records to FlextimeDao.saveAll under the year selected in
 * the owner's spinner; nothing happens on success.
 */
package com.fendatix.timerecording.flextime;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "WeakerAccess"})

final class SaveRowsTask extends DatabaseTask {

    final FlextimeEditDialog owner;
    final ArrayList items;

    SaveRowsTask(FlextimeEditDialog ref, Context context, ArrayList items) {

        this.owner = ref;
        this.items = items;
        super(context);

    }

    @Override
    public final void run() {
        // The year is read from the spinner when run executes, not when the task is built.
        this.owner.dataSource.saveAll(this.owner.flextimeSpinner.getSelectedValue(), this.items);
    }

    @Override
    public final void onSuccess() {
    }

}
