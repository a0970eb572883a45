package com.fendatix.timerecording.util.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.timerecording.action.Action;
import com.fendatix.timerecording.action.ActionRunner;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * A link row of the settings' location group that runs onAction when clicked. Its text shows the
 * title and whether what the row sets up is active (isAvailable); the callback of getCallback
 * shows it again, for the editor that onAction opens to call when it has saved.
 */
public abstract class ActionRowBase implements Action {

    protected final TimeEditHost dataHolder;
    protected final String rowTitle;
    private TextView row;

    protected ActionRowBase(TimeEditHost dataHolder, String rowTitle) {
        this.dataHolder = dataHolder;
        this.rowTitle = rowTitle;
    }

    public abstract void onAction();

    /**
     * Whether what the row sets up is in effect. True unless a subclass says otherwise.
     */
    public boolean isAvailable() {
        return true;
    }

    @Override
    public final void run(Context context, TimeEditHost host) {
        onAction();
    }

    /**
     * Adds the row right below the header of the dialog's location group.
     */
    public final void attachTo(SettingsDialog dialog) {
        View header = dialog.findViewById(R.id.prefsGroupLocationTools);
        ViewGroup group = (ViewGroup) header.getParent();
        row = new TextView(dialog.getContext());
        DimenUtil.setPadding(row, 6, 6, 6, 6);
        row.setOnClickListener(new RowListener(this));
        group.addView(row, group.indexOfChild(header) + 1);
        refresh();
    }

    /**
     * Shows the title and the state again; does nothing before attachTo.
     */
    public final void refresh() {
        if (row == null) {
            return;
        }
        String state = row.getContext().getString(isAvailable() ? R.string.commonActive : R.string.commonInactive);
        TextViewFactory.setLinkText(row, rowTitle + " (" + state + ")");
    }

    /**
     * A callback that refreshes the row, whatever value it gets.
     */
    public final ObjectCallback getCallback() {
        return new RefreshCallback(this);
    }

    static final class RowListener extends ClickListenerBase {

        final ActionRowBase owner;

        RowListener(ActionRowBase owner) {
            this.owner = owner;
        }

        @Override
        public void handleClick(View v) {
            ActionRunner.run(v.getContext(), owner.dataHolder, owner);
        }
    }

    static final class RefreshCallback implements ObjectCallback {

        final ActionRowBase owner;

        RefreshCallback(ActionRowBase owner) {
            this.owner = owner;
        }

        @Override
        public void onValue(Object value) {
            owner.refresh();
        }
    }

}
