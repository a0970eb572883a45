/*
 * Coordinates app initialization: one-time preference and dimension setup, then opening the
 * database with a completion that runs the caller's callback. initAll chains locale setup,
 * initOnce, language tracking, optional theme resolution and run. run skips the database and calls
 * the callback directly when a completed initialization happened within 15 minutes, unless context
 * type 1 forces a reopen. recentlyInitialized and lastInitTime are shared with InitCompletion,
 * which sets them once the database is open.
 */
package com.fendatix.timerecording;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.LocaleHelper;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ErrorReporter;

import java.io.File;

public final class AppInitializer {

    private static final Object lock = new Object();
    /**
     * Set once the settings upgrade has run; initOnce reads it outside the lock as a quick first
     * check.
     */
    private static boolean initialized = false;

    /**
     * Written only by InitCompletion after the database opens; run reads both to decide whether it
     * can skip reopening.
     */
    static boolean recentlyInitialized;
    static long lastInitTime;

    public static void initOnce(Context context) {
        // Preference loading and dimension setup sit outside the lock, so concurrent first calls
        // may each run them; the second check inside the lock keeps the settings upgrade to a
        // single run.
        if (!initialized) {
            PrefReader.load(context);
            DimenUtil.init(context);
            synchronized (lock) {
                if (!initialized) {
                    AppSettings.upgradeSettings(context, false);
                    initialized = true;
                }
            }
        }
    }

    public static void run(Context context, InitAction callback, int contextType, Label label) {

        // Context type 1 always goes through the database; other types may reuse a recent
        // initialization.
        boolean forceReload = (contextType == 1);
        // initialized within the last 15 minutes
        boolean recent = recentlyInitialized && Math.abs(System.currentTimeMillis() - lastInitTime) < (15*60*1000L);

        // Example: a last init 10 minutes ago is 600000 ms, under the 900000 ms limit, so with
        // type 4 the callback runs directly; at 20 minutes the database path is taken again.
        if (forceReload || !recent) {
            InitRequest request = new InitRequest(context, callback);
            try {
                InitCompletion completion = new InitCompletion(request);
                // The callback runs only through InitCompletion once ensureOpen finishes; that is
                // also where the recent flag gets set.
                DatabaseManager.getInstance().ensureOpen(request.context, completion, label, Modes.STANDARD);
            } catch (RuntimeException e) {
                // db cannot be opened
                ExceptionUtil.handleFatal(request.context, e);
                // After the fatal handler runs, the database directory is reported with the error;
                // a null directory is reported as placeholder text rather than throwing.
                File dbDir = Main.getDatabaseDir(request.context);
                String dbPath = dbDir != null ? dbDir.getAbsolutePath() : "<no db dir>";
                DatabaseManager.reportOpenError(request.context, e, dbPath);
            }
        } else {
            // No database work happens here, so the recent flag and timestamp keep their earlier
            // values.
            callback.run();
        }
    }

    public static void initSilently(Context context, Label label) {
        NoOpCallback callback = new NoOpCallback();
        try {
            // Any Throwable from the whole chain, including locale, theme or database setup, is
            // ignored, so the caller gets no signal of failure.
            initAll(context, callback, 4, label);
        } catch (Throwable t) {
            // ignore
        }
    }

    public static void initWithoutCallback(Context context, Label label) {
        // Unlike initSilently, this calls run directly, skipping locale, one-time setup and theme
        // steps.
        run(context, new EmptyCallback(), 4, label);
    }

    public static void initAll(Context context, InitAction callback, int contextType, Label label) {
        LocaleHelper.ensureInitialized(context);
        initOnce(context);
        LocaleTracker.refreshLanguage();
        // Context type 3 skips theme resolution; every other type resolves the theme before the
        // database step.
        if (contextType != 3) {
            ThemeResolver.resolve(context);
        }
        run(context, callback, contextType, label);
    }

    public static void runSafely(Context context, InitAction callback, int contextType, Label label) {
        try {
            // Same chain as initAll, but any failure goes to ErrorReporter instead of reaching the
            // caller.
            AppInitializer.initAll(context, callback, contextType, label);
        } catch (Throwable t) {
            ErrorReporter.report(context, "AppInit failed", 0, t);
        }
    }

    public static boolean isRecentlyInitialized() {
        return recentlyInitialized;
    }

    public static boolean isInitialized() {
        return initialized;
    }

}
