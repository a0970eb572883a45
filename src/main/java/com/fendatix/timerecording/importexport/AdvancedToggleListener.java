/*
 * Handles a click by making the given section visible and setting the label to the shared
 * advanced-options string resource.
 */
package com.fendatix.timerecording.importexport;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class AdvancedToggleListener extends ClickListenerBase {

    final ExportImportDialogBase owner;
    final View section;
    final TextView label;

    AdvancedToggleListener(ExportImportDialogBase instance, View section, TextView label) {
        super();
        this.owner = instance;
        this.section = section;
        this.label = label;
    }

    @Override
    public final void handleClick(View v) {
        // Each click only shows the section; nothing here hides it again, so repeated clicks leave
        // it visible.
        section.setVisibility(View.VISIBLE);
        label.setText(R.string.commonAdvanced);
    }
}
