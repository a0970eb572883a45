/*
 * Links a shortcut, its name label and its table row in the editor. The row's tag points back
 * here, and updateLabel rewrites the label from the shortcut's current name after an edit.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;

public final class ShortcutRowView {
	ShortcutConfig shortcut;
	TextView label;
	public TableRow row;
	public final void updateLabel() {
		label.setText(shortcut.name);
		TextViewFactory.applyStyle(label);
	}
}
