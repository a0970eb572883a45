/*
 * Bit flag helpers for int preferences: add and remove read the value at the key, change the bits
 * and write it back.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

public final class ViewFlags {

	public static void addFlags(String key, int bits) {
		int flags = PrefReader.getInt(key);
		flags |= bits;
		PrefsWriter.putInt(key, flags);
	}
	public static void removeFlags(String key, int bits) {
		int flags = PrefReader.getInt(key);
		flags &= ~bits;
		PrefsWriter.putInt(key, flags);
	}
	/**
	 * With flags 0b0110 and bits 0b0010, hasFlags is true and lacksFlags is false; hasFlags needs
	 * every bit set.
	 */
	public static boolean hasFlags(int flags, int bits) {
		return (flags&bits) == bits;
	}
	public static boolean lacksFlags(int flags, int bits) {
		return (flags&bits) == 0;
	}
	
}
