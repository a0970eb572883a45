package com.fendatix.timerecording.prefs.options;

import com.fendatix.timerecording.prefs.store.PrefReader;

public final class NoteOptions {

    /**
     * Stored as 1 to hide the "tap the icon to edit" hint of empty notes; shown by default.
     */
    public static boolean hideEditHint() {
        return PrefReader.getInt("Notes.hideEditHint") == 1;
    }

}
