/*
 * Click listener tied to a TweaksDialog. Each click constructs a new ToolbarDialog with that
 * dialog's context, without keeping the instance.
 */
package com.fendatix.timerecording.changelog;

import android.view.View;

import com.fendatix.timerecording.util.dialogs.ToolbarDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ToolbarClickListener extends ClickListenerBase {

    final TweaksDialog owner;

    ToolbarClickListener(TweaksDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleClick(View v) {
        new ToolbarDialog(owner.context);
    }

}
