/*
 * Reloads all stored settings and rebuilds the caches that depend on them. reloadPrefs runs its
 * steps in a fixed order: reset the state flags, read the store, refresh the language, upgrade
 * settings, clear caches, apply break settings, re-run each registered reloadable and finally
 * notify geofencing. resetCaches can also be called on its own.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;

import com.fendatix.timerecording.AppBootstrap;
import com.fendatix.timerecording.breaks.settings.BreakSettingsApplier;
import com.fendatix.timerecording.changelog.format.DisplayFormats;
import com.fendatix.timerecording.changelog.format.FormatCache;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.data.state.DataState;
import com.fendatix.timerecording.geofence.GeofenceRegistrar;
import com.fendatix.timerecording.paidovertime.PaidOvertimeSettings;
import com.fendatix.timerecording.paidovertime2.OvertimeSettings;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.util.NumberParser;

public final class PrefsReloader {

    public static void resetCaches() {
        PunchTimeFormatter.reset();
        FormatCache.getInstance().clear();
        DisplayFormats.reset();
        StampFormatter.reset();
        FeatureFlags.reset();
        NumberParser.reload();
        RepPeriodValues.initialize();
        PreferenceFlags.reload();
        AppBootstrap.initAfterLicense();
        PaidOvertimeSettings.reset();
        OvertimeSettings.reset();
    }

    /**
     * load all preferences ..
     * and minor associated actions
     */
    public static void reloadPrefs(Context context, boolean isRestore) {

        // Both flags are cleared before loading, so later steps treat the state as not yet
        // upgraded and not yet initialized.
        AppSettings.upgradeDone = false;
        DataState.initialized = false;

        PrefReader.load(context);

        LocaleHelper.refreshLanguage(context);
        AppSettings.upgradeSettings(context, isRestore);

        // Caches are cleared only after the load and upgrade, so none of them keeps values from
        // the previous settings.
        resetCaches();
        BreakSettingsApplier.apply();

        // reload preferences
        ReloadablePrefsRegistry.applyAll(isRestore);

        // Runs last, after every setting has been reapplied.
        GeofenceRegistrar.onDatabaseExchange(context);
    }

}
