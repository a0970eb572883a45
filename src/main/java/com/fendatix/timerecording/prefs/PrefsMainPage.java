/*
 * Builds the main settings page. build binds choices, spinners and checkboxes to AppSettings
 * entries through prefHelper, hides rows whose text resource is absent, sets composed labels, and
 * attaches this package's listener classes to buttons, links and icons. Most of those listeners
 * take the page as owner and read its context, data holder or methods. Two callbacks, the minimum
 * break hint updater and the round-total visibility updater, are run once during set-up so the
 * dependent views match the stored settings. They are also handed to the listeners of the controls
 * they depend on.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.punchrule.PunchRules;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

public final class PrefsMainPage extends BasePrefsScreen {
	final PrefsMainPage self = this;

	@Override
	public final void build() {
		// main screen stamp buttons
		prefHelper.bindChoice(R.id.prefsPunchNowRoundIn, AppSettings.punchNowRoundIn);
		prefHelper.bindChoice(R.id.prefsPunchNowRoundOut, AppSettings.punchNowRoundOut);
		prefHelper.bindChoice(R.id.prefsPunchNowRoundingSlot, AppSettings.punchNowRoundingSlot);
		prefHelper.bindChoice(R.id.prefsAutoBreakOption, AppSettings.autoBreakOption);

		prefHelper.bindChoice(R.id.prefsMainScreenRefresh, AppSettings.mainScreenRefresh);

		// Each checkbox binds a row id, a label and an AppSettings entry through prefHelper.
		prefHelper.addCheckBox(R.id.prefsDayNotesEnabled, R.string.headerNoteDay, AppSettings.dayNotesEnabled);
		prefHelper.addCheckBox(R.id.prefsDetailedNotesEnabled, R.string.headerNoteWorkUnit, AppSettings.detailedNotesEnabled);
		prefHelper.addCheckBox(R.id.prefsCollapseCheckBtn, R.string.prefsCollapseCheckBtn, AppSettings.collapsedCheckButtons);
		prefHelper.addCheckBox(R.id.prefsPunchRoundOnTaskSwitch, R.string.prefsPunchRoundTaskSwitch, AppSettings.punchRoundOnTaskSwitch);
		prefHelper.addCheckBox(R.id.prefsSmallHomescreenButtons, R.string.prefsHomescreenBtSmall, AppSettings.smallHomescreenButtons);
		prefHelper.addCheckBox(R.id.prefsKeepScreenOn, R.string.prefsKeepScreenOn, AppSettings.keepScreenOn);
		prefHelper.addCheckBox(R.id.prefsAutoBreakSkipWhenOff, R.string.autoBreakSkipWhenOff, AppSettings.autoBreakSkipWhenOff);
		prefHelper.addCheckBox(R.id.prefsMainAutoScroll, R.string.prefsMainAutoScroll, AppSettings.mainScreenAutoScroll);

		// value1-2-3-settings
		prefHelper.addCheckBox(R.id.prefsValue1Enabled, R.string.commonValue1, AppSettings.stampsValue1);
		prefHelper.addCheckBox(R.id.prefsValue2Enabled, R.string.commonValue2, AppSettings.stampsValue2);
		prefHelper.addCheckBox(R.id.prefsValue3Enabled, R.string.commonValue3, AppSettings.stampsValue3);
		prefHelper.addCheckBox(R.id.prefsValue4Enabled, R.string.commonValue4, AppSettings.stampsValue4);
		prefHelper.addCheckBox(R.id.prefsValue5Enabled, R.string.commonValue5, AppSettings.stampsValue5);
		prefHelper.addCheckBox(R.id.prefsValue6Enabled, R.string.commonValue6, AppSettings.stampsValue6);

		// The strong outline checkbox is bound only when DimenUtil.hasString reports its label
		// resource; otherwise the row is hidden and left unbound.
		if(DimenUtil.hasString(context,R.string.prefsMainScreenStrongOutline)) {
			prefHelper.addCheckBox(R.id.prefsMainScreenStrongOutline, R.string.prefsMainScreenStrongOutline, AppSettings.mainStrongOutline);
		}
		else {
			hideRow(R.id.prefsMainScreenStrongOutline);
		}

		// The hint row has no setting of its own, so it is only ever hidden, never bound.
		if(!DimenUtil.hasString(context,R.string.prefsStampValuesHint)) {
			hideRow(R.id.prefsStampValuesHint);
		}

		prefHelper.addCheckBox(R.id.prefsShowBreakDuration, R.string.showBreakDuration, AppSettings.breakDetails);
		// The label is built by StringUtils.getLabelWithValue from the Show text and the value
		// Total | Week. The reporting-period label below follows the same pattern.
		String totalLabelW = StringUtils.getLabelWithValue(mainScreen.getContext(), R.string.commonShow, context.getString(R.string.commonTotal) + " | " + context.getString(R.string.commonWeek));
		prefHelper.addCheckBox(R.id.prefsMainShowTotalW, totalLabelW, AppSettings.showMainTotalW);
		String totalLabelRP = StringUtils.getLabelWithValue(mainScreen.getContext(), R.string.commonShow, context.getString(R.string.commonTotal) + " | " + context.getString(R.string.prefsReportingPeriod));
		prefHelper.addCheckBox(R.id.prefsMainShowTotalRP, totalLabelRP, AppSettings.showMainTotalRP);

		// The info icon opens WhatsNewView through PrefsLinkClickListener. Its visibility follows
		// the rest-time checkbox through PrefsCheckBoxIconListener.
		ImageView infoIcon = (ImageView)findRow(R.id.prefsRestTimeDetails);
		DrawableHelper.applyThemeIcon(context, infoIcon);
		PrefsCheckBoxIconListener restTimeCheckBoxListener = new PrefsCheckBoxIconListener(this,infoIcon);
		infoIcon.setOnClickListener(new PrefsLinkClickListener(this));
		String prefsLabelRT = StringUtils.getShowLabel(context, R.string.commonShow, R.string.commonRestTime);
		prefHelper.addCheckBoxWithListener(R.id.prefsShowRestTime, prefsLabelRT, AppSettings.restTime, restTimeCheckBoxListener);
		// Sets the icon's starting visibility directly from AppSettings.restTime, whatever the
		// listener does when the binding is made.
		UiHelper.setVisible(infoIcon, AppSettings.restTime.isEnabled());

		// The {1} and {2} placeholders in the line-3 text are replaced with the switch-task and
		// template names before the text becomes the checkbox label.
		String strButtons = context.getString(R.string.prefsShowButtonsLine3)
			.replace("{1}", context.getString(R.string.buttonSwitchTask))
			.replace("{2}", context.getString(R.string.commonTemplate))
			;
		prefHelper.addCheckBox(R.id.prefsShowButtonsLine3, strButtons, AppSettings.mainButtonsL3);

		TextView prefsMinimumBreak = (TextView)mainScreen.findViewById(R.id.prefsMinimumBreak);
		// The hint updater is called once right away to fill the text, and the same instance is
		// given to SaveAndRefreshClickListener for later clicks.
		VarargsCallback prefsMinimumBreakCb = new MinimumBreakHintUpdater(this, prefsMinimumBreak);
		prefsMinimumBreak.setOnClickListener(new SaveAndRefreshClickListener(this, prefsMinimumBreakCb));
		prefsMinimumBreakCb.onValues();

		// The instance is not kept; only its construction with this page matters here, as for the
		// other row classes.
		new PrefsAutoBreaksButton(this);

		// punch now top buttons
		TextView prefsLabelPunchNowRoundIn = (TextView)findRow(R.id.prefsLabelPunchNowRoundIn);
		prefsLabelPunchNowRoundIn.setText(StringUtils.getLabel(context, R.string.homescreenCheckinNow));
		TextView prefsLabelPunchNowRoundOut = (TextView)findRow(R.id.prefsLabelPunchNowRoundOut);
		prefsLabelPunchNowRoundOut.setText(StringUtils.getLabel(context, R.string.homescreenCheckoutNow));
		String strWorkUnitPrefsGroupLabel = context.getString(R.string.prefsPunchNowRoundingOption) + " " + StringUtils.getLabel(context, R.string.commonTotal);
		((TextView)findRow(R.id.prefsRoundTotalGroup)).setText(strWorkUnitPrefsGroupLabel);
		((Button)findRow(R.id.prefsButtonPunchRules)).setOnClickListener(new PunchRulesClickListener(this));
		// Sets the indicator's first state from PunchRules.hasRules.
		refreshPunchRuleIndicator();

		// The icons pair in order with VALUE_1, VALUE_2, then VALUE_A to VALUE_D, not with further
		// numbered types.
		bindIconClick(R.id.prefsValue1SettingsIcon, FieldType.VALUE_1);
		bindIconClick(R.id.prefsValue2SettingsIcon, FieldType.VALUE_2);
		bindIconClick(R.id.prefsValue3SettingsIcon, FieldType.VALUE_A);
		bindIconClick(R.id.prefsValue4SettingsIcon, FieldType.VALUE_B);
		bindIconClick(R.id.prefsValue5SettingsIcon, FieldType.VALUE_C);
		bindIconClick(R.id.prefsValue6SettingsIcon, FieldType.VALUE_D);

		String autoConfirmHint = context.getString(R.string.confirmUpdateAdjacent);
		// The resource text is trimmed as group headers are, then a colon is added, so it reads as
		// a field label.
		autoConfirmHint = StringUtils.trimLabel(autoConfirmHint)+":";
		((TextView)findRow(R.id.prefsAdjacentAutoConfirmLabel)).setText(autoConfirmHint);

		TextView autoConfirmLink = (TextView)findRow(R.id.prefsAdjacentAutoConfirmNode);
		TextViewFactory.setUnderlinedText(autoConfirmLink,context.getString(R.string.autoConfirmationLabel));
		// The underlined text marks the row as a link; OpenClickListenerA handles the click.
		autoConfirmLink.setOnClickListener(new OpenClickListenerA(this));

		// linked group "punch rules" with online help menu
		PrefsHelpMenuClickListener helpMenuListener = new PrefsHelpMenuClickListener(this);
		// The label and help views are looked up inside this group view, not in the whole page.
		ViewGroup punchRulesGroup = (ViewGroup)prefHelper.rootView.findViewById(R.id.prefLinkedGroupPunchRules);
		((TextView)punchRulesGroup.findViewById(R.id.prefGroupLabel)).setText(R.string.punchRuleTitle);
		TextView punchRulesHelp = (TextView)punchRulesGroup.findViewById(R.id.prefGroupHelp);
		punchRulesHelp.setOnClickListener(helpMenuListener);
		TextViewFactory.setLinkText(punchRulesHelp, prefHelper.context.getString(R.string.commonSeeOnlineHelp), 2, 0, 0, 0);

		View roundTotalHint = findRow(R.id.prefsRoundTotalHint);
		View roundTotalForCalc = findRow(R.id.prefsRoundTotalForCalculations);
		View roundTotalApplyTo = findRow(R.id.prefsRoundTotalApplyTo);
		View roundTotalApplyToLabel = findRow(R.id.prefsRoundTotalApplyToLabel);

		// One VisibilityUpdater serves all four round-total controls: changes to either spinner
		// type or to the checkbox reach the same callback through their wrapper listeners.
		ObjectCallback roundTotalListener = new VisibilityUpdater(this, roundTotalHint, roundTotalForCalc, roundTotalApplyTo, roundTotalApplyToLabel);
		SpinnerSettingListener spinnerListener = new SpinnerSettingListener(this, roundTotalListener);
		CheckBoxSettingListener checkBoxListener = new CheckBoxSettingListener(this, roundTotalListener);

		prefHelper.bindSpinnerWithListener(R.id.prefsRoundTotalOption, AppSettings.roundTotalOpt, spinnerListener);
		prefHelper.bindSpinnerWithListener(R.id.prefsRoundTotalMM, AppSettings.roundTotalMM, spinnerListener);
		prefHelper.addCheckBoxWithListener(R.id.prefsRoundTotalForCalculations,R.string.roundTotalForCalculations, AppSettings.roundTotalForCalc, checkBoxListener);
		prefHelper.bindSpinnerWithListener(R.id.prefsRoundTotalApplyTo, AppSettings.roundTotalApply, spinnerListener);

		// Runs the updater once so the hint and the three dependent rows start out matching the
		// stored round-total settings.
		roundTotalListener.onValue(null);

		// ***** interface

		bindClick(R.id.prefsButtonGridColumnOrder, new ShowClickListenerB(this));
		bindClick(R.id.prefsButtonMainMenuItems, new ShowClickListenerC(this));
		bindClick(R.id.prefsButtonWorkUnitContextMenu, new OpenClickListenerB(this));

		// Headers are composed as Interface | section. Each part is trimmed by getString3, so no
		// colon or ellipsis appears before a separator.
		String strInterfaceLabel = getString3(R.string.prefsGroupInterface);
		((TextView)findRow(R.id.prefsGroupInterfaceWorkUnits)).setText(strInterfaceLabel + " | " + getString3(R.string.commonWorkUnits));
		((TextView)findRow(R.id.prefsGroupInterfaceMainScreen)).setText(strInterfaceLabel + " | " + getString3(R.string.prefsGroupMainScreenLabel));
		((TextView)findRow(R.id.prefsGroupMainScreenRefresh)).setText(strInterfaceLabel + " | " + getString3(R.string.prefsGroupMainScreenLabel) + " | " + getString3(R.string.menuMore));
		((TextView)findRow(R.id.prefsGroupInterfaceMain)).setText(strInterfaceLabel + " | " + getString3(R.string.commonSettings));

		TextView prefsPunchShortcuts = (TextView)findRow(R.id.prefsPunchShortcuts);
		// The punch shortcuts link is enabled and clickable only when the data holder returns
		// records; otherwise it is hidden.
		if (dataHolder.getRecords() != null) {
			TextViewFactory.setLinkEnabled(prefsPunchShortcuts,true);
			prefsPunchShortcuts.setOnClickListener(new OpenReportClickListener(this));
		}
		else {
			UiHelper.hideAll(new View[] {prefsPunchShortcuts});
		}

	}

	/**
	 * The text of the resource without a trailing colon or ellipsis, as group headers show it.
	 */
	final String getString3(int id) {
		return StringUtils.trimLabel(context.getString(id));
	}

	/**
	 * The row found by id must be a TextView; it gets the listener and link styling.
	 */
	private void bindClick(int rowId,ClickListenerBase clickListener) {
		TextView rowView = (TextView)findRow(rowId);
		rowView.setOnClickListener(clickListener);
		TextViewFactory.styleAsLink(rowView);
	}

	/**
	 * Each icon gets its own listener holding its FieldType, and gets its theme icon through
	 * DrawableHelper.
	 */
	private void bindIconClick(int rowId,FieldType type) {
		ImageView icon = (ImageView)findRow(rowId);
		icon.setOnClickListener(new PrefsIconSettingsClickListener(this,type));
		DrawableHelper.applyThemeIcon(context, icon);
	}

	/**
	 * Looks the indicator up under prefHelper.rootView on each call, so it can be called again
	 * after set-up. When rules exist it shows a right arrow followed by the localized active text;
	 * otherwise the view is hidden.
	 */
	public void refreshPunchRuleIndicator() {
		boolean hasRules = PunchRules.hasRules();
		TextView indicator = (TextView)prefHelper.rootView.findViewById(R.id.prefsPunchRuleIndicator);
		if(hasRules) {
			indicator.setText("\u2192 " + prefHelper.rootView.getContext().getString(R.string.commonActive));
			indicator.setVisibility(View.VISIBLE);
		}
		else {
			indicator.setVisibility(View.GONE);
		}
	}

}
