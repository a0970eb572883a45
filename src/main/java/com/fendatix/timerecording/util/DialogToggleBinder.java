/*
 * Makes a TextView in a dialog show and hide another view. The trigger's click listener and the
 * VisibilityHandler share the visibilities map, keyed by target id.
 */
package com.fendatix.timerecording.util;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.util.breaks.ClickListenerBase;

import java.util.HashMap;

public final class DialogToggleBinder {

    final HashMap visibilities = new HashMap();

    public final void bind(final Dialog dialog, final int triggerId, final int targetId) {
        this.bind(dialog, triggerId, targetId, false);
    }

    public final void bind(final Dialog dialog, final int triggerId, final int targetId, boolean defaultVisible) {
        final View target = dialog.findViewById(targetId);
        final TextView trigger = dialog.findViewById(triggerId);
        final String text = trigger.getText().toString();
        final Handler handler = new VisibilityHandler(this, target, targetId, trigger, text);
        trigger.setOnClickListener( new ToggleClickListener(this, ClickListenerBase.DEFAULT_TARGET, target, targetId, handler) );
        // Only the first bind for a target id stores the default, so rebinding keeps the state
        // chosen so far.
        if ( ! visibilities.containsKey(targetId)) {
            visibilities.put(targetId, defaultVisible? View.VISIBLE:View.GONE);
        }
        // Called directly, not through the message queue, so the stored visibility and label
        // prefix are applied at once.
        handler.handleMessage(null);
    }

}
