/*
 * Builds the search result tables: one for work-unit segments with per-column totals, and one for
 * day notes with a count. The constructor does all the work. It snapshots feature and stamp-field
 * settings, builds each enabled table through the shared rowBuilder field, and, unless output is
 * printable HTML, enables the print and batch menu items when rows exist and attaches the tables
 * to the dialog. Helper methods all act on the current rowBuilder, so each table must be finished
 * before the builder is replaced for the next. The search highlight is reset at the end.
 */
package com.fendatix.timerecording.export;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fendatix.common.util.ClickTarget;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.report.style.CellFormat;
import com.fendatix.timerecording.changelog.report.style.ColumnStyle;
import com.fendatix.timerecording.changelog.report.style.RowDecorator;
import com.fendatix.timerecording.changelog.report.style.SearchHighlight;
import com.fendatix.timerecording.util.breaks.CellFactory;
import com.fendatix.timerecording.changelog.report.table.CellLines;
import com.fendatix.timerecording.changelog.report.table.ColumnKeys;
import com.fendatix.timerecording.changelog.report.table.TableRowBuilder;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.filter.TaskRef;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.RowColors;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.fields.FieldHeaderStyle;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.FieldValues;

import java.util.ArrayList;

public final class SearchResultBuilder {

	final SearchDialog dialog;
	/**
	 * Running count and duration of the segments listed in the work-unit table, shown in its total
	 * row.
	 */
	final SearchTotals totals;
	final TableLayout workUnitTable;
	final TableLayout dayNoteTable;
	/**
	 * One listener shared by every date and weekday cell in both tables; the clicked cell's tag
	 * supplies the row's TaskRef.
	 */
	final View.OnClickListener rowClickListener;
	
	/**
	 * Settings are read once in the constructor, so the header, the rows and the totals of one
	 * build all use the same column set.
	 */
	protected final boolean taskFeature;
	protected final boolean stamp1Enabled;
	protected final boolean stamp2Enabled;
	protected final boolean stamp3Enabled;
	protected final boolean stamp4Enabled;
	protected final boolean stamp5Enabled;
	protected final boolean stamp6Enabled;
	/**
	 * Per-field readers that also accumulate values for the total row; each is created from its
	 * enabled flag and field type.
	 */
	final FieldValues stamp1Field;
	final FieldValues stamp2Field;
	final FieldValues stamp3Field;
	final FieldValues stamp4Field;
	final FieldValues stamp5Field;
	final FieldValues stamp6Field;
	final boolean noteEnabled;
	
	/**
	 * Current row builder, replaced when the day-notes table starts; it stays null when no table
	 * is built, and every helper reads it.
	 */
	TableRowBuilder rowBuilder;
	
