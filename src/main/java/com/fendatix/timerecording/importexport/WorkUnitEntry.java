/*
 * Holds one work-unit line from an import file as parsed: its day, start and end times, numbers
 * and text columns.
 */
package com.fendatix.timerecording.importexport;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;

final class WorkUnitEntry {

	Category date;
	DateTimeFormatter startTime;
	DateTimeFormatter endTime;
	int minutes;
	String note;
	String projectName;
	String categoryName;
	String locationName;
	String remarkName;
	String textField1;
	String textField2;
	int extraValue;

}
