/*
 * Shows one check box per backup target, each checked when the target is shown. Save joins the
 * letters of the unchecked boxes, stores them under the mode's preference key, then rebuilds the
 * list's items so they follow the new choice. The box list and the letter list grow together in
 * addBox.
 */
package com.fendatix.timerecording.util.breaks;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

/**
 * Lets the user pick which targets a target list shows (see BackupTargets); saving lists the
 * dialog's items anew. E-mail is not offered for mode 0, the export and import lists.
 */
public final class OptionsDialogs extends ButtonDialog2 {

	final ListDialog list;
	final int mode;
	/**
	 * Boxes and letters are parallel lists: the box at index i belongs to the letter at index i.
	 */
	final ArrayList<CheckBox> boxes;
	final ArrayList<Character> letters;

	private OptionsDialogs(Context context, ListDialog list, int mode) {
		this.list = list;
		this.mode = mode;
		// set before the base shows the dialog and builds its content
		this.boxes = new ArrayList<CheckBox>();
		this.letters = new ArrayList<Character>();
		super(context, R.string.commonSettings, new int[]{R.string.buttonSave, R.string.buttonCancel});
	}

	public static void show(Context context, ListDialog list, int mode) {
		new OptionsDialogs(context, list, mode);
	}

	@Override
	public final View getContentView() {
		Context context = getContext();
		BackupTargets targets = new BackupTargets(context, mode);
		addBox(context, R.string.cloudProviderGoogleDrive, BackupTargets.GOOGLE_DRIVE, targets.googleDrive);
		addBox(context, R.string.cloudProviderDropbox, BackupTargets.DROPBOX, targets.dropbox);
		addBox(context, R.string.cloudProviderOwnCloud, BackupTargets.OWN_CLOUD, targets.ownCloud);
		// In mode 0 no e-mail box is added, so the e-mail letter can never end up in mode 0's
		// stored string.
		if (mode != 0) {
			addBox(context, R.string.fileDeliveryEmail, BackupTargets.EMAIL, targets.email);
		}
		addBox(context, R.string.commonSdCard, BackupTargets.SD_CARD, targets.sdCard);
		return UiHelper.verticalBoxWithPadding(context, true, 12, boxes.toArray(new View[boxes.size()]));
	}

	private void addBox(Context context, int labelRes, char letter, boolean shown) {
		CheckBox box = new CheckBox(context);
		box.setText(labelRes);
		box.setChecked(shown);
		// Adding to both lists in the same call keeps their indexes aligned for onButton1.
		boxes.add(box);
		letters.add(letter);
	}

	@Override
	public final void onButton1() {
		// Example: with only the Dropbox and SD card boxes unchecked, the result is the DROPBOX
		// letter followed by the SD_CARD letter, in box order.
		StringBuilder hidden = new StringBuilder();
		for (int i = 0; i < boxes.size(); i++) {
			if (!boxes.get(i).isChecked()) {
				hidden.append(letters.get(i));
			}
		}
		// When every box is checked, the string is empty and the flag is true, so the key is
		// removed, as in FilterSetting.save, rather than stored empty.
		PrefsWriter.write(BackupTargets.prefKey(mode), hidden.toString(), hidden.length() == 0);
		// The list is rebuilt only after the write, so the new items are built from the choice
		// just saved.
		list.rebuildItems();
	}

}
