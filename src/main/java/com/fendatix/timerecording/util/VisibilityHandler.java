/*
 * Applies a target's stored visibility from the binder's map and prefixes the trigger label with
 * the ExpandIndicator mark for that state. It is called directly by bind() and
 * ToggleClickListener.
 */
package com.fendatix.timerecording.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.widget.toggle.ExpandIndicator;

final class VisibilityHandler extends Handler {
    final DialogToggleBinder binder;
    final View target;
    final int targetId;
    final TextView trigger;
    final String text;

    VisibilityHandler(DialogToggleBinder binder, View target, int targetId, TextView trigger, String text) {
        super();
        this.binder = binder;
        this.target = target;
        this.targetId = targetId;
        this.trigger = trigger;
        this.text = text;
    }

    public void handleMessage(Message msg) {
        // The unboxing needs an entry for targetId, which bind() stores before its first call.
        target.setVisibility( (Integer)binder.visibilities.get(targetId) );
        // The prefix goes on the text captured at bind time, so repeated toggles do not stack
        // prefixes.
        String triggerText = ExpandIndicator.getPrefix(target.getVisibility()==View.VISIBLE) + text;
        TextViewFactory.setText(trigger, triggerText, false);
    }
}
