/*
 * Click listener that opens the builder's popup menu when its anchor view is tapped.
 */
package com.fendatix.timerecording.util;

import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class PopupClickListener extends ClickListenerBase {

    final PopupMenuBuilder builder;

    PopupClickListener(PopupMenuBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void handleClick(View v) {
        builder.popupMenu.show();
    }

}
