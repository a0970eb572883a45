/*
 * Dialog for the theme setting. It offers a choice between automatic (system) mode and a manual
 * light-time range picked with two time fields. The two checkboxes are linked by
 * ThemeCheckListener, and the range is shown only in manual mode through ThemeVisibilityToggle.
 * The first button writes all three slots and applies the change.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.sync.SyncStateStore;
import com.fendatix.timerecording.editdialog.FieldHolder;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.VarargsCallback;

final class ThemeDialog extends ButtonDialog2 {

	/**
	 * This is the theme context passed in, and every view here is built with it.
	 */
	final Context context;
	final ColorCorrectionPrefs settings;

	CheckBox autoCheckBox;
	CheckBox manualCheckBox;

	FieldHolder dayStartPicker;
	FieldHolder nightStartPicker;

	ThemeDialog(Context context, String title, int[] buttons, Context themeContext, ColorCorrectionPrefs settings) {
		this.context = themeContext;
		this.settings = settings;
		super(context, title, buttons);
	}

	@Override
	public View getContentView() {

		String label1 = context.getString(R.string.commonAuto) + " (Android 10+)";
		this.autoCheckBox = new CheckBox(this.context);
		// isAutoEnabled also requires the feature flag, so without it the manual box starts
		// checked.
		this.autoCheckBox.setChecked(ThemeAuto.isAutoEnabled(this.settings));
		this.autoCheckBox.setText(label1);

		String label2 = context.getString(R.string.headerTime) + " (" + context.getString(R.string.prefsThemeLight) + ")";
		this.manualCheckBox = new CheckBox(this.context);
		this.manualCheckBox.setChecked(!ThemeAuto.isAutoEnabled(this.settings));
		this.manualCheckBox.setText(label2);

		this.dayStartPicker = EditDialogBase.createFieldHolder(context, settings.getString(1, "07:00"), R.string.headerTime, 2);
		// Both time fields are prefilled from slots 1 and 2, with the same defaults that
		// ThemeAuto.isDarkTheme uses.
		this.nightStartPicker = EditDialogBase.createFieldHolder(context, settings.getString(2, "20:00"), R.string.headerTime, 2);

		TextView t1 = TextViewFactory.newInlineText(context, " \u2013 ");

		DimenUtil.applyPadding(this.dayStartPicker.view, 8, 8, 8, 8);
		DimenUtil.applyPadding(this.nightStartPicker.view, 8, 8, 8, 8);

		LinearLayout timeContainer = UiHelper.horizontalLayout(context, this.dayStartPicker.view, t1, this.nightStartPicker.view);
		DimenUtil.applyPadding(timeContainer, 12, 0, 12, 0);

		// time range is only visible in manual mode
		VarargsCallback ll = new ThemeVisibilityToggle(this,timeContainer);

		// link the two checkboxes like radio buttons
		CompoundButton.OnCheckedChangeListener listener = ThemeAuto.featureEnabled
				? new ThemeCheckListener(this,ll)
				: null;

		// linked radio checkboxes
		if (listener!=null) {
			// Linking happens only when the feature flag is set. Otherwise both boxes are disabled
			// and keep their starting state.
			this.autoCheckBox.setOnCheckedChangeListener(listener);
			this.manualCheckBox.setOnCheckedChangeListener(listener);
		} else {
			this.autoCheckBox.setEnabled(false);
			this.manualCheckBox.setEnabled(false);
		}
		
		// Called once by hand to set the starting visibility, since the listener fires only on
		// later changes.
		ll.onValues();

		// build return layout
		LinearLayout main = UiHelper.newVerticalLayout(context);
		main.addView(this.autoCheckBox);
		main.addView(UiHelper.createSpacer(context, 12));
		main.addView(this.manualCheckBox);
		main.addView(timeContainer);
		DimenUtil.applyPadding(main, 8, 0, 8, 10);
		return main;

	}

	@Override
	public void onButton1() {
		// Slot order matches the reads in ThemeAuto: 0 for auto, 1 for the day start, 2 for the
		// night start. Saving comes before applyChanges.
		settings
				.putBoolean(0, autoCheckBox.isChecked())
				.putString(1, dayStartPicker.field.getValue())
				.putString(2, nightStartPicker.field.getValue())
				.save();
		SyncStateStore.applyChanges(context);
	}

}
