/*
 * Builds a scrolling settings form in which every text field, checkbox and spinner is recorded
 * next to the setting it edits, and writes them all back when Save is pressed. getContentView
 * creates the views section by section through the text, check and choice helpers. Each helper
 * fills in the setting's current value and appends to three parallel lists at the same index.
 * onButton1 then walks those lists, reads the value in the way the view's kind requires, writes it
 * with PrefsWriter and asks the report dialog to refresh.
 */
package com.fendatix.timerecording.export.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.timerecording.export.ExportReportDialog;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.export.options.ExportOption;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.saf.SafFolderChooser;
import com.fendatix.timerecording.util.ButtonDialog2;

import java.util.ArrayList;

/**
 * Edits the export settings: CSV, HTML, XLS and PDF header and footer lines, file names, what
 * happens after an export and what the report list does. Save writes the changed values.
 */
public final class ExportSettingsDialog extends ButtonDialog2 {

	/** the values of the format choices: formats 0 to 5, and 6 for the menu */
	private static final int[] FORMAT_IDS = { 5, 2, 4, 3, 0, 1, 6 };
	/**
	 * Stored target values by spinner position, matching the five target labels passed to choice;
	 * e.g. the Folder label at position 4 stores 5, and no label stores 3.
	 */
	private static final int[] TARGET_IDS = { 0, 1, 2, 4, 5 };

	final ExportReportDialog host;
	final Context context;
	/** the settings shown, with their input views */
	private final ArrayList<AlarmType> types;
	/**
	 * inputs[i] edits types[i], and choiceIds[i] holds a spinner's value table, or null for a text
	 * field or checkbox. All three lists grow only through add, so their indexes stay aligned.
	 */
	private final ArrayList<View> inputs;
	private final ArrayList<int[]> choiceIds;

	public ExportSettingsDialog(Activity activity, ExportReportDialog host) {
		// assigned before super, which builds the content
		this.host = host;
		this.context = activity;
		this.types = new ArrayList<AlarmType>();
		this.inputs = new ArrayList<View>();
		this.choiceIds = new ArrayList<int[]>();
		super(activity, R.string.commonSettings, R.string.buttonSave, R.string.buttonCancel);
	}

	@Override
	public View getContentView() {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		// Twelve density-independent pixels converted to screen pixels; e.g. at density 2.0 the
		// box gets 24 px at the sides and 12 px at the top and bottom.
		int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad / 2, pad, pad / 2);

		section(box, "CSV");
		text(box, R.string.expSetSeparator, ExportPrefs.SEPARATOR, false);
		check(box, R.string.expSetCommaSeparator, ExportPrefs.commaSeparator);
		text(box, R.string.expSetDecimalSeparator, ExportPrefs.decimalSeparator, false);

		section(box, "HTML");
		text(box, R.string.expSetCharset, ExportPrefs.charset, false);
		text(box, R.string.expSetFontSize, ExportPrefs.fontSize, true);
		check(box, R.string.expSetDefaultTableStyle, ExportPrefs.defaultTableStyle);
		check(box, R.string.expSetIncludeFilter, ExportPrefs.includeSummary);
		text(box, R.string.expSetHeader1, ExportPrefs.headerItem1, false);
		text(box, R.string.expSetHeader2, ExportPrefs.headerItem2, false);
		text(box, R.string.expPrefsFooter, ExportPrefs.footerItem, false);

		section(box, "Excel (XLS)");
		text(box, R.string.expSetHeader1, ExportPrefs.groupItem1, false);
		text(box, R.string.expSetHeader2, ExportPrefs.groupItem2, false);
		text(box, R.string.expPrefsFooter, ExportPrefs.groupItem5, false);
		check(box, R.string.expSetIncludeFilter, ExportPrefs.groupSummary);

		section(box, "PDF");
		text(box, R.string.expSetHeader1, ExportPrefs.taskItem1, false);
		text(box, R.string.expSetHeader2, ExportPrefs.taskItem2, false);
		text(box, R.string.expPrefsFooter, ExportPrefs.taskItem5, false);
		check(box, R.string.expSetIncludeFilter, ExportPrefs.taskSummary);

		section(box, context.getString(R.string.commonFilename));
		check(box, R.string.expSetFileNameTemplateOn, ExportPrefs.fileNameMode);
		text(box, R.string.expSetFileNameTemplate, ExportPrefs.fileNameTemplate, false);
		text(box, R.string.expSetFileNamePrefix, ExportPrefs.fileNamePrefix, false);
		text(box, R.string.expSetFileNameMaxLength, ExportPrefs.fileNameMaxLength, true);
		check(box, R.string.expSetFileNamePrompt, ExportPrefs.fileNamePrompt);
		check(box, R.string.expSetStripExtension, ExportPrefs.stripExtension);
		check(box, R.string.expSetHeaderFooterPrompt, ExportPrefs.headerFooterPrompt);

