/*
 * Builds and drives the home screen of the Main activity. applyLayout inflates the layout for a
 * view mode, wires the punch, task, template and period buttons, and applies layout settings.
 * refresh(mode) then reloads status and stamps for the filter CurrentDay gives for that mode and
 * redraws the list and button states. The instance registers itself as mainActivity.mainScreen,
 * which is how getInstance and the listeners and tasks in this package reach it. currentSession,
 * checkinState and dataStore are shared across calls, and applyLayout must create dataStore before
 * its first refresh.
 */
package com.fendatix.timerecording.changelog;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.util.ActivityResolver;
import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.exception.DatabaseFailureException;
import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.PublicServices;
import com.fendatix.timerecording.backup.BackupHelper;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.changelog.report.ScrollPositions;
import com.fendatix.timerecording.changelog.report.list.MainStampListBuilder;
import com.fendatix.timerecording.changelog.report.list.StampListBuilder;
import com.fendatix.timerecording.changelog.report.view.MessageViews;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.CurrentDay;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.FilterProvider;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.home.NoStampsHint;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.undo.UndoFileRestorer;
import com.fendatix.timerecording.summary.SummaryCache;
import com.fendatix.timerecording.sync.MultiDeviceSync;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.MonthViewOptions;
import com.fendatix.timerecording.util.breaks.ThemeUtil;
import com.fendatix.timerecording.util.rollover.DayRollOver;
import com.fendatix.timerecording.widget.WidgetUpdater;

import java.util.ArrayList;
import java.util.List;

public final class MainScreen implements FilterProvider, TimeEditHost {

    final Context context;

    final Main mainActivity;

    /**
     * Handed to ButtonClickListener and exposed through getSettings.
     */
    private final ClickTarget helper = ClickTarget.get();

    private Button checkinNowButton, checkinAddButton;
    private Button checkoutNowButton, checkoutAddButton;
    private Button templateButton;
    private Button switchTaskButton;

    private Button viewDayButton, viewWeekButton, viewMonthButton;
    private final View.OnClickListener buttonClickListener;

    /**
     * Resolved once per instance and reused for the hint text, the sync message style and the
     * totals appended below the content.
     */
    private final int textColor = ThemeColors.getColor(17);

    /**
     * Created in applyLayout before the first refresh; refresh fills checkinState from it, and
     * getEntries and isActive read its stamps.
     */
    private StatusLoader dataStore;
    StatusBean checkinState;

    private NotePanel notePanel;

    /**
     * Null until the first refresh; refresh compares the old and new value to decide whether the
     * note panel needs new data.
     */
    private Filter currentSession;

    private int viewMode;

    /**
     * Set by markScrollRequested, read by the next showStampContent through
     * ScrollPositions.capture, and cleared by refresh after the content is redrawn.
     */
    private boolean scrollRequested;

    /**
     * Set again at the start of each refresh's try block; onResume compares it with the clock.
     */
    private long lastRefreshTime = System.currentTimeMillis();


    /* ============= activity life cycle ============= */

    private MainScreen(Main mainActivity, int viewMode) {
        this.context = mainActivity;
        this.mainActivity = mainActivity;
        // Registered before applyLayout runs, so getInstance and the objects created during layout
        // already find this instance.
        this.mainActivity.mainScreen = this;

        CurrentDay.clearOverride();

        this.buttonClickListener = new ButtonClickListener(this, helper);
        this.applyLayout(viewMode);

        BackupHelper.showBackupDialogIfNeeded(mainActivity);

        if (UndoFileRestorer.isPending()) {
            MultiDeviceSync.onStartup(mainActivity);
        }
    }

    public static void show4(Main mainActivity, int viewMode) {
        // The new instance is not returned; it stays reachable through mainActivity.mainScreen,
        // set in the constructor.
        new MainScreen(mainActivity, viewMode);
    }

