/*
 * Collects variable entries and shows them in a VariablesPickerDialog that writes the chosen name
 * into an EditText. bindVariablesButton wires a dialog button to lazy creation of this builder
 * through VariablesButtonClick.
 */
package com.fendatix.timerecording.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.timerecording.export.widgets.ActionTextStyle;

import java.util.ArrayList;

/**
 * Builder for variables master dialog
 */
public final class VariablesPickerBuilder {

	protected final Context context;
	protected final String separator;
	/**
	 * Kept in insertion order, which is the order the picker lists them.
	 */
	protected final ArrayList<VariableEntry> variables = new ArrayList<>();

	/**
	 * Read by VariableMenuItem. When false, names are appended at the end of the text instead of
	 * at the cursor.
	 */
	public boolean insertAtCursor = false;

	public VariablesPickerBuilder(Context ctx, String dialogSeparator) {
		context = ctx;
		separator = dialogSeparator;
	}

	public VariablesPickerBuilder(Context ctx) {
		// " / " joins descriptions that come from several resource ids.
		this(ctx," / ");
	}

	public final String getString(int resId) {
		return context.getString(resId);
	}

	private VariableEntry addVariable(String key, String desc) {
		VariableEntry entry = new VariableEntry();
		entry.name = key;
		entry.text = desc;
		variables.add(entry);
		return entry;
	}

	// removes enclosing "<<" and ">>" markers
	private static final String stripMarkers(String name) {
		// "<<date>>" becomes "date"; "<<date" is left as is because both markers are required.
		if (name.startsWith("<<") && name.endsWith(">>")) {
			name = name.substring(2, name.length() - 2);
		}
		return name;
	}

	/**
	 * When add is false, nothing is added and null is returned.
	 */
	public final VariableEntry addVariableRes(boolean add, String name, int... resIds) {
		if (!add) {
			return null;
		}
		name = stripMarkers(name);
		StringBuilder text = new StringBuilder(name);
		text.append(": ");
		// For example, name "<<x>>" with two resources gives "x: First / Second".
		for (int i=0; i<resIds.length; i++) {
			if (i>0) {
				text.append(separator);
			}
			text.append(context.getString(resIds[i]));
		}
		return addVariable(name, text.toString());
	}

	public final VariableEntry addVariableText(boolean add, String name, String rawText) {
		if (!add) {
			return null;
		}
		name = stripMarkers(name);
		String text = name + ": " + rawText;
		return addVariable(name, text);
	}

	public final void setVariableRes(String name, boolean add, int... resIds) {
		// Always adds the entry; add only sets whether it is enabled in the picker.
		addVariableRes(true, name, resIds).enabled = add;
	}

	public final void setVariableText(String name, boolean add,  String rawText) {
		addVariableText(true, name, rawText).enabled = add;
	}

	public final void showVariablesPicker(EditText textField) {
		new VariablesPickerDialog(this, context, textField).show(true);
	}

	public static void bindVariablesButton(Dialog dialog, LazyVariablesProvider provider, int textId, int buttonId){
		// textId and buttonId must name an EditText and a TextView in this dialog, or the casts
		// below fail.
		Context context = dialog.getContext();
		EditText textField = (EditText)dialog.findViewById(textId);
		TextView b = (TextView)dialog.findViewById(buttonId);
		ActionTextStyle.apply(b);
		b.setOnClickListener(new VariablesButtonClick(provider, context, textField));
	}

}
