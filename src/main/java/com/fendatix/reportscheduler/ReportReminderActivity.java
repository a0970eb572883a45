/*
 * Dialog that lists every stored reminder entry as a row and edits the feature's global switches.
 * onCreate lays out one row per entry id and reads the main and persistent flags, and the rows
 * list keeps the ReminderEntry objects for those rows. onPositive saves every row, both flags and
 * the enabled count, then reschedules all alarms before closing, while onNegative closes without
 * saving. When no entries exist, show also asks another package for its settings by an ordered
 * broadcast.
 */
package com.fendatix.reportscheduler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Switch;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.reportscheduler.alarm.AlarmScheduler;
import com.fendatix.timerecording.backup.BackupTimestamp;
import com.fendatix.timerecording.export.ExportReportDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.FeatureGate;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReportReminderActivity extends CustomDialog implements DialogActions {

	private ViewGroup container;
	Switch activeToggle;
	private Switch notifyToggle;
	/**
	 * Holds ReminderEntry objects: addRow appends to it, and removeRow and reload take them out.
	 */
	final ArrayList rows = new ArrayList();
	/**
	 * Export dialog that is told to refresh its icon on dismiss; it may be null.
	 */
	final ExportReportDialog listener;
	protected final ReminderPreferences prefs;

	private ReportReminderActivity(Context context, ExportReportDialog listener) {
		super(context);
		this.listener = listener;
		this.prefs = new ReminderPreferences();
	}

    /**
     * static launcher
     */
	public static void show(Context context, ExportReportDialog listener) {
        // The dialog opens only when FeatureGate.showHolidayModeHint returns false.
        if (!FeatureGate.showHolidayModeHint(context)) {
            ReportReminderActivity dialog = new ReportReminderActivity(context, listener);
            dialog.show();
            // The width is fitted after show, once the dialog has a window.
            UiHelper.fitDialogWidth(dialog);

            tryImportSettings(dialog);
        }
    }

    /**
     * Runs only when no entries are stored and the other package is installed with version code
     * 3040 or higher. It then sends an ordered broadcast to that package's
     * ExportPreferencesReceiver, and the result goes to ImportResultReceiver with the shared
     * request and its handler.
     */
    private static void tryImportSettings(final ReportReminderActivity dialog) {

        ExportRequest exportRequest = new ExportRequest(dialog);

		if (exportRequest.prefs.getEntryIds().size() <= 0) {
			String pkg = "com.fendatix.reportscheduler";
			if (PackageUtils.getVersionCode(exportRequest.context, pkg) >= 3040) {
				ImportResultHandler handler = new ImportResultHandler(exportRequest);
				ImportResultReceiver receiver = new ImportResultReceiver(exportRequest, handler);
				Intent intent = new Intent();
				intent.setPackage(pkg);
				// Setting both the package and the component aims the broadcast at that single
				// receiver.
				intent.setComponent(new ComponentName(pkg, pkg + ".ExportPreferencesReceiver"));
				exportRequest.context.sendOrderedBroadcast(intent, null, receiver, null, 0, null, null);
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setTitle(R.string.expPrefsReportReminder);
        // Uses the layout with save and cancel buttons, which setupDialogButtons then wires to
        // this dialog.
        PlainDialogs.showPlainDialog(this, R.layout.rr_main, R.layout.buttons_save_cancel);
        DialogButtons.setupDialogButtons(this);

		container = (ViewGroup) findViewById(R.id.mainContainer);

		findViewById(R.id.rr_buttonAdd).setOnClickListener(new AddEntryClickListener(this));

        // lay out existing rows
		populateRows();

		activeToggle = (Switch) findViewById(R.id.rr_toggleMainActive);
	    activeToggle.setChecked(ReminderPreferences.isMainActive());

		notifyToggle = (Switch) findViewById(R.id.rr_togglePersistentNotifications);
		notifyToggle.setChecked(ReminderPreferences.isPersistent());
	    
		setOnDismissListener(new DismissListener(this));
	}

	/**
	 * Adds rows in getEntryIds order. expandedFlag is true whenever more than one entry exists, so
	 * a lone entry gets false.
	 */
	private void populateRows() {
        ArrayList entryIds = prefs.getEntryIds();
        for (Iterator iterator = entryIds.iterator(); iterator.hasNext();) {
            Integer entryId = (Integer) iterator.next();
            boolean expandedFlag = entryIds.size() > 1;
            addRow(entryId.intValue(), expandedFlag);
        }
	}

	/**
	 * Each row adds two views, its header first and then its detail view, so the header sits above
	 * the details.
	 */
	final void addRow(int reminderId, boolean expandedFlag) {
		ReminderEntry row = new ReminderEntry(context, this, prefs, reminderId, expandedFlag);
		ViewGroup vg = container;
		vg.addView(row.actions.view);
		vg.addView(row.view);
		rows.add(row);
	}
	
	/**
	 * Only drops the row from the list, leaving its views in the container.
	 */
	public final void removeRow(ReminderEntry row) {
		rows.remove(row);
	}

	@Override
	public final void onPositive() {

		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			ReminderEntry row = (ReminderEntry) iterator.next();
			// Rows save with true, whereas the test menu saves with false.
			row.save(true);
		}

		ReminderPreferences.setMainActive(activeToggle.isChecked());
		ReminderPreferences.setPersistent(notifyToggle.isChecked());
		// The count is taken after every row has saved.
		prefs.updateEnabledCount();

		(new AlarmScheduler(context)).rescheduleAll();

        BackupTimestamp.markBackupStarted();

		// Dismissing triggers DismissListener, which refreshes the export dialog's icon.
		dismiss();

	}

	@Override
	public final void onNegative() {
		dismiss();
	}

	/**
	 * Removes both views of every row and empties the list through the iterator, which avoids a
	 * ConcurrentModificationException. It then rebuilds the rows from storage and rereads both
	 * global flags.
	 */
	public final void reload() {
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			ReminderEntry row = (ReminderEntry) iterator.next();
			container.removeView(row.actions.view);
			container.removeView(row.view);
			iterator.remove();
		}
		populateRows();
		activeToggle.setChecked(ReminderPreferences.isMainActive());
		notifyToggle.setChecked(ReminderPreferences.isPersistent());
	}

}
