/*
 * Refresh callback given to the preset editor; on refresh it reloads the action menu's preset
 * list.
 */
package com.fendatix.timerecording.timepicker;

import com.fendatix.timerecording.util.Refreshable;

final class MenuRefreshListener implements Refreshable {
    final ActionMenu menu;

    MenuRefreshListener(ActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onRefresh() {
        this.menu.rebuild();
    }
}
