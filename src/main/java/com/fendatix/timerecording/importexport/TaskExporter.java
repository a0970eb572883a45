/*
 * Writes all tasks as separator-delimited text with a commented header, and serves a broadcast
 * request by writing that file and returning its path and content. buildText makes the text and
 * writeExportFile stores it at the path from ExportFiles.resolveFile; handleBroadcast chains the
 * two for the PDF export directory. Separator and task list come from the task-mode ExportBase
 * constructor.
 */
package com.fendatix.timerecording.importexport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

import com.fendatix.common.util.FileUtils;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.tasks.FieldFactory;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.VarargsCallback;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

public final class TaskExporter extends ExportBase {

    public TaskExporter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the written file, or null when the directory cannot be ensured or writing throws; a
     * write error is shown through ErrorReporter rather than rethrown.
     */
    protected final File writeExportFile(DirectoryKey directoryKey) {
        File result = null;
        if (StorageChecker.ensureDirectory(context, directoryKey)) {
            File f = ExportFiles.resolveFile(context, directoryKey, settings);
            FileWriter fw = null;
            try {
                fw = new FileWriter(f);
                String txt = buildText();
                fw.append(txt);
                fw.flush();
                fw.close();
                result = f;
            } catch (Exception e) {
                ErrorReporter.show(context, e);
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return result;
    }

    private String buildText() {
        ArrayList<String> lines = new ArrayList<>();

        // Header lines start with #, and a closing # line ends the header. Only the language of
        // the format text depends on isGerman; the version tag is the same in both.
        lines.add("#");

        if (DimenUtil.isGerman()) {
            lines.add("# <VERSION:02>");
            lines.add("# Format: EINDEUTIGE_ID | NAME | KUNDE | STUNDENSATZ | AKTIV [0/1] | FIXPREIS_PRO_EINHEIT | FIXPREIS_PRO_TAG | UNBEZAHLT [0/1] | KEINE_SOLLZEIT [0/1] | KEINE_ZEITSUMMIERUNG [0/1] | EXTRA1 TEXT OPTIONAL | EXTRA2 TEXT OPTIONAL | ZEIT_AKKUMULATION_% STANDARD 100 | FARB_CODES");
            lines.add("# Ausser NAME koennen alle Felder bei neuen Tasks weggelassen werden.");
            lines.add("# IDs von bereits benutzen Tasks nicht aendern!");
        } else {
            lines.add("# <VERSION:02>");
            lines.add("# Format: UNIQUE_ID | NAME | CUSTOMER | HOURLY_RATE | ACTIVE [0/1] | FIXED_AMOUNT_PER_UNIT | FIXED_AMOUNT_PER_DAY | UNPAID [0/1] | NO_TARGET_TIME [0/1] | NO_TIME_CUMULATION [0/1] | EXTRA1 TEXT OPTIONAL | EXTRA2 TEXT OPTIONAL | TIME_ACCUMULATION_% DEFAULT 100 | COLOR_CODES");
            lines.add("# All fields except NAME can be left empty on new entries.");
            lines.add("# Do not change IDs of tasks already in use!");
        }
        lines.add("#");


        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            // Header and data lines alike end in CRLF.
            out.append(line + "\r\n");
        }

        // Decided once for the whole list so every row has the same column count: 10 columns, or
        // 14 when any task needs the extended ones.
        boolean extendedFields = hasExtendedFields();
        for (CalendarInfo task : (ArrayList<CalendarInfo>) items) {
            StringBuilder sb = new StringBuilder();
            // Only text fields pass through sanitize; id and numeric values are appended in their
            // string form.
            sb.append(task.id).append(separator)
                .append(sanitize(task.name)).append(separator)
                .append(sanitize(task.customer)).append(separator)
                .append(task.hourlyRate).append(separator)
                .append(toFlag(task.isActive())).append(separator)
                .append(task.fixedAmountWorkUnit).append(separator)
                .append(task.fixedAmountDay).append(separator)
                .append(toFlag(task.isUnpaid())).append(separator)
                .append(toFlag(task.isTargetOff())).append(separator)
                .append(toFlag(task.isTimeCumulationOff()));
            sb.append(extendedFields ? separator + sanitize(task.extra1) : "");
            sb.append(extendedFields ? separator + sanitize(task.extra2) : "");
            sb.append(extendedFields ? separator + FieldFactory.formatNumber(task.timeAccumulation, true) : "");
            if (extendedFields) {
                // Null color codes become an empty last column, which keeps the column count
                // intact.
                String colorCodes = task.getColorCodes();
                sb.append(separator).append(colorCodes != null ? colorCodes : "");
            }
            out.append(sb.toString() + "\r\n");
        }

        return out.toString();
    }

    private static String toFlag(boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Replaces each occurrence of the separator with an underscore so a value cannot split a row;
     * with separator ; the name A;B becomes A_B. null becomes an empty string.
     */
    private String sanitize(String text) {
        if (text == null) {
            return "";
        }
        if (text.indexOf(separator) >= 0) {
            text = text.replace(separator, "_");
        }
        return text;
    }

    /**
     * True as soon as one task has extra1 or extra2 text, a time accumulation other than 100, or
     * color codes; false for an empty task list.
     */
    private boolean hasExtendedFields() {
        for (CalendarInfo task : (ArrayList<CalendarInfo>) items) {
            if ( task.getExtra1().length() > 0
                || task.getExtra2().length() > 0
                || task.timeAccumulation != 100.0F
                || task.hasColorCodes()
            ) { return true; }
        }
        return false;
    }

    /**
     * getResultExtras(true) creates an empty bundle when none exists. On success it sets STATUS
     * OK, FILEPATH and DATA with the file text; if the PDF export directory is unavailable or any
     * exception occurs, BundleErrorCallback sets STATUS ERROR and ERRORS instead.
     */
    public static void handleBroadcast(Context ctx, BroadcastReceiver receiver) {
        Bundle resultExtras = receiver.getResultExtras(true);
        VarargsCallback onError = new BundleErrorCallback(resultExtras);
        try {
            DirectoryKey directoryKey = Directories.pdfExportKey;
            if ( !StorageChecker.tryDirectory(ctx, directoryKey)) {
                onError.onValues("ext storage access failed");
            } else {
                TaskExporter taskExporter = new TaskExporter(ctx);
                File file = taskExporter.writeExportFile(directoryKey);
                String text = FileUtils.readText(file);
                resultExtras.putString("STATUS", "OK");
                resultExtras.putString("FILEPATH", file.getAbsolutePath());
                resultExtras.putString("DATA", text);
            }
        } catch (Exception e) {
            onError.onValues(e.toString());
        }
    }

}
