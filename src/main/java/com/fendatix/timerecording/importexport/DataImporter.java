/*
 * Imports a data file into the stamp and note stores after the user confirms. importFile reads the
 * file with DataFileReader, keeps its entries, day notes and the set of days they cover, and opens
 * a confirmation dialog whose import task later calls runImport on a database task. runImport
 * relies on these fields, so it must only run after importFile found data.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.db.model.NoteMode;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.filter.ValueCell;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.fields.FieldType;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DataImporter extends ExportBase {

	final TimeEditHost host;
	ArrayList entries;
	Set dates;
	ArrayList dayNotes;

	public DataImporter(Context context, TimeEditHost host, ExportSettings settings) {
		super(context, settings);
		this.host = host;
	}

	public final void importFile(File file) {
		if (file.canRead()) {
			final DataFileReader reader = new DataFileReader(context, separator);
			reader.readFile(file);
			// DataFileReader has already shown its own error dialog, so nothing more is reported.
			if (reader.failed) {
				return;
			}
			entries = reader.entries;
			dayNotes = reader.dayNotes;
			// If the file held neither work units nor day notes, no dialog opens and nothing is
			// imported.
			if (CollectionUtils.hasItems(entries) || CollectionUtils.hasItems(dayNotes)) {
				dates = extractDates(entries);
				String title = DimenUtil.getString(R.string.catExpImpImport);
				new WorkUnitImportConfirmDialog(this, context, title);
			}
		} else {
			int resId = R.string.catExtFileMissing;
			MessageDialogs.showMessageResOk(context, resId, "File:\n"+file);
		}
	}

	/**
	 * Collects each entry's day once, in first-seen order; three entries on two days give a set of
	 * two.
	 */
	private static Set extractDates(ArrayList entries) {
		Set result = new LinkedHashSet();
		for(Object o: entries) {
			WorkUnitEntry e = (WorkUnitEntry)o;
			result.add(e.date);
		}
		return result;
	}

	/**
	 * Empty or null text gives null, so that field stays unset on the stamp.
	 */
	private static SummaryValue createValue(FieldType fix, String content) {
		if (StringUtils.isEmpty(content)) return null;
		return new ValueCell(fix.type, content);
	}

	final ImportResult runImport() {
		// catch all exceptions and collect current entry for error message
		TimeStamp currentEntry = null;
		try {
			// Existing rows of each imported day are deleted first, so the file replaces those
			// days instead of merging with them.
			for(Category day: (Set<Category>)dates) {
				DbFacade.stampStore.deleteRows(context, Filter.create(1, day));
			}
			for(Object o: entries) {
				WorkUnitEntry e = (WorkUnitEntry)o;
				Filter filter = Filter.create(1, e.date);
				// Each work unit becomes two stamps on its day: one at the start time carrying the
				// text values, then one at the end time.
				currentEntry = TimeStamp.create(filter, e.startTime, 10);
				currentEntry.value1 = createValue(FieldType.VALUE_1, e.textField1);
				currentEntry.value2 = createValue(FieldType.VALUE_2, e.textField2);
				currentEntry.valueA = createValue(FieldType.VALUE_A, e.projectName);
				currentEntry.valueB = createValue(FieldType.VALUE_B, e.categoryName);
				currentEntry.valueC = createValue(FieldType.VALUE_C, e.locationName);
				currentEntry.valueD = createValue(FieldType.VALUE_D, e.remarkName);
				DbFacade.stampStore.save(context, filter, currentEntry);
				currentEntry = TimeStamp.create(filter, e.endTime, 20);
				DbFacade.stampStore.save(context, filter, currentEntry);
				// Note and task are applied after both stamps are saved, keyed by the entry's day
				// and start time.
				if (StringUtils.isNotEmpty(e.note)) {
					ColorApplier.applyNote(e.date, e.startTime, e.note, NoteMode.DEFAULT);
				}
				if (e.extraValue!=0) {
					ColorApplier.updateTask(e.date, e.startTime, e.extraValue);
				}
			}

			// day note errors are reported without an entry
			currentEntry = null;
			for(Object o: dayNotes) {
				DayNoteEntry e = (DayNoteEntry)o;
				DbFacade.noteStore.write(e.date, e.text);
			}

		} catch(Exception error) {
			// Any exception stops the import and is returned with the stamp being built, which is
			// the end stamp once that exists; null from this method means success.
			ImportResult result = new ImportResult();
			result.error = error;
			result.entry = currentEntry;
			return result;
		}
		return null;
	}

}
