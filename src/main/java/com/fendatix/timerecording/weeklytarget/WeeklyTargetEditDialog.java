/*
 * Lists every stored weekly target as a table row made of a week label, a target field and a
 * delete button, with layout and buttons coming from EditDialogBase. populateRows loads the table,
 * and onSaveRequested appends a new row for the next week. onPositive rejects duplicate weeks
 * before SaveEditTask calls save, which turns the non-blank rows into WeeklyTarget beans and hands
 * them to SaveListTask for a full table replace. The rows list holds one holder per visible row
 * and is shared with the base class for deletion and getEntries.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.editdialog.EditDialogBase;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.NumberParser;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class WeeklyTargetEditDialog extends EditDialogBase implements DialogActions {

	/**
	 * Holds one WeeklyRowHolder per row in display order; the base delete button receives the same
	 * list along with each holder.
	 */
	private final ArrayList rows = new ArrayList();

	final TimeEditHost weekData;
	final WeeklyTargetDao dao = new WeeklyTargetDao();

	/**
	 * Counts rows added without a preset week, so that each further added row starts one week
	 * later.
	 */
	private int offset=0;
	/**
	 * Week for the first added row when the editor is opened from a specific week; 0 means none,
	 * and the value is reset after its first use.
	 */
	private int initialWeek;

	public WeeklyTargetEditDialog(Context context, TimeEditHost weekData) {
		// An initial week of 0 makes new rows start from the current week.
		this(context,weekData,0);
	}

	public WeeklyTargetEditDialog(Context context, TimeEditHost weekData, int initWeek) {
		super(context,null,520);
		this.weekData=weekData;
		this.initialWeek=initWeek;
		// Shown once the fields are set; onCreate then inflates the layout.
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initLayout(R.layout.tabhead_weekly_target_time_edit,R.string.prefsWeeklyTargetTime);
	}

	static String describeWeek(int week) {
		// Resolves the week to its start date and adds six days for the last day, so a week
		// starting on the 3rd spans the 3rd to the 9th, shown on two lines.
		Category date = DateUtil.getWeekStart(DateUtil.weekStart(week));
		Category last = DateUtil.addDays(date, 6);

		final StringBuilder sb = new StringBuilder();
		sb.append(DateFormatter.format(date, false))
			.append("\n- ")
			.append(DateFormatter.format(last,false));
		// An optional suffix derived from the start date is appended after the range.
		if (DateFormatter.hasSuffix()) {
			String dateText = DateFormatter.getSuffix(date);
			sb.append(" ").append(dateText);
		}
		return sb.toString();
	}

	public static Category weekOf(int week) {
		return DateUtil.getWeekStart(DateUtil.weekStart(week));
	}

	private WeeklyRowHolder addRow(int week, String targetValue, boolean requestFocus) {
		TableRow row = super.createRow(context);
		WeeklyRowHolder holder = new WeeklyRowHolder(this);
		final PrefValue weekValue;
		{
			holder.label = TextViewFactory.createLabel(context, describeWeek(week));
			DimenUtil.setPadding(holder.label,0,4,4,4);
			// Week number kept as its decimal string and read back with getIntValue.
			weekValue = new PrefValue(Integer.toString(week));
			// Tapping the label opens a date picker that moves this row to another week.
			holder.label.setOnClickListener(new RowEditClickListener(this,holder));
			row.addView(holder.label);
		}
		final PrefValue target = addPlainField(row, targetValue, 80);
		super.addDeleteButton(row,rows,holder);
		// The holder is filled before it is stored, so the listeners that read it on a later click
		// find its fields set.
		holder.weekField = weekValue;
		holder.targetField = target;
		rows.add(holder);
		super.addRowWithTint(row, requestFocus);
		return holder;
	}

	@Override
	public final void populateRows() {
		ArrayList weeks = dao.loadWeeks();
		for (Object o:weeks) {
			WeeklyTarget w= (WeeklyTarget) o;
			// Float.toString produces values such as 37.5 or 40.0 with a dot, whatever the device
			// locale.
			String times = Float.toString(w.targetTime); // locale independent
			addRow(w.week, times, false);
		}
		setupAddRowButton();
	}

	@Override
	public final void onSaveRequested() {
		int week;
		if (initialWeek!=0) {	// one-time
			week=initialWeek;
			initialWeek=0;
		} else {	// always
			offset++;
			int thisWeek=DateUtil.getWeekNumber(TimeZoneProvider.today());
			// offset is incremented first, so offset 1 gives the current week and offset 2 the
			// week after it.
			week=thisWeek+offset-1;
		}
		// New rows start with an empty target, which save skips unless the user types a value.
		addRow(week,"",true).targetField.getEditText().requestFocus();
	}

	@Override
	public final void onPositive() {
		// 1. duplicates
		HashMap dupMap=new HashMap();
		boolean dupsDetected=false;
		Iterator iter = rows.iterator();
		while (iter.hasNext()) {
			WeeklyRowHolder holder = (WeeklyRowHolder) iter.next();
			// Weeks are compared as integers; the first repeat highlights both rows and stops the
			// scan, so at most one pair is marked per attempt.
			int key = holder.weekField.getIntValue();
			if (dupMap.containsKey(key)) {
				highlightRow((WeeklyRowHolder) dupMap.get(key));
				highlightRow(holder);
				dupsDetected = true;
				break;
			} else {
				dupMap.put(key,holder);
			}
		}

		if (!dupsDetected) { // all valid
			// Nothing is saved while a duplicate exists; the highlighted labels show which rows
			// collide.
			new SaveEditTask(this, context);
		}
	}

	private static void highlightRow(WeeklyRowHolder holder) {
		// The highlight is not cleared in this class.
		holder.label.setBackgroundColor(DimenUtil.getHighlightColor());
	}

	protected final void save() {
		ArrayList weeks = new ArrayList();
		Iterator iter = rows.iterator();
		while (iter.hasNext()) {
			WeeklyRowHolder holder = (WeeklyRowHolder) iter.next();
			// Copies the edit text into the value before it is read.
			holder.targetField.readEditText();
			// Blank targets are skipped, so emptying a row's target deletes that week once the
			// list replaces the table.
			if (holder.targetField.getValue().trim().length()==0) {
				continue;
			}
			WeeklyTarget w = new WeeklyTarget();
			w.week=holder.weekField.getIntValue();
			w.targetTime= NumberParser.parseFloat(holder.targetField.getValue());
			weeks.add(w);
		}
		// The task replaces the whole table with the collected list.
		new SaveListTask(this, context, weeks);
	}

	@Override
	public final ArrayList getEntries() { return rows; }

	@Override
	public final OptionItemList createMenu() {
		return super.createAddLineMenu();
	}

	/****************************************
	 * body rows
	 ****************************************/

	public static void bindClickHandlers(TextView view, Context context, TimeEditHost weekData, int week) {
		// Binds both a click and a long press on an outside view to open the single-week dialog
		// for the given week.
		LongClickListenerBase.prepare(view);
		view.setOnLongClickListener(new RowLongClickListener(context,weekData,week));
		view.setOnClickListener(new RowClickListener(context,weekData,week));
	}
}
