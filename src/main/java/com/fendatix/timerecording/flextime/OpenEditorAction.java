/*
 * Callback that opens the flextime edit dialog for a context and host; the dialog shows itself
 * from its constructor, and the callback's values are ignored.
 */
package com.fendatix.timerecording.flextime;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.util.VarargsCallback;

final class OpenEditorAction implements VarargsCallback {

    final Context context;
    final TimeEditHost data;

    OpenEditorAction(Context context, TimeEditHost data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onValues(Object... values) {
        new FlextimeEditDialog(this.context, this.data);
    }

}
