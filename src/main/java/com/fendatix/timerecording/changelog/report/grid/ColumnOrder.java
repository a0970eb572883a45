package com.fendatix.timerecording.changelog.report.grid;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.fields.FieldType;

import java.util.ArrayList;

/**
 * Dialog that orders and shows or hides the columns of a grid: each column has a checkbox for its
 * visibility and an arrow that moves it one place up. Save stores the setup (see ColumnSetup)
 * and then calls onChange.
 */
public final class ColumnOrder extends ButtonDialog2 {

	/** keys of the worktime overview's columns (grid 4), in their default order */
	private static final String[] OVERVIEW_KEYS = { "c", "e", "f", "g", "h", "q", "r", "i", "j", "t", "s" };

	final Context context;
	final ColumnSetup setup;
	private LinearLayout list;
	/** called with null after the setup was saved */
	public ObjectCallback onChange;

	ColumnOrder(Context context, int gridId) {
		this.context = context;
		this.setup = new ColumnSetup(gridId);
		super(context, R.string.gridColumnOrder, R.string.buttonSave, R.string.buttonCancel);
	}

	public static ColumnOrder openDialog(Context context, TimeEditHost host, int gridId) {
		return new ColumnOrder(context, gridId);
	}

	public static String getTitleT(Context context) {
		return context.getString(R.string.commonEntries);
	}

	public static String getTitleS(Context context) {
		return context.getString(R.string.commonBreak);
	}

	static String[] defaultKeys(int gridId) {
		return OVERVIEW_KEYS;
	}

	/** the entry and break counts start hidden */
	static String defaultHidden(int gridId) {
		return "ts";
	}

	static boolean isKnown(String key) {
		for (String k : OVERVIEW_KEYS) {
			if (k.equals(key)) {
				return true;
			}
		}
		return false;
	}

	static String getTitle(Context context, String key) {
		switch (key.charAt(0)) {
			case 'c': return context.getString(R.string.commonTotal);
			case 'e': return context.getString(R.string.headerDelta);
			case 'f': return context.getString(R.string.headerAmount);
			case 'g': return FieldType.VALUE_A.getLabel(context);
			case 'h': return FieldType.VALUE_B.getLabel(context);
			case 'q': return FieldType.VALUE_C.getLabel(context);
			case 'r': return FieldType.VALUE_D.getLabel(context);
			case 'i': return FieldType.VALUE_1.getLabel(context);
			case 'j': return FieldType.VALUE_2.getLabel(context);
			case 't': return getTitleT(context);
			case 's': return getTitleS(context);
			default: return key;
		}
	}

	@Override
	public View getContentView() {
		list = UiHelper.newVerticalLayout(context);
		fillList();
		DimenUtil.setPadding(list, 8, 4, 8, 8);
		return list;
	}

	/**
	 * One row per column except the label column, in the current order.
	 */
	final void fillList() {
		list.removeAllViews();
		for (int i = 0; i < setup.columns.size(); i++) {
			GridColumn column = setup.columns.get(i);
			if (column.key.equals(DialogLine.LABEL_KEY)) {
				continue;
			}
			CheckBox box = UiHelper.createCheckBox(context, getTitle(context, column.key));
			box.setChecked(column.visible);
			box.setTag(column);
			TextView up = TextViewFactory.createPlainText(context, "\u25b2");
			DimenUtil.setPadding(up, 16, 8, 16, 8);
			TextViewFactory.setLinkColor(up);
			up.setOnClickListener(new MoveUpListener(this, i));
			list.addView(UiHelper.horizontalLayout(context, up, box));
		}
	}

	/**
	 * Takes over the checkbox states, so a later move keeps them.
	 */
	final void readBoxes() {
		for (int i = 0; i < list.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) list.getChildAt(i);
			CheckBox box = (CheckBox) row.getChildAt(1);
			((GridColumn) box.getTag()).visible = box.isChecked();
		}
	}

	/**
	 * Swaps the column with the one before it; the label column stays first.
	 */
	final void moveUp(int index) {
		readBoxes();
		if (index > 1) {
			ArrayList<GridColumn> columns = setup.columns;
			columns.add(index - 1, columns.remove(index));
			fillList();
		}
	}

	@Override
	public void onButton1() {
		readBoxes();
		setup.save();
		if (onChange != null) {
			onChange.onValue(null);
		}
	}

	static final class MoveUpListener extends ClickListenerBase {

		final ColumnOrder dialog;
		final int index;

		MoveUpListener(ColumnOrder dialog, int index) {
			this.dialog = dialog;
			this.index = index;
		}

		@Override
		public void handleClick(View v) {
			dialog.moveUp(index);
		}
	}

}
