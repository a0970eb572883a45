/*
 * Click listener that opens a new date selection dialog for its model on each handled click; the
 * dialog's constructor shows it, so nothing more is needed here.
 */
package com.fendatix.timerecording.timepicker;

import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DateItemClickHandler extends ClickListenerBase {
    final Context context;
    final DateModel dateModel;

    DateItemClickHandler(Context context, DateModel dateModel) {
        super();
        this.context = context;
        this.dateModel = dateModel;
    }

    @Override
    public final void handleClick(View v) {
        new DateSelectionDialog(this.context, this.dateModel);
    }
}
