package com.fendatix.timerecording.prefs.store;

/**
 * On/off options kept as bits of one number setting.
 */
public final class OptionFlags {

	/** the app's general option bits, e.g. 32: no backup-done dialog after a backup to a document */
	public static final OptionFlags current = new OptionFlags("OptionFlags");

	private final String key;

	public OptionFlags(String key) {
		this.key = key;
	}

	public boolean isSet(int flag) {
		return (PrefReader.getInt(key, 0) & flag) != 0;
	}

	public void setFlag(int flag, boolean on) {
		int value = PrefReader.getInt(key, 0);
		PrefsWriter.putInt(key, on ? value | flag : value & ~flag);
	}

}
