/*
 * Builds a dialog where the user sets a transparency and a brightness correction for four
 * background cases: two reference types (common and chart, by their labels), each in the light and
 * the dark theme. getContentView must run first. It creates the container and, through addRow,
 * fills the shared rows list with one ColorRowPair per case. Each row reads its current value from
 * the colour correction preferences by a ColorKeys key. Checkbox listeners enable or disable the
 * matching number field. onButton1 walks the rows, saves each value after range checks, stores an
 * overall on/off flag and clears the adjuster cache.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;

import java.util.ArrayList;

final class BackgroundColorPanel extends ButtonDialog2 {

	final Context context;
	/**
	 * Filled by addRow in section order and read back by onButton1, so each pair needs both rows
	 * set.
	 */
	final ArrayList<ColorRowPair> rows;
	/**
	 * Created in getContentView; addRow appends to it, so it must exist before any addRow call.
	 */
	LinearLayout container;

	BackgroundColorPanel(Context ctx, final String title, final int[] buttonIDs, Context context, ArrayList<ColorRowPair> rows) {
		this.context = context;
		this.rows = rows;
		super(ctx, title, buttonIDs);
	}

    private EditText createValueInput(int value) {
        EditText text = UiHelper.createEditText(context);
        text.setText(Integer.toString(value));
        text.setSingleLine();
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        text.setLayoutParams(new LinearLayout.LayoutParams(DimenUtil.toPixels(100.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private CheckBox createCheckBox(String label, boolean isChecked) {
        CheckBox checkbox = new CheckBox(context);
        checkbox.setText(label);
        checkbox.setChecked(isChecked);
        return checkbox;
    }

	/**
	 * Keys come from ColorKeys with digit 1 for transparency and 5 for brightness, e.g. REFCOLDARK
	 * with THEMEDARK gives keys 4 and 8. A stored value above zero pre-checks the box, and the
	 * field starts enabled only when the box is checked.
	 */
	private void addRow(int referenceType, int theme) {
        final ColorRowPair pair = new ColorRowPair();
        rows.add(pair);

        pair.transparencyRow = new ColorRow();
        pair.transparencyRow.colorKey = ColorKeys.computeKey(referenceType, theme, 1);
        int transparencyValue = TaskColorAdjuster.getCorrectionPrefs().getInt(pair.transparencyRow.colorKey);
        pair.transparencyRow.enableCheck = createCheckBox(context.getString(R.string.commonTransparency) + "  [1% .. 95%]", transparencyValue > 0);
        pair.transparencyRow.valueInput = createValueInput(transparencyValue);
        pair.transparencyRow.valueInput.setEnabled(pair.transparencyRow.enableCheck.isChecked());
        pair.transparencyRow.enableCheck.setOnCheckedChangeListener(new TransparencyToggleListener(this, pair.transparencyRow));

        pair.brightnessRow = new ColorRow();
        pair.brightnessRow.colorKey = ColorKeys.computeKey(referenceType, theme, 5);
        int brightnessValue = TaskColorAdjuster.getCorrectionPrefs().getInt(pair.brightnessRow.colorKey);
        // The dark theme (1) labels the range as a decrease, the light theme as an increase, e.g.
        // "[ - 1% ..  - 60%]".
        String brightnessPrefix = theme == 1 ? " - " : " + ";
        pair.brightnessRow.enableCheck = createCheckBox(context.getString(R.string.commonBrightness) + "  [" + brightnessPrefix + "1% .. " + brightnessPrefix + "60%]", brightnessValue > 0);
        pair.brightnessRow.valueInput = createValueInput(brightnessValue);
        pair.brightnessRow.valueInput.setEnabled(pair.brightnessRow.enableCheck.isChecked());
        pair.brightnessRow.enableCheck.setOnCheckedChangeListener(new BrightnessToggleListener(this, pair.brightnessRow));

        // Both checkbox and field pairs are stacked vertically and appended under the section
        // header added just before this call.
        LinearLayout layout = UiHelper.verticalLayout(context, new View[]{pair.transparencyRow.enableCheck, pair.transparencyRow.valueInput, pair.brightnessRow.enableCheck, pair.brightnessRow.valueInput});
        DimenUtil.setPadding(layout, 4, 4, 4, 4);
        container.addView(layout);
    }

    /**
     * Joins the theme prompt, the dark or light theme name (dark only when theme is 1) and the
     * given reference label, using ": " and " | ".
     */
    private String buildThemeLabel(int referenceId, int theme) {
        String themeName = (theme == 1) ? context.getString(R.string.prefsThemeDark) : context.getString(R.string.prefsThemeLight);
        return context.getString(R.string.prefsTheme) + ": " + themeName + " | " + context.getString(referenceId);
    }

	@Override
	public final View getContentView() {
		container = UiHelper.newVerticalLayout(context);

        // Four sections in fixed order: common (REFCOLLIGHT) light then dark, then chart
        // (REFCOLDARK) light then dark; rows receives its pairs in the same order.
        container.addView(TextViewFactory.createSectionHeader(context, buildThemeLabel(R.string.backgroundColorCommon, ColorKeys.THEMELIGHT)));
        addRow(ColorKeys.REFCOLLIGHT, ColorKeys.THEMELIGHT);

        container.addView(TextViewFactory.createSectionHeader(context, buildThemeLabel(R.string.backgroundColorCommon, ColorKeys.THEMEDARK)));
        addRow(ColorKeys.REFCOLLIGHT, ColorKeys.THEMEDARK);

        container.addView(TextViewFactory.createSectionHeader(context, buildThemeLabel(R.string.backgroundColorChart, ColorKeys.THEMELIGHT)));
        addRow(ColorKeys.REFCOLDARK, ColorKeys.THEMELIGHT);

        container.addView(TextViewFactory.createSectionHeader(context, buildThemeLabel(R.string.backgroundColorChart, ColorKeys.THEMEDARK)));
        addRow(ColorKeys.REFCOLDARK, ColorKeys.THEMEDARK);

		DimenUtil.setPadding(container, 0, 0, 0, 10);
		return container;
	}

	@Override
	public final View getTitleView() {
		HelpMenuHandler menu = new HelpMenuHandler(this);
		return DialogHelper.createTitleBar(context, getTitle(), menu);
	}

	@Override
	public final void onButton1() {
        // Unchecked rows and out-of-range values are stored as 0. A checked transparency of 120
        // (above 95) or a checked brightness of 0 saves 0, and an unchecked row saves 0 whatever
        // its field holds.
        ColorCorrectionPrefs prefs = TaskColorAdjuster.getCorrectionPrefs();
        boolean hasAnyCorrection = false;
        for (ColorRowPair pair : rows) {
            int transparencyKey = pair.transparencyRow.colorKey;
            int transparencyValue = StringUtils.intValue(pair.transparencyRow.valueInput);
            if (!pair.transparencyRow.enableCheck.isChecked() || transparencyValue <= 0 || transparencyValue > 95) transparencyValue = 0;
            prefs.putInt(transparencyKey, transparencyValue);

            int brightnessKey = pair.brightnessRow.colorKey;
            int brightnessValue = StringUtils.intValue(pair.brightnessRow.valueInput);
            if (!pair.brightnessRow.enableCheck.isChecked() || brightnessValue <= 0 || brightnessValue > 60) brightnessValue = 0;
            prefs.putInt(brightnessKey, brightnessValue);

            // The flag follows the checkboxes only, so a checked box counts even when its value
            // was reset to 0 above.
            hasAnyCorrection = hasAnyCorrection || pair.transparencyRow.enableCheck.isChecked() || pair.brightnessRow.enableCheck.isChecked();
        }
		// Key 0 holds the overall flag, apart from keys 1 to 8 used for the values.
		prefs.putBoolean(0, hasAnyCorrection);
		prefs.save();
		// Called after save so that cached results computed from the old values are dropped.
		TaskColorAdjuster.clearCache();
	}

}
