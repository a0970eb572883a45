/*
 * Suggestion entry captioned with the time header whose value is the current time, formatted by
 * the default TimeFormatter and read fresh on every getValue call.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.timeutil.format.TimeFormatter;
import com.fendatix.timerecording.pro.R;

final class TimeRowItem extends SuggestionItem {

    TimeRowItem(Context context) {
        super(context, R.string.headerTime);
    }

    @Override
    public final String getValue() {
        return TimeFormatter.DEFAULT.format(TimeZoneProvider.now());
    }
}
