/*
 * Database task that writes up to two stamps in order and then, if a work unit is given, stores it
 * as a note at the time of the check-in among them; on success it refreshes the host quietly.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.util.DialogHelper;

final class SaveStampsTask extends DatabaseTask {

    final SplitActions owner;
    final TimeStamp first;
    final TimeStamp second;
    final String workUnit;

    SaveStampsTask(SplitActions owner, Context context, TimeStamp first, TimeStamp second, String workUnit) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.workUnit = workUnit;
        super(context);
    }

    @Override
    public final void run() {
        // save stamps
        if (first != null) {
            first.apply(false);
            DbFacade.stampStore.save(owner.context, owner.stampIndex, first);
        }
        if (second != null) {
            // The second stamp's apply flag is true only when a first stamp was saved just before
            // it.
            second.apply(first != null);
            DbFacade.stampStore.save(owner.context, owner.stampIndex, second);
        }

        // save note
        if(StringUtils.hasText(workUnit)) {
            // Example: split passes a check-out then a check-in, so the note goes on the second;
            // SplitCallback may pass the check-in first, and then it goes on the first.
            TimeStamp mainStamp = (first != null && first.action==10) ? first : second;
            if(mainStamp!=null) {
                ColorApplier.applyNote(
                    mainStamp.day,
                    mainStamp.getTime(),
                    workUnit,
                    NoteMode.DEFAULT
                );
            }
        }

    }

    @Override
    public final void onSuccess() {
        DialogHelper.refreshQuietly(owner.dataSource);
    }

}
