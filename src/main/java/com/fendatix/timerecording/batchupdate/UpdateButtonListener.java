/*
 * Click handler for the link button: opens the picker of stored pair lists for the dialog's
 * taskCache, and ResultCallback applies the chosen entry to the rows.
 */
package com.fendatix.timerecording.batchupdate;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.cache.StoredSettingPicker;

final class UpdateButtonListener extends ClickListenerBase {
    final TaskBatchUpdateDialog owner;

    UpdateButtonListener(TaskBatchUpdateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleClick(View view) {
        // success method, lookup flow
        ResultCallback cb = new ResultCallback(owner);
        StoredSettingPicker.show(owner.context, owner.taskCache, cb);
    }

}
