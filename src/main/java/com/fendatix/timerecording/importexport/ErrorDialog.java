/*
 * Shows the collected import errors in a dialog with a single close button, placing the text in a
 * horizontally scrolling view.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.ButtonDialog2;

final class ErrorDialog extends ButtonDialog2 {

    final ImportDialogCallback owner;
    final StringBuilder builder;

    ErrorDialog(ImportDialogCallback owner, Context context, String title, int[] buttons, StringBuilder builder) {
        this.owner = owner;
        this.builder = builder;
        super(context, title, buttons);
    }

    @Override
    public final View getContentView() {
        return makeHorizontalScroll(builder.toString());
    }

}
