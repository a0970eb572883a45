/*
 * Dialog for importing a date range from a backup database into the app database. Its content
 * shows the backup file name, a from/to date tile and a checkbox for deleting existing entries.
 * The first button opens the backup file and hands the databases, the range and an ImportCallback
 * to a BackupTask. That callback later refreshes the UI through the BackupDialogBase owner.
 */
package com.fendatix.timerecording.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.generic.util.DatabaseOpener;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ViewFinder;

import java.io.File;

final class ImportDialog extends ButtonDialog2 {

    /**
     * Used for all views and for the BackupTask; the plain context only goes to the base dialog.
     */
    final Context appContext;
    final File backupFile,dbFile;

    /**
     * Assigned in getContentView, so onButton1 relies on the content having been built first.
     */
    DateRangeTile dateRange;
    CheckBox deleteExisting;

    final BackupDialogBase owner;

    ImportDialog(BackupDialogBase owner, Context context, int[] buttonText, Context appContext, File backupFile, File dbFile) {
        // fields are set before the base dialog builds its content
        this.owner = owner;
        this.appContext = appContext;
        this.backupFile = backupFile;
        this.dbFile = dbFile;
        super(context, R.string.catExpImpImport,buttonText);
    }

    @Override
    public View getContentView() {

        // The default range ends today and starts one day before it.
        Category to = TimeZoneProvider.today();
        Category from = DateUtil.addDays(
                to.normalized(), -1);

        LinearLayout ll = new LinearLayout(appContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        DimenUtil.setPadding(ll,
                6,
                6,
                6,
                20);

        ll.addView(BackupDialogBase.createFileLabel(appContext,backupFile,5,0,5,0));

        LayoutInflater inflater = LayoutInflater.from(appContext);
        // Inflated and added to ll before DateRangeTile is built, so its views are already inside
        // ll when the ViewFinder over ll looks them up.
        View dateRangePanel = inflater.inflate(R.layout.tile_date_from_to, null);
        ll.addView(dateRangePanel);
        dateRange = new DateRangeTile(appContext, new ViewFinder(ll), null, from, to);

        // An empty TextView acting as a spacer between the date tile and the checkbox.
        ll.addView(new TextView(appContext));

        deleteExisting = new CheckBox(appContext);
        deleteExisting.setText(R.string.deleteExistingEntries);
        ll.addView(deleteExisting);

        return ll;
    }

    @Override
    public void onButton1() {
        final Category from = dateRange.getFrom();
        // The same from and exclusive end go to both the task and the callback.
        final Category to = dateRange.getEndExclusive();

        ImportCallback callback = new ImportCallback(this, from, to);

        BackupTask task = new BackupTask(appContext,from,to);

        // The chosen backup file is opened with the same DatabaseOpener arguments as in
        // readBackupInfo and passed as both the first and third database; the app database from
        // Main is the second. The checkbox is read at click time.
        SQLiteDatabase sourceDb = DatabaseOpener.open(dbFile, 1, false);
        SQLiteDatabase targetDb = Main.getDatabase();
        task.runBackup(sourceDb, targetDb, sourceDb, deleteExisting.isChecked(), callback);

    }
}
