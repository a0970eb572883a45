package com.fendatix.timerecording.util.ui;

import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.util.breaks.MinimumBreakConfig;

import java.util.List;

/**
 * Text of the minimum break setting for the settings page.
 */
public final class MinimumBreakHelper {

    /**
     * The rules as "from–to break", separated by commas, or a dash while they are off.
     */
    public static String getValue() {
        List<KeyValueRecord> entries = MinimumBreakConfig.getEntries();
        if (!MinimumBreakConfig.isActive() || entries.isEmpty()) {
            return "\u2013";
        }
        StringBuilder sb = new StringBuilder();
        for (KeyValueRecord r : entries) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(r.getField(1)).append('\u2013').append(r.getField(2)).append(' ').append(r.getField(3));
        }
        return sb.toString();
    }

}
