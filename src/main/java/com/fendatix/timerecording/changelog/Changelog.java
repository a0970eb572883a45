/*
 * Builds the in-app list of release notes: an optional notice asking for help with the device
 * language's translation, then version headers from newest to oldest, each followed by its
 * entries. Plain entries go through addBullet, while the add...Link helpers take a text containing
 * a {1} placeholder plus a link label, and addPrefsLink also takes a preferences group. Several
 * entries are added only when a feature or settings check passes, so the list shown differs
 * between devices and configurations. All content is added in one pass inside addItems, in the
 * order of the calls.
 */
package com.fendatix.timerecording.changelog;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.fendatix.timerecording.export.ExportTitles;
import com.fendatix.timerecording.export.drive.DriveSupport;
import com.fendatix.timerecording.export.report.GroupedOverview;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppVersions;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.calendar.CalendarSyncSettings;
import com.fendatix.timerecording.tasks.RowColors;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Final subclass of WhatsNewView that only supplies content; the line, header, bullet and link
 * helpers it calls come from the superclass.
 */
public final class Changelog extends WhatsNewView {
    /**
     * Keyed by the language code from Locale.getDefault().getLanguage(), with the value cast to
     * String as a language name; a missing key gives null, which suppresses the translation-help
     * notice in addItems.
     */
    private final HashMap translations;

    /**
     * Creates the language map and passes the parameters unchanged to WhatsNewView.
     */
    protected Changelog(final WhatsNewParams params) {
        this.translations = new HashMap();
        super(params);
    }

