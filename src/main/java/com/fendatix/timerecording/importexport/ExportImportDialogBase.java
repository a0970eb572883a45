/*
 * Base list dialog for export and import, listing an export section and an import section with one
 * item per backup target enabled in BackupTargets, followed by a hidden options box with subclass
 * options and the CSV separator choice. Subclasses supply the file base name, flags and export
 * file, and prepareExport runs before each cloud launch. The separator index lives in preferences
 * under settings.separatorKey, which SeparatorSelectListener writes.
 */
package com.fendatix.timerecording.importexport;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.TimeRecActivity;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.dialog.DialogLine;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.format.csv.SeparatorChoices;
import com.fendatix.timerecording.format.csv.SeparatorLabels;
import com.fendatix.timerecording.format.symbols.ArrowSymbols;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.util.CloudPluginLauncher;
import com.fendatix.timerecording.util.DropboxIntents;
import com.fendatix.timerecording.util.GoogleDriveLauncher;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.BackupTargets;
import com.fendatix.timerecording.util.breaks.OptionsDialogs;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class ExportImportDialogBase extends ListDialog {

	public final ExportSettings settings;
	final Activity activity;
	/** the directory the subclass works in */
	DirectoryKey directoryKey;

	protected void onReady() {}

	public ExportImportDialogBase(TimeEditHost host, ExportSettings settings) {
		super(host, 2);
		this.settings = settings;
		// The activity is passed to the cloud launches; here it comes from the host, while the
		// other constructor looks it up from the context.
		activity = host.getActivity();
	}

	public ExportImportDialogBase(Context context, ExportSettings settings) {
		super(context, 2);
		this.settings = settings;
		activity = TimeRecActivity.findActivity(context);
	}

	protected final void setDirectoryKey(DirectoryKey key) {
		this.directoryKey = key;
	}

	protected View createOptionsView() {
		return null;
	}

	/**
	 * Stored separator index, 2 when none has been saved.
	 */
	static int getSeparatorIndex(ExportSettings settings) {
		return PrefReader.getInt(settings.separatorKey, 2);
	}

	public static String getSeparatorLabel(ExportSettings settings) {
		int separatorIndex = getSeparatorIndex(settings);
		return SeparatorLabels.labelOf(separatorIndex);
	}

	public abstract int getFlags();

	public abstract String getFileBaseName();

	public abstract File getExportFile();

	protected abstract void onExecute();

	public void addExtraButtons() {
		// override if required
	}

	@Override
	public final void onShowOptions() {
		OptionsDialogs.show(context, this, 0);
	}

	/** the title bar's menu opens the choice of targets */
	@Override
	public final List getExtraItems() {
		// One menu entry with command 1 and the settings label; onExtraAction ignores the command
		// and opens the options.
		return Collections.singletonList(new Object[]{1, R.string.commonSettings});
	}

	@Override
	public final void onExtraAction(int command) {
		onShowOptions();
	}

	@Override
	public final void addItems() {
		// Passed to every cloud item; true only when an activity was found, which the cloud
		// launches below take as their first argument.
		final boolean connectivity = activity!=null;
		final BackupTargets targets = new BackupTargets(context, 0);

		/*
		 * Export buttons
		 */
		new DialogLine(this, R.string.catExpImpExport);
		// Subclass buttons come right after the export header, before the target items.
		addExtraButtons();
		if (targets.googleDrive) {
			String label = StringUtils.joinResources(context, R.string.catExpImpToCloud, R.string.cloudProviderGoogleDrive);
			new GoogleDriveUploadItem(this, label, connectivity);
		}
		if (targets.dropbox) {
			String label = StringUtils.joinResources(context, R.string.catExpImpToCloud, R.string.cloudProviderDropbox);
			new DropboxUploadItem(this, label, connectivity);
		}
		if (targets.ownCloud) {
			String label = StringUtils.joinResources(context, R.string.catExpImpToCloud, R.string.cloudProviderOwnCloud);
			new CloudUploadItem(this, label, connectivity);
		}
		if (targets.sdCard) {
			new SdExportItem(this, context);
		}

		/*
		 * Import buttons
		 */
		new DialogLine(this, R.string.catExpImpImport);
		if (targets.googleDrive) {
			String label = StringUtils.joinResources(context, R.string.catExpImpFromCloud, R.string.cloudProviderGoogleDrive);
			new GoogleDriveBackupItem(this, label, connectivity);
		}
		if (targets.dropbox) {
			String label = StringUtils.joinResources(context, R.string.catExpImpFromCloud, R.string.cloudProviderDropbox);
			new DropboxRestoreItem(this, label, connectivity);
		}
		if (targets.ownCloud) {
			String label = StringUtils.joinResources(context, R.string.catExpImpFromCloud, R.string.cloudProviderOwnCloud);
			new CloudBackupItem(this, label, connectivity);
		}
		if (targets.sdCard) {
			new SdImportItem(this, context);
		}

		/*
		 * separator spinner
		 */
		TextView statText = new TextView(context);
		statText.setText(R.string.prefsExpCsvDataSeparator);
		statText.append(":");
		Spinner separatorSpinner = new Spinner(context);
		// The spinner starts at the stored index; its listener saves a changed selection at once.
		SpinnerHelper.setItems(separatorSpinner, getSeparatorIndex(settings), SeparatorChoices.INSTANCE.list());
		separatorSpinner.setOnItemSelectedListener(new SeparatorSelectListener(this));
		final View optionBox = UiHelper.verticalBoxWithPadding(context, false, 6,
			this.createOptionsView(),
			statText,
			separatorSpinner);
		// The box starts hidden; it is handed to the advanced link's click listener below along
		// with the link itself.
		optionBox.setVisibility(View.GONE);

		/*
		 * Advanced button
		 */
		final TextView advancedButton = TextViewFactory.createTextView(context, (CharSequence)(ArrowSymbols.arrow(false) + context.getString(R.string.commonAdvanced)));
		TextViewFactory.setLink(advancedButton, false);
		advancedButton.setOnClickListener(new AdvancedToggleListener(this, optionBox, advancedButton));

		// initialize title and visibility
		new TextViewDialog(this, advancedButton);
		new StaticViewDialog(this, optionBox);
	}

	/**
	 * prepareExport runs before the launch; the remote name is the base name plus a target suffix,
	 * so base export becomes export-gdrive.txt.
	 */
	protected final void backupToGoogleDrive() {
		prepareExport();
		String filename = getFileBaseName() + "-gdrive.txt";
		GoogleDriveLauncher.launchDownload(activity, settings.fileName, filename, this.getFlags(), 0L);
	}

	protected final void backupToCloud() {
		prepareExport();
		String filename = getFileBaseName() + "-cloud.txt";
		CloudPluginLauncher.syncFileWithCloud(activity, settings.fileName, filename, this.getFlags(), 0L);
	}

	public abstract void prepareExport();

	/**
	 * Uses getRestoreFlags rather than getFlags, and the remote name ends in -dropbox.txt.
	 */
	protected final void restoreFromDropbox() {
		prepareExport();
		String filename = getFileBaseName() + "-dropbox.txt";
		DropboxIntents.startDropboxActivity(activity, "restore", settings.fileName, filename, getRestoreFlags());
	}

	public abstract int getFileType();
	public abstract int getRestoreFlags();
	public abstract void doImport();

}
