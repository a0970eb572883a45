/*
 * Builds and saves the auto-backup settings: a link to pick a custom directory, the cycle start
 * time and an 'always' checkbox. getContentView creates the views and keeps the label, field and
 * checkbox in fields. updateColors and onButton1 read those fields later, so both need
 * getContentView to have run first. Toggling the checkbox recolors the cycle views through
 * AutoBackupCheckListener. onButton1 writes both preferences and may lower spinner values held in
 * dataMap.
 */
package com.fendatix.timerecording.backup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

import java.util.HashMap;

final class AutoBackupSettingsDialog extends ButtonDialog2 {

	final Context context;
	TextView cycleLabel;
	FieldHolder cycleField;
	CheckBox alwaysCheckBox;

	/**
	 * May be null. Every value is cast to PrefValue, so any value of another type fails with
	 * ClassCastException.
	 */
	final HashMap dataMap;
	final Activity activity;
	
	AutoBackupSettingsDialog(Context dialogContext, final int[] buttonIds
			, Context context
			, HashMap dataMap, Activity activity) {
		this.context = context;	
		this.dataMap = dataMap;
		this.activity = activity;
		super(dialogContext, R.string.commonAutoBackup, buttonIds);
	}

	/**
	 * True when at least one value is above zero. A null or empty map yields false, which leaves
	 * the 'always' checkbox disabled.
	 */
	private boolean hasAnyBackupFiles() {
		if ( dataMap != null ) {
			for ( Object k:dataMap.values() ) {
				if ( ((PrefValue)k).getIntValue() > 0 ) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public final View getContentView() {

		cycleLabel = new TextView(context);
		cycleLabel.setText(R.string.autoBackupCycleStart);
		cycleLabel.append(":");
		cycleLabel.setTextColor(ColorScheme.getTextColor());

		// The field starts from the stored text, or from "00:00" when nothing is stored.
		String initialCycle = PrefReader.getString("AutoBackup.cycle","00:00");
		cycleField = EditDialogBase.createFieldHolder(context, initialCycle
				,R.string.autoBackupCycleStart, 2);
		
		final TextView tTarget = TextViewFactory.createTextRes(context, R.string.backupCustomDir);
		final TextView tAdvanced = TextViewFactory.createTextRes(context, R.string.commonAdvanced);
		
		alwaysCheckBox = new CheckBox(context);
		alwaysCheckBox.setText(R.string.prefsAutoBackupAlways);
		alwaysCheckBox.setChecked(AutoBackupPrefs.isBackupAlways());
		alwaysCheckBox.setEnabled(hasAnyBackupFiles());
		alwaysCheckBox.setOnCheckedChangeListener(new AutoBackupCheckListener(this));

		TextView tCustomDir = new TextView(context);
		String ccc=StringUtils.format(context,R.string.backupCustomDir);
		// The range passed starts at index 1 and ends at length-1 of the formatted text.
		TextViewFactory.setSpanRange(tCustomDir, ccc, 1, ccc.length()-1, 0, 0);
		tCustomDir.setOnClickListener(new CustomDirClickListener(this));
		DimenUtil.setPadding(tCustomDir, 8, 8, 8, 16);

		final View content = UiHelper.verticalBox(context, true, new View[] {
				tTarget,
				tCustomDir,
				tAdvanced,
				cycleLabel,
				cycleField.view,
				alwaysCheckBox});
		
		DimenUtil.setPadding(cycleLabel, 8, 4, 8, 0);
		DimenUtil.setPadding(cycleField.view, 14, 4, 14, 4);
		UiHelper.setWrapMargins(alwaysCheckBox, 8, 12, 8, 12);

		// Applies the colors for the checkbox state loaded from preferences, which overrides the
		// default color set on cycleLabel above.
		updateColors();

		return content;
	}

	/**
	 * When checked, the label and the field take ThemeColors entry 17. When unchecked, they get
	 * the default text color back and the field's style is reset.
	 */
	final void updateColors() {
		if ( alwaysCheckBox.isChecked() ) {
			cycleLabel.setTextColor(ThemeColors.getColor(17));
			cycleField.view.setTextColor(ThemeColors.getColor(17));
		} else {
			cycleLabel.setTextColor(ColorScheme.getTextColor()); // original default
			cycleField.view.setTextColor(ColorScheme.getTextColor()); // original default
			TextViewFactory.resetStyle(cycleField.view);
		}
	}
	
	@Override
	public final void onButton1() {
		int oldCycle = AutoBackupPrefs.getCycle();

		String newCycle = cycleField.field.getValue();
		// The last argument is true exactly when the new text equals the "00:00" default.
		PrefsWriter.write("AutoBackup.cycle", newCycle, "00:00".equals(newCycle));

		// Re-reading after the write compares two stored values converted the same way. Example:
		// old 60 and new 120 at minute-of-day 90 triggers the update; at minute 150, or with a new
		// value of 30, nothing happens.
		int newCycleNum = AutoBackupPrefs.getCycle();
		if ( newCycleNum > oldCycle && newCycleNum > TimeZoneProvider.minuteOfDay() ) {
			AutoBackupManager.updateLastDayRecords();
		}

		// The last argument is true exactly when the box is unchecked.
		PrefsWriter.write("AutoBackup.always", 1, !alwaysCheckBox.isChecked());

		// With 'always' on, every PrefValue above 1 that has a spinner is lowered to 1, keeping
		// the value and the spinner selection in step. Values without a spinner are left alone.
		if ( alwaysCheckBox.isChecked() && dataMap != null ) {
			for ( Object k:dataMap.values() ) {
				PrefValue pv = (PrefValue)k;
				if ( pv.getIntValue() > 1 && pv.getSpinner()!=null ) {
					pv.setIntValue(1);
					pv.getSpinner().setSelection(1);
				}
			}
		}
		
	}

	
}
