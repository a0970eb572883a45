/*
 * Builds one labelled text input per text condition and inserts each pair into the panel that
 * FilterFields creates, returning them for FilterController. The work-unit note is always added;
 * the day note and the first two value fields are added only while their settings are enabled. The
 * constructor finds the panel by its id, so FilterFields must already have added it to the dialog.
 */
package com.fendatix.timerecording.export.filter;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.export.options.ExportFilter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ViewFinder;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;

/**
 * Adds the text conditions to the filter panel of FilterFields: work-unit note, day note (while
 * day notes are on) and the first two value fields (while they are in use).
 */
public final class FilterFieldCollector {

	private final LinearLayout panel;
	private final Context context;

	public FilterFieldCollector(Dialog dialog) {
		this(new ViewFinder(dialog));
	}

	public FilterFieldCollector(ViewFinder finder) {
		this.panel = (LinearLayout) finder.findView(R.id.exportFilterPanel);
		this.context = panel.getContext();
	}

	/**
	 * The array keeps the order of insertion, which also matches the order of the inputs on
	 * screen.
	 */
	public FilterField[] collect() {
		ArrayList<FilterField> fields = new ArrayList<FilterField>();
		fields.add(add(ExportFilter.WORK_UNIT_NOTE, context.getString(R.string.headerNoteWorkUnit)));
		if (AppSettings.dayNotesEnabled.isEnabled()) {
			fields.add(add(ExportFilter.DAY_NOTE, context.getString(R.string.headerNoteDay)));
		}
		if (FieldType.VALUE_1.isEnabled()) {
			fields.add(add(ExportFilter.VALUE_1, FieldType.VALUE_1.getLabel(context)));
		}
		if (FieldType.VALUE_2.isEnabled()) {
			fields.add(add(ExportFilter.VALUE_2, FieldType.VALUE_2.getLabel(context)));
		}
		return fields.toArray(new FilterField[0]);
	}

	private FilterField add(char code, String label) {
		TextView title = new TextView(context);
		title.setText(label);
		EditText input = new EditText(context);
		input.setSingleLine();
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		// below the task filter, above the two options
		int index = Math.max(0, panel.getChildCount() - 2);
		// In FilterFields the panel holds the task row and the two checkboxes, so the first call
		// inserts at index 3 - 2 = 1, right after the task row. The second call inserts at 5 - 2 =
		// 3, so later fields go below earlier ones. Math.max keeps the index at 0 or above for a
		// panel with fewer than two children.
		panel.addView(title, index);
		panel.addView(input, index + 1);
		return new FilterField(code, label, input);
	}

}
