package com.fendatix.timerecording.texteditor;

/**
 * Models an atomic operation within the text.
 */
final class TextChange {

    final UndoRedoController owner;

    /**
     * Location of the change.
     */
    final int start;

    /**
     * The text that used to be at the location of the change.
     */
    final CharSequence removedText;

    /**
     * The text where the old text once was.
     */
    final CharSequence insertedText;

    /**
     * Undo puts removedText back over insertedText at start, and redo does the reverse. Either
     * side may be empty: a pure insert or a pure delete.
     */
    public TextChange(UndoRedoController host, int start, CharSequence before, CharSequence after) {
        this.owner = host;
        this.start = start;
        this.removedText = before;
        this.insertedText = after;
    }

}
