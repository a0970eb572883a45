/*
 * Shows a popup anchored on the menu icon with two items, template (id 0) and punch shortcuts (id
 * 1), handled by ShortcutMenuItemListener. storeSelection records the chosen id and calls the
 * callback with no values 250 ms later.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.app.Activity;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class ShortcutMenuClickListener extends ClickListenerBase {

	final VarargsCallback callback;

		final Activity activity;
		final ImageView anchor;
		final TimeEditHost target;

		ShortcutMenuClickListener(VarargsCallback callback, final Activity activity, ImageView anchor, final TimeEditHost target) {
			super();
			this.callback = callback;
			this.activity = activity;
			this.anchor = anchor;
			this.target = target;
		}

		final void storeSelection(int val) { 
			// Slot 1 of the same store whose slot 0 PunchShortcutPrefs reads as the enabled flag.
			ColorCorrectionPrefs.open("PunchShortcutConfig.Pref").putInt(1, val).save();
			// new Handler() binds to the calling thread's looper, so this must run on a looper
			// thread, such as the UI thread that delivers clicks.
			new Handler().postDelayed(new ShortcutMenuRefresher(this), 250);
		}

		@Override
		public final void handleClick(View view) {
			final PopupMenu popupMenu = new PopupMenu(activity, anchor);
		    Menu menu = popupMenu.getMenu();
		    menu.add(0, 0, 0, R.string.commonTemplate);
		    menu.add(0, 1, 0, R.string.commonPunchShortcuts);
		    popupMenu.setOnMenuItemClickListener(new ShortcutMenuItemListener(this));
			popupMenu.show();
		}

}