    /**
     * Fills the view: first the optional translation notice, then each version block in turn; an
     * entry's position in the list is fixed by where its call sits in this method.
     */
    @Override
    public final void addItems() {
        // Looks up the language name for the device's current language; a raw HashMap is used, so
        // the cast is what turns the value into a String.
        String s = (String) translations.get(Locale.getDefault().getLanguage());
        // The notice needs both a known language name and a recorded initial app version at or
        // below the threshold; if either fails, the list starts directly with the first version
        // header.
        if ( s!=null && AppVersions.initialVersion<=72299 ) {
            // This phrase is both inserted into the sentence and used below to find the range that
            // gets bold styling, so the two must stay identical.
            String s2 = s + " translation texts";
            // The sentence holds the language phrase and the contact address; both substrings are
            // located by indexOf below, so changing the wording only needs the two values to stay
            // contained in it.
            String linkText = "Can you help with missing "+s2+"? If so please contact developer: contact@support.example.";
            String mail = "contact@support.example";
            // The address is searched in the finished sentence rather than counted by hand, so the
            // link span stays correct if the wording before it changes.
            int mailStart = linkText.indexOf(mail);
            // With s = "French", s2 is "French translation texts" (24 characters) and the prefix
            // "Can you help with missing " is 26 characters, so textStart is 26 and textEnd is 50.
            int textStart = linkText.indexOf(s2);
            int textEnd = textStart+s2.length();

            // The clickable span gets this view and the language name; it covers only the address
            // characters, not the whole sentence.
            LanguageLinkSpan linkSpan = new LanguageLinkSpan(this, s);
            SpannableStringBuilder ss = new SpannableStringBuilder(linkText);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted right at
            // its start or end.
            ss.setSpan(linkSpan, mailStart, mailStart+mail.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // Makes the language phrase bold over the range computed from textStart and textEnd.
            ss.setSpan(boldSpan, textStart, textEnd, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The styled builder is added as a line of its own, keeping both spans.
            addLine(ss);
            // An empty line separates the notice from the first version header.
            addLine("");
        }

        // Version blocks run newest first; each header is followed by that version's entries until
        // the next addVersionHeader call.
        addVersionHeader("7.42");
        // The link helpers take a text with a {1} placeholder and the label for that spot; the <<
        // >> markers match the angle-quote markup that TextMarkup.convert replaces with
        // guillemets.
        addReportLink("<<{1}>> added to main menu.", "Holiday balance");
        addBullet("<<Search>>: batch update added.");
        // Here {1} has no << >> around it, so the label appears without angle quotes.
        addInputFieldsLink("{1}: additional fields ValueC and ValueD, data types 'List of values' and 'Checkbox', option 'Add to amount' added.", "Stamp values");
        // The minimum-break link uses the same text-plus-label pattern as the other link helpers.
        addMinimumBreakLink("<<{1}>> can now configure time windows.", "Enforce minimum break duration");
        addBullet("Alarm C3: optional task filter.");

        addVersionHeader("7.41");
        addImportLink("<<{1}>> consolidated, added new alarm types.", "Alarm settings");
        addBullet("Theme setting <<Automatically>>.");
        addBullet("Main screen options <<Show 'Total W'>>, <<Show 'Total M'>>.");
        // The whole entry text is just the label in angle quotes, so the bullet consists of the
        // link alone.
        addDataLink("<<{1}>>.", "Holiday mode");
        addBullet("Android 7.x devices now use Storage Access Framework for all SD Card operations, same as Android 8+.");
        // Unlike most entries, {1} starts the sentence here, so the linked label is its first
        // word.
        addSettingsLink("{1} now keep header and buttons footer when keyboard is opened.", "Dialogs");
        addBullet("Croatian translation, many thanks to Ivo.");

        addVersionHeader("7.40");
        addBackupLink("<<{1}>>, shown on long click on <<Check in now>> and <<Check out now>>.", "Punch shortcuts");
        addBullet("Reports: new delivery option <<External storage>> for devices with Android 8 or newer.");
        addBullet("Geofences on Android 10 devices now require ACCESS_BACKGROUND_LOCATION permission (reference: target API level 29).");
        addBullet("Work unit context menu: added <<Move break>> and <<Delete break>>.");
        addBullet("Daily target time: new option <<Skip if only 'No target time' tasks>>.");

        addVersionHeader("7.36");
        addBullet("Android 10 compatibility: Devices with Android 8 or newer now use 'Storage Access Framework' for SD Card access (e.g. <<Backup to SD Card>>), 'Storage' app permission no longer required.");
        addBullet("Maintenance: Geofence location picker updated due to decommissioning of 'Google Places Picker'.");
        addBullet("Reports E3/E9: fields <<Task matrix>> and <<Client matrix>> added.");

        addVersionHeader("7.35");
        addBullet("Bugfixes");
        // This helper gets no {1} placeholder; its second argument is a word that already appears
        // in the text, "optionally".
        addInfoLinkPlain("<<Month>> view: optionally show first check-in & last check-out time.", "optionally");
        // Added only when DriveSupport reports availability, since the entry concerns Drive
        // delivery.
        if (DriveSupport.isAvailable()) {
            addBullet("Report delivery to Google Drive: new option <<Overwrite file>>.");
        }
        addBullet("Widgets & status bar notification: <<Current task total>> option added.");
        // Shown only when GroupedOverview is enabled, because the entry describes that report's
        // options.
        if (GroupedOverview.isEnabled()) {
            addBullet("Report E9: max. 4 group-by fields, additional sort option.");
        }

        addVersionHeader("7.34");
        // The database link points the reader at the reports section named by the label.
        addDatabaseLink("<<Report Reminder>> plugin copied into the main app, see <<{1}>>.", "Reports");
        addBullet("Reports: sort by task on E2/E4/E6/E9, <<Show line #>> option added to settings.");

        addVersionHeader("7.33");
        // addPrefsLink takes a third argument, the preferences group the label belongs to;
        // workUnitsGroup comes from the superclass.
        addPrefsLink("{1}.", "Show <<Rest time>>", workUnitsGroup);
        // The plugin notice is added only when hasContactApp() is true.
        if (hasContactApp()) {
            // addLink takes an explicit prefix, here the bullet character and a space, plus a help
            // URL built by HelpOpener.helpUrl from a page name, instead of an in-app target.
            addLink("\u2022 ", "<<Phone Call Task Switch>> plugin has been removed from Play Store, {1}.",
                    "details see here", HelpOpener.helpUrl("kb049_phone_call_task_switcher.html"));
        }

        addVersionHeader("7.32");
        addBullet("Update to latest 'Google Location' library, <<Geo location>> might show different address format than before.");
        addBullet("Geofences: split the <<Autopunch after n minutes>> option into <<In>> and <<Out>>.");
        // Same preferences-link pattern, pointing at locationToolsGroup.
        addPrefsLink("<<{1}>>.", "Location auto fill in", locationToolsGroup);
        addBullet("Undo/redo in notes editor.");
        addBullet("Reports: <<Total time>> filter.");
        addBullet("Optional context menu per work unit on main screen.");

        addVersionHeader("7.31");
        // Reuses locationToolsGroup, so both location entries lead to the same preferences group.
        addPrefsLink("<<{1}>>.", "Geofence notification", locationToolsGroup);
        addBullet("<<Task batch update>> over multiple work units, see main menu <<More>>.");
        addBullet("Calendar sync: <<Event color>> setting in task details.");
        // Points at calendarGroup; the label is the week format name shown in angle quotes.
        addPrefsLink("Week number format <<{1}>>.", "US standard week", calendarGroup);
        addBullet("Reports: more grouping options in E9, sort options in E5 & E7.");

        addVersionHeader("7.30");
        addBullet("Additional search options on <<Task selection>>.");
        addBullet("<<Geo location>> lookup on day notes & work unit notes moved into the main app, instead of separate plugin app.");
        addBullet("PDF reports fix: support newlines in comment fields.");
        // Links to the changelog with the label given here.
        addChangelogLink("Other bug fixes and minor changes as listed on <<{1}>>.", "Changelog");

        addVersionHeader("7.23");
        addBullet("Day, Week and Month screens: added <<Print view>> to menu.");

        addVersionHeader("7.22");
        // The call spans two lines only because of length; the second argument is the link label.
        addInfoLink("<<{1}>> for the Day, Week and Month views. Notes can now be edited directly on the Week & Month views.",
                "Column configuration");
        addBullet("Reports: Flextime added to E2, E3, E8 & E9.");
        // The translator credit is read from a string resource, so it follows the app's resource
        // lookup rather than being fixed in code.
        addBullet("Swedish translation, many thanks to " + getString(R.string.translatorSV) + ".");

        addVersionHeader("7.21");
        addBullet("Android 6 and newer: <<Calendar Sync>> integrated in main app, <<Calendar Sync Plugin>> app is no longer required and can be uninstalled.");
        // Gets only the text; the {1} label must come from inside addFlextimeLink.
        addFlextimeLink("Daily target time: <<Flextime>> option added to roll over daily delta time, see <<{1}>>.");
        addBullet("Reports: <<Always prompt>> option added to output formats.");
        addBullet("Weekly target time: <<Show target reached at>> option added.");

        addVersionHeader("7.20");
        addBullet("Additional auto backup options.");
        addBullet("Optionally show inactive tasks on <<Task selection>> screens.");
        addBullet("Reports E4 & E6: added optional time fields <<Check-in>> and <<Check-out>>.");
        addBullet("Long click on Day, Week & Month buttons shows <<Reports>> shortcut for current and for previous reporting period date range.");
        // Like addFlextimeLink, the label for {1} is supplied by the helper itself.
        addTaskListImportLink("For developers: Service API for task export and import, see <<{1}>>.");

        addVersionHeader("7.14");
        addBullet("More report filter options (multiple filter values, and/or combination).");
        addBullet("Color settings for the transparent widgets.");

        addVersionHeader("7.13");
        addBullet("Reports E2, E4 & E6: optional field <<Break duration>>.");
        // Needs both FeatureFlags.isEnabled() and the monthly-target preference flag; if either is
        // false the entry is skipped.
        if (FeatureFlags.isEnabled() && PreferenceFlags.monthlyTargetEnabled) {
            addBullet("Monthy target time edit: option <<Copy from daily target>>.");
        }
        // Same resource-based translator credit as the other translation entries.
        addBullet("Russian translation, many thanks to "+getString(R.string.translatorRU)+".");
        addBullet("Bugfixes: show time on Android 7 notifications, optionally trigger sync after <<stamp value>> changes.");

        addVersionHeader("7.12");
        addBullet("Android 7.1 App Shortcuts.");
        addBullet("<<Shortcuts>> click action for 1x1 widget.");

        addVersionHeader("7.11");
        addBullet("<<Show break duration>> option, see preferences page 2 in group <<Interface>>.");
        addBullet("New report <<E9 Grouped overview>>.");
        addBullet("Simplified tracking of paid weekly overtime, see <<Paid overtime / Week>> on preferences page 3.");
        addBullet("<<Task cleanup>> for batch task inactivation and deletion, see preferences page 3.");
        addBullet("<<Restore backup>> supports merging into existing data.");
        addBullet("Notes editor: <<Variables>> menu item added.");
        addBullet("Report E3: optionally show list of clients.");
        addBullet("For power users: optionally write work units data snapshot to SQLite database on each backup, see <<Data administration>>.");

        addVersionHeader("7.10");
        addBullet("Android 7 Nougat compatibility.");
        addBullet("Reports: allow more than one configuration per report, support custom email subject and text.");
        // Only added when ExportTitles.hasIncompleteEntries() returns true.
        if (ExportTitles.hasIncompleteEntries()) {
            addBullet("Report E5: optionally show <<Task extra>> fields.");
        }

        addVersionHeader("7.07");
        addBullet("Customizable column order and main menu items, see <<Interface>> on preferences page 2.");
        addBullet("Android 6 devices or newer: <<Calendar lookup>> added to notes editor.");
        addBullet("Time total format: optional three digit decimal precision, optionally skip leading zeros on reports.");
        addBullet("Check-in reminder: <<Skip alarm sound>> option.");
        addBullet("Task selection: <<Quick search>>.");

        addVersionHeader("7.06");
        addBullet("Report settings: <<Always prompt for additional heading line>>, added advanced filename pattern settings with <<Always prompt file name>>, added preview viewer format <<Internal preview>>.");
        addBullet("Advanced <<Worktime total rounding>> options.");
        addBullet("Template texts: optionally include <<Previously used>>.");
        // Reads a static field directly instead of calling a check method, so the entry depends on
        // its value at the moment addItems runs.
        if (RowColors.hasTaskColor) {
            addBullet("Task background colors: selectable text color for 'on clock' running total.");
        }
        // Same TaskHelper check that the work unit dialog uses to decide whether task text is
        // shown.
        if (TaskHelper.isFeatureEnabled()) {
            addBullet("Long click on <<Switch task>> opens time picker after task selection.");
        }
        // Only added when hasActiveDataSet() returns true.
        if (hasActiveDataSet()) {
            addBullet("PDF/Excel reports: <<Heading line 2>> and <<Footer>> support multi line.");
        }

        addVersionHeader("7.05");
        addBullet("<<Search>> main menu item.");
        addBullet("4x1 widget: horizontally resizable, alternative layout with additional work unit notes icon.");
        addBullet("<<Day notes enabled>> option on preferences page 2.");

        addVersionHeader("7.04");
        addBullet("<<Historical values>> added to hourly rate and daily & weekly target time.");
        addBullet("Tasker plugin: <<Use previous task>> option.");
        addBullet("<<Delta/Month>> and <<Delta/Day (month to date)>> widget display options.");
        addBullet("Automatic breaks: <<Active on these days>> moved to individual entries.");

        addVersionHeader("7.03");
        addBullet("<<Monthly target time>> supports rolling over running delta total to new months, see according edit screen on preferences page 3.");
        addBullet("Text file based export & import of punch data, see <<Data administration>> on preferences page 1.");

        addVersionHeader("7.02");
        addBullet("Two more optional <<Value>> fields per work unit, supporting text or number input, see preferences page 2.");
        addBullet("Polish translation, many thanks to " + getString(R.string.translatorPL) + ".");
        addBullet("Added <<Show filter details in header>> option to PDF and XLS reports.");

        addVersionHeader("7.01");
        addBullet("Android 6.0 Marshmallow compatibility.");
        addBullet("<<Main screen>> layout toggle, see preferences page 1.");
        addBullet("Sort option added to <<Task label>>, see preferences page 3.");

        addVersionHeader("6.08");
        addBullet("Optional 'Swipe' mode on Day/Week/Month view.");
        addBullet("PDF reports: <<Table width 100%>> option.");
        addBullet("Report E2: added field <<Delta Day>>.");

        addVersionHeader("6.07");
        addBullet("<<PDF>> reports format.");
        addBullet("Optionally show <<Delta day (week to date)>> and <<Delta day (month to date)>> on main screen.");
        addBullet("Task colors: <<Apply to client>> option added.");
        addBullet("Auto confirmation for <<Update adjacent stamp>>, see preferences page 2.");
        addBullet("<<Split work unit>> and <<Move work units>> added to 'Menu/More'.");

        addVersionHeader("6.05");
        addBullet("<<Multi Device Sync>> on Preferences page 1.");
        // Shown only when CalendarSyncSettings reports that at least one calendar sync is enabled.
        if (CalendarSyncSettings.isAnySyncEnabled()) {
            addBullet("Calendar sync: 'Delta Day' token added.");
        }
        // Uses only the monthly-target flag, unlike the earlier entry that also needs
        // FeatureFlags.
        if (PreferenceFlags.monthlyTargetEnabled) {
            addBullet("Option <<Show monthly delta on main screen>>.");
        }
        addBullet("Ukrainian translation, many thanks to " + getString(R.string.translatorUK) + ".");

        addVersionHeader("6.04");
        addBullet("Custom background color per task, for screens and reports (see task detail edit screen).");
        addBullet("Additional 1x1 widget click mode: single tap=open app, double tap=punch.");
        addBullet("<<Show week number>> on Preferences page 4 extended with two non-ISO formats.");
        addBullet("Calendar sync: additional free text sync field <<Location>>.");
        addBullet("Added optional report fields: list of task extras on E3, decimal day total on E4 and E6.");
        addBullet("HTML reports: added fontsize and 'no cell border' layout options, see report settings page 2.");

        addVersionHeader("6.03");
        addBullet("Reports: added charts");
        addBullet("<<Punch rules>> on preferences page 2, useful for defining time caps, 'switch task if working more than x', and similar.");
        addBullet("Task filter screen: support multi selection.");
        addBullet("Report E2: optionally show validity date on check-in & check-out time.");
        addBullet("Dutch translation, many thanks to Lotte Jansen.");

        addVersionHeader("6.02");
        addBullet("<<Check-in reminder>>, see preferences page 3.");
        addBullet("<<Undo changes>> to undo the most recent time entry changes.");
        addBullet("<<Template>> to set and reuse whole days with all their entries as template, added to the existing <<Breaks & Blocks>> screen.");
        addBullet("Rounding for time totals, see preferences page 2.");
        addBullet("Reports: field 'Target time' on E3 and E8.");
        addBullet("Hungarian translation, many thanks to " + getString(R.string.translatorHU) + ".");
        addBullet("Czech translation, many thanks to " + getString(R.string.translatorCS) + ".");

        addVersionHeader("6.01");
        addBullet("Android 5 Lollipop devices switched to Material Design.");
        addBullet("Reports: <<Time>> filter added.");
        addBullet("Notification bar settings: new option <<Keep after check-out>>.");

        // Closes the list with the beta channel link after the oldest version block.
        addBetaVersionLink("Public {1}.", "Beta Tester Channel");
    }
}
