/*
 * Acts on the buttons of TimeEditMenuDialog by view id. Id 1 saves the single shown time, id 2
 * saves the whole segment, and id 3 only closes.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class MenuClickListener extends ClickListenerBase {

    final TimeEditMenuDialog dialog;

    MenuClickListener(TimeEditMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleClick(View target) {
        if(target.getId()==1) {
            DbTasks.saveCalc(dialog.context, dialog.host.getFilter(), dialog.timeslot, dialog.mode);
        }
        if(target.getId()==2) {
            DbTasks.saveOs(dialog.context, dialog.host.getFilter(), dialog.segment);
        }
        // Every id except 3 refreshes the host, including ids that match neither save branch. The
        // dialog is dismissed in all cases.
        if(target.getId()!=3) {
            DialogHelper.refreshQuietly(dialog.host);
        }
        dialog.dismiss();
    }
}
