/*
 * Reads a separator-delimited import file into work-unit entries and day notes, which stay in the
 * public lists for the caller. Blank lines and lines starting with # are skipped, lines starting
 * with daynote. become day notes, and every other line becomes a work unit read column by column.
 * The first bad line stops reading, shows a message with its line number and sets failed, so
 * callers must check failed before using the lists.
 */
package com.fendatix.timerecording.importexport;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MessageDialogs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public final class DataFileReader {

	final Context context;
	final String separator;
	public ArrayList entries = new ArrayList();
	public ArrayList dayNotes = new ArrayList();
	/**
	 * Set when reading stops on an I/O or data error; the lists then hold only the lines before
	 * the failure.
	 */
	public boolean failed = false;

	public DataFileReader(Context context, String separator) {
		this.context = context;
		this.separator = separator;
	}

	/**
	 * Turns each {{nl}} marker back into a line break; an empty or absent token gives null.
	 */
	private static String readText(LineTokenizer tokenizer) {
		String text = tokenizer.nextToken();
		if (StringUtils.isNotEmpty(text)) {
			return text.replace("{{nl}}", "\n");
		} else {
			return null;
		}
	}

	/**
	 * Any parse failure becomes an ImportException quoting the raw value, so the error dialog
	 * shows what was read.
	 */
	private static Category parseDate(String content) {
		try {
			return TimeZoneProvider.parseDate(content);
		} catch (Throwable t) {
			throw new ImportException("Invalid date value:\n{"+content+"}");
		}
	}

	static DateTimeFormatter parseDateTime(String content) {
		try {
			return TimeZoneProvider.parseDateTime(content);
		} catch (Throwable t) {
			throw new ImportException("Invalid date/time value:\n{"+content+"}");
		}
	}

	void readFile(File file) {
		BufferedReader reader = null;
		String line = null;
		int lineno = 0;
		try {
			reader = new BufferedReader(new FileReader(file));
			while ((line = reader.readLine()) != null) {
				lineno++;
				line = ExportFiles.cleanText(line, lineno);
				try {
					if (StringUtils.isEmpty(line) || line.startsWith("#")) {
						continue;
					}
					if (line.startsWith("daynote.")) {
						LineTokenizer tokenizer = new LineTokenizer(line, separator);
						DayNoteEntry dayNote = new DayNoteEntry();
						// The first token still carries the daynote. prefix; substring(8) drops
						// those eight characters, so daynote.X parses X as the date.
						dayNote.date = parseDate(tokenizer.nextToken().substring(8));
						dayNote.text = readText(tokenizer);
						dayNotes.add(dayNote);
						continue;
					}
					// Column order is date, start, end, task (extra value), note, project, category, text1,
					// text2, minutes, location, remark. Missing trailing columns read as null.
					LineTokenizer tokenizer = new LineTokenizer(line, separator);
					WorkUnitEntry e = new WorkUnitEntry();
					e.date = parseDate(tokenizer.nextToken());
					e.startTime = parseDateTime(tokenizer.nextToken());
					e.endTime = parseDateTime(tokenizer.nextToken());
					e.extraValue = StringUtils.parseInt(tokenizer.nextToken());
					e.note = readText(tokenizer);
					e.projectName = tokenizer.nextToken();
					e.categoryName = tokenizer.nextToken();
					e.textField1 = tokenizer.nextToken();
					e.textField2 = tokenizer.nextToken();
					e.minutes = StringUtils.parseInt(tokenizer.nextToken());
					e.locationName = tokenizer.nextToken();
					e.remarkName = tokenizer.nextToken();
					entries.add(e);
				} catch (Throwable t) {
					throw new ImportException(t.getMessage());
				}
			}
		} catch (IOException ioe) {
			ErrorReporter.show(context, ioe);
			failed = true;
		} catch (Throwable t) {
			String info = "Data error at line "+lineno;
			MessageDialogs.showMessageWithOk(context, info, "Error: "+t.getMessage()+"\n\nLine:\n"+line);
			failed = true;
		}
		// The reader is closed on both success and failure; errors while closing are ignored.
		try {
			if (reader!=null) {
				reader.close();
			}
		} catch (Throwable e) {
			// ignore
		}
	}

}