	public SearchResultBuilder(
			SearchDialog searchDialog, 
			final boolean printableHTML, 
			ArrayList<TaskRef> resultList) {
		
		this.dialog = searchDialog;
		this.taskFeature = TaskHelper.isFeatureEnabled();
		this.stamp1Enabled = AppSettings.stampsValue1.isEnabled();
		this.stamp2Enabled = AppSettings.stampsValue2.isEnabled();
		this.stamp3Enabled = AppSettings.stampsValue3.isEnabled();
		this.stamp4Enabled = AppSettings.stampsValue4.isEnabled();
		this.stamp5Enabled = AppSettings.stampsValue5.isEnabled();
		this.stamp6Enabled = AppSettings.stampsValue6.isEnabled();
		this.stamp1Field = dialog.createFieldValues(stamp1Enabled, FieldType.VALUE_1, "i");
		this.stamp2Field = dialog.createFieldValues(stamp2Enabled, FieldType.VALUE_2, "j");
		this.stamp3Field = dialog.createFieldValues(stamp3Enabled, FieldType.VALUE_A, "g");
		this.stamp4Field = dialog.createFieldValues(stamp4Enabled, FieldType.VALUE_B, "h");
		this.stamp5Field = dialog.createFieldValues(stamp5Enabled, FieldType.VALUE_C, "q");
		this.stamp6Field = dialog.createFieldValues(stamp6Enabled, FieldType.VALUE_D, "r");
		this.noteEnabled = NumberParser.detailedNotes;
		
		this.totals = new SearchTotals();
		this.workUnitTable = new TableLayout(dialog.context);
		this.dayNoteTable = new TableLayout(dialog.context);
		this.rowClickListener = new TaskRowClickListener(this, ClickTarget.getDefault(), dialog);
		
		// Stays 0 when work units are not searched, which disables the work-unit print and batch
		// menu items.
		int workCount = 0;
		if ( dialog.searchWorkUnits ) {
			// A fresh builder per table; printable is set before any row is added.
			rowBuilder = new TableRowBuilder(dialog.context, 5);
			rowBuilder.printable = printableHTML;
			workCount = buildWorkUnits(resultList);
		}
		
		// Printable output only builds the tables; menu items, table attachment and group
		// visibility are touched only for the on-screen dialog.
		if ( ! printableHTML ) {
			SearchDialog.updateMenuItem(dialog.printWorkUnitsItem, workCount > 0 );
			SearchDialog.updateMenuItem(dialog.batchWorkUnitsItem, workCount > 0 );
			attachTable(R.id.searchResultParentWorkUnits, workUnitTable);
			// The group is hidden, not just emptied, when work units are not part of the search.
			dialog.findViewById(R.id.searchResultGroupWorkUnits).setVisibility(dialog.searchWorkUnits ? View.VISIBLE : View.GONE);
		}
		
		// With day notes disabled, the day-notes menu items and group are left as they are.
		if ( dialog.dayNotesEnabled ) {
			int dayCount = 0;
			if ( dialog.searchDayNotes ) {
				// Replaces the work-unit builder; from here every helper writes to the day-notes
				// table.
				rowBuilder = new TableRowBuilder(dialog.context, 0);
				rowBuilder.printable = printableHTML;
				dayCount = buildDayNotes(resultList);
			}
			
			if ( ! printableHTML ) {
				SearchDialog.updateMenuItem(dialog.printDayNotesItem, dayCount > 0 );
				SearchDialog.updateMenuItem(dialog.batchDayNotesItem, dayCount > 0 );
				attachTable(R.id.searchResultParentDayNotes, dayNoteTable);
				dialog.findViewById(R.id.searchResultGroupDayNotes).setVisibility(dialog.searchDayNotes ? View.VISIBLE : View.GONE);
			}
		}
		
		// Reset only after both builds, since row highlighting in each build queries it.
		SearchHighlight.reset();
		
	}
	
	/**
	 * Removes earlier children first, so a rebuild replaces the old table instead of stacking a
	 * second one; the parent view must be a ViewGroup.
	 */
	private void attachTable(final int parentId, TableLayout table) {
		final ViewGroup parent = (ViewGroup) dialog.findViewById(parentId);
		parent.removeAllViews();
		parent.addView(table);
	}
	
