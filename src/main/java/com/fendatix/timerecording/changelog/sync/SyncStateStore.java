package com.fendatix.timerecording.changelog.sync;

import android.content.Context;
import android.view.MenuItem;

import com.fendatix.timerecording.PrefsHelper;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.mdsync.SyncPull;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

/**
 * State shown and kept after changes: the multi-device sync state, the theme, and the highlight
 * of a menu icon.
 */
public final class SyncStateStore {

	/** preference holding the sync state: 1 when the sync file was sent */
	static final String STATE_KEY = "MdSync.state";

	/**
	 * Data changed: a device that uploads automatically (master or multi-master with automatic
	 * upload) sends the sync file now.
	 */
	public static void notifyChanged(Context context) {
		int mode = PrefsHelper.getDeviceMode(context);
		if ((mode == 1 || mode == 3) && PrefsHelper.isUploadAuto(context)) {
			SyncPull.pullSyncFile(context);
		}
	}

	public static void update(Context context, int state) {
		PrefsWriter.putInt(STATE_KEY, state);
	}

	/**
	 * The theme settings changed: light or dark is chosen again.
	 */
	public static void applyChanges(Context context) {
		ThemeResolver.resolve(context);
	}

	/**
	 * Shows the icon in the highlight color, for something that is due.
	 */
	public static void setMenuIcon(Context context, MenuItem item, int drawableRes) {
		item.setIcon(DrawableHelper.getTinted(context, drawableRes, ColorScheme.getHighlightColor()));
	}

}
