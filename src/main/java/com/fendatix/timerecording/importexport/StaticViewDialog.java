/*
 * Custom dialog section that shows a view built elsewhere; createView returns the stored instance
 * rather than creating a new one.
 */
package com.fendatix.timerecording.importexport;

import android.view.View;

import com.fendatix.timerecording.changelog.dialog.CustomViewDialog;

final class StaticViewDialog extends CustomViewDialog {

    final ExportImportDialogBase owner;
    final View view;

    StaticViewDialog(ExportImportDialogBase dialog, View view) {
        super(dialog);
        this.owner = dialog;
        this.view = view;
    }

    @Override
    public final View createView() {
        return view;
    }
}