	/**
	 * Adds a header row, one row per segment of each task with a non-zero count and, if any
	 * segment was listed, a total row; it returns the number of segments. Header, row and total
	 * cells must follow the same column order: date, weekday, in, out, total, fields A to D,
	 * fields 1 and 2, task, note.
	 */
	private int buildWorkUnits(final ArrayList<TaskRef> resultList) {
		
		startRow(1, workUnitTable);
		
		rowBuilder.addHeader(ColumnKeys.DATE, R.string.headerDate);
		rowBuilder.addHeaderText(ColumnKeys.WEEKDAY, "");
		
		// Task mode uses the short in/out labels; otherwise the check-in/out titles are used.
		if ( taskFeature ) {
			rowBuilder.addHeader(ColumnKeys.CHECK_IN, R.string.commonIn);
			rowBuilder.addHeader(ColumnKeys.CHECK_OUT, R.string.commonOut);
		} else {
			rowBuilder.addHeader(ColumnKeys.CHECK_IN, R.string.commonTitleCheckIn);
			rowBuilder.addHeader(ColumnKeys.CHECK_OUT, R.string.commonTitleCheckOut);
		}
		rowBuilder.addHeader("c", R.string.commonTotal);
		
		// Field columns come in this order, A to D before 1 and 2; segment cells and totals follow
		// the same order.
		addStampField(stamp3Enabled, FieldType.VALUE_A);
		addStampField(stamp4Enabled, FieldType.VALUE_B);
		addStampField(stamp5Enabled, FieldType.VALUE_C);
		addStampField(stamp6Enabled, FieldType.VALUE_D);
		addStampField(stamp1Enabled, FieldType.VALUE_1);		
		addStampField(stamp2Enabled, FieldType.VALUE_2);
		if ( taskFeature ) {
			rowBuilder.addHeader("k", R.string.commonTask).widen();
		}
		if ( noteEnabled ) {
			rowBuilder.addHeader("l", R.string.headerNoteWorkUnit);
		}
		rowBuilder.endRow();
		
		
		for (TaskRef ref: resultList) {
			// Tasks with a zero count add no rows.
			if (ref.getCount() != 0) {
				BookingGroup task = ref.getTask();
				for (BookingSegment entry: task.getSegments()) {
					
					// Counted before the end-segment skip below, so end segments still add to both
					// totals; two segments with durations 30 and 45 leave count 2 and duration 75.
					totals.count++;
					totals.duration += entry.getDuration();
					
					startRow(1, workUnitTable);
					RowColors.applyEntryColorDefault(entry, rowBuilder.row);
					RowDecorator.apply(rowBuilder.printable, rowBuilder.row, entry);
					
					// date
					rowBuilder.addValue(ColumnKeys.DATE, DateFormatter.formatDay( entry.getCategory() ));
					// The cell is captured before addCell so the click listener can be bound to it
					// below.
					final TextView dateCell = rowBuilder.cell;addCell(false);
					
					// weekday
					rowBuilder.addValue(ColumnKeys.WEEKDAY, WeekdayNames.shortName( entry.getCategory() ));
					final TextView dayCell = rowBuilder.cell;addCell(false);
					
					// Only the date and weekday cells react to clicks.
					bindRowClick(ref, dateCell, dayCell);
					
					// check in
					String sIn = formatEntryTime(entry.getStartKey());
					// With a stamp-valid date the in time carries a date prefix; see
					// formatEntryTime.
					rowBuilder.addValue(ColumnKeys.CHECK_IN, sIn);
					
					// The separator flag differs per column: end for in, intermediate for out,
					// start for total.
					addCell(entry.isEnd()); /* line styles */
					dialog.batchTiles.bind(rowBuilder.cell, task, entry, 10);
					CellFormat.applyTime(rowBuilder, entry.getStartKey(), SearchDialog.isStampValidDate());
	
					// check out
					String sOut = formatEntryTime(entry.getEndKey());
					rowBuilder.addValue(ColumnKeys.CHECK_OUT, sOut);
					addCell(entry.isIntermediate()); /* line styles */
					dialog.batchTiles.bind(rowBuilder.cell, task, entry, 20);
					CellFormat.applyTime(rowBuilder, entry.getEndKey(), SearchDialog.isStampValidDate());
					
					// total
					String sTotal = StampFormatter.formatTotal(entry);
					rowBuilder.addValue("c", sTotal).alignRight();
					addCell(entry.isStart()); /* line styles */
					CellFormat.applyValue(rowBuilder, entry.getDuration());

					// End segments stop here. They get no field, task or note cells, no endRow
					// call and no highlight check, and their field values are not added to the
					// field totals.
					if ( entry.isEnd() ) continue;
					
					addSegmentField(stamp3Enabled, task, entry, stamp3Field);
					addSegmentField(stamp4Enabled, task, entry, stamp4Field);
					addSegmentField(stamp5Enabled, task, entry, stamp5Field);
					addSegmentField(stamp6Enabled, task, entry, stamp6Field);
					addSegmentField(stamp1Enabled, task, entry, stamp1Field);
					addSegmentField(stamp2Enabled, task, entry, stamp2Field);
					
					// task
					if(taskFeature) {
						// The task cell is built directly, so it is added to the row and
						// registered under key k explicitly.
						TextView cell = CellFactory.newTextView(dialog.context);
						cell.setText(entry.getTimeText());
						ColorStateList c = ThemeColors.textColors(); 
						cell.setTextColor(c);
						rowBuilder.row.addView(cell); 
						rowBuilder.putCell("k", cell);
						ColumnStyle.applyForKey(dialog.formatter, "k", cell);
						dialog.reportTiles.bind(cell, task, entry);
					}
					
					// note
					if(this.noteEnabled) {
						// A segment without an entry gets an empty note.
						String note = (entry.getEntry()!=null) ? entry.getEntry().note : "";
						ColorStateList c = ThemeColors.textColors();
						rowBuilder.addText("l", note);
						rowBuilder.cell.setTextColor(c);
						ColumnStyle.applyForKey(dialog.formatter, "l", rowBuilder.cell);
						dialog.exportTiles.bind(rowBuilder.cell, task, entry);
					}

					rowBuilder.endRow();
					
					// Marks the finished row when the segment is a search hit.
					if ( SearchHighlight.isHit(entry) ) {
						SearchHighlight.mark(rowBuilder);
					}
				}
			}
		}
		
		// No total row is added when no segment was listed.
		if ( totals.count > 0) {
			startRow(1, workUnitTable);
			// The segment count goes in the date column and the duration sum in the total column;
			// the empty cells keep the remaining columns aligned with the header.
			rowBuilder.addValue(ColumnKeys.DATE, Integer.toString(totals.count)).alignRight().bold();
			CellFormat.applyValue(rowBuilder, totals.count);
			rowBuilder.addValue(ColumnKeys.WEEKDAY, "");
			rowBuilder.addValue(ColumnKeys.CHECK_IN, "");
			rowBuilder.addValue(ColumnKeys.CHECK_OUT, "");
			rowBuilder.addValue("c", StampFormatter.formatDuration(totals.duration)).alignRight().bold();
			CellFormat.applyValue(rowBuilder, totals.duration);
			// Each field prints the value it accumulated while rows were added.
			addFieldValue(stamp3Enabled, stamp3Field);
			addFieldValue(stamp4Enabled, stamp4Field);
			addFieldValue(stamp5Enabled, stamp5Field);
			addFieldValue(stamp6Enabled, stamp6Field);
			addFieldValue(stamp1Enabled, stamp1Field);
			addFieldValue(stamp2Enabled, stamp2Field);
			if ( taskFeature ) {
				rowBuilder.addValue("k", "");
			}
			if ( noteEnabled ) {
				rowBuilder.addValue("l", "");
			}
			rowBuilder.endRow();
		}
		
		return totals.count;
	}
	
