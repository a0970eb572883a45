/*
 * Mutable parameter holder for WhatsNewView with a fixed context and store. The defaults give a
 * single Close button, no splash handling and versionCode 0, which keeps every section in
 * mainItems.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.MenuItem;

import com.fendatix.timerecording.pro.R;

public final class WhatsNewParams {

    final Context context;
    final TimeEditHost store;
    public int[] buttonLabels = new int[] { R.string.buttonClose };
    public MenuItem menuItem;
    boolean showSplash;
    int versionCode;

    public WhatsNewParams(final Context context, final TimeEditHost store) {
        this.context = context;
        this.store = store;
    }

}
