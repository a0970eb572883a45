/*
 * Radio-button dialog for choosing the target time of one day. Choice codes are 0 for the default,
 * 1 for turned off, 2 for zero, and any value of 3 or more is the target itself. The constructor
 * reads the day's current code and, when those features are active, the cached overtime and delta
 * totals; a positive total sets hasChanges, which adds change rows and a Save button. Listeners
 * write selectedTarget, then either refresh the rows through updateAdditionalChanges or call
 * showChangesDialog, which starts DailyTargetSaveAction.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.target.DateIds;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog to set the daily target time of a day
 */
public final class DailyTargetDialog extends PickDialog {

	final TimeEditHost parent;
	final BookingGroup dayRecord;
	final Category date;
	/**
	 * Period index of the day; the key for cached overtime values and for the weekly save.
	 */
	final int dateKey;
	/**
	 * Day id used to read the preference delta and to write through TargetDataStore.
	 */
	final int dateId;

	/**
	 * Code the day had when the dialog opened; the baseline for the delta and for which button
	 * starts checked.
	 */
	private final int initialTarget;
	
	final Context context;

	private long overtimeTotal;
	private long deltaTotal;

	/**
	 * True when a positive overtime or delta total exists. It decides between a live preview with
	 * a Save button and saving on every click.
	 */
	boolean hasChanges;

	/**
	 * A code from 0 to 2, or the target value itself when 3 or more.
	 */
	int selectedTarget;

	TargetRow overtimeChanges;
	TargetRow otherChanges;

	private RadioGroup radioGroup;
	RadioButton specificButton;

	public DailyTargetDialog(TimeEditHost parent, BookingGroup dayRecord) {
		super(parent.getContext());
		context = getContext();
		this.parent = parent;
		this.dayRecord = dayRecord;

		date = dayRecord.getKey();
		dateKey = DateUtil.periodIndex(date);
		dateId = DateIds.getDateId(date);
		
        initialTarget = dayRecord.getFirstEntry().target;
        selectedTarget = initialTarget;

        if (RepPeriodValues.active) {
			overtimeTotal = RepPeriodValues.getCachedValue(dateKey);
        	// Only a positive total counts; zero or negative totals leave the row out.
        	hasChanges |= overtimeTotal > 0; 
        }

        if (PreferenceFlags.enabled) {
        	deltaTotal = PreferenceFlags.getValues().getMinutes(dateId);
        	hasChanges |= deltaTotal > 0; 
        }

		show();
	}
	
	@Override
	public String getTitleText() {
		return parent.getFilter().formatAt(R.string.prefsDailyTargetTime);
	}

	private void selectCheckedButton(ArrayList<RadioButton> buttons) {
		for (RadioButton button: buttons) {
        	int buttonTagext = button.getId();
        	if (buttonTagext == initialTarget) {
        		button.setChecked(true); continue;
        	}
        	// 3 = specific value
        	if (initialTarget >= 3 && buttonTagext == 3) {
        		button.setChecked(true); continue;
        	}
        }
	}

	@Override
	public View createContent() {

        // header
        radioGroup = new RadioGroup(context);
        radioGroup.addView(TextViewFactory.createHeader(context, R.string.prefsDailyTargetTime));

        // buttons
        ArrayList<RadioButton> buttons = new ArrayList<RadioButton>();

        // The default choice's label shows the day's default target.
        long defaultTarget = FeatureFlags.getDefaultTarget(date.toKey());
    	String defaultTargetStr = StampFormatter.DEFAULT.format(defaultTarget);
    	String lbl = context.getString(R.string.commonDefault) +" ("+defaultTargetStr+")";
    	buttons.add(createDefaultChoice(lbl, 0));

    	lbl = StringUtils.formatText("00:00");
    	// Code 2 is the explicit zero target.
    	buttons.add(createDefaultChoice(lbl, 2));

    	specificButton = createDefaultChoice(getSpecificLabel(), 3);
    	buttons.add(specificButton);

    	// Code 1, turn off, gets a two-line label showing that target and delta both become zero.
    	buttons.add(createDefaultChoice(TextViewFactory.styledText(context,
    			context.getString(R.string.dailyTargetOptTurnOff), "\n",
    			context.getString(R.string.prefsDailyTargetTime)+"=00:00, "+context.getString(R.string.headerDelta)+"=00:00", 0), 1));

        // buttons check
    	selectCheckedButton(buttons);

    	// buttons on click listener
    	DailyTargetClickListener clickListener = new DailyTargetClickListener(this);
        // Buttons join the group in list order: default, zero, specific, turn off.
        for (RadioButton rb: buttons) {
            rb.setOnClickListener(clickListener);
            radioGroup.addView(rb);
		}

        // additional changes
        if (hasChanges) {

        	radioGroup.addView(TextViewFactory.createHeader(context, R.string.commonAdditionalChanges));

        	// additional change items
			if (overtimeTotal > 0) {
				overtimeChanges = new TargetRow(this, context, true, overtimeTotal);
				radioGroup.addView(overtimeChanges.checkBox);
			}

			if (deltaTotal > 0) {
				otherChanges = new TargetRow(this, context, false, deltaTotal);
				radioGroup.addView(otherChanges.checkBox);
			}

			// Fills the rows for the initial selection, where the delta is 0.
			updateAdditionalChanges();
		}

        // previously used
        addPreviouslyUsed();

        // everything added, add bottom spacer
        radioGroup.addView(new TextView(context));

        return radioGroup;
	}