	/**
	 * Each new row is appended to the given table right away, before its cells are filled.
	 */
	private void startRow(int type, TableLayout table) {
		rowBuilder.newRow(type);
		table.addView(rowBuilder.row);
	}
	
	/**
	 * Stores the TaskRef as the tag on each view; TaskRowClickListener reads it back with a cast.
	 */
	private void bindRowClick(TaskRef task, View... views) {
		for (View v : views) {
			v.setTag(task);
			v.setOnClickListener(rowClickListener); 
		}
	}
	
	/**
	 * Applies line styling to the cell just added, using the current row.
	 */
	private void addCell(boolean spaceSeparator) {
		CellLines.apply(rowBuilder.row, rowBuilder.cell, spaceSeparator);
	}
	
	/**
	 * Returns the time alone, or, when stamps carry a valid date, the formatted date, a space and
	 * the time; for example, date D and time T give "D T".
	 */
	private static String formatEntryTime(DateTimeFormatter entryKey) {
		String dateTime = PunchTimeFormatter.format(entryKey);
		if (SearchDialog.isStampValidDate()) {
			String date = DateFormatter.formatDate(entryKey.getDate());
			dateTime = date + " " + dateTime;
		}
		return dateTime;
	}

	/**
	 * Adds a styled header cell keyed and labelled by the field type; disabled fields add no
	 * column.
	 */
	private void addStampField(boolean enabled, FieldType fieldType) {
		if (enabled) {
			rowBuilder.addHeaderText(fieldType.getKey(), fieldType.getLabel(dialog.context));
			FieldHeaderStyle.apply(rowBuilder.cell, true);
		}
	}

