/*
 * Reads and writes one tracker's settings record, stored under "BalanceTracker.FilterSettings"
 * with the tracker number as sub key. ColorCorrectionPrefs parses the record's value1 into indexed
 * slots. Slots 0 and 1 hold the range start and end; slots 2 and 3 are written from the two flags
 * and read back by isShowNames and isShowNotes. Every getter reloads the record.
 */
package com.fendatix.timerecording.balance;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;

public final class BalanceSettings {

    public BalanceSettings(BalanceData data) {
        this.data = data;
    }

    private final BalanceData data;

    private ColorCorrectionPrefs loadFilterSettings() {
        KeyValueRecord r1 = BalanceTrackerStore.store.load("BalanceTracker.FilterSettings",
                Integer.toString(data.tracker));
        // With no record, null is passed to ColorCorrectionPrefs.parse, the same call save uses to
        // start an empty set.
        String value = r1 != null ? r1.value1 : null;
        return ColorCorrectionPrefs.parse(value);
    }

    private Category resolveDate(int idx, String defValue) {
        ColorCorrectionPrefs colorCorrectionPrefs = loadFilterSettings();
        String value = colorCorrectionPrefs.getString(idx, defValue);
        // stored date with its year replaced by the tracker's year
        String s = value.substring(4);
        // Keeps everything after the first four characters, so a stored value ending in "-03-01"
        // becomes March 1 of the tracker's year.
        return Category.parse(data.year + s);
    }

    public final Category[] getRange() {
        // defaults = current year
        String dd1 = data.year + "-01-01";
        String dd2 = data.year + "-12-31";
        //
        Category c1, c2;
        try {
            c1 = resolveDate(0, dd1);
            c2 = resolveDate(1, dd2);

            // end before start: move the end one year ahead
            if (c2.isBefore(c1)) {
                // A range saved as March 1 to February 28 therefore runs into the following year.
                c2 = DateUtil.addMonths(c2, 12);
            }
        } catch (Exception e) {
            // Any failure, such as a stored date shorter than four characters, falls back to the
            // whole calendar year.
            c1 = Category.parse(dd1);
            c2 = Category.parse(dd2);
        }
        return new Category[]{c1, c2};
    }

    public final void save(Category startTs, Category endTs, boolean branches, boolean notes) {

        String prefs = ColorCorrectionPrefs.parse(null)
                .putString(0, startTs.format())
                .putString(1, endTs.format())
                .putBoolean(2, branches)
                .putBoolean(3, notes)
                .serialize();

        KeyValueRecord r1 = new KeyValueRecord();
        r1.key = "BalanceTracker.FilterSettings";
        r1.subKey = Integer.toString(data.tracker);
        r1.value1 = prefs;
        BalanceTrackerStore.store.save(r1);
    }

    public final boolean isShowNames() {
        ColorCorrectionPrefs pr = loadFilterSettings();
        return pr.getInt(2) == 1;
    }

    public final boolean isShowNotes() {
        ColorCorrectionPrefs pr = loadFilterSettings();
        return pr.getInt(3) == 1;
    }

}
