/*
 * Clears and reloads the app's cached state, and applies the configured first day of the week.
 * startupTasks reloads categories and resets cached period values, preference flags, punch rules,
 * temporal checks, DAO state and every temporal value cache. It touches reminder counts and report
 * scheduling only when the main reminder is active.
 */
package com.fendatix.timerecording;

import android.content.Context;

import com.fendatix.generic.core.time.date.WeekDayConfig;
import com.fendatix.reportscheduler.ReminderPreferences;
import com.fendatix.reportscheduler.ReportSchedulerStarter;
import com.fendatix.timerecording.db.dao.DaoCache;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.temporalcheck.TemporalCheck;
import com.fendatix.timerecording.temporalvalue.TemporalValueCache;
import com.fendatix.timerecording.temporalvalue.TemporalValueDao;

public final class AppBootstrap {

    // reset/reload cached values
    public static void startupTasks(Context context) {

        // reload categories
        TaskHelper.reloadCategories();

        RepPeriodValues.clearInitialized();

        // reset flags
        PreferenceFlags.markUninitialized();

        PunchRules.invalidate();
        TemporalCheck.reset();

        DaoCache.invalidate();

        // The DAO's has-values state is recomputed first, then each registered temporal value
        // cache is dropped so it reloads on next use.
        TemporalValueDao.instance.updateHasValues();
        for (TemporalValueCache cache : TemporalValueCache.all()) {
            cache.invalidate();
        }

        // When the main reminder is inactive, the enabled count and report scheduling are left as
        // they are.
        if (ReminderPreferences.isMainActive()) {
            new ReminderPreferences().updateEnabledCount();
            ReportSchedulerStarter.scheduleIfEnabled(context); // re-schedule if enabled
        }

    }


    public static void initAfterLicense() {
        // Copies the stored first-day-of-week preference into the shared week-day configuration
        // that date code reads.
        WeekDayConfig.setFirstDayOfWeek(AppSettings.firstDayOfWeek.getValue());
    }

}
