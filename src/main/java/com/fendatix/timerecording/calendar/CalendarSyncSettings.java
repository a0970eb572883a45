/*
 * Declares the calendar sync preferences in one PrefRegistry and derives a calendar type code from
 * them. The static block registers the registry for reloading and seeds the exclusive/shared
 * choice, but only when no value is stored yet. Sync counts as enabled when either mode preference
 * is enabled.
 */
package com.fendatix.timerecording.calendar;

import com.fendatix.timerecording.prefs.AppVersions;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.ReloadablePrefsRegistry;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.core.PrefRegistry;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

public class CalendarSyncSettings {

    /**
     * mode
     */
    public static final OptionList typeOptions = new CalendarTypeOptions();

    /**
     * detail
     */
    public static final OptionList granularityOptions = new GranularityOptions();

    /*
     * implementation
     */
    public static final PrefRegistry prefs = new PrefRegistry(CalendarSyncSettings.class);

    /**
     * sync enabled by mode
     */
    public static final AlarmType stampsPref =          prefs.addInt("CalSyncForStamps", 0);
    public static final AlarmType dayNotesPref =        prefs.addInt("CalSyncForDayNotes", 0);
    public static final AlarmType calendarNamePref =    prefs.addString("CalSyncCalendarName", "");
    /**
     * Title and body default to placeholder templates, and the location defaults to empty; the
     * lookup buttons in CalendarSyncPreferences list the available placeholders.
     */
    public static final AlarmType eventTitlePref =      prefs.addString("CalSyncEventTitle", "$1");
    public static final AlarmType eventBodyPref =       prefs.addString("CalSyncEventBody", "$7");
    public static final AlarmType eventLocationPref =   prefs.addString("CalSyncEventLocation", "");
    /**
     * Defaults to 2, the shared entry in CalendarTypeOptions; the static block may store 1
     * instead.
     */
    public static final AlarmType exclusivePref =       prefs.addChoiceWithDefault("CalSyncExclusive", typeOptions, 2);
    public static final AlarmType checkinActivePref =   prefs.addInt("CalSyncActiveOnCheckin", 0);
    public static final AlarmType nightShiftPref =      prefs.addInt("CalSyncNightShifts", 0);
    /**
     * Stored under the key CalSyncSingleBlock; the default 0 is the work-unit entry of
     * GranularityOptions.
     */
    public static final AlarmType granularityPref =     prefs.addChoiceWithDefault("CalSyncSingleBlock", granularityOptions, 0);

    static {
        ReloadablePrefsRegistry.register(prefs);
        // set the calendar type default only when no value is stored yet
        if (PrefReader.contains("CalSyncExclusive")==false) {
            // Seeds 2 (shared) when both modes are disabled or the initial version is above 82,
            // and 1 (exclusive) otherwise. For example, an install at version 80 with stamps sync
            // on gets 1.
            PrefsWriter.putValue(exclusivePref,
                    stampsPref.isDisabled()&&dayNotesPref.isDisabled() || AppVersions.initialVersion>82 ? 2 : 1);
        }
    }

    public static String getCalendarTypeCode() {
        // Night shift wins over the calendar type: "3" in a shared calendar (2), else "2";
        // then "1" for shared (2), "0" otherwise.
        if (nightShiftPref.isEnabled() && exclusivePref.getValue()==2) {
            return "3";
        }
        if (nightShiftPref.isEnabled()) {
            return "2";
        }
        // shared calendar
        if (exclusivePref.getValue()==2) {
            return "1";
        }
        return "0";
    }

    public static boolean isAnySyncEnabled() {
        return stampsPref.isEnabled() || dayNotesPref.isEnabled();
    }

}
