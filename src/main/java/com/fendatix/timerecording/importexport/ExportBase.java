package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;

public abstract class ExportBase {

    protected final Context context;
    protected final ExportSettings settings;
    protected final ArrayList items;
    protected final String separator;

    /**
     * Always loads the task settings and task list, whatever the subclass; the separator comes
     * from those settings.
     */
    public ExportBase(Context ctx) {
        this.context = ctx;
        this.settings = ExportSettings.forTasks(ctx);
        this.items = TaskHelper.listTasks();
        this.separator = ExportImportDialogBase.getSeparatorLabel(settings);
    }
}