	/**
	 * Example: code 2 gives 0, code 0 gives the date's default target, and 28800 gives 28800.
	 */
	static long resolveTarget(Category date, int selectedTarget) {
		switch (selectedTarget) {
		case 1: // turned off
		case 2: // 00:00
			long x = 0L;
			return x;
		case 0: // default
			return FeatureFlags.getDefaultTarget(date.toKey());
		default:
			return selectedTarget;
		}
	}

	/**
	 * Recalculates the additional changes for the current selection.
	 */
	final void updateAdditionalChanges() {
		if (hasChanges) {
			long delta = 0;
			if (initialTarget != selectedTarget) {
				// Example: an initial 28800 and a new 25200 give a delta of 3600, so the delta is
				// positive when the target drops.
				delta = resolveTarget(date, initialTarget) - resolveTarget(date, selectedTarget);
			}
			if (this.overtimeChanges!=null) {
				this.overtimeChanges.update(delta);
			}
			if (this.otherChanges!=null) {
				this.otherChanges.update(delta);
			}
		}
	}

	/** append "previously used" values */
	private void addPreviouslyUsed() {
		Category today = TimeZoneProvider.getToday();
		// The range runs from after the day six days ago up to today. Only values above 3 are
		// read, so the fixed codes never appear; rows come newest first, at most 30, and
		// duplicates are not merged.
		String from = DateUtil.addDays(today, -6).toString();
		String to = today.toString();
		String sql = "select OVERTIME_FLAG from T_STAMP_3 where ASOFDATE<=? and ASOFDATE>? and OVERTIME_FLAG>3 order by ASOFDATE desc, STAMP_DATE_STR desc LIMIT 30";
		List<Integer> allValues = CollectionUtils.readIntegers(Main.getDatabase().rawQuery(sql, new String[]{to, from}));
		if (CollectionUtils.isNotEmpty(allValues)) {
	        DailyTargetPreviousListener previousListener = new DailyTargetPreviousListener(this);
        	radioGroup.addView(TextViewFactory.createHeader(context, R.string.commonPreviouslyUsed));
        	for(int ps: allValues) {
        		// The value serves as the button's code and also as the tag that
        		// DailyTargetPreviousListener reads back.
        		RadioButton button = createDefaultChoice(formatMinutes(ps), ps);
        		button.setOnClickListener(previousListener);
        		button.setTag(ps);
        		radioGroup.addView(button);
        	}	
		}
	}

	/**
	 * The value is divided by 60 with truncation before formatting; for example, 28800 passes 480
	 * to TimeFormat.format.
	 */
	static String formatMinutes(long minutes) {
		int i1 = (int) (minutes / 60L);
    	return TimeFormat.format(i1);
	}
	
	final String getSpecificLabel() {
		String lbl = context.getString(R.string.commonSpecific);
		// For a specific value the label shows only the formatted value; otherwise it shows the
		// localized specific text with an ellipsis.
		if (selectedTarget >= 3) {
			return StringUtils.formatText(formatMinutes(selectedTarget))+" …";
		}
		return lbl+": "+StringUtils.formatText("…");
	}

	final void showChangesDialog() {
		// A row that was never created counts as unselected, so the save action skips its store.
		boolean selectOvertime = overtimeChanges!=null && overtimeChanges.isSelected();
		boolean selectOther = otherChanges!=null && otherChanges.isSelected();
		new DailyTargetSaveAction(this, context, selectOvertime, selectOther);
	}

	@Override
	public ButtonBar createButtonPanel() {
		// Without additional changes only Cancel is offered, since each choice saves immediately.
		if (hasChanges) {
			DailyTargetConfirmListener clickListener = new DailyTargetConfirmListener(this);
			return ButtonBar.create(context, R.layout.buttons_save_cancel, clickListener,
					R.string.buttonSave,
					R.string.buttonCancel);
		}
		return createButton(R.string.buttonCancel);
	}



}
