/*
 * First settings page: build wires font, theme, language, backup, reporting period, calendar sync,
 * widget, smartwatch, main screen and multi-device sync rows, reading and writing AppSettings
 * through prefHelper. Spinner listeners call back into onAutoBackupSelected and
 * styleAsSettingsLink, which update warnings, links and label highlights on the live rows.
 * warnView and the cloud label tags are state shared between build and these callbacks, so build
 * must run before any of them. refreshAutoBackupRows can be called again later, for example by
 * TabRefresher, to re-evaluate which backup rows are shown.
 */
package com.fendatix.timerecording.prefs;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.backup.BackupHints;
import com.fendatix.timerecording.calendar.CalendarSyncPreferences;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.saf.SafManager;
import com.fendatix.timerecording.util.LicenseHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.BackupTargets;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

/**
 * Settings page 0
 */
public final class PrefsScreen extends BasePrefsScreen {

    final PrefsScreen self = this;

    /**
     * SAF warning row, found in build and shown or hidden by onAutoBackupSelected.
     */
    TextView warnView;

    @Override
    public final void build() {

        // Font
        prefHelper.bindChoice(R.id.prefsGridViewFont, AppSettings.gridViewFont);

        // Theme
        prefHelper.bindSpinnerWithListener(R.id.prefsTheme, AppSettings.theme, new ThemeSpinnerListener(this));
        prefHelper.bindChoice(R.id.prefsLanguage, AppSettings.language);
        DrawableHelper.prepareIcons(mainScreen);

        // Backup
        PrefsSpinnerListener autoListener = new PrefsSpinnerListener(this);
        prefHelper.bindSpinnerWithListener(R.id.prefsSdcardAutoBackup, AppSettings.sdCardAutoBackup, autoListener);
        prefHelper.bindSpinnerWithListener(R.id.prefsAutoBackupDropbox, AppSettings.dropboxAutoBackup, autoListener);
        prefHelper.bindSpinnerWithListener(R.id.prefsAutoBackupGoogleDrive, AppSettings.googleDriveAutoBackup, autoListener);
        prefHelper.bindSpinnerWithListener(R.id.prefsAutoBackupOwnCloud, AppSettings.ownCloudAutoBackup, autoListener);
        // Shows or hides the four backup rows from BackupTargets and the stored values.
        refreshAutoBackupRows();

        warnView = (TextView)findRow(R.id.warnSafAutoBackup);
        // Hidden at start; only an SD card selection without a backup location shows it.
        warnView.setVisibility(View.GONE);

        // Reporting period
        TextView repLink = (TextView)findRow(R.id.prefsRepPeriodSettings);
        PrefsSpinnerLabelListener spinnerListener = new PrefsSpinnerLabelListener(this, repLink);
        prefHelper.bindSpinnerWithListener(R.id.prefsReportingPeriod, AppSettings.monthViewOption, spinnerListener);
        // Sets the link's starting state, e.g. option 4 shows it and option 3 hides it.
        styleAsSettingsLink(repLink, AppSettings.monthViewOption.getValue());

        // These instances are not kept by this screen.
        new PrefsBackupButton(this);
        new PrefsRestoreButton(this);
        new PrefsDataAdminButton(this);

        // Lock/sync
        Button calendarSyncRow = (Button) findRow(R.id.prefsCalendarSyncForceSync);
        new PrefsCalendarSyncButton(this, calendarSyncRow);
        calendarSyncRow.setOnClickListener(new PrefsHelpClickListener(this));
        // Enabled only while calendar sync is on, as read at build time.
        calendarSyncRow.setEnabled(CalendarSyncPreferences.isSyncEnabled());

        // hide "lock state" row
        hideRow(R.id.prefsCalendarSyncLockState);

        // Widget settings dialog
        TextView widgetCategory = (TextView)findRow(R.id.prefsButtonWidgetSettings);
        // The label text joins the two localized names with " & ".
        widgetCategory.setText(context.getString(R.string.commonWidget) + " & " + context.getString(R.string.commonNotificationBar));
        new PrefsWidgetSettingsButton(this);

        // Smartwatch row
        boolean smartwatchIntegration = PackageUtils.isInstalled(context, "com.fendatix.timerec.plugin6");
        // The smartwatch row exists only when that plugin package is installed; otherwise it is
        // hidden.
        if (smartwatchIntegration) {
            new SmartwatchRow(this);
        } else {
            hideRow(R.id.prefsButtonSmartwatchSettings);
        }

        // Main screen
        new MainScreenRow(this);

        // no cloud backup configured: highlight the cloud provider labels
        if (    AppSettings.dropboxAutoBackup.getValue()==0
             && AppSettings.googleDriveAutoBackup.getValue()==0
             && AppSettings.ownCloudAutoBackup.getValue()==0
             && RolloverState.checkBookingWindow(LicenseHelper.dayCounter, "OffsiteBackupLast", 4, 0)
        ) {
            // Highlighted only when all three cloud backups are 0 and the RolloverState check
            // passes; the labels carry tag TRUE so a later reset finds them.
            setCloudLabelsActive(true);
        }

        BackupHints.showLastBackupHints(mainScreen);

        // Multi-device sync
        CheckBox prefMdSyncDownloadOnStart =  prefHelper.addCheckBox(R.id.prefsMDSyncDownloadOnStart, R.string.mdSyncDownloadOnStart, AppSettings.tempMdSyncDownloadOnStart);
        CheckBox prefMdSyncUploadAuto =       prefHelper.addCheckBox(R.id.prefsMDSyncUploadAuto,       R.string.mdSyncUploadAuto,       AppSettings.tempMdSyncUploadAuto);
        CheckBox prefMdSyncBlockingDL =       prefHelper.addCheckBox(R.id.prefsMDSyncBlockingDL,       R.string.mdSyncBlockingDL,       AppSettings.tempMdSyncBlockingDL);

        // The three sync checkboxes go to the updater, which the mode spinner's listener then
        // receives.
        VarargsCallback colorUpdater = new MdSyncOptionsUpdater(this, prefMdSyncDownloadOnStart, prefMdSyncBlockingDL, prefMdSyncUploadAuto);
        MdSyncModeListener modeSpinnerListener = new MdSyncModeListener(this, colorUpdater);
        prefHelper.bindSpinnerWithListener(R.id.prefsMDSyncDeviceMode, AppSettings.tempMdSyncMode, modeSpinnerListener);
        // initialize
        colorUpdater.onValues(AppSettings.tempMdSyncMode.getValue());

        prefHelper.setHelpTopic("backup_restore");

        // link to help page
        prefHelper.addLinkRow(R.id.prefLinkedGroupMDSync, R.string.multiDeviceSync, "kb033_multi_device_sync.html");

        // hide pro link rows
        hideRow(R.id.prefsProLinkGroup);
        hideRow(R.id.prefsProLinkButton);

        // Auto backup details row
        ImageView autoBackupSettingsRow = (ImageView)findRow(R.id.prefsAutoBackupDetailSettings);
        autoBackupSettingsRow.setOnClickListener(new AutoBackupSettingsClickListener(this));
        // Icon row for the auto backup details, styled like the theme details row below.
        DrawableHelper.applySettingsIcon(context, autoBackupSettingsRow);

        // Theme details row
        ImageView themeSettingsRow = (ImageView)findRow(R.id.prefsThemeDetailSettings);
        themeSettingsRow.setOnClickListener(new ThemeSettingsClickListener(this, themeSettingsRow));
        DrawableHelper.applySettingsIcon(context, themeSettingsRow);

        int theme = AppSettings.theme.getValue();
        // The theme details icon shows only for themes 2 and 3, the same test ThemeSpinnerListener
        // applies on later changes.
        UiHelper.setVisible(themeSettingsRow, theme == 2 || theme==3);
    }

