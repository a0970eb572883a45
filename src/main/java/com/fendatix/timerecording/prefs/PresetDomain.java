package com.fendatix.timerecording.prefs;

final class PresetDomain extends OptionList {

	/**
	 * Items come entirely from LanguagePrefs.fillPresetOptions, which is called on first access.
	 */
	@Override
	public final void loadItems() {
		LanguagePrefs.fillPresetOptions(this);
	}

}
