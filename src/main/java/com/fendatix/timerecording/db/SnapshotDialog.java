/*
 * Builds the content of the snapshot settings dialog and writes the choice back on save. settings
 * holds two ints: index 0 is the active flag, with 1 meaning on, and index 1 is a month count
 * taken from list. The spinner shows options, whose items follow list in the same order, so a
 * spinner position doubles as an index into list. ItemSelectionListener keeps selectedIndex
 * current, and onButton1 turns it back into a month count.
 */
package com.fendatix.timerecording.db;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.export.options.IntListSetting;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.List;

/**
 * Dialog for the work unit data snapshot settings
 */
final class SnapshotDialog extends ButtonDialog2 {

	/**
	 * The view context, not the one given to the base class; every view here is built with it.
	 */
	final Context context;
	final IntListSetting settings;
	final List list;
	final OptionList options;
	CheckBox activeBox;
	/**
	 * Position in list; set in getContentView and updated by ItemSelectionListener.
	 */
	int selectedIndex;

	SnapshotDialog(Context context, 
			String title, 
			int[] buttons, 
			Context viewContext,
			IntListSetting settings, 
			List list, 
			OptionList options) {

		this.context = viewContext;
		this.settings = settings;
		this.list = list;
		this.options = options;
		super(context, title, buttons);
	}

	@Override
	final public View getContentView() {
		TextView help = TextViewFactory.create(context, "");
		TextViewFactory.setLinkText(help, context.getString(R.string.commonOnlineHelp));
		HelpOpener.attach(context, help, "kb028_contexthelp.html", "workUnitDataSnapshot");
		DimenUtil.setPadding(help, 0, 0, 0, 16);

		// checkBox
		activeBox = new CheckBox(context);
		activeBox.setText(R.string.commonActive);
		// Any stored value other than 1 shows as unchecked.
		activeBox.setChecked(settings.get(0)==1);

		TextView dataText = TextViewFactory.create(context, context.getString(R.string.commonData) + ":");
		// spinner
		selectedIndex = list.indexOf(settings.get(1));
		Spinner spinner = new Spinner(context);
		SpinnerHelper.setItems(spinner, selectedIndex, options.getItems());
		spinner.setOnItemSelectedListener(new ItemSelectionListener(this));
		UiHelper.wrapContentParams(spinner);

		return UiHelper.verticalBoxWithPadding(context, true, 8, new View[] {help, activeBox, dataText, spinner});
	}

	@Override
	public final void onButton1() {
		// Stores 1 for a checked box and 0 otherwise.
		settings.set(0, activeBox.isChecked() ? 1 : 0);
		// Example: position 3 of the list 1, 2, 3, 6, ... stores 6.
		settings.set(1, (Integer) list.get(selectedIndex));
		// Passes true exactly when the box is unchecked.
		settings.save(!activeBox.isChecked());
	}
}