	/**
	 * Reads the segment's value, writes it into a new cell, adds it to the field's running total,
	 * then styles the cell and binds print tiles; disabled fields add nothing.
	 */
	private void addSegmentField(boolean enabled, BookingGroup task, BookingSegment entry, FieldValues values) {
		if(enabled) {
			SummaryValue data = values.read(entry);
			values.fillCell(rowBuilder, data, 2);
			values.add(data);
			addCell(false);
			ColumnStyle.apply(values.getStyle(), rowBuilder.cell);
			dialog.printTiles.bind(rowBuilder.cell, values, task, entry);
		}
	}
	
	/**
	 * Writes the field's accumulated value into the total row with the theme text color and the
	 * field's column style.
	 */
	private void addFieldValue(boolean enabled, FieldValues values) {
		if(enabled) {
			values.fillCell(rowBuilder, values.getValue(), 3);
			rowBuilder.cell.setTextColor(ThemeColors.textColors());
			ColumnStyle.apply(values.getStyle(), rowBuilder.cell);
		}
	}
	
	/**
	 * Lists each task whose name is a non-blank day note, adds the header row only once the first
	 * note is found, and closes with a count row. For example, three tasks with notes "a", "" and
	 * "b" give a header, two note rows and a count row showing 2, and the method returns 2.
	 */
	private int buildDayNotes(final ArrayList<TaskRef> resultList) {
		int totalDayNotes = 0;
		for (TaskRef task: resultList) {
			Category day = task.getDate();
			final String note = task.getName();
			if ( ! StringUtils.isBlank(note) ) {
				totalDayNotes++;
				// The header comes only before the first note row, so an empty result leaves the
				// table without rows.
				if ( totalDayNotes==1 ) {
					startRow(0, dayNoteTable);
					rowBuilder.addHeader(ColumnKeys.DATE, R.string.headerDate);
					rowBuilder.addHeaderText(ColumnKeys.WEEKDAY, "");
					rowBuilder.addHeader("m", R.string.headerNoteDay);
					rowBuilder.endRow();
				}
				startRow(0, dayNoteTable);

				// date
				rowBuilder.addValue(ColumnKeys.DATE, DateFormatter.formatDay(day));
				final TextView dateCell = rowBuilder.cell;addCell(false);
				// day of week
				rowBuilder.addValue(ColumnKeys.WEEKDAY, WeekdayNames.shortName(day));
				final TextView dayCell = rowBuilder.cell;addCell(false);
				
				bindRowClick(task, dateCell, dayCell);
				
				// note
				rowBuilder.addValue("m", note);
				ColumnStyle.applyForKey(dialog.formatter, "m", rowBuilder.cell);
				addCell(false);
				
				dialog.dateRangeTiles.bind(rowBuilder.cell, day);
				rowBuilder.endRow();
				
				// Day hits are tested per task, unlike the per-segment test for work units.
				if ( SearchHighlight.isDayHit(task) ) {
					SearchHighlight.mark(rowBuilder);
				}
			}
		}
		if ( totalDayNotes > 0 ) {
			startRow(0, dayNoteTable);
			rowBuilder.addValue(ColumnKeys.DATE, Integer.toString(totalDayNotes)).alignRight().bold();
			CellFormat.applyValue(rowBuilder, totalDayNotes);
			rowBuilder.endRow();
		}
		
		return totalDayNotes;
	}

}
