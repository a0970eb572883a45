package com.fendatix.timerecording.util;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.FilterDialogs;
import com.fendatix.timerecording.util.breaks.FilterLoadedListener;
import com.fendatix.timerecording.util.breaks.FilterSetting;
import com.fendatix.timerecording.util.history.SearchHistory;

/**
 * callbacks for the positive and negative buttons of a dialog, see DialogButtons
 */
public interface DialogActions {

    /**
     * Both are run from the dialog's buttons, which share one click guard.
     */
    void onPositive();
    void onNegative();

    /**
     * A search icon in the list dialog's title bar that edits its filter, see FilterDialogs.
     */
    static void addFilterAction(ListDialog dialog, String key, FilterLoadedListener listener, FilterSetting current) {
        FilterDialogs.attachSearch(dialog, key, listener, current);
    }

    /**
     * A menu at the anchor listing the history; the chosen text goes into the input and then to
     * the callback, if any.
     */
    static void showHistory(Context context, View anchor, EditText input, SearchHistory history, ObjectCallback callback) {
        PopupMenu popup = new PopupMenu(context, anchor);
        for (String entry : history.getEntries()) {
            popup.getMenu().add(Menu.NONE, Menu.NONE, Menu.NONE, entry);
        }
        popup.setOnMenuItemClickListener(new HistoryItemListener(input, callback));
        popup.show();
    }

    final class HistoryItemListener implements PopupMenu.OnMenuItemClickListener {

        final EditText input;
        final ObjectCallback callback;

        HistoryItemListener(EditText input, ObjectCallback callback) {
            this.input = input;
            this.callback = callback;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            String text = item.getTitle().toString();
            input.setText(text);
            input.setSelection(text.length());
            if (callback != null) {
                callback.onValue(text);
            }
            return true;
        }
    }

    /**
     * Asks with OK and Cancel; OK runs the callback, with no values.
     */
    static void confirm(Context context, String title, VarargsCallback callback) {
        new ConfirmDialog(context, title, callback);
    }

    final class ConfirmDialog extends ButtonDialog2 {

        final VarargsCallback callback;

        ConfirmDialog(Context context, String title, VarargsCallback callback) {
            this.callback = callback;
            super(context, title, new int[] { R.string.buttonOk, R.string.buttonCancel });
        }

        @Override
        public void onButton1() {
            callback.onValues();
        }
    }

}
