package com.fendatix.timerecording.util;

/**
 * Action run when an item of a PopupMenuBuilder menu is clicked.
 */
public interface MenuAction {

    /**
     * Gets no item id, so one action serves the whole menu.
     */
    void perform();

}
