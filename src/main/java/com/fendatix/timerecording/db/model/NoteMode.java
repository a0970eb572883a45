package com.fendatix.timerecording.db.model;

/**
 * How ColorApplier.applyNote writes a stamp's note.
 */
public enum NoteMode {

	/** the text replaces the note */
	DEFAULT,
	/** the text is added after the note, joined by the "TemplateText.Concat" setting */
	APPEND

}