    // called when one of the auto backup spinners changes
    final void onAutoBackupSelected(int selectedId) {
        // selectedId is the id of the spinner that changed, and each checkPlugin acts only for its
        // own spinner. Example: setting Google Drive to 1 without plugin3 installed offers the
        // install, while Dropbox and ownCloud stay silent.
        checkPlugin(selectedId, R.id.prefsAutoBackupDropbox, AppSettings.dropboxAutoBackup, "com.fendatix.timerec.plugin5");
        checkPlugin(selectedId, R.id.prefsAutoBackupGoogleDrive, AppSettings.googleDriveAutoBackup, "com.fendatix.timerec.plugin3");
        checkPlugin(selectedId, R.id.prefsAutoBackupOwnCloud, AppSettings.ownCloudAutoBackup, "com.fendatix.timerec.plugin7");
        PrefValue sdCardValue = getPrefValue(AppSettings.sdCardAutoBackup);
        if (selectedId == R.id.prefsSdcardAutoBackup) {
            // Warns when SD card backup is on but no auto-backup location is granted; setting it
            // to 0, or granting a location, hides the warning on the next SD card change.
            if (sdCardValue.getIntValue() > 0 && !SafManager.hasAutoBackupUri(context)) {
                TextViewFactory.setIconText(warnView, "\u26a0", false);
                warnView.setBackgroundColor(ColorScheme.getWarningBackgroundColor());
                warnView.setVisibility(View.VISIBLE);
                warnView.setOnClickListener(new SafWarningClickListener(this));
            } else {
                warnView.setVisibility(View.GONE);
            }
        }
        // Any cloud spinner change clears the highlight, even when the spinner is set back to 0.
        if (selectedId == R.id.prefsAutoBackupGoogleDrive || selectedId == R.id.prefsAutoBackupDropbox
                || selectedId == R.id.prefsAutoBackupOwnCloud) {
            setCloudLabelsActive(false);
        }
    }

