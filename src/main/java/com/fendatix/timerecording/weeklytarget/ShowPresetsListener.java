/*
 * Builds and shows a popup menu listing the preset target strings, anchored to the presets button
 * in the single-week dialog.
 */
package com.fendatix.timerecording.weeklytarget;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

import java.util.ArrayList;

final class ShowPresetsListener extends ClickListenerBase {

	final WeeklyTargetDialog dialog;
	final ArrayList presets;
	final ImageView anchorView;

	ShowPresetsListener(WeeklyTargetDialog dialog, ArrayList presets, ImageView anchorView) {
		this.dialog=dialog;
		this.presets=presets;
		this.anchorView=anchorView;
	}

	@Override
	public void handleClick(View v) {
		// A new popup is built on each click from the preset list captured when the dialog content
		// was created.
		final PopupMenu popup = new PopupMenu(dialog.context, anchorView);
		Menu menu = popup.getMenu();
		for (int i = 0; i < presets.size(); i++) {
			// The list index serves as item id, so PresetItemClickListener can map the selection
			// back to its string.
			menu.add(Menu.NONE,i,Menu.NONE,(CharSequence) presets.get(i));
		}
		popup.setOnMenuItemClickListener(new PresetItemClickListener(dialog, presets));
		popup.show();
	}
}
