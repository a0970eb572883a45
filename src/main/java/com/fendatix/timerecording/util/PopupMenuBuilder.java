/*
 * Creates a popup menu for an anchor view and wires the anchor to open it. The chained addItem(),
 * addTemplate() and setOnItemClick() calls fill the menu and set its single action.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.fendatix.timerecording.pro.R;

/**
 * Popup menu attached to an anchor view, opened by click or long click.
 */
public final class PopupMenuBuilder {

    final Context context;
    final PopupMenu popupMenu;
    private final Menu menu;

    public PopupMenuBuilder(Context context, View anchor) {
        this(context, anchor, false);
    }

    public PopupMenuBuilder(Context context, View anchor, boolean longClick) {
        this.context = context;
        this.popupMenu = new PopupMenu(context, anchor);
        this.menu = this.popupMenu.getMenu();
        // The anchor gets either a long-click or a click listener, replacing any listener of that
        // kind it already had.
        if (longClick) {
            anchor.setLongClickable(true);
            anchor.setOnLongClickListener(new PopupLongClickListener(this));
        } else {
            anchor.setOnClickListener(new PopupClickListener(this));
        }
    }

    public PopupMenuBuilder addItem(int id, String label) {
        this.menu.add(0, id, 0, label);
        return this;
    }

    public PopupMenuBuilder addTemplate() {
        // The template entry uses item id 0.
        return this.addItem(0, this.context.getString(R.string.commonTemplate));
    }

    public PopupMenuBuilder setOnItemClick(MenuAction action) {
        // One action serves every item; a second call replaces the listener.
        this.popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, action));
        return this;
    }

}
