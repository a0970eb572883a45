package com.fendatix.timerecording.action;

import android.content.Context;

import com.fendatix.timerecording.changelog.TimeEditHost;

/**
 * A job started by a click on a settings row. ActionRunner runs it.
 */
public interface Action {

    /**
     * context is the settings dialog's, host the screen the settings were opened from.
     */
    void run(Context context, TimeEditHost host);

}