		section(box, context.getString(R.string.expSetAfterExport));
		choice(box, R.string.expSetTarget, ExportPrefs.exportTarget, TARGET_IDS,
				new String[] { context.getString(R.string.expTargetMail), "Dropbox", "Google Drive", "ownCloud", context.getString(R.string.commonFolder) });
		// the folder page: the stored folder of the "Folder" target, and its picker
		Button folder = new Button(context);
		// The folder button is never passed to add, so onButton1 neither reads nor writes anything
		// for it.
		folder.setText(R.string.commonFolder);
		folder.setOnClickListener(v -> SafFolderChooser.showFolderDialog((Activity) context));
		box.addView(folder);
		check(box, R.string.exportDataTaggingTitle, ExportPrefs.dataTagging);

		section(box, context.getString(R.string.commonReports));
		check(box, R.string.expPrefsSaveFilters, ExportFlags.persistState);
		String[] formats = formatLabels();
		// The default format list drops the last label, the ask-for-format entry, so only the six
		// real formats can be chosen. Because choice loops over the labels, entry 6 of FORMAT_IDS
		// is never used here.
		choice(box, R.string.expSetDefaultFormat, ExportFlags.defaultSettings, FORMAT_IDS, java.util.Arrays.copyOf(formats, 6));
		// Send and preview get all seven entries, so they can also store 6, the format menu.
		choice(box, R.string.expSend, ExportOption.SEND, FORMAT_IDS, formats);
		choice(box, R.string.expPreview, ExportOption.TAGGING, FORMAT_IDS, formats);

		ScrollView scroll = new ScrollView(context);
		scroll.addView(box);
		return scroll;
	}

	/**
	 * The label order must match FORMAT_IDS position by position: screen 5, HTML 2, PDF 4, XLS 3,
	 * CSV 0, XML 1, ask 6.
	 */
	private String[] formatLabels() {
		return new String[] { context.getString(R.string.expFormatScreen), "HTML", "PDF", "Excel (XLS)", "CSV", "XML",
				context.getString(R.string.expSetAskFormat) };
	}

	private void section(LinearLayout box, String title) {
		TextView t = new TextView(context);
		t.setText(title);
		t.setTypeface(Typeface.DEFAULT_BOLD);
		t.setPadding(0, Math.round(12 * context.getResources().getDisplayMetrics().density), 0, 0);
		box.addView(t);
	}

	private void add(AlarmType type, View input, int[] ids) {
		types.add(type);
		inputs.add(input);
		choiceIds.add(ids);
	}

	/**
	 * The number flag only sets a digits keyboard. Whether Save stores text or a number depends on
	 * type.isText, not on this flag.
	 */
	private void text(LinearLayout box, int labelId, AlarmType type, boolean number) {
		TextView label = new TextView(context);
		label.setText(labelId);
		EditText input = new EditText(context);
		input.setSingleLine();
		input.setInputType(number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		input.setText(type.getStringValue());
		box.addView(label);
		box.addView(input);
		add(type, input, null);
	}

	private void check(LinearLayout box, int labelId, AlarmType type) {
		CheckBox input = new CheckBox(context);
		input.setText(labelId);
		input.setChecked(type.isEnabled());
		box.addView(input);
		add(type, input, null);
	}

	private void choice(LinearLayout box, int labelId, AlarmType type, int[] ids, String[] labels) {
		TextView label = new TextView(context);
		label.setText(labelId);
		Spinner input = new Spinner(context);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, labels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		input.setAdapter(adapter);
		// Selects the position whose id equals the stored value. If none matches, the spinner
		// keeps its first item, and Save then writes that item's id.
		for (int i = 0; i < labels.length; i++) {
			if (ids[i] == type.getValue()) {
				input.setSelection(i);
			}
		}
		box.addView(label);
		box.addView(input);
		add(type, input, ids);
	}

	/**
	 * Writes the value of every recorded view, whether the user changed it or not.
	 */
	@Override
	public void onButton1() {
		for (int i = 0; i < types.size(); i++) {
			AlarmType type = types.get(i);
			View input = inputs.get(i);
			if (input instanceof CheckBox) {
				// A checkbox stores 1 when checked and 0 otherwise.
				PrefsWriter.putValue(type, ((CheckBox) input).isChecked() ? 1 : 0);
			} else if (input instanceof Spinner) {
				// The spinner position indexes this choice's id table; e.g. PDF at position 2 of
				// FORMAT_IDS stores 4.
				PrefsWriter.putValue(type, choiceIds.get(i)[((Spinner) input).getSelectedItemPosition()]);
			} else {
				String value = ((EditText) input).getText().toString();
				if (type.isText()) {
					PrefsWriter.putValue(type, value);
				} else {
					// Numeric settings are parsed after trimming, and an empty field stores 0.
					PrefsWriter.putValue(type, value.trim().length() > 0 ? Integer.parseInt(value.trim()) : 0);
				}
			}
		}
		// The report dialog redraws so that its list follows the new settings. With no host, the
		// settings are only written.
		if (host != null) {
			host.refresh();
		}
	}

}
