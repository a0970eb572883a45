package com.fendatix.timerecording.timepicker.widgets;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.timepicker.presets.TimeChangeResolver;

import java.util.ArrayList;

/**
 * The time picker's shortcuts: with them on, a long press on the picker's menu icon lists the
 * presets, and the icon shows at full strength.
 */
public final class ButtonHelper {

	static final String KEY = "TimePicker.Shortcuts";

	private ButtonHelper() {
	}

	/**
	 * On by default.
	 */
	public static boolean isEnabled() {
		return PrefReader.getInt(KEY, 1) == 1;
	}

	/**
	 * Switches the shortcuts on or off, for the checked menu item and the icon.
	 */
	public static void toggle(MenuItem item, ImageView icon) {
		PrefsWriter.putInt(KEY, isEnabled() ? 0 : 1);
		item.setChecked(isEnabled());
		styleIcon(icon);
	}

	public static void styleIcon(ImageView icon) {
		icon.setAlpha(isEnabled() ? 1.0F : 0.6F);
	}

	public static void bindClick(Context context, ImageView icon, PresetSelectionListener listener) {
		icon.setOnLongClickListener(new PresetsLongClickListener(context, listener));
	}

	static final class PresetsLongClickListener implements View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {

		final Context context;
		final PresetSelectionListener listener;
		private ArrayList presets;

		PresetsLongClickListener(Context context, PresetSelectionListener listener) {
			this.context = context;
			this.listener = listener;
		}

		@Override
		public boolean onLongClick(View v) {
			if (!isEnabled()) {
				return false;
			}
			presets = TimeChangeResolver.loadAll();
			PopupMenu popup = new PopupMenu(context, v);
			for (int i = 0; i < presets.size(); i++) {
				popup.getMenu().add(Menu.NONE, i, Menu.NONE, ((TimeChangeResolver) presets.get(i)).getLabel());
			}
			popup.setOnMenuItemClickListener(this);
			popup.show();
			return true;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			listener.onSelected((TimeChangeResolver) presets.get(item.getItemId()));
			return true;
		}
	}

}
