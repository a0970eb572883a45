/*
 * Shows the app's settings as a tabbed dialog whose form fields come from AppSettings.registry. On
 * confirmation it normalizes some inputs, saves every value and refreshes the parts of the app
 * affected by what changed. Tabs are built lazily: onCreate builds only tab0, and ensureTab builds
 * the others when selectTab or openTab asks for them. Every tab screen shares the dialog's
 * context, host and PrefFormHandler, whose hasChanged checks decide the follow-up work on save. A
 * soft static reference lets getInstance reach the current dialog until onStop clears it.
 */
package com.fendatix.timerecording.prefs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.common.util.DialogUtil;
import com.fendatix.timerecording.PrefsHelper;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.backup.BackupTimestamp;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.breaks.settings.BreakSettingsApplier;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.dao.DaoCache;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefFormHandler;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryCache;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.breaks.TabHostWrapper;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class SettingsDialog
extends BaseDialog
implements DialogActions
{

    /**
     * Maps a tab tag such as "tab2" to its built screen.
     */
    HashMap tabs = new HashMap();
    private final Context context;
    private boolean saved;
    private TabHostWrapper tabHost;
    private final TimeEditHost host;
    /**
     * Form views keyed by AlarmType, built once from the registry; getPrefView looks them up by
     * setting.
     */
    private final HashMap prefViews;
    public final PrefFormHandler prefHelper;

    /**
     * Held through a SoftReference so the garbage collector may still reclaim the dialog;
     * getInstance can therefore return null.
     */
    private static SoftReference instance;

    private SettingsDialog(TimeEditHost hostObject) {
        super(hostObject.getActivity(), ThemeResolver.dialogTheme(true));
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        context = hostObject.getContext();
        host = hostObject;

        PrefsHelper.pushSyncSettings(hostObject.getContext());

        prefViews = PrefValue.fromRegistry(AppSettings.registry);
        prefHelper = new PrefFormHandler(this, prefViews);

        // Each new dialog replaces the previous static handle.
        SettingsDialog.instance = new SoftReference(this);
    }

    public static SettingsDialog createAndShow( TimeEditHost hostObject ) {
        SettingsDialog d = new SettingsDialog(hostObject);
        d.show();
        return d;
    }

    /**
     * Context, host and form handler are assigned before build(), which may use them.
     */
    private void addTab(String tabTag, BasePrefsScreen screen ) {
        screen.context = context;
        screen.mainScreen = this;
        screen.dataHolder = host;
        screen.prefHelper = prefHelper;
        screen.build();
        tabs.put(tabTag, screen);
    }

    protected final void ensureTab( TabHostWrapper th, String tabTag ) {

        try {
            // A tab that already exists is left alone, so repeated calls never rebuild a screen; a
            // tag other than tab0 to tab3 adds nothing.
            if ( !th.hasTab(tabTag) ) {
                if ( tabTag.equals("tab0") ) {
                    addTab(tabTag,new PrefsScreen());
                }
                else if ( tabTag.equals("tab1") ) {
                    addTab(tabTag,new PrefsMainPage());
                }
                else if ( tabTag.equals("tab2") ) {
                    addTab(tabTag,new SettingsPreferencesPage());
                }
                else if ( tabTag.equals("tab3") ) {
                    addTab(tabTag,new PreferencesScreen());
                }
            }
        }
        catch (Throwable e) {
            // Any Throwable while building a screen, Errors included, is reported with the tab tag
            // and not passed on to the caller.
            ErrorReporter.showWithMessage(context,e,"Tab:"+tabTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabHostWrapper th = TabHostWrapper.create(this);
        th.widget.setOnTabChangedListener(new TabChangeHandler(this,th));

        DialogButtons.setupDialogButtons(this);
        // Only tab0 is built when the dialog is created; the other screens wait until they are
        // requested.
        this.ensureTab(th,"tab0");
        this.tabHost = th;
    }

    protected final HashMap getPrefViews() {
        return this.prefViews;
    }

    protected final PrefValue getPrefView( AlarmType pref ) {
        // Returns null when no view was registered for pref.
        return (PrefValue) this.prefViews.get(pref);
    }

    public final boolean isSaved() {
        return this.saved;
    }

    private MainScreen getController() {
        return host.getRecords();
    }

    @Override
    public final void onNegative() {
        DialogUtil.dismiss(this);
    }

    @Override
    public final void onPositive() {

        // isSaved reports true from here on, even while the rest of the save is still running.
        this.saved = true;

        // format currency string
        EditText input = getPrefView(AppSettings.amountCurrencyString).getEditText();
        if ( input != null ) {
            String str = input.getText().toString();
            // "$" becomes "$#" before normalization; text that already holds a '#' is left as it
            // is.
            if ( str.indexOf("#")==-1 ) {
                str+="#";
            }
            str = PrefFormHandler.normalizeCurrency(str);
            input.setText(str);
        }

        // format float values
        AlarmType[] prefIds = new AlarmType[] {
                AppSettings.globalHourlyRate,
                AppSettings.weeklyTargetTime,
        };
        for(int i=0;i<prefIds.length;i++) {
            input = getPrefView(prefIds[i]).getEditText();
            if ( input != null ) {
                String str = input.getText().toString();
                float f = NumberParser.parseFloat(str);
                // Positive results are written back in Float.toString form and anything else
                // clears the field, e.g. "12" becomes "12.0" and "-3" becomes empty.
                str = f>0 ? Float.toString(f) : "";
                input.setText(str);
            }
        }

        // first day of month input field ( 1-31 )
        input = getPrefView(AppSettings.firstDayOfMonth).getEditText();
        if ( input != null ) {
            // Example: "15" stays "15", while "0", "32" or "abc" become "1"; a parse failure keeps
            // the starting value 1.
            int x = 1;
            try {
                x = Integer.valueOf(input.getText().toString());
                if(x <= 0 || x > 31) {
                    x = 1;
                }
            }
            catch (NumberFormatException e) {
            }
            input.setText(Integer.toString(x));
        }

        // save values to preferences
        prefHelper.storeValues();
        PrefsWriter.saveAll(prefViews);
        PrefsReloader.resetCaches();
        BackupTimestamp.markBackupStarted();
        LocaleHelper.refreshLanguage(context);

        // Each hasChanged call triggers its follow-up only for the settings it lists;
        // getController() can be null, in which case the month text is not updated.
        if ( prefHelper.hasChanged(new AlarmType[] { AppSettings.monthViewOption }) ) {
            if ( getController()!=null ) {
                getController().updateViewMonthText();
            }
        }

        if ( prefHelper.hasChanged(new AlarmType[] { AppSettings.autoBreakOption, AppSettings.autoBreakSkipWhenOff }) ) {
            BreakSettingsApplier.apply();
        }

        DaoCache.invalidate();
        PrefsHelper.storeSyncSettings(context);

        // If any of these settings changed, the dialog is not dismissed here and is passed to
        // DialogHelper.closeDialogs at the end. Otherwise it is dismissed now and
        // DialogHelper.refreshAfterCreate runs instead.
        final boolean refreshNeeded = prefHelper.hasChanged(new AlarmType[] {
                AppSettings.smallHomescreenButtons,
                AppSettings.collapsedCheckButtons,
                AppSettings.mainScreenRefresh,
                AppSettings.keepScreenOn,
                AppSettings.timeZoneLock,
                AppSettings.theme,
                AppSettings.mainButtonsL3,
                AppSettings.mainStrongOutline,
                AppSettings.bookForwardEnabled,
                AppSettings.bookForwardSwitchTime,
                AppSettings.language,

                AppSettings.tempMdSyncMode,
                AppSettings.tempMdSyncDownloadOnStart,
                AppSettings.tempMdSyncUploadAuto,

                AppSettings.dayNotesEnabled,

                AppSettings.showIsoWeek,
                AppSettings.firstDayOfWeek,
        });

        if ( ! refreshNeeded ) {
            DialogUtil.dismiss(this);
        }

        if ( prefHelper.hasChanged(new AlarmType[] {
                AppSettings.dailyTargetTime,
                AppSettings.flextimeD,
                AppSettings.deltaDaySkipIfTargetOffTasksOnly,
        }) ) {
            // dailyTargetTime is also listed in the next check, so changing it both resets the
            // flextime balance and refreshes alarms.
            FlextimeBalance.resetCurrentYear();
        }

        if ( prefHelper.hasChanged(new AlarmType[] {
                AppSettings.dailyTargetTime,
                AppSettings.weeklyTargetTime,
        }) ) {
            AlarmStorage.refresh(context);
        }

        // Cleared on every save, whatever changed.
        SummaryCache.clearCache();

        if ( refreshNeeded ) {
            DialogHelper.closeDialogs(context, host, this);
        }
        else {
            DialogHelper.refreshAfterCreate(host);
        }
    }

    public static SettingsDialog getInstance() {
        // Null when no dialog has been created yet, after onStop, or after the garbage collector
        // cleared the reference.
        return instance != null ? (SettingsDialog) SettingsDialog.instance.get() : null;
    }

    @Override
    public final void onStop() {
        // getInstance stops returning this dialog once it is stopped, even while the reference is
        // still live.
        SettingsDialog.instance = null;
        super.onStop();
    }

    /**
     * Shows the tab with the given index, 0 to 3, building its screen first.
     */
    public final void selectTab( int id ) {
        ensureTab(tabHost, "tab"+id);
        tabHost.widget.setCurrentTab(id);
    }

    public final void showTabLater( int parentViewId, int tabContentId ) {
        // A Handler created here posts to the calling thread's looper, so ScrollHighlighter runs
        // after the current work has finished and not during show().
        Handler handler = new Handler();
        handler.post(new ScrollHighlighter(this, parentViewId, tabContentId));
    }


    /*
     *
     * STATIC CALLS
     *
     */

    public static void openFirstTab( Context ctx, int parentViewId, final Dialog callerDial) {
        // Nothing opens when no MainScreen instance is available; the calling dialog is dismissed
        // only when one is.
        MainScreen r = MainScreen.getInstance(ctx);
        if ( r != null ) {
            if ( callerDial != null ) {
                callerDial.dismiss();
            }
            SettingsDialog d = SettingsDialog.createAndShow(r);
            d.showTabLater(parentViewId, R.id.prefsMainTab0);
        }
    }

    public static void openTab( Context ctx, int id, int parentViewId ) {
        MainScreen r = MainScreen.getInstance(ctx);
        if ( r!= null ) {
            SettingsDialog d = SettingsDialog.createAndShow(r);
            // Relies on show() having run onCreate, which assigns tabHost.
            d.ensureTab(d.tabHost, "tab"+id);
            d.tabHost.widget.setCurrentTab(id);
            // Maps 1, 2 and 3 to their tab content ids; 0 and any other id fall back to tab0's
            // content.
            int tabContentId = id==1
                    ? R.id.prefsMainTab1
                            : id==2
                            ? R.id.prefsMainTab2
                                    : id==3
                                    ? R.id.prefsMainTab3
                                            : R.id.prefsMainTab0;
            d.showTabLater(parentViewId, tabContentId);
        }
    }

}
