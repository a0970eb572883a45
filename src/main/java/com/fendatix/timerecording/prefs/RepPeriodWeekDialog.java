/*
 * Dialog for week-based repetition periods (modes 1 and 2). It builds a spinner for the current
 * week of the period ("-" plus one entry per week) and a spinner for the scroll size. In mode 1 it
 * adds two target-time fields with info icons. WeekSpinnerListener keeps these controls in step
 * with the chosen week. save writes the week, the scroll setting, a base date derived from today
 * and the targets, then reloads RepPeriodValues and refreshes the alarms.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.alarmsettings.AlarmStorage;
import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.temporalvalue.HoursCache;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.RepPeriodTypes;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.ArrayList;

public final class RepPeriodWeekDialog extends RepPeriodDialog {

	private Spinner weekSpinner;
	/**
	 * Package-visible so WeekSpinnerListener can enable or disable it.
	 */
	Spinner weekNrSpinner;

	/**
	 * Created only in mode 1 and null otherwise. WeekSpinnerListener checks isWeekly before
	 * touching it.
	 */
	LinearLayout targetLayout;
	/**
	 * Created only in mode 1, and save reads them only in that mode.
	 */
	private EditText target1Input, target2Input;

	public RepPeriodWeekDialog(Context context, TimeEditHost data, int mode) {
		super(context,data,mode);
	}

	// -------------------------------------------------------------

	@Override
	public final void buildContent(LinearLayout v) {

		// The number of weeks in the period. It sets how many week entries the first spinner gets
		// and is the modulus for weekIndex.
		int loopEnd = RepPeriodTypes.numberOfReps(mode);
		int repTitle = RepPeriodTypes.titleResId(mode);

		setTitle(repTitle);

		TextView label = createLabel(context.getString(R.string.prefsCurrentWeekOfRepPeriod));
		ArrayList<OptionItem> repWeekItems = new ArrayList<OptionItem>();

		String firstDay = StringUtils.getLabel(context, R.string.prefsFirstDayOfWeek);
		String tabName = StringUtils.getLabel(context, R.string.prefsShortTab4);

		String msg = StringUtils.replace(context.getString(R.string.hintAlsoSeePage),"{1}",firstDay);
		msg = StringUtils.replace(msg, "{2}", tabName);
		TextView extraInfo = TextViewFactory.newHintView(context);
		TextViewFactory.setHintText(extraInfo,msg);

		TextView scrollLabel = createLabel(StringUtils.formatWithResource(context,R.string.prefsScrollSizeWeeks,repTitle));
		DimenUtil.applyPadding(scrollLabel, 0, 16, 0, 0); // space between week select and this

		// second spinner: one week or the full repetition period
		ArrayList<OptionItem> modeItems = new ArrayList<OptionItem>();
		OptionItem.create(modeItems,0, context.getString(R.string.domainMonthview1W));
		OptionItem.create(modeItems,1, context.getString(repTitle));
		weekNrSpinner = new Spinner(context);
		// Item ids 0 and 1 sit at positions 0 and 1, so a stored scroll value of 1 selects the
		// full-period entry.
		SpinnerHelper.setItems(weekNrSpinner, RepPeriodWeek.isWeekScroll() ? 1 : 0, modeItems);
		weekNrSpinner.setLayoutParams(UiHelper.createWidthParams(160));

		// first spinner with "-" or the weeks of the period
		OptionItem.create(repWeekItems,0, "-");
		for (int i=1; i<=loopEnd; i++) {
			// Entry i carries id i, so the position in the spinner equals the week number and 0
			// means "-".
			OptionItem.create(repWeekItems,i, weeksLabel(i));
		}
		weekSpinner = new Spinner(context);
		// weekIndex returns -1 when no base date is stored, which selects position 0, the "-"
		// entry. Index 1 in a two-week period selects position 2, the label for week 2.
		int repWeek = RepPeriodWeek.weekIndex(today,loopEnd);
		SpinnerHelper.setItems(weekSpinner, repWeek+1, repWeekItems);
		weekSpinner.setLayoutParams(UiHelper.createWidthParams(160));

		// Through this listener the week choice controls whether the scroll spinner is enabled and
		// whether the target block is shown. targetLayout is created further down, before any
		// selection can fire.
		weekSpinner.setOnItemSelectedListener(new WeekSpinnerListener(this));

		v.addView(label);
		v.addView(weekSpinner);

		v.addView(extraInfo);
		v.addView(scrollLabel);
		v.addView(weekNrSpinner);

		// hours per week for week mode
		if (this.isWeekly()) {

			String titleHours = context.getString(R.string.prefsWeeklyTargetTime);
			// The first field belongs to week 1 and the second to week 2 of the two-week cycle.
			String titleHours1 = titleHours+", "+weeksLabel(1);
			String titleHours2 = titleHours+", "+weeksLabel(2);
			TextView targetLabel1 = createLabel(titleHours1);
			TextView targetLabel2 = createLabel(titleHours2);
			this.target1Input = createTargetInput(PrefReader.getString("RepPeriod.w2.target1",""));
			this.target2Input = createTargetInput(PrefReader.getString("RepPeriod.w2.target2",""));

			TextView evenOddInfo = TextViewFactory.newHintView(context);
			TextViewFactory.setHintText(evenOddInfo,context.getString(R.string.commonNineEightyHint));
			// Week 1's info icon opens the editor for evenTarget, and week 2's opens it for
			// oddTarget.
			ImageView info1 = createInfoIcon(RepPeriodValues.evenTarget);
			LinearLayout p1 = UiHelper.centeredRow(context, target1Input, info1);
			ImageView info2 = createInfoIcon(RepPeriodValues.oddTarget);
			LinearLayout p2 = UiHelper.centeredRow(context, target2Input, info2);

			targetLayout = new LinearLayout(context);
			targetLayout.setOrientation(LinearLayout.VERTICAL);
			PickDialog.addSeparator(context, targetLayout, 14);
			targetLayout.addView(targetLabel1);
			targetLayout.addView(p1);
			targetLayout.addView(targetLabel2);
			targetLayout.addView(p2);
			targetLayout.addView(evenOddInfo);
			v.addView(targetLayout);

			// The starting visibility comes from the stored week number. Later changes come from
			// WeekSpinnerListener.
			targetLayout.setVisibility(RepPeriodWeek.hasWeekNumber() ? View.VISIBLE : View.GONE);
		}

	}

	private EditText createTargetInput(String value) {
		EditText input = UiHelper.createEditText(context);
		// Accepts digits with a decimal point.
		input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		input.setLayoutParams(UiHelper.createWidthParams(100));
		input.setText(value);
		return input;
	}

	private ImageView createInfoIcon(final HoursCache object) {
		ImageView icon = new ImageView(context);
		DrawableHelper.setInfoIcon(context, icon);
		icon.setOnClickListener(new InfoClickListener(this,object));
		DimenUtil.applyPadding(icon, 6, 6, 6, 6);
		return icon;
	}

	// -------------------------------------------------------------
	// save
	// -------------------------------------------------------------

	@Override
	public final void save() {

		// These are item ids, which equal positions here: 0 means "-", and 1..n mean a week.
		int week = SpinnerHelper.getSelectedValue(this.weekSpinner);
		int weekScroll = SpinnerHelper.getSelectedValue(this.weekNrSpinner);
		boolean isWeekly = this.isWeekly();

		// Outside mode 1 the inputs are null, so they are read only when weekly and are empty
		// otherwise.
		String target1 = isWeekly ? this.target1Input.getText().toString().trim() : "";
		String target2 = isWeekly ? this.target2Input.getText().toString().trim() : "";
		Category date = this.today;

		// offset in days applied to the saved base date
		final int GAP = -1400;

		PrefsWriter.putInt("RepPeriod.week.weeknr", week);
		// With no week chosen the scroll setting is forced to 0 whatever the second spinner shows.
		PrefsWriter.putInt("RepPeriod.week.scroll", week>0 ? weekScroll : 0);

		if (week>0) {
			// The base date is today, moved back (week-1) weeks, then shifted by GAP days. Week 3
			// gives today minus 14 days minus 1400 days.
			PrefsWriter.putString("RepPeriod.week.basedate",DateUtil.addDays(DateUtil.addWeeks(date,(week-1)*-1),GAP).toString());
		} else {
			// cancel feature
			PrefsWriter.remove("RepPeriod.week.basedate");
		}

		// finally save target times
		if (isWeekly) {
			// Targets are kept only while a week is chosen and the first target is filled in. The
			// second is stored as typed, even when empty.
			if (week>0 && target1.length()>0) {
				PrefsWriter.putString("RepPeriod.w2.target1",target1);
				PrefsWriter.putString("RepPeriod.w2.target2",target2);
			} else {
				// switched off or first target empty
				PrefsWriter.remove("RepPeriod.w2.target1");
				PrefsWriter.remove("RepPeriod.w2.target2");
			}
		}
		// Runs after every preference write so the reloaded values and the refreshed alarms see
		// the new settings.
		RepPeriodValues.initialize();

		AlarmStorage.refresh(context);
	}

}
