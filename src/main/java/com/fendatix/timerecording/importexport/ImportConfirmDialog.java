/*
 * Builds the confirmation text for a task import from precomputed statistics and, when confirmed,
 * starts the background import. Its fields carry the parsed tasks, explicit deletions, mode and
 * file name on to TaskImportTask, which reads them from this dialog.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.OkCancelDialog;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.storage.StorageChecker;

import java.util.ArrayList;

final class ImportConfirmDialog extends OkCancelDialog {

    final DataImport importer;
    final StringBuilder builder;

    final boolean fullImport;
    final String displayName;
    final int[] stats;
    final ArrayList entries, deletions;
    final int mode;
    final String fileName;

    ImportConfirmDialog(DataImport importer, Context context, String title, StringBuilder builder, boolean fullImport, String displayName, int[] stats, ArrayList tasks2Delete, ArrayList out, int mode, String fileName) {
        this.importer = importer;
        this.builder = builder;
        this.fullImport = fullImport;
        this.displayName = displayName;
        this.stats = stats;
        entries = out;
        deletions = tasks2Delete;
        this.mode = mode;
        this.fileName = fileName;
        super(context, title);
    }

    private void appendLine(String message) {
        // A newline goes only between lines, so appendLine(null) yields an empty line after
        // earlier text but adds nothing to an empty builder.
        if ( builder.length()>0 ) {
            builder.append("\n");
        }
        if ( message != null ) {
            builder.append(message);
        }
    }

    private void appendStat(int resId, int count) {
        appendLine("• "+importer.context.getString(resId)+": "+count);
    }

    @Override
    public final CharSequence getMessage() {
        // The resource texts' arrow markers are swapped for bullets to match the statistics lines.
        appendLine(importer.context.getString(R.string.commonCannotUndo).replace("→", "•"));
        if ( fullImport ) {
            appendLine(importer.context.getString(R.string.catExtImpConfirm2).replace("→", "•"));
        }
        appendLine(StringUtils.formatString(importer.context, R.string.catExtImpConfirm4, displayName).replace("→", "•"));

        appendLine(null);

        String label = importer.context.getString(R.string.catExtImpConfirmStatsLabel)+":";
        appendLine(label);
        appendStat(R.string.catExtImpConfirmStatsIns, stats[0]);
        appendStat(R.string.catExtImpConfirmStatsUpd, stats[1]);
        // A full import deletes every stored task the file lacks, counted in stats[2]; a merge
        // deletes only the ids from !DELETE rows, and the line is left out when there are none.
        if ( fullImport ) {
            appendStat(R.string.catExtImpConfirmStatsDel, stats[2]);
        } else {
            if ( CollectionUtils.isNotEmpty(deletions) ) {
                appendStat(R.string.catExtImpConfirmStatsDel, deletions.size());
            }
        }

        appendLine(null);

        // Finds the label in the finished text so only the statistics heading is highlighted.
        int offset = builder.toString().indexOf(label);
        int end = offset + label.length();
        return TextViewFactory.highlight(builder.toString(), offset, end);
    }

    @Override
    public final synchronized void onButton1() {
        // The import only starts if the local backup directory can be ensured, because
        // TaskImportTask backs up before saving.
        if ( StorageChecker.ensureDirectory(importer.context, Directories.getLocalBackupKey()) ) {
            new TaskImportTask(this, importer.context);
        }
    }

}
