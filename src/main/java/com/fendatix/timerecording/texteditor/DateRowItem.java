/*
 * Suggestion entry captioned with the date header whose value is today's date, formatted by
 * DateFormatter and read fresh on every getValue call.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.pro.R;

final class DateRowItem extends SuggestionItem {

    DateRowItem(Context context) {
        super(context, R.string.headerDate);
    }

    @Override
    public final String getValue() {
        return DateFormatter.format(TimeZoneProvider.today());
    }
}
