/*
 * Callback that the undo controller and stack call whenever the history position or contents
 * change.
 */
package com.fendatix.timerecording.texteditor;

public interface UndoStackListener {

    public void onChanged();

}