    final void styleAsSettingsLink(TextView link, int selectedOption) {
        // A null tag marks the first call, so the label text and listener are set up once; after
        // that the tag keeps the latest option.
        if (link.getTag()==null) {
            TextViewFactory.setLabelText(link, context.getString(R.string.commonSettings));
            link.setOnClickListener(new PrefsValueClickListener(this));
        }
        link.setTag(selectedOption);
        // Visible for options 1, 2 and 4; e.g. 0 or 3 hides it.
        boolean visible = selectedOption==4 || selectedOption==1 || selectedOption==2;
        link.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * highlights the cloud provider labels, or resets the ones that were highlighted
     */
    final void setCloudLabelsActive(boolean active) {
        int[] labels = new int[]{
                R.id.labelCloudProviderDropbox,
                R.id.labelCloudProviderGoogleDrive,
                R.id.labelCloudProviderOwnCloud,
        };
        for (int id : labels) {
            TextView label = (TextView)this.findRow(id);
            // Active colours and bolds all three labels and tags them TRUE; inactive resets only
            // labels tagged TRUE, so untouched labels keep their style. The == test works because
            // setTag(active) autoboxes to the cached Boolean.TRUE.
            if (active || (!active && label.getTag()== Boolean.TRUE)) {
                label.setTextColor(active ? ColorScheme.getHighlightColor() : ColorScheme.getTextColor());
                label.setTypeface(Typeface.DEFAULT, active ? Typeface.BOLD : Typeface.NORMAL);
                label.setTag(active);
            }
        }
    }

    private void setRowVisibleFor(int rowId, boolean rowOn, AlarmType alarmType) {
        // A row is shown when BackupTargets allows it or the option is already above 0, so an
        // active backup never disappears.
        setRowVisibleById(rowId, rowOn || alarmType.getValue()>0);
    }

    public final void refreshAutoBackupRows() {
        // Builds the visibility targets fresh on each call, so later changes are picked up when
        // this is called again.
        BackupTargets rows = new BackupTargets(context, 2);
        setRowVisibleFor(R.id.prefsRowAutoBackupSdCard,      rows.sdCard,      AppSettings.sdCardAutoBackup);
        setRowVisibleFor(R.id.prefsRowAutoBackupGoogleDrive, rows.googleDrive, AppSettings.googleDriveAutoBackup);
        setRowVisibleFor(R.id.prefsRowAutoBackupDropbox,     rows.dropbox,     AppSettings.dropboxAutoBackup);
        setRowVisibleFor(R.id.prefsRowAutoBackupOwnCloud,    rows.ownCloud,    AppSettings.ownCloudAutoBackup);
    }

}
