package com.fendatix.timerecording;

import com.fendatix.timerecording.changelog.format.DateFormatter;

import java.util.Locale;

/**
 * tracks language changes and resets the cached date formatter
 */
public final class LocaleTracker {

    private static String language;

    public static void refreshLanguage() {
        String current = Locale.getDefault().getLanguage();
        // The first call only records the language; a later change resets the cached date
        // formatter.
        if (!current.equals(language)) {
            if (language != null) { // switch language without this being the first startup
                DateFormatter.getInstance().reset();
            }
            language = current;
        }
    }

}
