package com.fendatix.timerecording.importexport;

import com.fendatix.generic.core.date.time.Category;

/**
 * One daynote line. text is null when the column is empty.
 */
final class DayNoteEntry {

	Category date;
	String text;

}
