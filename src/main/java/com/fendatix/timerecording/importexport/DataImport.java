/*
 * Parses task definitions from text read from a file, passed in by a cloud plug-in or sent in an
 * intent extra, and hands the outcome to an ImportCallback. Text is split into lines, the column
 * layout is chosen from a version marker in a "#" comment, and each remaining line becomes a
 * CalendarInfo or an error message. "!" lines switch to merge mode or list task ids to delete. One
 * bad row makes the whole result an error; otherwise the callback gets the tasks, mode and
 * deletions. UI entry points use ImportDialogCallback, while the intent entry point uses
 * BroadcastCallback.
 */
package com.fendatix.timerecording.importexport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.FileUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.exception.DGException;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.StorageChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public final class DataImport extends ExportBase {

    /**
     * Grows by 10 for each row that reaches parsing, failed rows included, and is not reset
     * between parses on the same instance.
     */
    private int sortOrder = 0;

    /**
     * Ids seen so far by this instance; a repeated id turns its row into an error.
     */
    private HashSet seenIds = new HashSet();
    final ImportContext importContext;

    public DataImport(ImportContext importContext) {
        super(importContext.context);
        this.importContext = importContext;
    }

    public final void importFromSd(File inputFile) {
        importFile(inputFile, context.getString(R.string.catExpImpFromSD));
    }

    public final void importFromCloud(String url) {
        importFile(new File(url), StringUtils.formatStringRes(context, R.string.catExpImpFromCloud, R.string.commonCloud));
    }

    private void importFile(File inputFile, final String title) {
        // Nothing is read unless the local backup directory can be ensured.
        if ( StorageChecker.ensureDirectory(context, Directories.getLocalBackupKey()) ) {
            if ( inputFile.canRead() ) {
                try {
                    String contents = FileUtils.readText(inputFile);
                    // The file name ends up in the completion message and the absolute path in the
                    // confirmation text.
                    importText(contents, title, inputFile.getName(), inputFile.getAbsolutePath());
                } catch (Throwable e) {
                    ErrorReporter.show(context, e);
                }
            } else {
                // not readable
                MessageDialogs.showMessageResOk(context, R.string.catExtFileMissing, "File:\n" + inputFile);
            }
        }
    }

    /**
     * Text handed over by a cloud plug-in, shown under the task file's name.
     */
    public final void importText(String contents) {
        // The settings' file name serves as both the display name and the path.
        importText(contents, StringUtils.formatStringRes(context, R.string.catExpImpFromCloud, R.string.commonCloud), settings.fileName, settings.fileName);
    }

    public final void importText(String contents, String title, String displayFileName, String displayFilePath) {
        parseText(contents, new ImportDialogCallback(this, title, displayFileName, displayFilePath));
    }

    private void parseText(String contents, ImportCallback callback) {
        ArrayList out;
        try {
            StringBuilder errorBuilder = new StringBuilder();
            String crlf = "\r\n"; // normalize line endings
            // CRLF becomes LF before splitting, so rows keep no trailing carriage return.
            contents = StringUtils.replace(contents, crlf, "\n");
            String[] rows = StringUtils.split(contents, "\n");
            // Detected once for the whole text, before any row is parsed.
            int format = detectFormat(rows);
            int i = 0;
            out = new ArrayList();
            boolean import_is_fullReplace = true;
            ArrayList tasks2Delete = new ArrayList();
            for (String row : rows) {
                CalendarInfo ci = null;
                i++;
                // i is the 1-based line number passed to processLine.
                String s = ExportHelper.processLine(row, i);
                if ( StringUtils.isEmpty(s)) {
                    continue;
                }
                // Comment rows, including the header and version marker, are skipped.
                if ( s.startsWith("#") ) {
                    continue;
                }

                String flag = "!";
                if ( s.startsWith(flag) ) {
                    // "!MERGE" in any letter case switches to merge; without it the import
                    // replaces all tasks.
                    if ( s.equalsIgnoreCase(flag+"MERGE") ) {
                        import_is_fullReplace = false;
                    }
                    String keyDelete = flag+"DELETE ";
                    if ( s.startsWith(keyDelete) ) {
                        String tmp = s.substring(keyDelete.length()).trim();
                        int id = StringUtils.parseIntSafe(tmp);
                        // Only ids that parse to a positive number are kept.
                        if ( id>0 ) {
                            tasks2Delete.add(id);
                        }
                    }
                    // Any other "!" row is ignored.
                    continue;
                }

                try {
                    ci = new CalendarInfo();
                    // Incremented before parsing, so a row that fails still uses up a sort number.
                    sortOrder+=10;
                    ci.sortNr = sortOrder;

                    // A line without the separator is read as a bare task name, stored as a new,
                    // active task.
                    if ( s.indexOf(separator) == -1 ) {
                        // simple format: one task name per line
                        ci.id = -1;
                        ci.setName(s.trim());
                        ci.setActive(true);
                    } else {
                        String[] tokens = StringUtils.split(s, separator);

                        String id = tokens[0].trim();
                        // An empty id column means a new task (-1); a non-numeric id throws and is
                        // reported as an error for that row.
                        if (id.length() == 0) {
                            ci.id = -1;
                        } else {
                            ci.id = Integer.parseInt(id);
                            if (seenIds.contains(ci.id)) {
                                throw new DGException("Duplicate ID '"+ci.id+"'");
                            } else {
                                seenIds.add(ci.id);
                            }
                        }

                        // Example with separator ";" in format 2: "5;Dev;ACME;40;1" gives id 5,
                        // name Dev, customer ACME, hourly rate 40 and active; the missing later
                        // columns fall back to 0 or empty.
                        int pos=1; // starting at 1, because 0 is ID already processed before
                        ci.setName(trimmedField(tokens, pos++));

                        // Only format 2 has a customer column after the name, so every later
                        // column sits one position further right than in format 1.
                        if ( format>=2 ) {
                            ci.setCustomer(trimmedField(tokens, pos++));
                        }

                        ci.hourlyRate = floatField(tokens, pos++);
                        // Only an explicit "0" deactivates; a missing column yields "" and keeps
                        // the task active.
                        ci.setActive( ! trimmedField(tokens, pos++).equals("0"));
                        ci.fixedAmountWorkUnit = floatField(tokens, pos++);
                        ci.fixedAmountDay = floatField(tokens, pos++);
                        ci.unpaid = flagField(tokens, pos++);
                        ci.targetOff = flagField(tokens, pos++);

                        ci.timeCumulationOff = flagField(tokens, pos++);
                        ci.extra1 = trimmedField(tokens, pos++);
                        ci.extra2 = trimmedField(tokens, pos++);
                        String workdayNumber = trimmedField(tokens, pos++);
                        // Parsed with 100f passed as the default.
                        ci.timeAccumulation = StringUtils.parseFloat(workdayNumber, 100f);
                        String ustValue = trimmedField(tokens, pos++);
                        ci.setColorCodes(ustValue);
                    }

                } catch (Throwable e) {
                    // The row is dropped and a message quoting it is collected, and parsing goes
                    // on, so every bad row is reported together.
                    ci = null;
                    String s2 = null;
                    if ( e instanceof DGException ) {
                        // A DGException's own message is preferred; other throwables, or an empty
                        // message, fall back to toString.
                        s2 = ((DGException) e).getMessage();
                    }
                    if ( s2 == null || s2.length() == 0 ) {
                        s2 = e.toString();
                    }
                    errorBuilder.append("→ ERROR at line '"+ s +"': "+s2+"\n");
                }

                if ( ci != null ) {
                    out.add(ci);
                }
            }
            // Errors take priority, so one bad row means nothing is imported even when other rows
            // parsed.
            if ( errorBuilder.length()>0 ) {
                callback.onError(errorBuilder);
            } else if (out.size() == 0) {
                callback.onEmpty();
            } else {
                // 1 = replace all, 2 = merge
                int mode = import_is_fullReplace ? 1 : 2;
                callback.onImport(out, mode, tasks2Delete);
            }
        } catch (Throwable e) {
            // Failures outside row parsing, including ones raised in the callback, are shown
            // rather than thrown.
            ErrorReporter.show(context, e);
        }
    }

    private static float floatField(String[] fields, int index) {
        float res = 0f;
        // A missing or blank column gives 0; non-numeric text throws NumberFormatException, which
        // the row handler reports.
        if ( fields.length>index ) {
            String tmp = fields[index];
            if ( tmp != null && tmp.trim().length()!=0 ) {
                res = Float.parseFloat(tmp.trim());
            }
        }
        return res;
    }

    private static int flagField(String[] fields, int index) {
        // Only "1" sets the flag; any other text, or a missing column, gives 0.
        boolean flagSet = fields.length>index && "1".equals(fields[index].trim());
        return flagSet ? 1 : 0;
    }

    private static String trimmedField(String[] fields, int index) {
        return fields.length>index ? fields[index].trim() : "";
    }

    private static boolean versionMarkerAfter(String s, String digits) {
        final String key = "VERSION";
        int posVersion = s.indexOf(key);
        if ( posVersion>=0 ) {
            int posDigit = posVersion + key.length();
            // Skips any non-digits after VERSION: "# VERSION: 02" reaches '0' and matches "02",
            // while "VERSION 2" matches neither marker.
            while ( posDigit < s.length() && !Character.isDigit(s.charAt(posDigit)) ) {
                posDigit++;
            }
            return s.startsWith(digits, posDigit);
        }
        return false;
    }

    private static int detectFormat(String[] rows) {
        for (String row : rows) {
            // The first comment row with a matching marker decides, and upper-casing lets "version
            // 01" count too.
            if ( row.startsWith("#") ) {
                String s = row.toUpperCase(Locale.ROOT);
                if ( versionMarkerAfter(s, "02") ) {
                    return 2;
                } else if ( versionMarkerAfter(s, "01") ) {
                    return 1;
                }
            }
        }
        // Without a recognised marker, the layout with the customer column is assumed.
        return 2;
    }

    //////////////////////////////////////
    // import via intent
    //////////////////////////////////////

    public static void importFromIntent(Context ctx, Intent intent, BroadcastReceiver broadcastListener) {
        // A null intent or a missing DATA extra is reported as an error result without parsing
        // anything.
        String importData = (intent != null) ? intent.getStringExtra("DATA") : null;
        ImportCallback callback = new BroadcastCallback(broadcastListener, ctx);
        if ( importData == null ) {
            callback.onError(new StringBuilder("no DATA provided."));
        } else {
            // A fresh instance per intent, so seenIds and sortOrder start empty each time.
            ImportContext importContext = new ServiceImportContext(ctx);
            new DataImport(importContext).parseText(importData, callback);
        }
    }
}
