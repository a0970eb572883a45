/*
 * Holds static values derived from settings, which the rest of the code reads instead of querying
 * the settings each time. It also provides a float parser and helpers that read or write single
 * preferences. reload() fills the fields at class initialisation and must run again after the
 * underlying settings change, as migrateHourlyRate() does.
 */
package com.fendatix.timerecording.util;

import com.fendatix.timerecording.changelog.categories.reset.CategoryDataReset;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.temporalvalue.RateCache;
import com.fendatix.timerecording.util.fields.FieldType;

public final class NumberParser {

    /**
     * Created in the first static block because reload(), run by the second block, calls
     * rateCache.load().
     */
    public static final RateCache rateCache;
    static {
        rateCache = new RateCache(AppSettings.globalHourlyRate);
    }

    public static boolean detailedNotes;
    private static boolean hourlyRateEnabled;
    public static String timeZoneLock;
    public static boolean hasTemporalValues = false;
    public static int roundTotalMode;
    public static boolean[] resetFlags;

    static {
        reload();
    }

    public static void reload() {
        detailedNotes = AppSettings.detailedNotesEnabled.isEnabled();
        hourlyRateEnabled = AppSettings.hourlyRateDisabled.isOff();
        rateCache.load();
        // An empty stored value becomes null.
        timeZoneLock = AppSettings.timeZoneLock.getStringValue().length() > 0 ? AppSettings.timeZoneLock.getStringValue() : null;
        FieldType.refresh();
        hasTemporalValues = PrefReader.getInt("TemporalValuesFlag") == 1;
        // The mode stays 0 unless roundTotalOpt > 0, roundTotalMM > 1 and roundTotalForCalc == 1.
        // In that case roundTotalApply 1 gives 2, 0 gives 1, and any other value leaves 0. For
        // example, opt 1, MM 15, forCalc 1 and apply 0 give mode 1.
        int roundTotal = 0;
        if (AppSettings.roundTotalOpt.getValue()>0 && AppSettings.roundTotalMM.getValue()>1 && AppSettings.roundTotalForCalc.getValue()==1) {
            int roundTotalApply = AppSettings.roundTotalApply.getValue();
            if (roundTotalApply == 1) roundTotal = 2;
            else if (roundTotalApply == 0) roundTotal = 1;
        }
        roundTotalMode = roundTotal;
        resetFlags = CategoryDataReset.loadFlags();
    }

    // ============================================================

    public static float parseFloat(String s) {
        // Commas become dots, so "1,5" gives 1.5. Null, blank and unparsable text give 0,
        // including "1.234,5", which becomes "1.234.5".
        float out = 0;
        if ( s!=null && ! s.trim().equals("")) {
            try {
                out = Float.parseFloat(s.replaceAll(",", "."));
            } catch (NumberFormatException e) {
                // nop
            }
        }
        return out;
    }
    // ============================================================


    public static boolean isHourlyRateDisabled() {
        return !hourlyRateEnabled;
    }

    /**
     * Amounts are calculated while the hourly rate is on. The field holds isOff() of the setting
     * "hourlyRateDisabled", whose checkbox stores 0 for on, so it is true while the rate is on.
     */
    public static boolean isAmountEnabled() {
        return hourlyRateEnabled;
    }

    public static void migrateHourlyRate(boolean newHourlyRate) {
        // Migrates only when the new rate is wanted, the rate is off now and no value is stored
        // yet. Writing 0 turns the rate on, and reload() refreshes hourlyRateEnabled.
        if ( ! newHourlyRate || NumberParser.hourlyRateEnabled) {
            return;
        }
        if (PrefReader.contains(AppSettings.hourlyRateDisabled.key)) {
            // already stored, no migration
            return;
        }
        // migrate
        PrefsWriter.putValue(AppSettings.hourlyRateDisabled, 0);
        NumberParser.reload();
    }
    
    public static String getCurrency() {
        return AppSettings.amountCurrencyString.getStringValue();
    }

    public static boolean isBookForwardActive() {
        return AppSettings.bookForwardEnabled.isEnabled() && AppSettings.bookForwardSwitchTime.getValue()>0;
    }
    public static int getBookForwardDays() {
        // Returns 0 days while book forward is disabled or its switch time is not positive.
        return isBookForwardActive()? AppSettings.bookForwardSwitchTime.getValue():0;
    }

    public static boolean isWorkNotesCarryForward() {
        return PrefReader.getInt("WorkNotes.carryfwd")==1;
    }
    public static void setWorkNotesCarryForward(boolean flag) {
        PrefsWriter.putInt("WorkNotes.carryfwd", flag? 1:0);
    }

    public static void setHasTemporalValues(boolean flag) {
        // Updates the field and the stored flag together, so a later reload() reads the same
        // value.
        hasTemporalValues = flag;
        PrefsWriter.putInt("TemporalValuesFlag", flag ? 1 : 0);
    }

}
