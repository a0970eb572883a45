/*
 * Binds the tagging dialog's checkboxes, text fields and concatenation spinner, and supplies their
 * defaults. Both value fields default to the string of TimeZoneProvider.currentValue(), and the
 * comment defaults to a string resource; these are computed once, at construction. fillFields
 * either loads stored preferences or only fills empty fields. storeCheckboxStates copies the
 * checkbox states into the dialog's static OPTIONS flags. buildComment expands placeholders at the
 * moment it is called.
 */
package com.fendatix.timerecording.export;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.notesbatch.NotesBatchUpdateDialog;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;

public final class DataExportTagging {

	final DataExportTaggingDialog dialog; 
	final CheckBox value1Box;
	final CheckBox value2Box;
	final CheckBox commentCheckBox;
	final EditText value1Field;
	final EditText value2Field;
	final EditText commentField;
	final Spinner commentConcatSpinner;

	final String defaultValue;
	final String defaultComment;
	
	/**
	 * Writes the value1, value2 and comment checkbox states to OPTIONS flags 1, 2 and 4, so the
	 * choices outlive this instance.
	 */
	static void storeCheckboxStates(DataExportTagging tagging) {
		DataExportTaggingDialog.OPTIONS.setFlag(1, tagging.value1Box.isChecked());
		DataExportTaggingDialog.OPTIONS.setFlag(2, tagging.value2Box.isChecked());
		DataExportTaggingDialog.OPTIONS.setFlag(4, tagging.commentCheckBox.isChecked());
	}
	
	public DataExportTagging(DataExportTaggingDialog activity) {
		this.dialog = activity;
		this.value1Box = (CheckBox) activity.findViewById(R.id.dataExportTaggingValue1Box); 
		this.value2Box = (CheckBox) activity.findViewById(R.id.dataExportTaggingValue2Box); 
		this.commentCheckBox = (CheckBox) activity.findViewById(R.id.dataExportTaggingCommentCheckbox);
		this.value1Field = (EditText) activity.findViewById(R.id.dataExportTaggingValue1Field);
		this.value2Field = (EditText) activity.findViewById(R.id.dataExportTaggingValue2Field);
		this.commentField = (EditText) activity.findViewById(R.id.dataExportTaggingCommentText);
		this.commentConcatSpinner = (Spinner) activity.findViewById(R.id.dataExportTaggingCommentConcatOption);
		
		this.defaultValue = Integer.toString(TimeZoneProvider.currentValue());
		this.defaultComment = activity.context.getString(R.string.exportDataTaggingComment);
		
		// Export comment concatenation options
		NotesBatchUpdateDialog.populateSpinner(activity.context, this.commentConcatSpinner, false);
	}

	/**
	 * Replaces "$d" with the date and "$t" with the time, both taken from one
	 * TimeZoneProvider.now() snapshot; text without placeholders comes back unchanged.
	 */
	final String buildComment() {
		DateTimeFormatter fmt = TimeZoneProvider.now();
		String result = DataExportTaggingDialog.textOf(commentField);
		result=StringUtils.replace(result, "$d", DateFormatter.format(fmt.dateValue()));
		result=StringUtils.replace(result, "$t", PunchTimeFormatter.format(fmt));
		return result;
	}
	
	/**
	 * Writes the value only when StringUtils.hasText finds no text, so typed input is not
	 * overwritten.
	 */
	static void setIfEmpty(EditText editField, String value) {
		if (!StringUtils.hasText(DataExportTaggingDialog.textOf(editField))) {
			editField.setText(value);
		}
	}
	
	// either load the stored values, or fill empty fields with the defaults
	static void fillFields(DataExportTagging tagging, boolean fromSettings) {
		// Settings mode replaces all three fields and falls back to the defaults for keys never
		// stored; otherwise a field that already holds text keeps it.
		if (fromSettings) {
			tagging.commentField.setText(PrefReader.getString("DataExportTagging.comment", tagging.defaultComment));
			tagging.value1Field.setText(PrefReader.getString("DataExportTagging.value1", tagging.defaultValue));
			tagging.value2Field.setText(PrefReader.getString("DataExportTagging.value2", tagging.defaultValue));
		}
		else {
			setIfEmpty(tagging.commentField, tagging.defaultComment);
			setIfEmpty(tagging.value1Field, tagging.defaultValue);
			setIfEmpty(tagging.value2Field, tagging.defaultValue);
		}
	}
	
}
