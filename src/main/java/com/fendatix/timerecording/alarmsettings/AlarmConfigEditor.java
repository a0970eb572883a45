/*
 * Base for per-type editor panels. Subclasses supply the title, view and refresh, while the shared
 * helpers build time fields and numeric inputs bound to configStore. context, alarmType and
 * configStore are public and set from outside, and the helpers that use them need them assigned
 * first.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.timepicker.OptionRow;
import com.fendatix.timerecording.ui.time.TimeFieldHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.editdialog.FieldHolder;

public abstract class AlarmConfigEditor {

	public Context context;
	public AlarmTypeCode alarmType;

	public ColorCorrectionPrefs configStore;

	public abstract String getTitle();

	public abstract View getView();

	public abstract void refresh();

	public final String getString(int resId) {
		return context.getString(resId);
	}

	public final FieldHolder createTimeField(int field) {
		// A time field with no stored value starts at 00:00.
		String t = configStore.getString(field, "00:00");
		FieldHolder fh = TimeFieldHelper.createTimeField(context, t, OptionRow.createTimeRow(context));
		// Removes the helper's own padding, so the field can be wrapped with padView instead.
		DimenUtil.setPadding(fh.view, 0, 0, 0, 0);
		return fh;
	}

	public static View padView(View v) {
		DimenUtil.setPadding(v, 8, 8, 8, 8);
		return v;
	}

	public final View padViewWithContext(View v) {
		return padViewInContext(context, v);
	}

	public static View padViewInContext(Context context, View v) {
		// Wrapping the view in a horizontal layout means the padding applies to the box, not to
		// the view itself.
		View box = UiHelper.horizontalLayout(context, new View[] { v });
		return padView(box);
	}

	public final EditText createEditText(int inputType) {
		EditText et = UiHelper.createEditText(context);
		et.setSingleLine();
		// The number input class is always set; the argument only adds flags on top of it.
		et.setInputType(InputType.TYPE_CLASS_NUMBER | inputType);
		et.setWidth(DimenUtil.dpToPx(100f));
		return et;
	}

	public final EditText createEditTextWithValue(int field, int inputType) {
		EditText et = createEditText(inputType);
		int value = configStore.getInt(field);
		et.setText(Integer.toString(value));
		return et;
	}

	/**
	 * A value above max shows a toast and is replaced by 0; for example, max 59 and input 75 gives
	 * "Value 75 too large" and returns 0. No lower bound is applied.
	 */
	public final int readLimitedValue(EditText input, int max) {
		int value  = StringUtils.readInt(input);
		if (value > max) {
			UiHelper.showShortToast(context, "Value " + value + " too large");
			value = 0;
		}
		return value;
	}

}
