package com.fendatix.timerecording.changelog.view.editor;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.util.VarargsCallback;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * Turns a label into a link that opens an editor.
 */
public final class EditorBinder {

	/**
	 * The label shows the text as a link; a click runs the action without values.
	 */
	public static void bind(Context context, TextView label, int textId, VarargsCallback action) {
		TextViewFactory.setLinkText(label, context.getString(textId));
		label.setOnClickListener(new OpenClickListener(action));
	}

	static final class OpenClickListener extends ClickListenerBase {

		final VarargsCallback action;

		OpenClickListener(VarargsCallback action) {
			this.action = action;
		}

		@Override
		public void handleClick(View v) {
			action.onValues();
		}
	}

}
