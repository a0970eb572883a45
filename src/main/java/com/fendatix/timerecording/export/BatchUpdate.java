/*
 * Holds the state shared by one batch edit of work units: the raw entries, the segments derived
 * from them via TaskRef.tasksOf, the dates they cover and the save controller. Menu items and
 * dialogs reach back through this object, and confirmed changes are passed as a BatchAction to the
 * controller's save.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class BatchUpdate {

    final Context context;
    final TimeEditHost database;
    final ArrayList entries;
    final List items;
    private final Set selectedIds;
    final BatchSaveController executor;

    public BatchUpdate(Context ctx, TimeEditHost database, ArrayList entries, ObjectCallback c) {
        this.context=ctx;
        this.database=database;
        this.entries=entries;
        items= TaskRef.tasksOf(entries);
        // The date set and the caller's callback go only to the save controller.
        selectedIds=TaskRef.dates(entries);
        executor=new BatchSaveController(ctx, database, selectedIds, c);
    }

    public final void showMenu() {
        // With no segments the menu is not shown, so none of the batch dialogs can open.
        if(items.size()==0) {
            return;
        }
        new BatchMenu(this, context).show();
    }

    String buildTitle(String detail) {
        return context.getString(R.string.commonBatchUpdate) + " | " + detail;
    }

    private void execute(BatchAction t) {
        executor.save(t);
    }

    protected final void delete() {
        execute(new DeleteTask(this));
    }

}
