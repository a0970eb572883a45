/*
 * Runnable that scrolls a settings dialog to a header and tints that header.
 */
package com.fendatix.timerecording.prefs;

import android.view.View;

import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.util.DimenUtil;

final class ScrollHighlighter implements Runnable {

    final SettingsDialog host;
    final int viewId;
    final int scrollViewId;

    ScrollHighlighter(SettingsDialog host, int viewId, int scrollViewId) {
        this.host = host;
        this.viewId = viewId;
        this.scrollViewId = scrollViewId;
    }

    @Override
    public final void run() {
        View headerView = host.findViewById(this.viewId);
        View scrollView = host.findViewById(this.scrollViewId);
        // Leaves 20 dp above the header, e.g. top 500 px at density 2 gives a scroll to 460; this
        // needs a laid-out view, since getTop is 0 before layout.
        scrollView.scrollTo(0, headerView.getTop() - DimenUtil.dpToPx(20.0F));
        headerView.setBackgroundColor(ThemeColors.getColor(11));
    }
}
