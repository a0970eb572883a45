/*
 * Checks that undo groups typed characters. "Hello" is appended as one edit and " World" one
 * character at a time. A single undo then removes "World" but keeps the space before it. Redo
 * restores the text, after which nothing is left to redo.
 */
package com.fendatix.timerecording.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UndoRedoControllerTest {

	@Test
	public void undoRemovesTheLastTypedWordAndRedoBringsItBack() {
		EditText editor = new EditText(RuntimeEnvironment.getApplication());
		// The controller watches the field from this point on, so every append below is recorded.
		// Its callback does nothing.
		UndoRedoController controller = new UndoRedoController(editor, () -> { });
		editor.append("Hello");
		for (char c : " World".toCharArray()) {
			editor.append(String.valueOf(c));
		}

		controller.undo();
		assertEquals("Hello ", editor.getText().toString());
		assertTrue(controller.canRedo());

		controller.redo();
		assertEquals("Hello World", editor.getText().toString());
		assertFalse(controller.canRedo());
	}

}
