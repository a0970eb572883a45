package com.fendatix.timerecording.util.view;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.ErrorReporter;

/**
 * Popup menu listener for menus whose item ids are list positions. An error in the handler is
 * shown to the user.
 */
public abstract class MenuClickAdapter implements PopupMenu.OnMenuItemClickListener {

	final Context context;

	public MenuClickAdapter(Context context) {
		this.context = context;
	}

	public abstract void onPositionSelected(int position);

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		try {
			onPositionSelected(item.getItemId());
		} catch (Throwable t) {
			ErrorReporter.show(context, t);
		}
		return true;
	}

}
