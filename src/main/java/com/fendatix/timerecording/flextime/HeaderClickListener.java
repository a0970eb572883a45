/*
 * Routes a click on the header view to the owning TimeFieldController, which opens the time picker
 * dialog for its row.
 */
package com.fendatix.timerecording.flextime;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class HeaderClickListener extends ClickListenerBase {

    final TimeFieldController owner;

    HeaderClickListener(TimeFieldController owner) {
        this.owner = owner;
    }

    @Override
    public final void handleClick(View view) {
        owner.openTimeDialog();
    }

}
