/*
 * Holds one day note from a daynote. line: its day and text, which may be null.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.generic.util.time.date.Category;

final class DayNoteEntry {

	Category date;
	String text;

}
