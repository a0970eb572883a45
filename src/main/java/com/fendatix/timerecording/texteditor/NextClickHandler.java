/*
 * Click listener for the redo button: the base class receives the permission host, and each
 * handled click asks the row's undo-redo controller to redo.
 */
package com.fendatix.timerecording.texteditor;

import android.view.View;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class NextClickHandler extends ClickListenerBase {
    final DateTimeRow row;

    NextClickHandler(DateTimeRow row, ClickTarget permissionHost) {
        super(permissionHost);
        this.row = row;
    }

    @Override
    public final void handleClick(View v) {
        this.row.controller.redo();
    }
}
