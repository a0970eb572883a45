/*
 * Dialog that lists the stamps selected by the host's filter as checkboxes, with change, delete
 * and close buttons. Where StampMoveHelper finds a swappable pair, the row also gets an arrow to
 * reorder it. buildList creates the rows and a fresh checkBoxes list on every call, and
 * getCheckedEntries, the button counts and the close callback all read that list. After a delete,
 * move or time change, the list is rebuilt through setContent(buildList()) and the host screen is
 * refreshed.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.format.EntryLabels;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.timepicker.TimePickerLauncher;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DrawableHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;

import java.util.ArrayList;

public final class EditStampsDialog extends PickDialog {

	final Context c;
	final TimeEditHost host;
	final Filter stampStore;
	/**
	 * Holds one CheckBox per row, tagged with the WorkUnit it shows; the list is replaced on every
	 * buildList call.
	 */
	ArrayList checkBoxes;

	private Button positiveButton, negativeButton;

	final ObjectCallback callback;

	public EditStampsDialog(Context c, TimeEditHost host) {
		super(c, false, true);

		this.c = c;
		this.host = host;
		this.stampStore = host.getFilter();

		upIcon = new DrawableHelper(c, R.drawable.ic_arrow_up_white_24dp);
		downIcon = new DrawableHelper(c, R.drawable.ic_arrow_down_white_24dp);

		callback = new EditStampsCloseListener(this);

		// The buttons exist only once the dialog is shown, so they are looked up afterwards, and
		// both start disabled with zero checked.
		show();

		positiveButton = (Button) findViewById(R.id.buttonPositive);
		negativeButton = (Button) findViewById(R.id.buttonNegative);
		updateButtons(0);

	}

	@Override
	public final String getTitleText() {
		return stampStore.formatAt(R.string.menuEditStampsShort);
	}

	/*
	 * list
	 */

	final synchronized View buildList() {

		checkBoxes = new ArrayList();

		WorkUnit[] entries = DbTasks.getWorkUnits(stampStore);

		TableLayout table = new TableLayout(c);
		StampMoveHelper moveHelper = new StampMoveHelper(this, entries);
		// When move arrows are present, notes are cut to 30 characters to leave room; otherwise
		// they may run to 200.
		boolean showLabelNote = moveHelper.downCandidates.size() > 0
				|| moveHelper.upCandidates.size() > 0;

		CheckCountListener cl = new CheckCountListener(this);
		int seqMax = 0;
		for (WorkUnit entry : entries) {

			// No divider goes between a 10 and the 20 that follows it, so each pair stays grouped:
			// seqNrs 10, 20, 10, 20 get a single divider, before the third row.
			boolean isTypeSwitch = (seqMax == 10 && entry.getSeqNr() == 20);
			if (!isTypeSwitch) {
				if (entry != entries[0]) table.addView(UiHelper.createDivider(c, 0, 0)); // no divider above the first line
			}

			String label = EntryLabels.format(c, entry);
			CharSequence cbText = label;
			// Only end stamps with a positive duration show their note on a second line.
			if (entry.isEnd() && entry.getDuration()>0) {
				int maxLen = showLabelNote ? 30 : 200;
				String note = StringUtils.truncate(StringUtils.safeText(entry.note), maxLen);
				cbText = TextViewFactory.create(c, label, "\n", note, 0);
			}
			CheckBox cb = UiHelper.createCheckBox(c, cbText);
			cb.setTextSize(16);
			cb.setTag(entry);
			cb.setOnCheckedChangeListener(cl);
			checkBoxes.add(cb);

			// row with arrows
			TableRow row = new TableRow(c);
			row.addView(cb);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int seq0 = entry.getSeqNr();
			// The other stamp of the pair: a check-out's check-in (10), a check-in's check-out (20).
			// MoveEntriesTask puts toPos after fromPos.
			int seq1 = entry.isEnd() ? 10 : 20;
			ImageView im = null;
			// An entry that is in both lists gets only the up-candidate arrow, because this branch
			// is tested first.
			if (moveHelper.upCandidates.contains(entry)) {
				im = moveHelper.host.downIcon.create();
				// Up candidates move from the pair's other position to their own position, and
				// down candidates move the reverse way.
				im.setOnClickListener(new MoveButtonListener(moveHelper, entry, seq1, seq0));
			}
			else if (moveHelper.downCandidates.contains(entry)) {
				im = moveHelper.host.upIcon.create();
				im.setOnClickListener(new MoveButtonListener(moveHelper, entry, seq0, seq1));
			}
			if (im != null) {
				row.addView(im);
			}
			table.addView(row);

			seqMax = entry.getSeqNr();
		}
		return UiHelper.verticalLayout(c, new View[] { table });
	}
	@Override
	public final void onContentReady() {
		EditStampsMenu menu = new EditStampsMenu(this);
		com.fendatix.timerecording.util.breaks.DialogHelper.setupTitle(this, this.getTitleText(), menu);
	}

	/*
	 * buttons
	 */
	void updateButtons(int selected) {
		// Change needs exactly one checked entry and delete needs at least one, so two checked
		// entries enable only delete.
		UiHelper.setButtonEnabled(positiveButton, selected==1);
		UiHelper.setButtonEnabled(negativeButton, selected>0);
	}

	@Override
	public final View createContent() {
		return buildList();
	}
	@Override
	public final ButtonBar createButtonPanel() {
		ClickListenerBase buttonListener = new EditStampsButtonListener(this);
		return ButtonBar.create(c, R.layout.buttons_panel_unified_3, buttonListener, new int[] { R.string.buttonChange, R.string.commonDelete, R.string.buttonClose });
	}

	/*
	 * checkbox helper
	 */
	@SuppressWarnings("unchecked")
	private ArrayList getCheckedEntries() {
		// Collects the WorkUnit tags of the ticked boxes in list order; the result is empty when
		// nothing is checked.
		ArrayList boxes = checkBoxes;
		ArrayList<WorkUnit> result = new ArrayList<WorkUnit>();
		for (Object o : boxes) {
			CheckBox cb = (CheckBox) o;
			if (cb.isChecked()) {
				WorkUnit entry = (WorkUnit) cb.getTag();
				result.add(entry);
			}
		}
		return result;
	}

	/*
	 * set time
	 */
	public final void applyNewTime() {
		WorkUnit entry = null;
		ArrayList checked = getCheckedEntries();
		if (checked.size() == 1) {
			entry = (WorkUnit)checked.get(0);
		}
		// With no checked entry, or more than one, entry stays null and nothing opens.
		if (entry != null) {
			TimePickerLauncher picker = MessageDialogs.createDataDialog(c, host, entry.getTime());
			// The picker starts at the entry's current time, and the chosen time goes to
			// SetNewTimeListener.
			picker.showDialog(new SetNewTimeListener(this, picker, entry), R.string.editSetNewTime);
		}
	}
	public final void deleteSelected() {
		ArrayList checked = getCheckedEntries();
		// The confirmation lists the checked entries, and the delete runs only when it is
		// confirmed.
		if (checked.size()!=0) {
			String label = c.getString(R.string.commonDelete);
			new MultiDeleteDialog(this, c, label, new int[] { R.string.commonDelete, R.string.buttonCancel }, checked);
		}
	}

	/*
	 * move
	 */
	private final DrawableHelper upIcon, downIcon;

}
