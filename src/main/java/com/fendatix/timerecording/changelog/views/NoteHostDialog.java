package com.fendatix.timerecording.changelog.views;

/**
 * A screen that shows a day note of its own and wants to know when the note panel saved a new
 * text for it.
 */
public interface NoteHostDialog {
	void onNoteSaved();
}
