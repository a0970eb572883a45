/*
 * Dialog for copying a range of days to a target start date. showDialog chooses between
 * CopyDaysDialog and this class from a static toggle. onCreate fills in a default source range, a
 * target date and an unchecked overwrite box. onPositive opens a confirmation whose action runs
 * CopyDaysDialogTask with the range, the picker's date and the overwrite flag. setupDialog adds a
 * title with a round marker, a header menu, and a header icon whose listener switches to the other
 * dialog variant.
 */
package com.fendatix.timerecording.changelog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.prefs.AppVersions;
import com.fendatix.timerecording.prefs.option.ToggleOption;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DatePicker2;
import com.fendatix.timerecording.util.breaks.ViewFinder;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

public final class CopyDaysDialog2 extends CustomDialog implements DialogActions {

	/**
	 * Static toggle shared by all instances; showDialog reads it, and each constructed instance
	 * sets it to 'r' after showing.
	 */
	public static final ToggleOption genericOptsKey = new ToggleOption("GenericOpts", 0);
	
	final TimeEditHost parent;
	final Context context;

	DatePicker2 startDatePicker;
	DateRangeTile dateRange;
	CheckBox overwriteCheckBox;

	public CopyDaysDialog2(TimeEditHost parent) {
		super(parent.getContext());
		this.parent = parent;
		this.context = getContext();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// show() runs onCreate, which reads parent and context, so both fields must be assigned
		// before this call.
		show();
		genericOptsKey.setValue('r');
	}
	
	public static void showDialog(TimeEditHost parent) {
		// The second character passed to isEnabled depends only on whether initialVersion reaches
		// the 6080 threshold.
		int tmp = AppVersions.initialVersion >= 6080 ? 100 : 114;
		if (genericOptsKey.isEnabled('d', (char)tmp)) {
			new CopyDaysDialog(parent);
		}
		else {
			new CopyDaysDialog2(parent);
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PlainDialogs.showPlainDialog(this, R.layout.copy_days, R.layout.buttons_save_cancel);
		setTitle(R.string.copyDaysTitle);

		// With the main filter and today as day D, the source range is D-7 to D-1: the seven days
		// before today.
		final int daySpan = 7;
		Category today = TimeZoneProvider.getToday();
		final Category from;
		final Category to;
		if (parent.getFilter().isMain()) {
			from = DateUtil.addDays(today, -daySpan);
			to = DateUtil.addDays(today, -1);
		}
		else {
			from = parent.getFilter().start;
			to = from;
			// When the selected single day is today, the target start moves to the following day;
			// otherwise the target starts today.
			if (from.equals(today)) {
				// copy target starts the day after the selected day
				today = DateUtil.addDays(from, 1);
			}
		}		
		dateRange = new DateRangeTile("DateRange.CopyDays", parent, this, from, to);			
		startDatePicker = new DatePicker2(context, new ViewFinder(this), today, R.id.dayCopyTargetStartDate, 0);

		overwriteCheckBox = (CheckBox)findViewById(R.id.copyDaysOverwrite);
		// Starts unchecked, so by default CopyDaysConfirmAction passes true to the copy task.
		overwriteCheckBox.setChecked(false);

		DialogButtons.setupDialogButtons(this);
		PlainDialogs.setButtonTexts(this, R.string.copyDaysTitle, R.string.buttonClose);
		setupDialog(this, parent, true);
	}

	
	public static void setupDialog(Dialog dialog, TimeEditHost parent, boolean firstRound) {

		Context context = dialog.getContext();
		MenuBase viewBinder = new CopyDaysMenu(context, parent);

		// firstRound true gives the suffix " (II)" and false gives " (I)"; onCreate always passes
		// true.
		String title = context.getString(R.string.copyDaysTitle) + (firstRound ? " (II)":" (I)");
		DialogHelper.setupTitle(dialog, title , viewBinder);

		// The icon's listener closes this dialog, then opens CopyDaysDialog when firstRound is
		// true or CopyDaysDialog2 otherwise.
		DialogHelper.addIcon(dialog.findViewById(R.id.windowHeadHoloTools), MenuDefinition.createDefinition())
				.setOnClickListener(new CopyDaysOkListener(ClickListenerBase.DEFAULT_TARGET, dialog, firstRound, parent));
	}


	@Override
	public void onNegative() {
		dismiss();		
	}

	@Override
	public void onPositive() {
		// Nothing is copied here; the copy starts only from the confirmation's first button.
		new CopyDaysConfirmDialog2(this, context,
				DimenUtil.getString(R.string.copyDaysTitle), 
				R.string.buttonOk,
				R.string.buttonCancel);
	}
}
