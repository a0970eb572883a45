/*
 * Click handler for an event-template lookup button: shows the placeholder hints for its text
 * field through EventTextFormatter, passing the field's resource id along with the owner's
 * context.
 */
package com.fendatix.timerecording.calendar;

import android.view.View;
import android.widget.EditText;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class LookupClickListener extends ClickListenerBase {

    final CalendarSyncPreferences owner;

    final EditText text;
    final int id;

    LookupClickListener(CalendarSyncPreferences owner, EditText node, int itemResourceId) {
        this.owner = owner;
        this.text = node;
        this.id = itemResourceId;
    }

    @Override
    public final void handleClick(View v) {
        EventTextFormatter.showPlaceholderHints(owner.context, text, id);
    }

}
