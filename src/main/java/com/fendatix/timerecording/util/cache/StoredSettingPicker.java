/*
 * Shows a list dialog titled with the last-used text, with one row per stored entry. A tap on a
 * row passes that entry's parsed value to the callback, not its display text.
 */
package com.fendatix.timerecording.util.cache;

import android.content.Context;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.db.model.StoredEntry;
import com.fendatix.timerecording.pro.R;

/**
 * Lists the values saved in a stored setting, newest first, each as its converter shows it; the
 * chosen one goes to the callback.
 */
public final class StoredSettingPicker extends ListDialog {

	final StoredSetting setting;
	final SettingCallback callback;

	/**
	 * Private, so callers go through show, which builds and opens the picker in one call.
	 */
	private StoredSettingPicker(Context context, StoredSetting setting, SettingCallback callback) {
		super(context);
		this.setting = setting;
		this.callback = callback;
	}

	public static void show(Context context, StoredSetting setting, SettingCallback callback) {
		new StoredSettingPicker(context, setting, callback).show();
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.storedValuesLastUsed);
	}

	@Override
	public final void addItems() {
		// loadAll parses the stored lines on the spot, so a setting with nothing saved gives an
		// empty list.
		for (StoredEntry entry : setting.loadAll()) {
			new EntryItem(this, entry);
		}
	}

	static final class EntryItem extends DialogItem {

		final StoredSettingPicker picker;
		final StoredEntry entry;

		EntryItem(StoredSettingPicker picker, StoredEntry entry) {
			// The row text comes from the same converter that parsed the entry, so what is shown
			// matches what was stored.
			super(picker, picker.setting.getConverter().formatDisplay(picker.context, entry.data));
			this.picker = picker;
			this.entry = entry;
		}

		@Override
		public void onClick() {
			picker.callback.onResult(entry.data);
		}
	}

}
