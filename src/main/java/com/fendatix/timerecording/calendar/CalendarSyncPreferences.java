/*
 * Modal dialog that edits the calendar sync settings through a PrefFormHandler bound to
 * CalendarSyncSettings.prefs. Constructing it shows it at once. onCreate builds the form, wires up
 * the lookup and help links, and adds listeners that link the two sync checkboxes to the
 * granularity row and a warning dialog. On the positive action, a missing permission opens a
 * confirm dialog; otherwise, when a mode is active, the calendar name must resolve before the
 * changes are saved and the dialog closes. The negative action and Back close it without saving.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendatix.calendar.core.CalendarException;
import com.fendatix.calendar.core.access.CalendarFinder;
import com.fendatix.common.util.CustomDialog;
import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.core.PrefFormHandler;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.lang.ref.SoftReference;

public final class CalendarSyncPreferences extends CustomDialog implements DialogActions {

    /**
     * Binds widgets to preferences; its changes are written out by PrefsWriter.saveAll only in
     * saveAndClose.
     */
    private final PrefFormHandler prefsHelper;

    final Context context;

    /**
     * Form values of the two sync modes; a value above zero counts as active here and in
     * updateGranularityVisibility.
     */
    final PrefValue stampsPref;
    final PrefValue dayNotesPref;

    /**
     * Set only by the public constructor. After a save it is enabled exactly when any sync is
     * enabled in the settings.
     */
    private Button enabledButton; // optional
    private static SoftReference instance;

    public static boolean isSyncEnabled() {
        return CalendarSyncSettings.isAnySyncEnabled();
    }

    /**
     * Entry point used by CalendarPreferencesOpener; the byte value is ignored.
     */
    CalendarSyncPreferences(Context context, byte dummy) {
        this(context);
    }

    /**
     * The fields must be assigned before show(), because show runs onCreate, which reads
     * prefsHelper and both PrefValues.
     */
    private CalendarSyncPreferences(Context context) {
        super(context);
        this.context = context;
        this.prefsHelper = new PrefFormHandler(this, CalendarSyncSettings.prefs);

        stampsPref = prefsHelper.getPrefValue(CalendarSyncSettings.stampsPref);
        dayNotesPref = prefsHelper.getPrefValue(CalendarSyncSettings.dayNotesPref);

        show();
    }

    /**
     * Assigns enabledButton after the dialog is already showing; the button is read only in
     * saveAndClose.
     */
    public CalendarSyncPreferences(Context context, Button enabledButton) {
        this(context);
        this.enabledButton = enabledButton;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EditDialogBase.setupSubDialog(this, R.layout.preferences_calendar_sync);
        this.setTitle(R.string.prefsCalendarSyncGroup);

        DialogButtons.setupDialogButtons(this);

        /*
         * sync modes
         */
        prefsHelper.addCheckBoxWithListener(
                R.id.calSyncForStamps
                ,R.string.calSyncForStamps
                ,CalendarSyncSettings.stampsPref
                , new StampsCheckListener(this)
        );

        prefsHelper.addCheckBoxWithListener(
                R.id.calSyncForDayNotes
                ,R.string.calSyncForDayNotes
                ,CalendarSyncSettings.dayNotesPref
                , new DayNotesCheckListener(this)
        );

        // Runs once at build time: it hides granularity unless stamps is checked, and opens the
        // warning dialog if either mode value is already above zero.
        updateGranularityVisibility(stampsPref, dayNotesPref);


        prefsHelper.addCheckBox(
                R.id.calSyncActiveOnCheckin
                ,R.string.calSyncActiveOnCheckin
                ,CalendarSyncSettings.checkinActivePref
        );

        prefsHelper.addCheckBox(
                R.id.calSyncNightShift
                ,R.string.calSyncNightShift
                ,CalendarSyncSettings.nightShiftPref
        );

        /*
         * calendar name
         */
        prefsHelper.addEditText(R.id.calSyncCalendarName, CalendarSyncSettings.calendarNamePref);

        /*
         * event templates
         */
        prefsHelper.addEditText(R.id.calSyncEventTitleNode, CalendarSyncSettings.eventTitlePref);
        prefsHelper.addEditText(R.id.calSyncEventBodyNode, CalendarSyncSettings.eventBodyPref);
        prefsHelper.addEditText(R.id.calSyncEventLocationNode, CalendarSyncSettings.eventLocationPref);
        prefsHelper.bindChoice(R.id.calSyncExclusive, CalendarSyncSettings.exclusivePref);
        prefsHelper.bindChoice(R.id.calSyncEventGranularity, CalendarSyncSettings.granularityPref);

        /*
         * detail options and info
         */
        ImageButton btn = (ImageButton)findViewById(R.id.calSyncCalendarLookup);
        btn.setImageDrawable(MenuDefinition.getIcon(context, 4));
        btn.setOnClickListener(new CalendarLookupClickListener(this));

        TextView helpHint = (TextView)findViewById(R.id.calSyncHelpHint);
        TextViewFactory.setLinkTextWithIcon(helpHint, context.getString(R.string.commonSeeOnlineHelp), 2, 0, 0, 0);
        HelpOpener.attach(context, helpHint, "kb028_contexthelp.html", "calendarSync");

        TextView textHint = (TextView)findViewById(R.id.calSyncEventTitleHint);
        TextViewFactory.setLinkText(textHint, context.getString(R.string.commonSeeOnlineHelp), false);
        HelpOpener.attach(context, textHint, "kb028_contexthelp.html", "calendarEventTitle");


        // The auto-tick watcher is attached only when no mode is active at open time; it checks
        // that condition again on every edit.
        if (!hasActiveCalendarSync()) {
            // force mode when text for calendar name is entered
            final EditText calendarNameNode = (EditText)findViewById(R.id.calSyncCalendarName);
            final CheckBox stampsCheckBox = (CheckBox)findViewById(R.id.calSyncForStamps);
            calendarNameNode.addTextChangedListener(new CalendarNameWatcher(this, stampsCheckBox));
        }

        // Each template field gets a lookup button that lists placeholders for that field.
        setupLookup(R.id.calSyncEventTitleNode, R.id.calSyncEventTitleLookup);
        setupLookup(R.id.calSyncEventBodyNode, R.id.calSyncEventBodyLookup);
        setupLookup(R.id.calSyncEventLocationNode, R.id.calSyncEventLocationLookup);

        getContext();
        TextViewFactory.applyDialogLayout(this);
    }

    /**
     * Styles the button as clickable and makes it show placeholder hints for the paired text
     * field, passing the field's resource id along.
     */
    private void setupLookup(int itemResourceId, int buttonResId) {
        EditText node = (EditText)findViewById(itemResourceId);
        TextView btn = (TextView)findViewById(buttonResId);
        TextViewFactory.setClickableStyle(btn);

        btn.setOnClickListener(new LookupClickListener(this, node, itemResourceId));
    }

    /**
     * True if either mode value is above zero; used by the name watcher, by onCreate and by
     * onPositive.
     */
    final boolean hasActiveCalendarSync() {
        return stampsPref.getIntValue()>0 || dayNotesPref.getIntValue()>0;
    }

    /**
     * The granularity row follows the stamps checkbox, not the passed values. The warning dialog
     * opens when any passed value is above zero; for example, the day-notes listener passes only
     * dayNotesPref.
     */
    void updateGranularityVisibility(PrefValue ...prefValues) {

        // only if-stamp-sync
        CheckBox stampsCheck = (CheckBox) findViewById(R.id.calSyncForStamps);
        View res = findViewById(R.id.calSyncEventGranularity);
        res.setVisibility(stampsCheck.isChecked()?View.VISIBLE:View.GONE);

        boolean hasActiveSync = false;
        for (PrefValue prefValue: prefValues) {
            if (prefValue.getIntValue()>0) {
                hasActiveSync = true;
                break;
            }
        }
        if (hasActiveSync) {
            new SyncWarningDialog(this, context);
        }
    }
    @Override
    public final void onPositive() {
        // With a mode active but no write-calendar permission, this opens the confirm dialog and
        // does not close, so nothing is saved.
        if (hasActiveCalendarSync() && !CalendarPermissions.hasCalendarPermission(context)) {
            new SyncConfirmDialog(this, context);
            return ;
        }
        // prefsHelper.storeValues runs before any validation.
        prefsHelper.storeValues();
        if (hasActiveCalendarSync()) {
            final EditText calendarNameNode = (EditText)findViewById(R.id.calSyncCalendarName);
            // The name is trimmed, and an empty name counts as invalid without a lookup.
            String calendarName = calendarNameNode.getText().toString().trim();
            boolean isInvalid = false;
            if (calendarName.length()==0) {
                isInvalid = true;
            } else {
                try {
                    // CalendarFinder returns null for an unknown name, and an exception also
                    // counts as invalid. In both cases the dialog stays open and shows a message.
                    calendarName = CalendarFinder.findCalendar(context, calendarName);
                    isInvalid = calendarName==null;
                } catch (CalendarException e) {
                    isInvalid = true;
                }
            }
            if (isInvalid) {
                showInvalidCalendarMessage();
            } else {
                saveAndClose();
            }
        } else {
            // When no mode is active, the calendar name is not checked at all.
            saveAndClose();
        }
    }
    private void showInvalidCalendarMessage() {
        MessageDialogs.showMessage(context, context.getString(R.string.calSyncInvalidCalendarTitle));
    }

    /**
     * Writes the collected changes, refreshes the optional button from the saved settings, then
     * dismisses the dialog.
     */
    private void saveAndClose() {
        PrefsWriter.saveAll(prefsHelper.changes);
        if (enabledButton!=null) {
            enabledButton.setEnabled(isSyncEnabled());
        }
        closeDialog();
    }

    @Override
    public final void onNegative() {
        closeDialog();
    }
    @Override
    public final void onBackPressed() {
        closeDialog();
    }

    private void closeDialog() {
        instance = null;
        this.dismiss();
    }

    /**
     * Opens the dialog directly when the app was initialised recently. Otherwise it hands a
     * CalendarPreferencesOpener to AppInitializer.runSafely, and the opener's run creates the
     * dialog.
     */
    public static void show3(Context context, Label activeLabel) {
        if (AppInitializer.isRecentlyInitialized()) {
            new CalendarSyncPreferences(context);
        } else {
            AppInitializer.runSafely(context, new CalendarPreferencesOpener(context), 4, activeLabel);
        }
    }

}
