/*
 * Custom dialog section whose content is a TextView supplied by the caller; createView returns
 * that same stored instance each time rather than building a new view.
 */
package com.fendatix.timerecording.importexport;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.dialog.CustomViewDialog;

final class TextViewDialog extends CustomViewDialog {

    final ExportImportDialogBase owner;
    final TextView textView;

    TextViewDialog(ExportImportDialogBase dialog, TextView textView) {
        super(dialog);
        this.owner = dialog;
        this.textView = textView;
    }

    @Override
    public final View createView() {
        return textView;
    }
}
