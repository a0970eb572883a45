/*
 * Declares the app's settings as static AlarmType constants and migrates stored preferences when
 * the installed version changes. Each constant is registered in one shared PrefRegistry as a
 * choice from an OptionLists domain, an int or a string, with its default. upgradeSettings records
 * the first-installed version and a license flag if they are missing, then reloads the registry.
 * Once per process, it compares the stored settings version with the current version code and, in
 * ascending order, runs every upgrade step whose threshold the stored version falls under. It ends
 * by calling AppBootstrap.initAfterLicense, and it shares AppVersions.initialVersion with other
 * code.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;

import com.fendatix.common.util.AppVersionInfo;
import com.fendatix.timerecording.AppBootstrap;
import com.fendatix.timerecording.backup.BackupStarter;
import com.fendatix.timerecording.changelog.categories.reset.CategoryDataReset;
import com.fendatix.timerecording.main.database.DatabaseUpgrader;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.core.PrefRegistry;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.storage.DatabaseLocation;
import com.fendatix.timerecording.util.LicenseHelper;

public class AppSettings {

    /**
     * Holds every setting declared in this class; SettingsDialog builds its form views from it
     * through PrefValue.fromRegistry.
     */
    public static final PrefRegistry registry;
    static { 
        // The static block comes before the field initializers in the source, so it runs first and
        // registry is set before any add call below uses it.
        registry = new PrefRegistry( AppSettings.class );
    }

    public final static AlarmType totalDisplayOption = registry.addChoice("TotalDisplayOption", OptionLists.totalsDomain);

    public final static AlarmType timeFormat = registry.addChoice( "TimeFormat", OptionLists.timeFormatDomain );
    public final static AlarmType dateFormat = registry.addChoice( "DateFormat", OptionLists.dateFormatDomain );

    public final static AlarmType firstDayOfWeek = registry.addChoiceWithDefault( "FirstDayOfWeek", OptionLists.weekdayDomain,1);
    /**
     * The upgrade below version 118 can set this to 4. A change saved in SettingsDialog makes the
     * main screen update its month text.
     */
    public final static AlarmType monthViewOption = registry.addChoiceWithDefault( "MonthViewOption", OptionLists.monthViewDomain,0);
    public final static AlarmType gridViewFont = registry.addChoiceWithDefault( "GridViewFont", OptionLists.breakLengthDomain,14);

    /**
     * This and punchNowRoundIn's partner below are filled by the upgrade below version 209 from
     * the single PunchNowRoundingOption, so start and end punching round separately.
     */
    public final static AlarmType punchNowRoundIn = registry.addChoiceWithDefault( "PunchNowRoundIn", OptionLists.roundingDomain,0);
    public final static AlarmType punchNowRoundOut = registry.addChoiceWithDefault( "PunchNowRoundOut", OptionLists.roundingDomain,0);
    public final static AlarmType punchNowRoundingSlot = registry.addChoiceWithDefault( "PunchNowRoundingSlot", OptionLists.reminderDomain,1);

    /**
     * A change to this or autoBreakSkipWhenOff makes SettingsDialog call
     * BreakSettingsApplier.apply() on save.
     */
    public final static AlarmType autoBreakOption = registry.addChoice( "AutoBreakOption", OptionLists.autoBreakDomain);
    /**
     * The upgrade below version 6090 lowers any stored value above 1 to 1.
     */
    public final static AlarmType sdCardAutoBackup = registry.addChoiceWithDefault( "SdCardAutoBackup", OptionLists.singleBreakDomain, 0);
    public final static AlarmType dropboxAutoBackup = registry.addChoiceWithDefault( "DropboxAutoBackup", OptionLists.breakDomain, 0);
    public final static AlarmType googleDriveAutoBackup = registry.addChoiceWithDefault( "GoogleDriveAutoBackup", OptionLists.breakDomain, 0);
    public final static AlarmType ownCloudAutoBackup = registry.addChoiceWithDefault( "OwnCloudAutoBackup", OptionLists.breakDomain, 0);

    public final static AlarmType stopRunningWorkday = registry.addChoiceWithDefault( "StopRunningWorkday", OptionLists.timeOfDayDomain,0);
    public final static AlarmType mainScreenRefresh = registry.addChoiceWithDefault( "MainScreenRefresh", OptionLists.snapDomain,0);

    public final static AlarmType actualDateAlwaysOn = registry.addChoiceWithDefault( "ActualDateAlwaysOnV2", OptionLists.actualDateDomain, 0);

    public final static AlarmType theme = registry.addChoiceWithDefault( "Theme", OptionLists.themeDomain, 0);

    public final static AlarmType stayOnPreviousDay = registry.addChoiceWithDefault( "StayOnPreviousDay", OptionLists.hourDomain, 0);
    public final static AlarmType bookForwardSwitchTime = registry.addChoiceWithDefault( "BookForwardSwitchTime", OptionLists.lateHourDomain, 22);

    public final static AlarmType language = registry.addChoiceWithDefault( "Language", OptionLists.presetDomain, 0);

    public final static AlarmType roundTotalOpt = registry.addChoiceWithDefault( "RoundTotalOpt", OptionLists.roundingDomain,0);
    public final static AlarmType roundTotalMM = registry.addChoiceWithDefault( "RoundTotalMM", OptionLists.reminderDomain,1);
    public final static AlarmType roundTotalForCalc = registry.addInt( "RoundTotalForCalc", 0);
    public final static AlarmType roundTotalApply = registry.addChoiceWithDefault( "RoundTotalApply", OptionLists.workUnitDomain,0);

    public final static AlarmType showIsoWeek = registry.addChoiceWithDefault( "ShowIsoWeek", OptionLists.weekNrDomainFixed,0);
    public final static AlarmType showMainTotalW = registry.addInt( "ShowMainTotalW", 0);
    public final static AlarmType showMainTotalRP = registry.addInt( "ShowMainTotalRP", 0);
    public final static AlarmType categoriesDisabled = registry.addInt( "CategoriesDisabled", 0);
    public final static AlarmType hourlyRateDisabled = registry.addInt( "hourlyRateDisabled", 1);
    public final static AlarmType dayNotesEnabled = registry.addInt( "DayNotesEnabled", 1);
    public final static AlarmType detailedNotesEnabled = registry.addInt( "DetailedNotesEnabled", 1);
    public final static AlarmType collapsedCheckButtons = registry.addInt( "CollapsedCheckButtons", 0);
    public final static AlarmType punchRoundOnTaskSwitch = registry.addInt( "PunchRoundOnTaskSwitch", 0);
    public final static AlarmType smallHomescreenButtons = registry.addInt( "SmallHomescreenButtons", 0);
    public final static AlarmType keepPreviousCategory = registry.addInt( "KeepPreviousCategory", 1);
    public final static AlarmType dailyTargetReachedAt = registry.addInt( "DailyTargetReachedAt", 1);
    public final static AlarmType keepScreenOn = registry.addInt( "KeepScreenOn", 0);
    public final static AlarmType dayRollOver = registry.addInt( "DayRollOver", 0);
    public final static AlarmType monthlyTargetActive = registry.addInt( "MonthlyTargetActive", 0);
    public final static AlarmType autoBreakSkipWhenOff = registry.addInt( "AutoBreakSkipWhenOff", 0);
    public final static AlarmType mainScreenAutoScroll = registry.addInt( "MainScreenAutoScroll", 0);
    public final static AlarmType mainDeltaW = registry.addInt( "MainDeltaW", 0);
    public final static AlarmType mainDeltaWAt = registry.addInt( "MainDeltaW.at", 0);
    public final static AlarmType mainDeltaM = registry.addInt( "MainDeltaM", 0);
    public final static AlarmType mainButtonsL3 = registry.addInt( "MainButtonsL3", 1);

    public final static AlarmType stampsValue1 = registry.addInt("StampsValue1" , 0);
    public final static AlarmType stampsValue2 = registry.addInt("StampsValue2" , 0);
    public final static AlarmType stampsValue3 = registry.addInt("StampsValue3" , 0);
    public final static AlarmType stampsValue4 = registry.addInt("StampsValue4" , 0);
    public final static AlarmType stampsValue5 = registry.addInt("StampsValue5" , 0);
    public final static AlarmType stampsValue6 = registry.addInt("StampsValue6" , 0);

    public final static AlarmType mainStrongOutline = registry.addInt( "MainStrongOutline", 0);
    public final static AlarmType bookForwardEnabled = registry.addInt( "BookForwardEnabled", 0);
    public final static AlarmType mainDeltaDWTD = registry.addInt( "MainDeltaDWTD", 0);
    public final static AlarmType mainDeltaDMTD = registry.addInt( "MainDeltaDMTD", 0);
    public final static AlarmType breakDetails = registry.addInt( "BreakDetails", 0);
    public final static AlarmType flextimeD = registry.addInt( "FlextimeD", 0);
    public final static AlarmType restTime = registry.addInt( "RestTime", 0);
    public final static AlarmType deltaDaySkipIfTargetOffTasksOnly = registry.addInt( "DeltaDaySkipIfTargetOffTasksOnly", 0);
    public final static AlarmType repeatPeriodEnabled = registry.addInt( "RepeatPeriodEnabled", 0);

    public final static AlarmType dataExportRecipient = registry.addString( "DataExportRecipient", "");
    /**
     * On save, SettingsDialog appends a '#' when the entered text has none, before passing it to
     * PrefFormHandler.normalizeCurrency.
     */
    public final static AlarmType amountCurrencyString = registry.addString( "AmountCurrencyString", "$#");

    /**
     * A change saved in SettingsDialog resets the current year's flextime balance and refreshes
     * the stored alarms.
     */
    public final static AlarmType dailyTargetTime = registry.addString( "DailyTargetTime", "00:00");
    /**
     * Stored as text. On save, SettingsDialog parses this and weeklyTargetTime as floats and
     * writes Float.toString of a positive result or an empty string, so "8" becomes "8.0" and "0"
     * becomes empty.
     */
    public final static AlarmType globalHourlyRate = registry.addString( "GlobalHourlyRate", "0.00");
    /**
     * Day of month from 1 to 31; SettingsDialog writes 1 on save for anything outside that range
     * or not a whole number.
     */
    public final static AlarmType firstDayOfMonth = registry.addInt( "FirstDayOfMonth", 1);

    public final static AlarmType weeklyTargetTime = registry.addString( "WeeklyTargetTime", "");

    public final static AlarmType defaultCategory = registry.addInt( "DefaultCategory", 0);

    public final static AlarmType timeZoneLock = registry.addString( "TimeZoneLock", "");

    public final static AlarmType targetReachedNotification = registry.addInt( "TargetReachedNotification",0);

    public final static AlarmType weeklyTargetReachedNotification = registry.addInt( "WeeklyTargetReachedNotification",0);

    public final static AlarmType breakOverNotification = registry.addInt( "BreakOverNotification",0);

    public final static AlarmType worktimeExceededNotification = registry.addInt( "WorktimeExceededNotification",0);
    public final static AlarmType worktimeExceededTime = registry.addInt( "WorktimeExceededTime",0);

    public final static AlarmType worktimeExceededWeeklyNotification = registry.addInt( "WorktimeExceededWeeklyNotification",0);
    public final static AlarmType worktimeExceededWeeklyTime = registry.addString( "WorktimeExceededWeeklyTime", "");

    public final static AlarmType tempMdSyncMode = registry.addChoiceWithDefault( "Temp.MDSyncMode",OptionLists.syncModeDomain,0);
    public final static AlarmType tempMdSyncDownloadOnStart = registry.addInt( "Temp.MDSyncDownloadOnStart", 0);
    public final static AlarmType tempMdSyncUploadAuto = registry.addInt( "Temp.MDSyncUploadAuto", 0);
    public final static AlarmType tempMdSyncBlockingDL = registry.addInt( "Temp.MDSyncBlockingDL", 1);

    /**
     * Set on the first pass through upgradeSettings, so the version comparison and upgrade steps
     * run at most once per process even when upgradeSettings is called again.
     */
    public static boolean upgradeDone;

    /**
     * Safe to call repeatedly. AppInitialVersion and AppProInit are written only when absent, so
     * the first recorded values stay, while the registry reload and AppBootstrap.initAfterLicense
     * run on each call.
     */
    public static void upgradeSettings( final Context c, final boolean forUI ) {

        // On first run the current version code becomes the initial version and is stored;
        // afterwards it is read back. The below-118 step needs this value set before it runs.
        if ( ! PrefReader.contains( "AppInitialVersion" )) {
            AppVersions.initialVersion = AppVersionInfo.getVersionCode(c);
            PrefsWriter.putInt( "AppInitialVersion", AppVersions.initialVersion);
        }
        else {
            AppVersions.initialVersion = PrefReader.getInt( "AppInitialVersion",0);
        }
        // The pro flag is captured at the first run only and never overwritten here.
        if ( ! PrefReader.contains( "AppProInit" )) {
            PrefsWriter.putInt( "AppProInit", LicenseHelper.getProFlag());
        }

        // Reloaded before the upgrade steps, which read firstDayOfMonth, monthViewOption and
        // sdCardAutoBackup through getValue().
        registry.reload();

        if ( ! upgradeDone ) {
            upgradeDone = true;

            final int versionCode = AppVersionInfo.getVersionCode(c);
            // Zero means no settings version was stored yet, which is handled as a fresh install.
            final int TimeRecSettingsVersion = PrefReader.getInt("TimeRecSettingsVersion",0);

            // A fresh install gets no upgrade steps: it stores the initial version as its settings
            // version and seeds WhatsNew.Splash.
            if ( TimeRecSettingsVersion == 0 ) {
                PrefsWriter.putInt( "TimeRecSettingsVersion", AppVersions.initialVersion);
                PrefsWriter.putInt( "WhatsNew.Splash",74200);
            } 
            else if ( TimeRecSettingsVersion != versionCode ) {
                // The new version is stored first; the steps below still test the old value held
                // in TimeRecSettingsVersion, and the next start finds the versions equal. Each
                // check is a separate if, so a stored version of 200 runs every step from the
                // below-205 one onward, in this order.
                PrefsWriter.putInt( "TimeRecSettingsVersion", versionCode);

                // upgrade paths for apps below version 118

                if ( AppVersions.initialVersion < 118 ) {
                    // This step is keyed on the initial install version, not the stored settings
                    // version. Example: with MonthReportSplit 1, first day of month 16 and month
                    // view 0, it writes semi-month periods 1 and 16, sets month view to 4 and
                    // first day to 1. The old key is removed whatever its value was.
                    if ( PrefReader.contains( "MonthReportSplit" ) ) {
                        if ( PrefReader.getInt("MonthReportSplit")==1 ) {
                            int firstDayOfMonth = AppSettings.firstDayOfMonth.getValue();
                            if ( firstDayOfMonth > 1 && AppSettings.monthViewOption.getValue()==0 ) {
                                PrefsWriter.putInt("RepPeriod.semi.first", 1);
                                PrefsWriter.putInt("RepPeriod.semi.second", firstDayOfMonth);
                                PrefsWriter.putValue(AppSettings.monthViewOption, 4);
                                PrefsWriter.putValue(AppSettings.firstDayOfMonth, 1);
                            }
                        }
                        PrefsWriter.remove( "MonthReportSplit");
                    }
                }

                // upgrade paths for apps up to version 126
                if ( TimeRecSettingsVersion <= 126 ) {
                    // Inclusive bound: a stored version of exactly 126 still drops this key, and
                    // likewise 135 in the next step.
                    PrefsWriter.remove( "ActualDateSelection.HintDisplayed" );
                }

                // upgrade paths for apps up to version 135
                if ( TimeRecSettingsVersion <= 135 ) {
                    PrefsWriter.remove( "TimePicker.syncTitle" );
                }

                // upgrade paths for apps below version 205
                if ( TimeRecSettingsVersion < 205 ) {
                    // appendToSetting skips letters already present, so an empty value becomes
                    // "mn", and running again leaves it unchanged.
                    appendToSetting( "CatEdit.hiddenFields", "m");
                    appendToSetting( "CatEdit.hiddenFields", "n");
                }

                // upgrade paths for apps below version 209
                if ( TimeRecSettingsVersion < 209 ) {
                    // use two settings for start / end punching
                    int oldSetting = PrefReader.getInt("PunchNowRoundingOption");
                    // A positive value is split into start and end rounding: 4 gives 2 in and 3
                    // out, 5 gives 3 in and 2 out, and any other positive value is copied to both.
                    // Zero or less keeps the defaults; the old key is removed either way.
                    if ( oldSetting>0 ) {
                        int newNew = (oldSetting==4) ? 2 : (oldSetting==5) ? 3 : oldSetting;
                        PrefsWriter.putValue(AppSettings.punchNowRoundIn, newNew);
                        newNew = (oldSetting==4) ? 3 : (oldSetting==5) ? 2 : oldSetting;
                        PrefsWriter.putValue(AppSettings.punchNowRoundOut, newNew);
                    }
                    PrefsWriter.remove("PunchNowRoundingOption");
                }

                // upgrade paths for apps below version 226
                if ( TimeRecSettingsVersion < 226 ) {
                    PrefsWriter.remove( "WidgetPrefs.KeepRunning" );
                    PrefsWriter.remove( "Widget.fullReload.lastStr" );
                }

                // upgrade paths for apps below version 5120
                if ( TimeRecSettingsVersion < 5120 ) {
                    PrefsWriter.remove("AutoBreakDeductCurr");
                    appendToSetting( "CatEdit.hiddenFields", "o");
                }

                // upgrade paths for apps below version 5130
                if ( TimeRecSettingsVersion < 5130 ) {
                    PrefsWriter.remove("MainScreenFlatButtons");
                }

                // upgrade paths for apps below version 5150
                if ( TimeRecSettingsVersion < 5150 ) {
                    PrefsWriter.remove( "TargetReached.what" );
                }

                // upgrade paths for apps below version 5160
                if ( TimeRecSettingsVersion < 5160 ) {
                    PrefsWriter.remove( "WidgetPrefs.RefreshInterval" );
                }

                // upgrade paths for apps below version 5183
                if ( TimeRecSettingsVersion < 5183 ) {
                    PrefsWriter.remove( "WidgetPrefs.ShowNotificationActions" );
                }

                // upgrade paths for apps below version 6011
                if ( TimeRecSettingsVersion < 6011 ) {
                    PrefsWriter.remove("AdsHideCounter");
                    PrefsWriter.remove("Ads.rc");
                }

                // upgrade paths for apps below version 6020
                if ( TimeRecSettingsVersion < 6020 ) {
                    PrefsWriter.remove("DefaultBreakOption");
                }

                // upgrade paths for apps below version 6050
                if ( TimeRecSettingsVersion < 6050 ) {
                    PrefsWriter.remove("CalSyncWriteDelay");
                }

                // upgrade paths for apps below version 6080
                if ( TimeRecSettingsVersion < 6080 ) {
                    // Adds "c" only when the key exists and its value lacks it; an absent key
                    // stays absent.
                    if ( PrefReader.contains("FileProvider.skip.br")) {
                        String oldVal = PrefReader.getString("FileProvider.skip.br", "");
                        if ( ! oldVal.contains("c")) {
                            PrefsWriter.putString("FileProvider.skip.br", oldVal + "c");
                        }
                    }
                }

                // upgrade paths for apps below version 6090
                if ( TimeRecSettingsVersion < 6090 ) {
                    // Values of 0 and 1 are kept; anything higher becomes 1.
                    if ( sdCardAutoBackup.getValue() > 1 ) {
                        PrefsWriter.putValue(sdCardAutoBackup,1);
                    }
                }

                // upgrade paths for apps below version 72200
                if ( TimeRecSettingsVersion < 72200 ) {
                    CategoryDataReset.reset();
                    BackupStarter.resetBackupCodes();
                }

                // upgrade paths for apps below version 72300
                if ( TimeRecSettingsVersion < 72300 ) {
                    PrefsWriter.removeAll(new String[] { "GridColOrder", "WorkUnitNotes.MainView", "GridFullText"});
                }

                if ( TimeRecSettingsVersion < 73000 ) {
                    PrefsWriter.remove("CalSyncShowConfirmation");
                }
                if ( TimeRecSettingsVersion < 73200 ) {
                    PrefsWriter.remove("geo.picker");
                }
                // Only the stored value 999999999 is rewritten, and only for settings older than
                // 74100.
                if ( TimeRecSettingsVersion < 74100 && PrefReader.getInt("WhatsNew.Splash") == 999999999) {
                    PrefsWriter.putInt("WhatsNew.Splash",74199);
                }

                if ( TimeRecSettingsVersion < 74200 ) {
                    // Runs once, for settings older than 74200: the database location is moved
                    // with the context before DatabaseUpgrader.run() is called.
                    DatabaseLocation.moveToExternal(c);
                    DatabaseUpgrader.run();
                }

            }
        }

        // post-initialization code for settings ( after upgrade / initial is done )

        AppBootstrap.initAfterLicense();
    }

    /**
     * Appends s to a string setting unless the current value already contains it; a missing
     * setting counts as empty. The check is by substring, so a multi-letter s is skipped when its
     * text appears anywhere in the value.
     */
    private static void appendToSetting( String setting, String s) {
        String oldval = PrefReader.getString(setting, "");
        if ( ! oldval.contains(s) ) {
            PrefsWriter.putString(setting, oldval + s );
        }
    }

}
