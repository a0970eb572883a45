/*
 * Handles a pick in the popup built by showPunchMenu. The item id is the shortcut's index in the
 * same list the menu was filled from, so the list and the ids must stay in step. The shortcut is
 * punched with the popup's resolver, and returning true marks the click as handled.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.changelog.MainScreen;

import java.util.List;

final class ShortcutMenuItemListener2 implements PopupMenu.OnMenuItemClickListener {
	final MainScreen screen;
	final Context context;
	final CheckinActionResolver resolver;
	final List<ShortcutConfig> shortcuts;
	ShortcutMenuItemListener2(MainScreen screen, Context context, CheckinActionResolver resolver, List<ShortcutConfig> shortcuts) {
		this.screen = screen;
		this.context = context;
		this.resolver = resolver;
		this.shortcuts = shortcuts;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int i = item.getItemId();
		ShortcutConfig shortcut = shortcuts.get(i);
		ShortcutMenuCallback callback = new ShortcutMenuCallback(this);
		new ShortcutApplier(context, screen, callback).punch(shortcut, resolver);
		return true;
	}
}
