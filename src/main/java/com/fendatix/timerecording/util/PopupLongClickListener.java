/*
 * Long-click counterpart of PopupClickListener that opens the builder's popup menu when the anchor
 * is long-pressed.
 */
package com.fendatix.timerecording.util;

import android.view.View;

import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

final class PopupLongClickListener extends LongClickListenerBase {

    final PopupMenuBuilder builder;

    PopupLongClickListener(PopupMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void handleLongClick(View v) {
        builder.popupMenu.show();
    }

}