    /**
     * Synchronized like refresh, so a layout rebuild and a reload on this instance can't run at
     * the same time on different threads.
     */
    public synchronized void applyLayout(int viewMode) {
        this.viewMode = viewMode;
        mainActivity.setContentView(MainScreenLayout.layoutForMode(viewMode));

        Main a = mainActivity;
        if (AppSettings.keepScreenOn.isEnabled()) {
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Landscape adds the punch buttons into a container, while portrait replaces a stub whose
        // layout MainScreenLayout chooses.
        if (ThemeUtil.isLandscape(viewMode)) {
            ViewGroup container = (ViewGroup) mainActivity.findViewById(R.id.mainScreenPunchLandContainer);
            LayoutInflater.from(context).inflate(R.layout.main_punch_buttons_land, container);
        } else {
            ViewStub stub = (ViewStub) mainActivity.findViewById(R.id.mainScreenPunchStub);
            stub.setLayoutResource(MainScreenLayout.punchButtonsLayout());
            stub.inflate();
        }

        // The two report stubs are exclusive: the alternate portrait layout inflates the stub
        // after the buttons and hides the one before, and every other layout does the reverse.
        boolean usesPortAltLayout = MainScreenLayout.usesPortAltLayout(viewMode);
        if (usesPortAltLayout) {
            this.hideView(R.id.mainScreenRepStubPre);
        } else {
            ViewStub stub = (ViewStub) mainActivity.findViewById(R.id.mainScreenRepStubPre);
            stub.inflate();
        }
        if (usesPortAltLayout) {
            ViewStub stub = (ViewStub) mainActivity.findViewById(R.id.mainScreenRepStubPost);
            stub.inflate();
        } else {
            this.hideView(R.id.mainScreenRepStubPost);
        }

        if (ThemeUtil.isPortrait(viewMode)) {
            hideView(usesPortAltLayout ? R.id.mainScreenButtonPortDivider3 : R.id.mainScreenButtonPortDivider0);
        }

        // Both locals hold layout resource ids picked by theme: the plain one for the now buttons
        // and the three period buttons, the other for the add, task and template buttons.
        int checkinBtnTextLayout;
        int buttonTextColor;
        if (ThemeResolver.darkTheme) {
            checkinBtnTextLayout = R.layout.main_tile_button_plain_dark;
            buttonTextColor = R.layout.main_tile_button_more_dark;
        } else {
            checkinBtnTextLayout = R.layout.main_tile_button_plain_light;
            buttonTextColor = R.layout.main_tile_button_more_light;
        }
        this.inflateButton(R.id.mainScreenButtonCheckinNow, checkinBtnTextLayout, R.string.homescreenCheckinNow);
        this.inflateButton(R.id.mainScreenButtonCheckoutNow, checkinBtnTextLayout, R.string.homescreenCheckoutNow);
        this.inflateButton(R.id.mainScreenButtonCheckinAdd, buttonTextColor, R.string.commonActionAddCheckIn);
        this.inflateButton(R.id.mainScreenButtonCheckoutAdd, buttonTextColor, R.string.commonActionAddCheckOut);
        this.inflateButton(R.id.mainScreenButtonSwitchTask, buttonTextColor, R.string.buttonSwitchTask);
        this.inflateButton(R.id.mainScreenButtonTemplate, buttonTextColor, R.string.commonTemplate);

        this.inflateButton(R.id.mainScreenButtonViewDay, checkinBtnTextLayout, R.string.commonDay);
        this.inflateButton(R.id.mainScreenButtonViewWeek, checkinBtnTextLayout, R.string.commonWeek);
        this.inflateButton(R.id.mainScreenButtonViewMonth, checkinBtnTextLayout, R.string.commonMonth);

        // from here, no more buttons inflation //

        this.checkinNowButton = this.findButton(R.id.mainScreenButtonCheckinNow);
        this.checkinAddButton = this.findButton(R.id.mainScreenButtonCheckinAdd);
        this.checkoutNowButton = this.findButton(R.id.mainScreenButtonCheckoutNow);
        this.checkoutAddButton = this.findButton(R.id.mainScreenButtonCheckoutAdd);

        this.templateButton = this.findButton(R.id.mainScreenButtonTemplate);
        this.switchTaskButton = this.findButton(R.id.mainScreenButtonSwitchTask);
        this.viewDayButton = this.findButton(R.id.mainScreenButtonViewDay);
        this.viewWeekButton = this.findButton(R.id.mainScreenButtonViewWeek);
        this.viewMonthButton = this.findButton(R.id.mainScreenButtonViewMonth);

        boolean collapsedCheckButtons = AppSettings.collapsedCheckButtons.isEnabled();
        // Collapsed mode keeps only the check-in pair: portrait hides the whole second button
        // line, landscape hides both check-out buttons with their dividers, and the add button is
        // relabelled to add a stamp in either direction.
        if (collapsedCheckButtons) {
            if (ThemeUtil.isPortrait(viewMode)) {
                this.hideView(R.id.mainScreenButtonPortLine2);
                this.hideView(R.id.mainScreenButtonPortDivider2);
            } else {
                this.hideView(R.id.mainScreenButtonCheckoutNow);
                this.hideView(R.id.div_mainScreenButtonCheckoutNow);
                this.hideView(R.id.mainScreenButtonCheckoutAdd);
                this.hideView(R.id.div_mainScreenButtonCheckoutAdd);
            }
            this.checkinAddButton.setText(R.string.homescreenAddStamp);
        }

        // Each button, including hidden ones, gets the same tap listener, which dispatches on the
        // view id.
        Button buttons[] = new Button[]{
                checkinNowButton, checkinAddButton,
                checkoutNowButton, checkoutAddButton,
                templateButton, switchTaskButton,
                viewDayButton, viewWeekButton, viewMonthButton
        };
        for (Button btn : buttons) {
            btn.setOnClickListener(buttonClickListener);
        }


        // icons
        Drawable iconViewDay = MenuDefinition.getIcon(context, 5);
        Drawable iconViewWeek = MenuDefinition.getIcon(context, 6);
        Drawable iconViewMonth = MenuDefinition.getIcon(context, 7);
        viewDayButton.setCompoundDrawablesWithIntrinsicBounds(iconViewDay, null, null, null);
        viewWeekButton.setCompoundDrawablesWithIntrinsicBounds(iconViewWeek, null, null, null);
        viewMonthButton.setCompoundDrawablesWithIntrinsicBounds(iconViewMonth, null, null, null);

        // long click
        Button longClickButtons[] = new Button[]{viewDayButton, viewWeekButton, viewMonthButton,
                checkinNowButton, checkinAddButton, checkoutNowButton, checkoutAddButton, switchTaskButton};
        // The template button is not in this list, so it reacts only to taps.
        ButtonLongClickListener listener = new ButtonLongClickListener(this);
        for (Button btn : longClickButtons) {
            btn.setLongClickable(true);
            btn.setOnLongClickListener(listener);
        }


        if (AppSettings.smallHomescreenButtons.isEnabled()) {
            ButtonStyles.applyButtonSizes(mainActivity, viewMode);
        }

        boolean catFeatureEnabled = TaskHelper.isFeatureEnabled();
        // The switch-task button is enabled only when TaskHelper reports the task feature on; it
        // is still shown and listened to either way.
        ButtonStyles.setButtonsEnabled(catFeatureEnabled, switchTaskButton);


        // disable buttons
        if (AppSettings.mainButtonsL3.isDisabled()) {
            if (ThemeUtil.isPortrait(viewMode)) {
                this.hideView(R.id.mainScreenButtonPortLine3);
                this.hideView(R.id.mainScreenButtonPortDivider3);
            } else {
                templateButton.setVisibility(View.GONE);
                this.hideView(R.id.div_mainScreenButtonTemplate);
                switchTaskButton.setVisibility(View.GONE);
                this.hideView(R.id.div_mainScreenButtonSwitchTask);
            }
        }

        if (ThemeUtil.isLandscape(viewMode) && AppSettings.categoriesDisabled.isEnabled()) {
            this.hideView(R.id.mainScreenButtonSwitchTask);
            this.hideView(R.id.div_mainScreenButtonSwitchTask);
        }


        MainScreenDividers.show(this.mainActivity, viewMode);


        // Must exist before refresh(1) below, which loads the status through it.
        this.dataStore = new StatusLoader();

        // This refresh runs before the NotePanel exists; on the first layout currentSession is
        // still null, so refresh sees no change of day and does not touch notePanel.
        this.refresh(1);

        this.notePanel = new NotePanel(this, mainActivity.findViewById(R.id.mainScreenNotePanelStub));

        if (MonthViewOptions.isCustomMonthView()) {
            updateViewMonthText();
        }

        // The ad placeholder is always hidden and the activity's adView cleared.
        mainActivity.findViewById(R.id.adViewPlaceHolder).setVisibility(View.GONE);
        mainActivity.adView = null;

        ReportLauncher.afterLayout();

    }


    /**
     * setInflatedId gives the inflated Button the stub's own id, so findButton and the listeners,
     * which switch on v.getId(), see the R.id constants. A stub inflates only once, so a second
     * call for the same id fails on the ViewStub cast.
     */
    private void inflateButton(int id, int layoutId, int textResId) {
        ViewStub stub = (ViewStub) mainActivity.findViewById(id);
        stub.setLayoutResource(layoutId);
        stub.setInflatedId(id);
        Button btn = (Button) stub.inflate();
        btn.setText(textResId);
    }

    final Button findButton(int id) {
        return (Button) mainActivity.findViewById(id);
    }

    public void updateViewMonthText() {
        // Called only when MonthViewOptions.isCustomMonthView(); otherwise the commonMonth text set at
        // inflation stays.
        Button btnMonth = findButton(R.id.mainScreenButtonViewMonth);
        btnMonth.setText(MonthViewOptions.periodLabel(AppSettings.monthViewOption.getValue()));
    }

    /* ============= view host display ============= */

    public synchronized void refresh(int mode) {
        // The title always shows today's weekday and date, even when the filter for the mode
        // starts on another day.
        Category today = TimeZoneProvider.today();
        mainActivity.setTitle(
                WeekdayNames.of(today)
                        + " " +
                        DateFormatter.format(today, true)
        );
        try {
            // Kept so the old and new session start can be compared further down.
            Filter containerBefore = currentSession;
            currentSession = CurrentDay.filterFor(mode);
            // Cleared before loading so nothing cached for the previous session is reused.
            SummaryCache.clearCache();
            this.lastRefreshTime = System.currentTimeMillis();

            // data
            this.checkinState = this.dataStore.loadStatus(currentSession);

            // Example: a past day with no stamps gives alwaysShowDate true, so the list builder
            // still runs with that flag; today with no stamps goes to the message branches below
            // instead.
            boolean alwaysShowDate = dataStore.getStamps().length == 0 && !currentSession.start.equals(TimeZoneProvider.today());
            if (this.dataStore.getStamps().length > 0 || alwaysShowDate) {
                StampListBuilder builder = new MainStampListBuilder(this);
                BookingGroup group = BookingGroup.fromEntries(dataStore.getStamps());
                List<BookingGroup> list = new ArrayList<BookingGroup>();
                list.add(group);
                builder.fill(list, alwaysShowDate);
                this.showStampContent(builder.getView());
            } else if (MultiDeviceSync.isSlave(context)) {
                TextView msgView = MessageViews.create(context);
                String text = context.getString(R.string.multiDeviceSync) + ":\n"
                        + context.getString(R.string.mdSyncDeviceType) + " = " + context.getString(R.string.mdSyncModeSlave);
                DimenUtil.setPadding(msgView, 6, 12, 6, 12);
                SpannableString ss = TextViewFactory.createSpan(text, 0, text.indexOf(":"));
                msgView.setText(ss);
                TextViewFactory.applyStyle(msgView, ss, ThemeColors.forColor(this.textColor));
                this.showStampContent(msgView);
                msgView.setOnClickListener(new LinkedGroupClickListener(this));
            } else if (NoStampsHint.isHidden()) {
                // With the hint hidden, null is passed; showStampContent still appends the totals
                // and leaves the container empty if nothing comes back.
                this.showStampContent(null);
            } else {
                String text = context.getString(R.string.homescreenHintNoStamps) + "\n";
                TextView msgView = MessageViews.create(context);
                DimenUtil.setPadding(msgView, 6, 12, 6, 12);
                msgView.setText(text);
                msgView.setTextColor(this.textColor);
                this.showStampContent(msgView);
            }

            this.scrollRequested = false;
            if (ActivityLauncher.isStarting()) {
                WidgetUpdater.update(context);
            }


            // Collapsed: one button whose label follows the status and which stays enabled, its
            // tap handled by CheckinTask. Otherwise exactly one now button is enabled: check-in
            // when isActiveStatus() is true, check-out when it is false.
            if (AppSettings.collapsedCheckButtons.isEnabled()) {
                int labelId = this.checkinState.isActiveStatus() ? R.string.homescreenCheckinNow : R.string.homescreenCheckoutNow;
                checkinNowButton.setText(labelId);
                ButtonStyles.setButtonsEnabled(true, checkinNowButton);
            } else {
                boolean doCheckout = this.checkinState.isActiveStatus();
                ButtonStyles.setButtonsEnabled(doCheckout, checkinNowButton);
                ButtonStyles.setButtonsEnabled(!doCheckout, checkoutNowButton);
            }
            // Must follow the enable steps above, or they would re-enable the now buttons on a
            // slave device; disableViews also covers the add, task and template buttons.
            if (MultiDeviceSync.isSlave(context)) {
                this.disableViews(checkinButtonIds);
            }

            // On the first refresh containerBefore is null, so this is false; afterwards the note
            // panel gets the new session only when its start moves, for example when mode yields a
            // different day than before.
            boolean containerChanged = containerBefore != null && !containerBefore.start.equals(currentSession.start);
            if (containerChanged) {
                this.notePanel.setData(currentSession);
            }

            RefreshScheduler.scheduleRefresh();
            BackupHelper.showBackupDialogIfNeeded(mainActivity);

            if (AppSettings.dayRollOver.isEnabled()) {
                DayRollOver.check(this, currentSession);
            }

            Main main = mainActivity;
            // The listener is told only when both a registered screen and a listener are set.
            if (main.mainScreen != null && main.screenListener != null) {
                main.screenListener.onRefresh(main.mainScreen);
            }

        } catch (WindowManager.BadTokenException e) {
            // not reported when raised through PublicServices
            String stackTrace = ExceptionUtil.stackTraceOf(e);
            if (stackTrace.indexOf(PublicServices.class.getName()) < 0) {
                ErrorReporter.show(context, e);
            }
        } catch (Throwable e) {
            e = DatabaseFailureException.wrapIfDatabaseFailure(e);
            ErrorReporter.show(context, e);
        }
    }

    /**
     * Reloads the stamps and buttons of the day shown.
     */
    public void refresh() {
        refresh(2);
    }

    /* ============= getters ============= */

    @Override
    public Filter getFilter() {
        // Null until the first refresh has run.
        return currentSession;
    }

    @Override
    public Context getContext() {
        return context;
    }

    private void showStampContent(View view) {
        // The totals and deltas ticked for the home screen go below the content.
        view = MainScreenTotals.appendTo(this, view, textColor);
        ScrollView scrollView = (ScrollView) this.mainActivity.findViewById(R.id.mainScreenStampContainer);
        // capture gives a saved line/position pair or null, depending on scrollRequested and the
        // current scroll view; it must run before removeAllViews drops the old content.
        int[] linePositionPair = ScrollPositions.capture(this.scrollRequested, scrollView);
        scrollView.removeAllViews();
        if (view != null) {
            scrollView.addView(view);
            // A captured position wins; otherwise the view scrolls to the bottom only when the
            // setting is on and at least one stamp is loaded, and the scroll is posted so it runs
            // after the add.
            if (linePositionPair != null) {
                ScrollPositions.restore(scrollView, view, linePositionPair);
            } else if (AppSettings.mainScreenAutoScroll.isEnabled() && this.isActive()) {
                scrollView.post(new ScrollToBottomRunnable(this, scrollView));
            } else {
                scrollView.invalidate();
            }
        }
    }

    /**
     * Used both to ignore taps while punching is blocked and to disable buttons on a sync slave;
     * disableViews skips ids the current layout lacks.
     */
    final static int[] checkinButtonIds = new int[]{
            R.id.mainScreenButtonCheckinAdd, R.id.mainScreenButtonCheckinNow, R.id.mainScreenButtonCheckoutAdd,
            R.id.mainScreenButtonCheckoutNow, R.id.mainScreenButtonSwitchTask, R.id.mainScreenButtonTemplate
    };

    /* =================================== */
    //  check-in/-out buttons & views
    /* =================================== */

    final void stamp(int stampType) {
        // The tap handler passes 10 for the check-in-now button and 20 for the check-out-now
        // button.
        new StampTask(this, this.context, stampType);
    }

    final void showPeriod(int viewGroupingId) {
        try {
            // Uses the start of the shown session, so the report covers the day on the home
            // screen; any failure, including having no session yet, goes to ErrorReporter.
            Filter f = Filter.create(viewGroupingId, this.currentSession.start);
            ReportLauncher.open(mainActivity, f, this);

        } catch (Throwable e) {
            ErrorReporter.show(context, e);
        }
    }

    /* ============= getters ============= */

    @Override
    public MainScreen getCurrentRecord() {
        // Always null here; getRecords returns this screen instead.
        return null;
    }

    @Override
    public MainScreen getRecords() {
        return this;
    }

    @Override
    public NotePanel getTimeslotSelector() {
        return notePanel;
    }

    @Override
    public void setTask(Filter f) {
        // The filter argument is ignored; the screen just reloads in mode 2.
        refresh(2);
    }

    /* ============= activity life cycle ============= */

    public void onResume() {
        // Example: resuming 20 s after the last refresh gives 20000 > 15000 and reloads in mode 1,
        // while resuming after 10 s only schedules the next refresh. Math.abs also forces a reload
        // if the clock went back by more than 15 s.
        boolean autoRefresh = Math.abs(System.currentTimeMillis() - this.lastRefreshTime) > 15000;
        if (autoRefresh) {
            try {
                this.refresh(1);
                BackupHelper.showBackupDialogIfNeeded(mainActivity);
            } catch (SQLiteException qe) {
                MessageDialogs.showInvalidStateError(mainActivity);
            }
        } else {
            RefreshScheduler.scheduleRefresh();
        }
    }

    /* ============= refresh scheduler ============= */

    public static void scheduleRefresh() {
        RefreshScheduler.scheduleRefresh();
    }

    @Override
    public WorkUnit[] getEntries() {
        // Reads the StatusLoader's stamps field directly, not getStamps().
        return this.dataStore.stamps;
    }

    @Override
    public boolean isActive() {
        // False for a null or empty stamp array; showStampContent uses it to decide whether to
        // scroll to the bottom.
        return this.dataStore.stamps != null && this.dataStore.stamps.length > 0;
    }

    /* ======================== */

    @Override
    public Activity getActivity() {
        return mainActivity;
    }

    private void hideView(int id) {
        mainActivity.findViewById(id).setVisibility(View.GONE);
    }

    @Override
    public ClickTarget getSettings() {
        return this.helper;
    }

    public static MainScreen getInstance(Context context) {
        Main mainActivity = ActivityResolver.findMain(context);
        // Null when the context leads to no Main activity, or when no MainScreen has registered
        // itself yet.
        return mainActivity != null ? mainActivity.mainScreen : null;
    }

    private void disableViews(int[] ids) {
        for (int id : ids) {
            View v = mainActivity.findViewById(id);
            if (v != null) {
                v.setEnabled(false);
            }
        }
    }

    /* =================================== */
    //  UI
    /* =================================== */

    public final void showProgress() {
        // Replaces whatever the stamp container shows with a progress view; the next
        // showStampContent removes it.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_small_progress, null);
        DimenUtil.setPadding(view, 6, 12, 6, 12);
        ViewGroup stampContainer = (ViewGroup) mainActivity.findViewById(R.id.mainScreenStampContainer);
        stampContainer.removeAllViews();
        stampContainer.addView(view);
    }

    public final void markScrollRequested() {
        this.scrollRequested = true;
    }

    public final boolean isCheckedIn() {
        // Needs a completed refresh, since checkinState is first set there.
        return checkinState.isActiveStatus();
    }
}
