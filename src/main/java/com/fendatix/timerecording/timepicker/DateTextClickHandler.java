/*
 * Listener set on the model's clickable date text; each handled click opens a date selection
 * dialog for that model, using the context of the bound text view.
 */
package com.fendatix.timerecording.timepicker;

import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DateTextClickHandler extends ClickListenerBase {
    final DateModel model;
    final TextView view;

    DateTextClickHandler(DateModel model, TextView view) {
        super();
        this.model = model;
        this.view = view;
    }

    @Override
    public final void handleClick(View v) {
        new DateSelectionDialog(this.view.getContext(), this.model);
    }
}
