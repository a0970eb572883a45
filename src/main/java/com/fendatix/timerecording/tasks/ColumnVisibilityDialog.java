/*
 * Lets the user choose which category editor columns are shown. The hidden ones are stored in the
 * preference CatEdit.hiddenFields as a string of single-letter keys. The constructor shows the
 * dialog, and onCreate builds one checkbox per column with its key as tag. onPositive writes the
 * unchecked keys back and asks the editor to reload.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.PlainDialogs;

import java.util.ArrayList;

public final class ColumnVisibilityDialog extends CustomDialog implements DialogActions {

	private final TaskEditorBase callback;
	private final Context context;
	/**
	 * Filled in onCreate in column order; onPositive reads the tags from it.
	 */
	private final ArrayList checkBoxes;

	public ColumnVisibilityDialog(TaskEditorBase callback, Context context) {
		super(context);
		// Set before show() because showing runs onCreate, which uses checkBoxes and context.
		this.checkBoxes = new ArrayList();
        this.callback = callback;
		this.context = context;

		show();
	}

	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlainDialogs.showPlainDialog(this, R.layout.plain_layout_vertical, R.layout.buttons_save_cancel);
		this.setTitle(R.string.commonColumnVisibility);
		DialogButtons.setupDialogButtons(this);

		LinearLayout ll = (LinearLayout)findViewById(R.id.plainLayoutVerticalBody);

		// The empty default means every column starts visible.
		final String hidden = PrefReader.getString("CatEdit.hiddenFields", "");
		ArrayList<ColumnEntry> columns = new ArrayList<ColumnEntry>();
		// The list order is the order of the checkboxes; keys are single letters because the
		// hidden string is searched by substring.
		columns.add(new ColumnEntry("j", R.string.commonCustomer));

		columns.add(new ColumnEntry("b", R.string.categoryEditHeaderSort));

		columns.add(new ColumnEntry("c", R.string.categoryEditHeaderHourlyRate));
		columns.add(new ColumnEntry("d", R.string.categoryEditHeaderFixedAmtWorkUnit));
		columns.add(new ColumnEntry("e", R.string.categoryEditHeaderFixedAmtDay));
		columns.add(new ColumnEntry("f", R.string.categoryEditHeaderUnpaid));

		columns.add(new ColumnEntry("l", R.string.categoryEditHeaderTimeCumulationOff));
		columns.add(new ColumnEntry("o", R.string.categoryEditHeaderTimeAccumulationPct));

		columns.add(new ColumnEntry("g", R.string.categoryEditHeaderTargetOff));

		columns.add(new ColumnEntry("h", R.string.commonActive));

		columns.add(new ColumnEntry("m", R.string.catEdExtra1Short));
		columns.add(new ColumnEntry("n", R.string.catEdExtra2Short));

		columns.add(new ColumnEntry("i", R.string.commonDelete));
		columns.add(new ColumnEntry("k", R.string.commonID));

		for(ColumnEntry ce : columns){

			final CheckBox cb = new CheckBox(this.context);
			cb.setText(CategoryEditDialog.dehyphenate(this.context.getString(ce.labelId)));
			cb.setTag(ce.key);
			cb.setTextColor(ColorScheme.getTextColor());
			// A box starts unchecked only when its non-empty key appears in the hidden string,
			// e.g. hidden "cf" unchecks hourly rate and unpaid.
			final String cbKey = cb.getTag()!=null ? cb.getTag().toString() : "";
			boolean isChecked = !(cbKey.length()>0 && hidden.indexOf(cb.getTag().toString())>=0);
			cb.setChecked(isChecked);

			ll.addView(cb);
			this.checkBoxes.add(cb);

		}

	}

    @Override
	public final void onPositive() {
		// Concatenates the tags of unchecked boxes in list order, e.g. unchecked "b" and "k" give
		// "bk"; with every box checked the result is "".
		StringBuilder buff = new StringBuilder();
        for (Object checkBox1 : this.checkBoxes) {
            CheckBox checkBox = (CheckBox) checkBox1;
            if (!checkBox.isChecked()) {
                buff.append(checkBox.getTag());
            }
        }
		PrefsWriter.putString("CatEdit.hiddenFields", buff.toString());
		this.dismiss();
		// Runs after saving and dismissing, so the editor rebuilds with the new setting.
		callback.onReload();
	}

    @Override
	public final void onNegative() {
		this.dismiss();
	}

}
