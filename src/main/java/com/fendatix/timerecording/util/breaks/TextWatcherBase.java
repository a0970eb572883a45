/*
 * Empty beforeTextChanged and onTextChanged leave afterTextChanged as the only callback that
 * reacts to an edit.
 */
package com.fendatix.timerecording.util.breaks;

import android.text.TextWatcher;

/**
 * TextWatcher whose subclasses implement afterTextChanged only.
 */
public abstract class TextWatcherBase implements TextWatcher {

	/**
	 * Does nothing here. A subclass overrides it only when it needs it.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
