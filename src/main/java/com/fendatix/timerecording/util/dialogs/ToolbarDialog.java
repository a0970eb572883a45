/*
 * OK reads both spinners and starts a CopyTask when they name different fields. The task first
 * counts the matching check-in stamps in T_STAMP_3 and then copies the column with one update. On
 * success it shows that count in a toast. Both spinners list every FieldType, keyed by ordinal.
 */
package com.fendatix.timerecording.util.dialogs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.generic.db.SqlUtil;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.fields.FieldType;

/**
 * Value field batch copy (a tool of the tweaks dialog): copies the values of one value field into
 * another field on every work unit. Without overwrite, a unit that already has a value in the
 * target field keeps it.
 */
public final class ToolbarDialog extends ButtonDialog2 {

	final Context context;
	private Spinner fromSpinner;
	private Spinner toSpinner;
	private CheckBox overwriteBox;

	public ToolbarDialog(Context context) {
		this.context = context;
		super(context, "Value Field Batch Copy", new int[] { R.string.buttonOk, R.string.buttonCancel });
	}

	/**
	 * Each option's id is the field's ordinal, so onButton1 maps the selection back with
	 * FieldType.values(). Labels come from getLabel, so a renamed field shows its own name.
	 */
	private Spinner createFieldSpinner(int selected) {
		OptionItemList items = new OptionItemList();
		for (FieldType field : FieldType.values()) {
			items.add(field.ordinal(), field.getLabel(context));
		}
		Spinner spinner = new Spinner(context);
		SpinnerHelper.setItems(spinner, selected, items.items);
		return spinner;
	}

	@Override
	public View getContentView() {
		TextView fromLabel = TextViewFactory.createTextView(context, "From:");
		// Opens on VALUE_1 to VALUE_2, so the default pair is already two different fields.
		fromSpinner = createFieldSpinner(FieldType.VALUE_1.ordinal());
		TextView toLabel = TextViewFactory.createTextView(context, "To:");
		toSpinner = createFieldSpinner(FieldType.VALUE_2.ordinal());
		overwriteBox = new CheckBox(context);
		overwriteBox.setText("Overwrite existing values");
		View v = UiHelper.verticalLayout(context, new View[] { fromLabel, fromSpinner, toLabel, toSpinner, overwriteBox });
		DimenUtil.setPadding(v, 8, 8, 8, 8);
		return v;
	}

	@Override
	public void onButton1() {
		FieldType from = FieldType.values()[SpinnerHelper.getSelectedValue(fromSpinner)];
		FieldType to = FieldType.values()[SpinnerHelper.getSelectedValue(toSpinner)];
		// Copying a field onto itself would change nothing, so no task is created.
		if (from != to) {
			new CopyTask(context, from, to, overwriteBox.isChecked());
		}
	}

	/**
	 * The update, in one transaction; the count of changed units is shown when it is done.
	 */
	static final class CopyTask extends DatabaseTask {

		final Context context;
		final FieldType from;
		final FieldType to;
		final boolean overwrite;
		long count;

		CopyTask(Context context, FieldType from, FieldType to, boolean overwrite) {
			this.context = context;
			this.from = from;
			this.to = to;
			this.overwrite = overwrite;
			super(context);
		}

		@Override
		public void run() {
			SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
			// Only check-in stamps (action 10) whose source is non-empty match. Without overwrite,
			// the target must also be null or empty. For example, source '5' with an empty target
			// always matches, while a target of '3' matches only with overwrite.
			String where = " where CHECK_ACTION=10 and " + from.column + " is not null and " + from.column + "!=''"
					+ (overwrite ? "" : " and (" + to.column + " is null or " + to.column + "='')");
			// Counted before the update. Without overwrite, the copied rows no longer match the
			// filter afterwards, so a later count would give 0.
			count = SqlUtil.queryLong(db, "select count(*) from T_STAMP_3" + where);
			SqlUtil.execute(db, "update T_STAMP_3 set " + to.column + "=" + from.column + where);
		}

		@Override
		public void onSuccess() {
			// Shows, for example, "12 ✓" after twelve stamps were updated.
			UiHelper.showShortToast(context, count + " \u2713");
		}
	}

}
