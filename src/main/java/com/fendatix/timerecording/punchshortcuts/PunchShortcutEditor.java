/*
 * Edits the full list of stored punch shortcuts as table rows, each with a tappable name and a
 * delete icon. getContentView loads every stored shortcut without filtering and builds one row per
 * shortcut through createRow. createRow ties the row, its label and its ShortcutConfig together in
 * a ShortcutRowView kept as the row's tag. Adding, editing and deleting only change the table and
 * the shortcut objects. Nothing is stored until onButton1 walks the table in order, saves it as
 * the whole new list, and refreshes the list dialog the editor was opened from, if any.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.CellFactory;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

public final class PunchShortcutEditor extends ButtonDialog2 {

	/**
	 * Built in getContentView, so createRow, AddLineListener, RowDeleteListener and onButton1 all
	 * depend on that method having run.
	 */
	TableLayout rowTable;

	private CellFactory cellFactory;
	private final PunchShortcutListDialog shortcuts;
	final Context context;
	private final boolean showHeader;
	final CheckinActionResolver store;
	private DrawableHelper deleteIcon;

	/**
	 * The fields are assigned before the superclass constructor runs, so they already hold their
	 * values for anything that constructor triggers.
	 */
	private PunchShortcutEditor(Context c, PunchShortcutListDialog shortcuts, CheckinActionResolver store, boolean showHeader) {
		this.context = c;
		this.shortcuts = shortcuts;
		this.store = store;
		this.showHeader = showHeader;
		super(c, R.string.commonPunchShortcuts, new int[] { R.string.buttonSave, R.string.buttonCancel });
	}

	/**
	 * from ListDialog
	 */
	public PunchShortcutEditor(Context c, final PunchShortcutListDialog shortcuts) {
		// When opened from the list dialog, the editor reuses that dialog's resolver and shows no
		// hint, and saving refreshes that list.
		this(c, shortcuts, shortcuts.config, false);
	}

	public PunchShortcutEditor(Context c, CheckinActionResolver config) {
		// When opened on its own, the hint header is shown and there is no list to refresh.
		this(c, null, config, true);
	}

	public boolean isScrollable() {
		return false;
	}

	@Override
	public final View getContentView() {
    	LinearLayout box = UiHelper.newVerticalLayout(context);

		if (showHeader) {
			String longClickInfo = StringUtils.getString(context,R.string.homescreenCheckinNow)+", "+StringUtils.getString(context,R.string.homescreenCheckoutNow);
			String msg = "\u2192 " + StringUtils.getString(context,R.string.punchShortcutHintLongClick,longClickInfo);
	    	TextView hint = TextViewFactory.createWrappedText(context,msg);
	    	DimenUtil.setPaddingDp(hint, 8, 8, 8, 8);
	    	box.addView(hint);
		}

    	/*
    	 * content
    	 */
    	rowTable = new TableLayout(context);
    	box.addView(rowTable);

    	// createRow needs cellFactory and deleteIcon, so rows can only be built after these two
    	// lines.
    	cellFactory = new CellFactory(context);
    	deleteIcon = new DrawableHelper(context, R.drawable.ic_delete_white_24dp);

    	// Mode 0 applies no action-code filter, and when nothing is stored all four sample
    	// shortcuts are returned.
    	List<ShortcutConfig> stored = PunchShortcutStore.loadShortcuts(context, store, 0);
    	for (ShortcutConfig single:stored) {
    		ShortcutRowView rowView = createRow(single);
    		rowTable.addView(rowView.row);
    	}

    	DimenUtil.setPaddingDp(rowTable, 8, 0, 8, 8);

    	TextView action = TextViewFactory.createTextView(context);
    	action.setText(R.string.commonAddLine);
    	action.setGravity(Gravity.RIGHT);
    	TextViewFactory.applyStyle(action);
    	DimenUtil.setPaddingDp(action, 16, 16, 16, 16);
    	action.setOnClickListener(new AddLineListener(this));
    	box.addView(action);

		return box;
	}

	ShortcutRowView createRow(ShortcutConfig single) {
    	// Each row gets its own ImageView from the shared helper, because an Android view can sit
    	// in only one parent.
    	ImageView deleteIcon2 = deleteIcon.create();

		TextView text = TextViewFactory.createTextView(context);
		text.setText(single.name);
		text.setEllipsize(TextUtils.TruncateAt.END);
    	DimenUtil.setPaddingDp(text, 4, 0, 4, 0);
    	TextViewFactory.applyStyle(text);

		TableRow row = UiHelper.createRow(context,
				cellFactory.createLeft(),
				cellFactory.createRight(),
				text,
				deleteIcon2);

		ShortcutRowView rowView = new ShortcutRowView();
		rowView.shortcut = single;
		rowView.label = text;
		rowView.row = row;
		// onButton1 reads this tag back, so any row put into the table must carry it.
		row.setTag(rowView);

		text.setOnClickListener(new ShortcutClickListener(this, rowView, single));
		deleteIcon2.setOnClickListener(new RowDeleteListener(this,row));

		// Weight 1 lets the name take whatever width the cells and the icon leave. Long names are
		// cut at the end.
		TableRow.LayoutParams lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.weight=1;
		text.setLayoutParams(lp);
		return rowView;
	}

	@Override
	public final void onButton1() {
		ArrayList<ShortcutConfig> out = new ArrayList<ShortcutConfig>();
		// Table order becomes save order, so the first row is stored under number 101. Deleted
		// rows are simply absent and are dropped from storage. A new line whose add dialog never
		// called back is not in the table and is not saved.
		for (int i=0;i<rowTable.getChildCount();i++) {
			ShortcutRowView rowView = (ShortcutRowView) rowTable.getChildAt(i).getTag();
			out.add(rowView.shortcut);
		}
		PunchShortcutStore.saveShortcuts(context, out);
		// refresh list
		if (shortcuts!=null) {
			shortcuts.refresh();
		}
	}

}
