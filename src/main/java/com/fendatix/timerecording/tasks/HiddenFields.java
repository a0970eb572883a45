/*
 * Collapses the views whose tag is one character of the CatEdit.hiddenFields preference, either in
 * each child of a container or in a single row.
 */
package com.fendatix.timerecording.tasks;

import android.view.View;
import android.view.ViewGroup;

import com.fendatix.timerecording.prefs.store.PrefReader;

public final class HiddenFields {

    private static void hideFieldsIn(String hiddenFields, View rootView) {
        if ( hiddenFields.length() > 0 ) {
            // Each character is its own tag, e.g. "bj" hides the views tagged "b" and "j"; when a
            // root has no such view, findViewWithTag returns null and the NullPointerException is
            // swallowed.
            for ( int k = 0 ; k < hiddenFields.length() ; k++ ) {
                String tag = hiddenFields.substring(k, k+1);
                try {
                    rootView.findViewWithTag(tag).setVisibility(View.GONE);
                } catch (NullPointerException ign) {}
            }
        }
    }

    static void hideFieldsInGroup(ViewGroup container) {
        String hiddenFields = PrefReader.getString("CatEdit.hiddenFields","");
        if ( hiddenFields.length() > 0 ) {
            // Child 0 is the static header, so header columns are hidden along with the row
            // fields.
            for ( int k = 0 ; k < container.getChildCount() ; k++ ) {
                hideFieldsIn(hiddenFields, container.getChildAt(k));
            }
        }
    }

    static void hideFieldsInRow(TaskRowViews row) {
        String hiddenFields = PrefReader.getString("CatEdit.hiddenFields","");
        hideFieldsIn(hiddenFields, row.rowView);
    }

}
