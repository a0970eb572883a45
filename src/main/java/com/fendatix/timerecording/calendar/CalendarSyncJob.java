/*
 * Queues calendar export work and drains it in background sync runs. There are two singleton jobs,
 * one for stamps and one for day notes, and each keeps its pending work as "date_mode" keys in its
 * own private SharedPreferences file. requestSync marks keys as pending and schedules the stamps
 * job. runSync checks permission and the calendar, then keeps taking a pending key, exporting it
 * through a CalendarSyncTask and removing it until the file is empty. A finished stamps run
 * schedules the day-notes job.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fendatix.calendar.core.CalendarEvent;
import com.fendatix.calendar.core.CalendarException;
import com.fendatix.calendar.core.access.CalendarFinder;
import com.fendatix.calendar.core.sync.CalendarSyncTask;
import com.fendatix.calendar.core.sync.EventListener;
import com.fendatix.calendar.notify.CalendarErrorNotifier;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.job.JobScheduling;
import com.fendatix.timerecording.util.ErrorReporter;
import com.fendatix.timerecording.util.StampChangeNotifier;

import java.util.Set;
import java.util.TreeSet;

public final class CalendarSyncJob {

    /**
     * Stamps job: type 1, initial delay 8 and period 5. The day-notes job is type 2 with 60 and
     * 60. Both pairs are passed unchanged to JobScheduling.scheduleJob.
     */
    private static final CalendarSyncJob stampsSync = new CalendarSyncJob(1, "CalSyncM60A", 8, 5);
    private static final CalendarSyncJob dayNotesSync = new CalendarSyncJob(2, "CalSyncM60B", 60, 60);

    /**
     * Guarded by prefsLock, so that two runSync calls for the same job cannot drain its queue at
     * the same time.
     */
    private boolean running;
    /**
     * runLock orders edits to the pending-key file between markPending and the removal in runSync;
     * prefsLock guards only the running flag.
     */
    private final Object runLock = new Object();
    private final Object prefsLock = new Object();

    private final String prefsName;
    private final int type;
    private final long initialDelay;
    private final long period;

    private CalendarSyncJob(int type, String prefsName, long initialDelay, long period) {
        this.prefsName = prefsName;
        this.type = type;
        this.initialDelay = initialDelay;
        this.period = period;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Builds the pending-work key: dateText "d" and mode "1" give "d_1". parseKey takes it apart
     * again by splitting on "_".
     */
    public static String makeKey(String dateText, String mode) {
        return dateText + "_" + mode;
    }

    /**
     * A what of 2 cancels the platform job and a what of 1 schedules it; any other value does
     * nothing. The job id is 4 for the day-notes job and 3 for the stamps job.
     */
    private void runJob(Context context, int what) {
        int jobId = type == 2 ? 4 : 3;
        if (what == 2) {
            JobScheduling.cancelJob(context, jobId);
        }
        if (what == 1) {
            JobScheduling.scheduleJob(context, jobId, initialDelay, period);
        }
    }

    public static void requestSync(Context context, ExportRequest request) {
        // For request index 0, the day-notes job is cancelled and the key is queued for it as
        // well; it is scheduled again only when a stamps run finishes.
        if (request.index == 0) {
            dayNotesSync.runJob(context, 2);
            dayNotesSync.markPending(context, request);
        }
        // Every request is queued for stamps, and the stamps job is then scheduled.
        stampsSync.markPending(context, request);
        stampsSync.runJob(context, 1);
    }

    /**
     * Stores the key with value 0. Only its presence matters, because runSync reads key names
     * only, so a repeated request for the same date and mode keeps a single entry.
     */
    private void markPending(Context context, ExportRequest request) {
        SharedPreferences prefs = getPrefs(context);
        String dateKey = makeKey(request.dateText, request.mode);
        synchronized (runLock) {
            prefs.edit().putInt(dateKey, 0).apply();
        }
    }
    /**
     * Returns the parts only when the date part passes Category.parse and the mode is exactly "1"
     * or "2". Any other shape, a missing part or an exception while parsing gives null.
     */
    private static String[] parseKey(String key) {
        if (StringUtils.isNotEmpty(key)) {
            try {
                String[] p = StringUtils.split(key, "_");
                String timestamp = p[0];
                String mode = p[1];
                Category.parse(timestamp); // validate timestamp
                if (mode.equals("2")) {
                    return p;
                }
                if (mode.equals("1")) {
                    return p;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }
    /**
     * Keys that parseKey rejects are skipped without an export. For a valid key, it builds a
     * CalendarEvent from date and mode and a Bundle filled by CalendarExporter, then starts a
     * CalendarSyncTask.
     */
    public static void syncKey(Context context, CalendarClientHolder holder, String key,
                               EventListener listener) throws CalendarException {

        String[] parsedKey = parseKey(key);
        if (parsedKey==null) {
            new Exception("invalid key: "+key);
        } else {
            final String timestamp = parsedKey[0];
            String mode = parsedKey[1];
            CalendarEvent config = new CalendarEvent(timestamp, mode);

            Bundle bundle = new Bundle();
            CalendarExporter.fillBundle(holder, timestamp, bundle);

            new CalendarSyncTask(context, config, listener, bundle);
        }
    }

    /**
     * Takes whatever key the map's iterator yields first, with no sorting. It returns null when
     * the file is empty or when reading it throws, and that null ends the drain loop.
     */
    private static String firstKey(SharedPreferences prefs) {
        String firstKey = null;
        try {
            Set<String> keys = prefs.getAll().keySet();
            firstKey = keys.size() > 0 ? keys.iterator().next() : null;
        } catch (Throwable t) {
        }
        return firstKey;
    }
    /**
     * True only when a calendar name is configured and CalendarFinder resolves it to a non-null
     * result.
     */
    public static boolean hasValidCalendar(Context context) throws CalendarException {
        String calendarName = CalendarSyncSettings.calendarNamePref.getStringValue();
        return StringUtils.isNotEmpty(calendarName) && CalendarFinder.findCalendar(context, calendarName)!=null;
    }

    public static void runSync(Context context, int type) {

        // Any type other than 2 selects the stamps job.
        CalendarSyncJob job = type==2 ? dayNotesSync : stampsSync;

        // Prerequisites are checked before the running flag is claimed, so a failed check never
        // leaves the flag set.
        if (checkPrerequisites(context)==false) return ;

        // Test-and-set under prefsLock: a concurrent second call returns at once, and the running
        // drain picks up its work because it reads the file again on every pass.
        synchronized (job.prefsLock) {
            if (job.running) return ;
            job.running = true;
        }

        try {
            SharedPreferences prefs = job.getPrefs(context);
            TreeSet keys = new TreeSet();
            EventListener listener = new SyncResultCollector(job, keys);
            CalendarClientHolder holder = new CalendarClientHolder(context);
            String key;
            // Loops until the file is empty; keys that requestSync adds during the run are drained
            // in the same run.
            while ((key = firstKey(prefs))!=null) {
                syncKey(context, holder, key, listener);
                synchronized (job.runLock) {
                    // The key is removed only after syncKey returns, and this includes keys
                    // parseKey rejected, so those do not loop forever. If syncKey throws, the key
                    // stays queued.
                    prefs.edit().remove(key).apply();
                }
            }
            // A finished stamps run schedules the day-notes job that requestSync may have
            // cancelled.
            if (job.type==1) {
                dayNotesSync.runJob(context, 1);
            }
        } catch (CalendarException e) {
            CalendarErrorNotifier.showError(context, 3);
        } catch (Exception e) {
            ErrorReporter.report(context, "Calendar Sync Error", 0, e);
        } finally {
            // Runs on every exit path, so a failed run does not block later runs.
            synchronized (job.prefsLock) {
                job.running = false;
            }
        }
    }

    /**
     * Shows error 1 when the permission is missing, 2 when the configured calendar cannot be
     * resolved and 3 when the lookup throws; each of these stops the run.
     */
    private static boolean checkPrerequisites(Context context) {
        if (CalendarPermissions.hasCalendarPermission(context)==false) {
            CalendarErrorNotifier.showError(context, 1);
            return false;
        }
        try {
            if (hasValidCalendar(context)==false) {
                CalendarErrorNotifier.showError(context, 2);
                return false;
            }
        } catch (CalendarException e) {
            CalendarErrorNotifier.showError(context, 3);
            return false;
        }
        return true;
    }

    /**
     * Returns "-" when neither wear nor phone sync is enabled. Otherwise it returns the pending
     * counts, e.g. "P=2, S=0" for two stamps keys and no day-notes keys.
     */
    public static String describeStatus(Context context) {
        return !StampChangeNotifier.isWearSyncEnabled(context) && !StampChangeNotifier.isPhoneSyncEnabled(context) ? "-"
                : "P="+stampsSync.getPrefs(context).getAll().size()+", S="+dayNotesSync.getPrefs(context).getAll().size();
    }

    /** convenience alias */
    public static void startSync(Context context) {
        CalendarSyncJob.runSync(context, 1);
    }

}
