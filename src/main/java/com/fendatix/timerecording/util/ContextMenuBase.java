/*
 * Popup menu base whose constructor runs buildMenu(), installs a ContextMenuItemListener and shows
 * the menu. As a result, buildMenu() executes before a subclass constructor's own fields are set.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.TextStyles;

/**
 * Popup menu that is built and shown on construction.
 */
public abstract class ContextMenuBase {

    public final PopupMenu popupMenu;

    public abstract void buildMenu(Menu menu);
    public abstract void onItemSelected(int position);

    public ContextMenuBase(Context context, View anchor) {
        this.popupMenu = new PopupMenu(context, anchor);
        buildMenu(popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ContextMenuItemListener(this, context));
        popupMenu.show();
    }

    /**
     * The index becomes the item id, which is the value later passed to onItemSelected().
     */
    public final MenuItem addItem(final int index, final CharSequence s) {
        return popupMenu.getMenu().add(0, index, 0, s);
    }

    public final void addDisabledItem(final int index, final CharSequence label) {
        addItem(index, TextStyles.bold(label)).setEnabled(false);
    }
}
