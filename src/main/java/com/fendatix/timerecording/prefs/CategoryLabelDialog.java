/*
 * Lets the user choose which category fields make up a category label, and in what order. The
 * choice is kept as a bit mask under CategoryLabel and as a letter string under
 * CategoryLabel.sort. getContentView builds one checkbox row per letter, in stored order.
 * onButton1 rebuilds the mask and order from those rows, and only when either changed does it
 * store them, reload categories and refresh the host. labelOf applies the stored mask and order to
 * one CalendarInfo.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.ui.ColumnHelper;

public final class CategoryLabelDialog extends ButtonDialog2{

	private Context context;
	/**
	 * Bits: 1 task, 2 customer, 4 extra 1, 8 extra 2. The mask is never 0 here, because loading
	 * and saving both turn 0 into 1.
	 */
	private int selectedMask;
	private TimeEditHost callback;
	private ColumnHelper columnHelper;
	private TableLayout table;

	public CategoryLabelDialog(Context context, TimeEditHost callback) {
		super(context, R.string.commonCategoryLabel, new int[] {R.string.buttonSave,R.string.buttonCancel});
		this.callback = callback;
		// Set before initialize, which shows the dialog, so the checkboxes built in getContentView
		// reflect the stored mask.
		this.selectedMask = loadLabelMode();
		this.context = getContext();
		super.initialize();
	}

	/**
	 * Not while the constructor of the base runs: the fields are set after it, and initialize
	 * shows the dialog then.
	 */
	@Override
	public final boolean shouldShow() {
		return context != null;
	}

	private static int loadLabelMode() {
		int value = PrefReader.getInt("CategoryLabel",1);
		// A stored 0 would select no field, so it falls back to 1, task name only.
		if(value==0) {
			value = 1;
		}
		return value;
	}

	public final boolean allowsEmpty() {
		return false;
	}

	@Override
	public final View getContentView() {
		columnHelper = new ColumnHelper(context);
		table = new TableLayout(context);
		// Each letter yields one row, so the string decides both row order and row count. Any
		// letter other than b, c or d, including a, gives a task row. For example, bad gives
		// customer, task and extra 2 rows.
		String sort = PrefReader.getString("CategoryLabel.sort","abcd");
		for(int i=0;i<sort.length();i++) {
			char c = sort.charAt(i);
			TimeMarker tm;
			// TimeMarker carries the row's bit in hours, its label resource in minutes and its
			// letter in symbol; onButton1 reads them back from the row tag.
			if(c=='b') {
				tm = new TimeMarker(2,R.string.commonCustomer,c);
			}
			else if(c=='c') {
				tm = new TimeMarker(4,R.string.catEdExtra1Long,c);
			}
			else if(c=='d') {
				tm = new TimeMarker(8,R.string.catEdExtra2Long,c);
			}
			else {
				tm = new TimeMarker(1,R.string.commonTask,c);
			}
			TableLayout table = this.table;
			TableRow row = new TableRow(context);
			row.setTag(tm);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int mask = tm.hours;
			int labelResId = tm.minutes;
			CheckBox box = UiHelper.createCheckBox(context, labelResId);
			box.setTag(mask);
			// Checked only when the row's bit is set in the mask. For example, mask 5 checks task
			// (1) and extra 1 (4).
			box.setChecked( ((selectedMask & mask) == mask) );
			row.addView(box);
			row.addView(columnHelper.createFirst());
			row.addView(columnHelper.createSecond());
			table.addView(row);
		}
		return UiHelper.verticalBoxWithPadding(context, true,10,new View[] {this.table});
	}

	@Override
	public final void onButton1() {
		StringBuilder sb = new StringBuilder();
		int mask = 0;
		// Rows are read in their display order, so the saved order string is whatever order the
		// table holds.
		for(int i=0;i<this.table.getChildCount();i++) {
			TableRow row = (TableRow)this.table.getChildAt(i);
			TimeMarker tm = (TimeMarker)row.getTag();
			// The checkbox is the row's first child, as getContentView added it.
			CheckBox box = (CheckBox)row.getChildAt(0);
			boolean checked = box.isChecked();
			// Adds the bits of checked rows. For example, task and extra 2 checked give 1 + 8 = 9.
			mask += ( checked ? tm.hours : 0);
			sb.append(tm.symbol);
		}
		// Unchecking every box saves 1, task only, which matches the fallback in loadLabelMode.
		mask = mask == 0 ? 1 : mask;
		String sort = sb.toString();
		// Compares against the stored order with the same default, so a dialog closed without
		// changes writes nothing and triggers no reload.
		boolean changed = this.selectedMask != mask || !sort.equals(PrefReader.getString("CategoryLabel.sort","abcd"));
		if(changed) {
			PrefsWriter.putInt("CategoryLabel", mask);
			PrefsWriter.putString("CategoryLabel.sort",sort);
			// Categories reload and the host refreshes only after both values are written, so both
			// see the new settings.
			TaskHelper.reloadCategories();
			DialogHelper.refreshQuietly(callback);
		}
	}

	/**
	 * True only when every bit of pos is set in value; callers pass a single bit.
	 */
	private static boolean isBitSet(int value, int pos) {
		return (value & pos) == pos;
	}

	private static void appendPart(StringBuilder sb, String s) {
		// Skips null or empty parts and puts a space only between parts that remain, so a missing
		// field leaves no extra separator.
		if(s!=null && s.length()>0) {
			if(sb.length()>0) {
				sb.append(" ");
			}
			sb.append(s);
		}
	}

	public static String labelOf(CalendarInfo calendarInfo) {
		int mask = loadLabelMode();
		if(mask==1) {
			// default display: task name only
			return calendarInfo.name;
		}
		else {
			// Walks the stored order and appends only fields whose bit is set. For example, mask 3
			// with order bacd gives customer then task name, joined by a space.
			String sort = PrefReader.getString("CategoryLabel.sort","abcd");
			StringBuilder sb = new StringBuilder();
			for(int i=0;i<sort.length();i++) {
				char c = sort.charAt(i);
				if(c=='a' && isBitSet(mask,1)) {
					appendPart(sb,calendarInfo.name);
				}
				else if(c=='b' && isBitSet(mask,2)) {
					appendPart(sb,calendarInfo.customer);
				}
				else if(c=='c' && isBitSet(mask,4)) {
					appendPart(sb,calendarInfo.extra1);
				}
				else if(c=='d' && isBitSet(mask,8)) {
					appendPart(sb,calendarInfo.extra2);
				}
			}
			// Empty when every selected field is null or empty.
			return sb.toString();
		}
	}

}
