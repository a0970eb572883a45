/*
 * Keeps an inline panel of action buttons in the category dialog, shown or hidden by a stored
 * preference value. The panel view is built at most once: in the constructor when the preference
 * already says expanded, or on the first toggle. It is inserted into the dialog's layout just
 * before the customer panel, and button clicks go back to the dialog through
 * ActionPanelClickListener.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.view.ViewGroup;

import com.fendatix.timerecording.changelog.actions.ActionButtonPanel;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.UiHelper;

final class ActionPanel {

    final CategorySelectionDialog screen;

    View panel;

    /**
     * Writes the flipped value first, so the following isExpanded calls already see the new state
     * when visibility is set.
     */
    void toggle() {
        PrefsWriter.write("Widget1x1.ActionPanelExpanded", isExpanded() ? 0 : 1, isExpanded());
        ensurePanel();
        UiHelper.setVisible(panel, isExpanded());
    }

    public ActionPanel(final CategorySelectionDialog dialog) {
        this.screen = dialog;
        panel = null;
        if (isExpanded()) {
            ensurePanel();
        }
    }

    /**
     * Any stored value other than 1 counts as collapsed.
     */
    static boolean isExpanded() {
        final int hide = PrefReader.getInt("Widget1x1.ActionPanelExpanded");
        return hide == 1;
    }

    final void ensurePanel() {
        // Guards against building and inserting a second panel; after the first call panel stays
        // non-null.
        if (panel == null) {
            final View customerPanelStub = screen.findViewById(R.id.categorySelectionCustomerPanel);
            final ActionPanelClickListener listener = new ActionPanelClickListener(this);
            final ActionButtonPanel builder = new ActionButtonPanel(screen.context2, listener, screen.mode2 == 4);
            final ViewGroup parentGroup = (ViewGroup) customerPanelStub.getParent();
            panel = builder.panelView;
            // Adding at the stub's index places the panel directly before it and pushes the stub
            // one position down.
            parentGroup.addView(panel, parentGroup.indexOfChild(customerPanelStub));
        }
    }

    static String getToggleTitle() {
        return isExpanded() ? "\u00ab \u2026" : "\u2026 \u00bb";
    }

}
