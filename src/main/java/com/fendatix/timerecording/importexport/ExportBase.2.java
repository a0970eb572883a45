package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.prefs.core.PrefReader;

public abstract class ExportBase {

    public final Context context;
    public final ExportSeparator options;
    public final String separator;

    public ExportBase(Context context, ExportSeparator options) {
        this.context = context;
        this.options = options;
        this.separator = ExportImportDialogBase.getSeparatorLabel(options);
    }

    public static boolean dayNotesEnabled() {
        return PrefReader.getInt("StampExp.DayNotes", 1) == 1;
    }

}
