/*
 * Reads and writes single bits of one stored int. E.g. stored 640 (128 and 512): setFlag(128,
 * false) stores 640 & ~128 = 512.
 */
package com.fendatix.timerecording.changelog.flags;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

/**
 * App state bits kept in one setting: 128 holiday mode, 512 minimum breaks.
 */
public final class FlagSettings {

    public static final FlagSettings current = new FlagSettings();

    private static final String KEY = "StateFlags";

    public boolean has(int flag) {
        // Any nonzero overlap counts, so a mask of several bits is true if any of them is set.
        return (PrefReader.getInt(KEY) & flag) != 0;
    }

    public void setFlag(int flag, boolean on) {
        int flags = PrefReader.getInt(KEY);
        PrefsWriter.putInt(KEY, on ? flags | flag : flags & ~flag);
    }

}
