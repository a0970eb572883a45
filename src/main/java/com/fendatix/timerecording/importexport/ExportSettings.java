/*
 * Preference keys plus a default file name for one export kind; the private constructor means
 * instances come only from forTasks or forStamps.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

public final class ExportSettings {

    /**
     * These fields are public and mutable, so a caller can change the keys or name after the
     * factory returns.
     */
    public String separatorKey;
    public String pathKey;
    public String fileName;

    public final Context context;

    private ExportSettings(Context ctx) {
        this.context = ctx;
    }

    public static ExportSettings forTasks(Context ctx) {
        ExportSettings r = new ExportSettings(ctx);
        r.separatorKey = "TaskExp.Separator";
        r.pathKey = "TaskExp.Path";
        r.fileName = "tasks.txt";
        return r;
    }

    public static ExportSettings forStamps(Context ctx) {
        ExportSettings r = new ExportSettings(ctx);
        r.separatorKey = "StampExp.Separator";
        r.pathKey = "StampExp.Path";
        r.fileName = "workunits.txt";
        return r;
    }
}
