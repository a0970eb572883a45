/*
 * Shared state for exporters: the context, the settings naming the file and separator keys, and
 * the resolved separator label.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;

public abstract class ExportBase {

    public final Context context;
    protected final ExportSettings settings;
    /**
     * Raw list from TaskHelper.listTasks; subclasses cast its elements, TaskExporter to
     * CalendarInfo.
     */
    protected final ArrayList items;
    public final ExportSettings options;
    public final String separator;

    /**
     * Task mode: settings come from ExportSettings.forTasks and options is null.
     */
    public ExportBase(Context ctx) {
        this.context = ctx;
        this.settings = ExportSettings.forTasks(ctx);
        this.items = TaskHelper.listTasks();
        this.options = null;
        this.separator = ExportImportDialogBase.getSeparatorLabel(settings);
    }

    /**
     * Options mode: settings and items are null, so code that reads them must only run on
     * task-mode instances.
     */
    public ExportBase(Context context, ExportSettings options) {
        this.context = context;
        this.settings = null;
        this.items = null;
        this.options = options;
        this.separator = ExportImportDialogBase.getSeparatorLabel(options);
    }

    /**
     * The stored value defaults to 1, so day notes count as enabled until 0 or another value is
     * stored.
     */
    public static boolean dayNotesEnabled() {
        return PrefReader.getInt("StampExp.DayNotes", 1) == 1;
    }
}
