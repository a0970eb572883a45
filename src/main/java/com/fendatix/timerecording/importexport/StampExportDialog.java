/*
 * Export/import dialog for work units. Export is bounded by the range picked in the DateRangeView
 * tile, and import goes through a file picker whose StampFileListener imports the chosen file.
 * addExtraButtons builds that date view, and it must run before getRange, doImport, getExportFile
 * or onReady, since they all read dateRange. The day-notes checkbox writes its state straight to
 * preferences through DayNotesCheckListener.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.saf.FileSource;
import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.storage.Directories;
import com.fendatix.timerecording.tasks.CheckBoxValue;
import com.fendatix.timerecording.util.DateRangeTile;

import java.io.File;

public final class StampExportDialog extends ExportImportDialogBase {

    public final TimeEditHost host;
    DateRangeTile dateRange;
    /**
     * Initial checkbox state, read from the stored preference once when the dialog is built.
     */
    final CheckBoxValue includeDayNotes = new CheckBoxValue(ExportBase.dayNotesEnabled());

    public StampExportDialog(TimeEditHost host) {
        super(host, ExportSettings.forStamps(host.getContext()));
        this.host = host;
        super.setDirectoryKey(Directories.cacheKey);
    }

    @Override
    public final String getTitle() {
        return context.getString(R.string.commonWorkUnits);
    }

    /**
     * Two elements: the range start and its exclusive end, both taken from the tile.
     */
    private Category[] getRange() {
        return new Category[] {
                dateRange.getFrom(),
                dateRange.getEndExclusive()
        };
    }

    /**
     * Writes the CSV for the selected range into the CSV export directory and passes it, with 105,
     * to SafManager.exportFile on the host's activity.
     */
    @Override
    public final void doImport() {
        Category[] range = getRange();
        CsvExporter exporter = new CsvExporter(context, settings, range[0], range[1]);
        File f = exporter.export(Directories.csvExportKey);
        SafManager.exportFile(host.getActivity(), f, 105);
    }

    /**
     * Same export as doImport but written to the PDF export directory; this is the file the cloud,
     * Dropbox and Google Drive upload tasks send.
     */
    @Override
    public final File getExportFile() {
        Category[] range = getRange();
        CsvExporter exporter = new CsvExporter(context, settings, range[0], range[1]);
        return exporter.export(Directories.pdfExportKey);
    }

    @Override
    public final int getFileType() {
        return 208;
    }

    @Override
    public final int getFlags() {
        return 209;
    }

    @Override
    public final int getRestoreFlags() {
        return 7;
    }

    @Override
    public final String getFileBaseName() {
        return "workunits";
    }

    // ============================================================
    // prepare / execute
    // ============================================================

    @Override
    public final void prepareExport() {
    }

    /**
     * Opens a file picker over the location derived from the stamp settings; the chosen file goes
     * to StampFileListener for import.
     */
    @Override
    protected final void onExecute() {
        FileSource fileSource = FileSource.forSettings(settings);
        SafManager.pickFile(host.getActivity(), fileSource, 106, new StampFileListener(this));
    }

    /**
     * Treats data as a file path; it imports only when data has text and a MainScreen instance
     * exists, otherwise it shows a no-data message.
     */
    public static void importData(Context ctx, String data) {
        MainScreen mainScreen = MainScreen.getInstance(ctx);
        if (StringUtils.hasText(data) && mainScreen!=null) {
            File tmp = new File(data);
            DataImporter stampImporter = new DataImporter(ctx, mainScreen, ExportSettings.forStamps(ctx));
            stampImporter.importFile(tmp);
        } else {
            MessageDialogs.showMessage(ctx, "Import: no data");
        }
    }

    @Override
    public final void addExtraButtons() {
        new DateRangeView(this);
    }

    @Override
    protected final View createOptionsView() {
        CheckBox cb = new CheckBox(context);
        cb.setChecked(includeDayNotes.isChecked());
        String caption = context.getString(R.string.catExpImpExport) + ": " + context.getString(R.string.checkboxIncludeDayNotes);
        cb.setText(caption);
        cb.setOnCheckedChangeListener(new DayNotesCheckListener(this));
        return cb;
    }

    /**
     * Opens the date range lookup, so dateRange must already be set by createView.
     */
    @Override
    public final void onReady() {
        dateRange.openLookup(context);
    }
}
