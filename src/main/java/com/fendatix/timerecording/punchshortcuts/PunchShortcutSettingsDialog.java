/*
 * Dialog with one checkbox for the show-on-short-click setting. The checkbox starts from
 * PunchShortcutPrefs.isEnabled(), and only the first button writes its state to the
 * PunchShortcutConfig.Pref store.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

final class PunchShortcutSettingsDialog extends ButtonDialog2 {
	final Context context;
	CheckBox showOnShortClick;
	PunchShortcutSettingsDialog(Context activity, String title, int[] buttons, Context context) {
		this.context = context;
		super(activity, title, buttons);
	}
	@Override
	public View getContentView() {
		// showOnShortClick is created only here, so onButton1 relies on getContentView having run.
		showOnShortClick = new CheckBox(context);
		showOnShortClick.setText(R.string.punchShortcutShowOnShortClick);
		showOnShortClick.setChecked(PunchShortcutPrefs.isEnabled());
		return UiHelper.verticalBoxWithPadding(
				context,
				true,
				10,
				new View[] { showOnShortClick }
		);
	}
	@Override
	public void onButton1() {
		// The boolean is stored at index 0. The second button writes nothing, so the earlier value
		// stays.
		ColorCorrectionPrefs.open("PunchShortcutConfig.Pref")
			.putBoolean(0, showOnShortClick.isChecked())
			.save();
	}

}
