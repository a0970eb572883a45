/*
 * Attaches a ShortcutMenuClickListener to a menu icon, so each tap shows the template and shortcut
 * popup anchored on that icon, using the given activity, edit target and callback.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.app.Activity;
import android.widget.ImageView;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.util.VarargsCallback;

public final class ShortcutButtonBinder {

	public static void bind(final Activity activity, final TimeEditHost target, ImageView menuicon, VarargsCallback callback) {
		menuicon.setOnClickListener(
				new ShortcutMenuClickListener(callback, activity, menuicon, target)
		);
	}

}
