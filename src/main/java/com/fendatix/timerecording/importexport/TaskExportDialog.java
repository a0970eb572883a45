/*
 * Export/import dialog for task categories. The constructor builds an ImportContext from the
 * editor and host, and prepareExport saves it so a later importData call can restore it through
 * ImportContext.restore. Export writes the task file via TaskExporter, to the CSV directory for
 * storage-framework export or to the PDF directory for uploads. Import picks a file and hands it
 * to DataImport through TaskFileListener.
 */
package com.fendatix.timerecording.importexport;

import android.app.Activity;
import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.TimeRecActivity;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.saf.FileSource;
import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.tasks.TaskEditorBase;

import java.io.File;

public final class TaskExportDialog extends ExportImportDialogBase {

    final ImportContext helper;
    private final Activity hostActivity;

    private TaskExportDialog(Activity activity, TaskEditorBase taskEditor, TimeEditHost host) {
        super(activity, ExportSettings.forTasks(activity));
        this.hostActivity = activity;
        this.helper = new ImportContext(this.context, taskEditor, host);
        super.setDirectoryKey(Directories.cacheKey);
    }

    /**
     * Takes the host from MainScreen.getInstance and resolves the activity from the context.
     */
    public static void show(Context ctx, TaskEditorBase taskEditor) {
        MainScreen host = MainScreen.getInstance(ctx);
        Activity activity = TimeRecActivity.fromContext(ctx);
        new TaskExportDialog(activity, taskEditor, host).show();
    }

    /**
     * Variant without a task editor; the ImportContext receives a null editor.
     */
    public static void show(TimeEditHost host) {
        new TaskExportDialog(host.getActivity(), null, host).show();
    }

    @Override
    public final String getTitle() {
        return context.getString(R.string.commonCategories);
    }

    /**
     * Writes the task file into the CSV export directory and passes it, with 103, to
     * SafManager.exportFile on the stored activity.
     */
    @Override
    public final void doImport() {
        TaskExporter exporter = new TaskExporter(context);
        File f = exporter.writeExportFile(Directories.csvExportKey);
        SafManager.exportFile(hostActivity, f, 103);
    }

    @Override
    public final File getExportFile() {
        TaskExporter exporter = new TaskExporter(context);
        return exporter.writeExportFile(Directories.pdfExportKey);
    }

    @Override
    public final int getFileType() {
        return 202;
    }

    @Override
    public final int getFlags() {
        return 205;
    }

    @Override
    public final int getRestoreFlags() {
        return 4;
    }

    @Override
    public final String getFileBaseName() {
        return "tasks";
    }

    // ============================================================
    // prepare / execute
    // ============================================================

    @Override
    public final void prepareExport() {
        helper.save();
    }

    @Override
    protected final void onExecute() {
        FileSource fileSource = FileSource.forSettings(settings);
        SafManager.pickFile(hostActivity, fileSource, 104, new TaskFileListener(this));
    }

    /**
     * Imports only when a saved ImportContext can be restored and data has text, otherwise it
     * shows a no-data message. Unlike the stamp variant, data is given to importText rather than
     * treated as a path.
     */
    public static void importData(Context ctx, String data) {
        ImportContext existingHelper = ImportContext.restore(ctx);
        if (existingHelper!=null && StringUtils.hasText(data)) {
            new DataImport(existingHelper).importText(data);
        } else {
            MessageDialogs.showMessage(ctx, "Import: no data");
        }
    }
}
