/*
 * Exports bookings from a date range as a text file of separated values, optionally followed by
 * day notes. Entries and notes are loaded once in the constructor, and export writes them to the
 * resolved file, returning that file or null. Each booking segment becomes one row of twelve
 * columns in header order. Enabled and present day notes follow under their own header in rows
 * prefixed "daynote.". Free text is escaped so it cannot add separators or line breaks.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.storage.DirectoryKey;
import com.fendatix.timerecording.storage.StorageChecker;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CsvExporter extends ExportBase {

    private final ArrayList entries;
    private final EventNotes[]  dayNotes;

	public CsvExporter(Context context, ExportSettings separatorOptions, Category start, Category end) {
		super(context, separatorOptions);
        // Loaded at construction, so data changed afterwards is not in the export.
        entries = SummaryCalculator.loadEntries(start, end);
        // Left null when day notes are disabled; writeContent checks the same setting before
        // touching it.
        dayNotes = dayNotesEnabled() ? DbFacade.noteStore.fetch(start, end) : null;
	}

    public final File export(DirectoryKey key) {
        File res = null;
		// Returns null without writing if the directory cannot be ensured; a write failure is
		// shown to the user and also yields null instead of propagating.
		if ( StorageChecker.ensureDirectory(context, key) ) {
			File outputFile = ExportFiles.resolveFile(context, key, options);
			try {
				BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));
				try {
					writeContent(writer);
				} finally {
					// Closing in finally releases the file even when writing throws.
					writer.close();
				}
                res = outputFile;
			} catch (Exception e) {
				ErrorReporter.show(context, e);
			}
		}
        return res;
	}

	private void writeContent(final BufferedWriter writer) throws IOException {
		// The header line starts with "#", and its twelve column names follow the order of the
		// appends below.
		String s = "# DATE"
			+separator+"CHECKIN"
			+separator+"CHECKOUT"
			+separator+"TASK-ID"+separator+"NOTES"
			+separator+"VALUE-A"
			+separator+"VALUE-B"
			+separator+"VALUE-1"
			+separator+"VALUE-2"
            +separator+"OT-FLAG"
            +separator+"VALUE-C"
            +separator+"VALUE-D";

		writer.append(s);
		// Every row, header included, ends with CRLF.
		writer.append("\r\n");

		for ( BookingGroup group: (ArrayList<BookingGroup>) entries ) {
			// Groups without segments produce no rows.
			if ( group.getSegmentCount() > 0 ) {
                for (BookingSegment segment: (List<BookingSegment>) group.getSegments()) {
                    StringBuilder b = new StringBuilder();
    				appendText(b, segment.getCategory().toDateString());
    				appendText(b, segment.getStartKey().toString());
    				appendText(b, segment.getEndKey().toString());
                    appendInt(b, segment.refId);
                    // Line breaks in notes become {{nl}} so a note stays on one row.
                    appendEscaped(b, segment.getNote(), "{{nl}}"); // notes
    				appendValue(b, segment.getExtraField1(), FieldType.VALUE_A);
    				appendValue(b, segment.getExtraField2(), FieldType.VALUE_B);
    				appendValue(b, segment.getStartSlot(), FieldType.VALUE_1);
    				appendValue(b, segment.getRecordType(), FieldType.VALUE_2);
    				// Written as an integer, so 0 leaves the column empty.
    				appendInt(b, segment.getEntry().target);
    				appendValue(b, segment.getExtraField3(), FieldType.VALUE_C);
    				appendValue(b, segment.getExtraField4(), FieldType.VALUE_D);

    				writer.append(b.toString());
    				writer.append("\r\n");
                }
			}
		}
        if ( dayNotesEnabled() ) {
            if ( CollectionUtils.hasItems(dayNotes) ) {
                writer.append("### NOTES DATE" + separator + "TEXT");
                writer.append("\r\n");
                for (EventNotes daynote : dayNotes) {
                    StringBuilder b = new StringBuilder();
                    // The prefix already fills the builder, so the text field that follows gets a
                    // leading separator.
                    b.append("daynote.");
                    b.append(daynote.date.toDateString());
                    appendEscaped(b, daynote.text, "{{nl}}");
    				writer.append(b.toString());
    				writer.append("\r\n");
                }
            }
        }
		writer.flush();
		writer.close();
	}

	private void appendField(StringBuilder b, String s) {
		// A separator goes before a field only once the builder holds text, so a row's first field
		// has none.
		if ( b.length() > 0 ) {
			b.append(separator);
		}
        b.append(s != null ? s : "");
	}

	private void appendText(StringBuilder b, String s) {
		String s2 = (s!=null) ? s : "";
		appendField(b, s2);
	}

	private void appendInt(StringBuilder b, int value) {
		// Zero counts as no value and is written as an empty column.
		String s = value != 0 ? Integer.toString(value) : "";
		appendField(b, s);
	}

    private void appendEscaped(StringBuilder b, String value, String replaceestr) {
        if ( StringUtils.hasText(value) ) {
            // Separators inside the text become a comma when the separator is a semicolon and a
            // semicolon otherwise; with ";" a note "a;b\nc" is written as "a,b{{nl}}c".
            String replaceWith = separator.equals(";") ? "," : ";";
            value = value.replace(separator, replaceWith);
            value = value.replace("\n", replaceestr);
            appendField(b, value);
        } else {
            appendField(b, "");
        }
    }

    private void appendValue(StringBuilder b, SummaryValue value, FieldType fieldType) {
        if ( value != null ) {
            String decimalRaw = value.toDisplay(fieldType, false);
            // A null value, or "0" for a field type that hides zero, gives an empty column; other
            // values are escaped with line breaks turned into spaces.
            if ( !fieldType.hidesZero() || !decimalRaw.equals("0") ) {
                appendEscaped(b, decimalRaw, " ");
                return;
            }
        }
        appendField(b, "");
    }

}
