/*
 * Builds the editor rows for the template text separator and persists it under
 * "TemplateText.Concat", with ", " as the default. buildView creates the label, field and preview
 * views, and it must run before updatePreview or onSave. TemplateTextWatcher calls updatePreview
 * on each edit.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.view.NonFocusingEditText;

import java.util.Arrays;
import java.util.List;

public final class TemplateTextPanel {
	
	private final Context context;
	/**
	 * The placeholder in sampleText that updatePreview swaps for the separator being edited.
	 */
	private final String separator = "{separator}";
	private final String sampleText;
	private EditText textField;
	private TextView summaryView;
	
	public TemplateTextPanel(Context ctx, boolean embedded) {
		context = ctx;
		sampleText = "→ " + context.getString(R.string.commonSample) + ": Text1" + separator + "Text2";
		// Embedded panels use NonFocusingEditText; the dialog uses the UiHelper text field.
		textField = embedded ? new NonFocusingEditText(ctx) : UiHelper.createEditText(ctx);
	}
	
	public void onSave() {
		String ct = textField.getText().toString();
		// Empty text or the default ", " deletes the key, so later reads fall back to the default.
		if (ct.length() == 0 || ct.equals(", ")) {
			PrefsWriter.remove("TemplateText.Concat");
		}
		else {
			PrefsWriter.putString("TemplateText.Concat", ct);
		}
	}

	void updatePreview(String ct) {
		// For example, a separator " - " turns the sample into "→ <sample label>: Text1 - Text2".
		String pv = sampleText.replace(separator, ct);
		// summaryView is assigned in buildView, so this needs buildView to have run.
		summaryView.setText(pv);
	}

	public List buildView() {
		// The stored value, or ", " when nothing is saved.
		String ct = PrefReader.getString("TemplateText.Concat", ", ");

		TextView labelView = TextViewFactory.createLabel(context, context.getString(R.string.templateTextConcat));

		textField.setLayoutParams(UiHelper.createWidthParams(80));
		textField.setSingleLine();
		textField.setText(ct);
		textField.setSelection(ct.length()); // move cursor to end
		// The watcher is added after setText, so the initial text does not trigger it. The preview
		// is drawn once directly below.
		textField.addTextChangedListener(new TemplateTextWatcher(this));

		summaryView = TextViewFactory.createSummaryView(context);
		TextViewFactory.setText(summaryView, "");
		updatePreview(ct);

		return Arrays.asList(labelView, textField, summaryView);
	}

	
	
}
