/*
 * Options menu for the move dialog's two checkbox columns. createMenu adds one entry for each
 * column that holds at least two boxes, labelled with the formatted first and last stamp. Choosing
 * entry 1 toggles every box in the left column, and entry 2 every box in the right column.
 */
package com.fendatix.timerecording.changelog;

import android.view.MenuItem;
import android.widget.CheckBox;

import com.fendatix.common.util.CheckBoxUtil;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.MenuBase;

import java.util.ArrayList;

final class TagSelectionMenu extends MenuBase {
	final MoveEntriesDialog dialog;
	TagSelectionMenu(MoveEntriesDialog dialog) {
		this.dialog = dialog;
	}
	private static String tagLabelAt(ArrayList list, int pos) {
		CheckBox item = (CheckBox) list.get(pos);
		// Each checkbox carries its WorkUnit as a tag under tag_stamp_item, and the label is
		// formatted from that stamp.
		WorkUnit stamp = (WorkUnit) item.getTag(R.id.tag_stamp_item);
		return PunchTimeFormatter.format(stamp);
	}
	private static void setAllChecked(ArrayList list) {
		// When every box is checked, all are unchecked; otherwise all are checked. For example,
		// with 3 of 4 checked, all 4 end up checked.
		boolean checkAll = !CheckBoxUtil.allChecked(list);
		for (CheckBox box : (ArrayList<CheckBox>) list) {
			box.setChecked(checkAll);
		}
	}
	private static void addSummaryItem(OptionItemList out, int id, ArrayList items) {
		// A column with fewer than two boxes gets no entry, so it cannot be toggled from this
		// menu.
		if (items.size()>=2) {
			out.add(id, "\u2713 "+tagLabelAt(items, 0)+" \u2013 "+tagLabelAt(items, items.size()-1));
		}
	}
	@Override
	public final void onMenuItemSelected(int featureId, MenuItem item) {
		if (featureId==1) { setAllChecked(dialog.leftBoxes); }
		if (featureId==2) { setAllChecked(dialog.rightBoxes); }
	}
	@Override
	public final OptionItemList createMenu() {
		OptionItemList items = new OptionItemList();
		addSummaryItem(items, 1, dialog.leftBoxes);
		addSummaryItem(items, 2, dialog.rightBoxes);
		return items;
	}
}
