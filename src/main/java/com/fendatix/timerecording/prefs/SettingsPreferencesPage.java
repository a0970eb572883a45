/*
 * Builds the settings page for target times, categories, hourly rates, flextime and related
 * options. build() registers checkboxes, edit fields and link rows through prefHelper and binds
 * button actions that open editors and dialogs. It also wires listener objects so that dependent
 * views follow the values they rely on. Several views get their initial state set directly plus a
 * listener for later changes, and both paths must give the same result.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.format.TaskFormatter;
import com.fendatix.timerecording.geofence.GeofenceAction;
import com.fendatix.timerecording.overtimeui.OvertimeTitles;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.temporalvalue.TemporalValueCache;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

public final class SettingsPreferencesPage extends BasePrefsScreen {

    @Override
    public void build() {
        // The action is created first so the checkbox listener can hold it. Its button is enabled
        // from the stored setting because the listener only reacts to later check changes.
        final MonthlyTargetButtonAction monthlyTargetAction = new MonthlyTargetButtonAction(this);
        monthlyTargetAction.button.setEnabled(AppSettings.monthlyTargetActive.isEnabled());
        MonthlyTargetCheckListener monthlyTargetListener = new MonthlyTargetCheckListener(this, monthlyTargetAction);

        prefHelper.addCheckBox(R.id.prefsCategoriesEnabled, R.string.commonCategories, AppSettings.categoriesDisabled, 0, 1);
        prefHelper.addCheckBox(R.id.prefsHourlyRateEnabled, R.string.commonHourlyRate, AppSettings.hourlyRateDisabled, 0, 1);
        prefHelper.addCheckBox(R.id.prefsKeepPrevCategory, R.string.prefsKeepPrevCategory, AppSettings.keepPreviousCategory);
        prefHelper.addCheckBox(R.id.prefsDailyTargetReachedAt, R.string.dailyTargetReachedAtPref, AppSettings.dailyTargetReachedAt);

        // monthly target
        prefHelper.addCheckBoxWithListener(R.id.prefsMonthlyTargetActive, AppSettings.monthlyTargetActive, 1, 0, monthlyTargetListener);
        prefHelper.addLabelRow(R.id.prefsMonthlyTargetActive, R.string.prefsMonthlyTargetTime);

        // numbers on main
        prefHelper.addCheckBox(R.id.prefsDeltaWeekOnMain, R.string.prefsDeltaWeekOnMain, AppSettings.mainDeltaW);
        prefHelper.addCheckBox(R.id.prefsDeltaWeekReachedAtOnMain, R.string.dailyTargetReachedAtPref, AppSettings.mainDeltaWAt);
        prefHelper.addCheckBox(R.id.prefsDeltaMonthOnMain, R.string.prefsDeltaWeekOnMain, AppSettings.mainDeltaM);
        prefHelper.addCheckBox(R.id.prefsDeltaDayWTD, getShowString(R.string.deltaDayWTD), AppSettings.mainDeltaDWTD);
        prefHelper.addCheckBox(R.id.prefsDeltaDayMTD, getShowString(R.string.deltaDayMTD), AppSettings.mainDeltaDMTD);
        prefHelper.addCheckBox(R.id.prefsDeltaDaySkipIfTargetOffTasksOnly, R.string.deltaDaySkipIfTargetOffTasksOnly, AppSettings.deltaDaySkipIfTargetOffTasksOnly);

        // daily target time
        SettingsDialog dialog = mainScreen;
        // The controller wraps the daily target time preference. The weekday label updater and the
        // flextime enable listener are added to it below and receive the new time value.
        PrefValue timePref = getPrefValue(AppSettings.dailyTargetTime);
        TimePickerParams timePickerParams = new TimePickerParams();
        timePickerParams.context = dialog.getContext();
        timePickerParams.prefView = timePref;
        timePickerParams.textView = (TextView) dialog.findViewById(R.id.prefsItemDailyTargetTime);
        timePickerParams.time = timePickerParams.context.getString(R.string.prefsDailyTargetTime);
        timePickerParams.index = 33;
        // This controller is the only source of daily target change events on this page.
        TimeLabelController dailyTimeController = new TimeLabelController(timePickerParams);

        // edit items
        prefHelper.addEditText(R.id.prefsItemAmountCurrencyString, AppSettings.amountCurrencyString);
        prefHelper.addEditText(R.id.prefsItemGlobalHourlyRate, AppSettings.globalHourlyRate);
        prefHelper.addEditText(R.id.prefsItemWeeklyTargetTime, AppSettings.weeklyTargetTime);

        // dynamic amount currency sample
        final TextView sampleTextRow = (TextView) findRow(R.id.prefsAmountCurrencySample);
        TextView editText = getPrefValue(AppSettings.amountCurrencyString).getEditText();
        String prefix = context.getString(R.string.commonSample) + ": ";
        sampleTextRow.setText(prefix + TaskFormatter.getSample());
        sampleTextRow.setTextColor(ThemeColors.getColor(16));
        editText.addTextChangedListener(new AmountSampleTextWatcher(this, sampleTextRow, prefix));

        // auto enable hourly rates when a value is entered
        TextView rateText = getPrefValue(AppSettings.globalHourlyRate).getEditText();
        final CheckBox rateCheck = (CheckBox) findRow(R.id.prefsHourlyRateEnabled);
        rateText.addTextChangedListener(new HourlyRateTextWatcher(this, rateCheck));

        // buttons
        new CategoriesEditAction(this).init().bind();
        new CategoriesImportExportAction(this).init().bind();
        new CategoryLabelAction(this).init().bind();
        new TaskCleanupAction(this).init().bind();
        new TaskColorAdjustmentAction(this).init().bind();

        // paid overtime buttons
        Button categoriesButton = (Button) findRow(R.id.prefsPaidOvertimeButtonA);
        new CategoryNodeAction(this, categoriesButton);
        categoriesButton.setText(OvertimeTitles.buildTitle(context, 1));

        Button paidOvertimeButton = (Button) findRow(R.id.prefsPaidOvertimeButtonB);
        new TextViewBinder(this, paidOvertimeButton);
        paidOvertimeButton.setText(OvertimeTitles.buildTitle(context, 2));

        Button customMilestoneButton = (Button) findRow(R.id.prefsPaidOvertimeButtonC);
        new PaidOvertimeButtonAction(this, customMilestoneButton);
        customMilestoneButton.setText(OvertimeTitles.buildTitle(context, 3));

        // work day
        TextView labelWeekdayTargetTime = (TextView) findRow(R.id.prefsLabelWeekdayTargetTime);
        View.OnClickListener weekdayOnClickListener = new WorkdayClickListener(this);
        ObjectCallback dailyTimeValueListener = new WeekdayTargetTimeUpdater(this, labelWeekdayTargetTime, weekdayOnClickListener);
        dailyTimeController.addListener(dailyTimeValueListener);
        // This one manual call with the stored value is needed because the controller only reports
        // later edits. For example, a stored "00:00" leaves the label plain and without a click
        // listener.
        dailyTimeValueListener.onValue(AppSettings.dailyTargetTime.getStringValue()); // triggers that setup

        // weekly target
        TextView overrideLabel = (TextView) findRow(R.id.prefsLabelOverrideWeeklyTarget);
        overrideLabel.setOnClickListener(new OverrideWeeklyTargetClickListener(this));
        TextViewFactory.setLinkStyle(overrideLabel);

        // defaultCategory
        TextView defaultNodeLabel = (TextView) findRow(R.id.prefsDefaultCategoryNode);
        SuggestionFields.bindFilterButton(context,
                2,
                defaultNodeLabel,
                getPrefValue(AppSettings.defaultCategory),
                R.string.prefsDefaultCategory,
                R.string.categoryNone);

        // links to KB
        prefHelper.addLinkRow(R.id.prefLinkedGroupTargetTimeDaily, R.string.prefsDailyTargetTime, "kb036_target_time.html");
        prefHelper.addLinkRow(R.id.prefLinkedGroupTargetTimeWeekly, R.string.prefsWeeklyTargetTime, "kb036_target_time.html");
        prefHelper.addLinkRow(R.id.prefLinkedGroupTargetTimeMonthly, R.string.prefsMonthlyTargetTime, "kb036_target_time.html");
        prefHelper.addLinkRow(R.id.prefLinkedGroupPaidOt, R.string.pdotMainTitle, "kb042_paid_overtime.html");
        prefHelper.addLinkRow(R.id.prefLinkedGroupCustomAlarms, R.string.customAlarmSettings, "kb052_alarm_settings.html");

        // history buttons
        addHistoryRow(R.id.prefsItemHistoryGlobalHourlyRate, NumberParser.rateCache);
        addHistoryRow(R.id.prefsItemHistoryDailyTargetTime, FeatureFlags.valueCache);
        addHistoryRow(R.id.prefsItemHistoryWeeklyTargetTime, RepPeriodValues.defaultTarget);

        // weekly nine-eighty link
        if (RepPeriodValues.useSplitTargets) {
            TextView weeklyTargetNineEightyLabel = (TextView) findRow(R.id.prefsLabelWeeklyTargetNineEighty);
            String text = StringUtils.getString(context, R.string.domainMonthview2W)
                    + " "
                    + context.getString(R.string.prefsWeeklyTargetTime);
            TextViewFactory.setLinkText(weeklyTargetNineEightyLabel, text);
            weeklyTargetNineEightyLabel.setOnClickListener(new WeeklyTargetClickListener(this));
        } else {
            hideRow(R.id.prefsLabelWeeklyTargetNineEighty);
        }

        // flextime
        final TextView flextimeLabel = (TextView) findRow(R.id.prefsDeltaDayFlextimeSettings);
        flextimeLabel.setOnClickListener(new FlextimeSettingsClickListener(this));
        String flextimeLabelText = StringUtils.getString(context, R.string.deltaFlextime)
                + " "
                + context.getString(R.string.monthTargetCorrection);
        TextViewFactory.setLinkText(flextimeLabel, flextimeLabelText);

        // The listener hides or shows the link on later check changes. The line after reading the
        // setting applies the stored state once, because the listener does not fire at setup.
        FlextimeVisibilityListener flextimeCheckListener = new FlextimeVisibilityListener(this, flextimeLabel);
        CheckBox flextimeCheck = prefHelper.addCheckBoxWithListener(R.id.prefsDeltaDayFlextime,
                getShowString(R.string.deltaFlextime),
                AppSettings.flextimeD,
                flextimeCheckListener);
        boolean flextimeActive = AppSettings.flextimeD.isEnabled();
        flextimeLabel.setVisibility(flextimeActive ? View.VISIBLE : View.GONE);
        ObjectCallback flextimeEnabledListener = new FlextimeEnabledListener(this, flextimeCheck);
        // The checkbox's enabled state has two sources. It starts from
        // FeatureFlags.isFlextimeActive() and is then driven by daily target edits, which disable
        // it while the target is null or "00:00".
        dailyTimeController.addListener(flextimeEnabledListener);
        flextimeCheck.setEnabled(FeatureFlags.isFlextimeActive());

        // geolocation autofill
        GeoLocationAutofillAction geoLocationAutofillAction = new GeoLocationAutofillAction(this, dataHolder, context.getString(R.string.geoLocationAutofill));
        geoLocationAutofillAction.attachTo(mainScreen);
        new GeofenceAction(context, dataHolder, context.getString(R.string.geofencePrefLabel)).attachTo(mainScreen);

        // vacation/holiday mode
        boolean show = true;
        final TextView vacationModeLabel = (TextView) findRow(R.id.prefsHolidayMode);
        // The label is hidden only when the feature is locked and the pro flag is also missing. If
        // either one is present, the label becomes a link to the holiday mode dialog.
        if (!FeatureGate.isFeatureUnlocked(context) && !FeatureGate.hasProFlag()) {
            show = false;
        }
        if (show) {
            TextViewFactory.setLinkText(vacationModeLabel, context.getString(R.string.holidayMode));
            vacationModeLabel.setOnClickListener(new HolidayModeClickListener(this));
        } else {
            UiHelper.setVisible(vacationModeLabel, false);
        }
    }

    /**
     * The icon next to a value opens the editor of the value's dated changes.
     */
    private void addHistoryRow(int id, TemporalValueCache cache) {
        ImageView icon = (ImageView) findRow(id);
        // The icon image is set before the click listener is attached.
        DrawableHelper.setViewIcon(context, icon);
        icon.setOnClickListener(new HistoryRowClickListener(this, cache));
    }

}
