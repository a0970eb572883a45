package com.fendatix.timerecording.prefs;

final class PresetDomain extends OptionList {

	/**
	 * Items come entirely from LanguagePrefs.populate, which is called on first access.
	 */
	@Override
	public final void loadItems() {
		LanguagePrefs.populate(this);
	}

}
