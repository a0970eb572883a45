/*
 * Shows the shortcuts for one action code as radio buttons that punch as soon as they are tapped.
 * The constructor builds a CheckinActionResolver from the data store and the action code.
 * addButtons loads shortcuts in mode 1, so only stored shortcuts whose filter contains that code
 * are listed, or the matching samples when nothing is stored. The title bar carries the edit and
 * settings menu, and refresh rebuilds the buttons after the editor saves.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fendatix.timerecording.LaunchMode;
import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

import java.util.List;

public final class PunchShortcutListDialog extends ButtonDialog2 {

	public final TimeEditHost dataStore;
	public final CheckinActionResolver config;
	public final Context context;

	private LinearLayout content;
	final int mode;
	public final Activity activity;

	public PunchShortcutListDialog(Activity activity, TimeEditHost dataStore, int actionCode, int mode) {
		this.activity = activity;
		this.context = activity;
		this.dataStore = dataStore;
		this.mode = mode;

		this.config = new CheckinActionResolver(dataStore, actionCode);
		super(activity, R.string.commonPunchShortcuts, new int[] { R.string.buttonClose });
	}

	public boolean isScrollable() {
		return false;
	}

	@Override
	public View getTitleView() {
		MenuBase itemsMenu = new ShortcutDialogMenu(this);
		View v = DialogHelper.createTitleBar(context, context.getString(R.string.commonPunchShortcuts), itemsMenu);
		// In tools mode an extra icon is added to the title bar, and its callback dismisses this
		// dialog.
		if (mode==LaunchMode.SHOW_TOOLS) {
			View icon = v.findViewById(R.id.windowHeadHoloTools);
			ImageView image = DialogHelper.addIcon(icon, MenuDefinition.getIcon());
			ShortcutButtonBinder.bind(activity, dataStore, image, new ShortcutListCallback(this));
		}
		return v;
	}

	private void addButtons() {
		final int d = 7;
		ShortcutRadioListener listener = new ShortcutRadioListener(this);
		List<ShortcutConfig> listForAction = PunchShortcutStore.loadShortcuts(context, this.config, 1);
		for (ShortcutConfig single:listForAction) {
			RadioButton button = PickDialog.buildRadioButton(context, single.name, 0, true, d);
			// The tag carries the ShortcutConfig that ShortcutRadioListener reads back to punch.
			button.setTag(single);
			button.setOnClickListener(listener);
			button.setText(single.name);
			content.addView(button);
		}
	}

	@Override
	public View getContentView() {
		content = UiHelper.newVerticalLayout(context);
		DimenUtil.setPaddingDp(content,6, 0, 6, 6);
		addButtons();
    	return content;
	}

	/**
	 * Requires getContentView to have run, because content is created there. The editor calls this
	 * after saving.
	 */
	public final void refresh() {
		content.removeAllViews();
		addButtons();
	}

}
