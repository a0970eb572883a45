/*
 * Dialog for the widget's info fields, their separator and the own-background theme.
 * getContentView reads the stored values into check boxes, a text field and a spinner. onButton1
 * writes them back and asks WidgetTheme to redraw, so it relies on getContentView having created
 * those views. The static field-box helpers map box i to FieldLabels.FLAGS[i];
 * SmartwatchSettingsDialog reuses them together with wearStatus.
 */
package com.fendatix.timerecording.widget.config;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.ReloadablePrefsRegistry;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefRegistry;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.widget.fields.FieldLabels;

import java.util.ArrayList;

/**
 * The widget settings, opened from the settings: which fields the info line shows, the text
 * between them, and the widget's own background. Saving draws the widgets again.
 */
public final class WidgetSettings extends ButtonDialog2 {

	public static final PrefRegistry prefs = new PrefRegistry(WidgetSettings.class);

	/**
	 * Whether the smartwatch shows the app's status when stamps change: 0 never forced, 1 always,
	 * 2 only on check-in.
	 */
	public static final AlarmType wearStatus = prefs.addInt("Wear.Status", 0);

	static {
		// Static parts run in text order, so wearStatus is already in prefs when the registry
		// receives it.
		ReloadablePrefsRegistry.register(prefs);
	}

	/** the names of the info fields, in the order of FieldLabels.FLAGS */
	static final int[] FIELD_NAMES = { R.string.widgetFieldTime, R.string.widgetFieldTotal, R.string.widgetFieldDuration,
			R.string.widgetFieldOvertime, R.string.widgetFieldDay, R.string.commonWeek, R.string.commonMonth,
			R.string.widgetFieldPeriod, R.string.widgetFieldCounter, R.string.widgetFieldFlextime, R.string.widgetFieldStatus,
			R.string.commonBreak };

	/**
	 * A spinner entry's position is its stored value in ThemeRules index 0, so entry 0 also covers
	 * the unset value 0.
	 */
	private static final int[] CONTAINER_NAMES = { R.string.widgetContainerDefault, R.string.widgetContainer70Dark,
			R.string.widgetContainer70Light, R.string.widgetContainer85Dark, R.string.widgetContainer85Light,
			R.string.widgetContainerOpaque };

	/**
	 * These four are set in getContentView and read in onButton1.
	 */
	private ArrayList<CheckBox> fieldBoxes;
	private EditText separator;
	private CheckBox ownColors;
	private Spinner container;

	public WidgetSettings(Context context) {
		super(context, context.getString(R.string.commonWidget), R.string.buttonSave, R.string.buttonCancel);
	}

	/** one check box per info field, checked where the flags have its bit */
	public static ArrayList<CheckBox> addFieldBoxes(Context context, LinearLayout layout, int flags) {
		// One box per flag; FIELD_NAMES must be at least as long as FieldLabels.FLAGS, and both
		// hold 12 entries.
		ArrayList<CheckBox> boxes = new ArrayList<>();
		for (int i = 0; i < FieldLabels.FLAGS.length; i++) {
			CheckBox box = UiHelper.createCheckBox(context, FIELD_NAMES[i]);
			box.setChecked((flags & FieldLabels.FLAGS[i]) != 0);
			boxes.add(box);
			layout.addView(box);
		}
		return boxes;
	}

	/**
	 * Box i adds FLAGS[i], so the list must come from addFieldBoxes in its order. For example,
	 * boxes 1 and 4 checked give 2 | 4 = 6.
	 */
	public static int readFieldBoxes(ArrayList<CheckBox> boxes) {
		int flags = 0;
		for (int i = 0; i < boxes.size(); i++) {
			if (boxes.get(i).isChecked()) {
				flags |= FieldLabels.FLAGS[i];
			}
		}
		return flags;
	}

	@Override
	public View getContentView() {
		Context context = getContext();
		LinearLayout layout = UiHelper.newVerticalLayout(context);
		layout.addView(TextViewFactory.label(context, context.getString(R.string.widgetFields)));
		// Default 14 is 2 | 4 | 8, which checks boxes 1, 4 and 10: total, day and status.
		fieldBoxes = addFieldBoxes(context, layout, PrefReader.getInt("WidgetLarge.Status", 14));

		layout.addView(TextViewFactory.label(context, context.getString(R.string.widgetSeparator)));
		separator = UiHelper.createEditText(context);
		separator.setSingleLine();
		separator.setText(PrefReader.getString("WidgetLarge.Sep", " | "));
		layout.addView(separator);

		ThemeRules rules = new ThemeRules();
		ownColors = UiHelper.createCheckBox(context, R.string.widgetOwnBackground);
		ownColors.setChecked(rules.isEnabled());
		layout.addView(ownColors);
		OptionItemList items = new OptionItemList();
		for (int i = 0; i < CONTAINER_NAMES.length; i++) {
			items.add(i, context.getString(CONTAINER_NAMES[i]));
		}
		container = new Spinner(context);
		// An unset theme reads 0 and selects the first container entry.
		SpinnerHelper.setSelectedValue(container, items.items, rules.get(0));
		layout.addView(container);
		return UiHelper.wrapScrollable(context, layout);
	}

	@Override
	public void onButton1() {
		PrefsWriter.putInt("WidgetLarge.Status", readFieldBoxes(fieldBoxes));
		// Spaces around the separator count, so it is stored untrimmed.
		PrefsWriter.putString("WidgetLarge.Sep", separator.getText().toString());
		ThemeRules rules = new ThemeRules();
		rules.setEnabled(ownColors.isChecked());
		// The spinner's value is the position in CONTAINER_NAMES.
		rules.set(0, SpinnerHelper.getSelectedValue(container));
		rules.save();
		// Called after save so the redraw reads the new theme.
		WidgetTheme.refreshWidgets(getContext());
	}
}
