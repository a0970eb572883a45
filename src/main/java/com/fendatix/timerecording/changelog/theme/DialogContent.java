package com.fendatix.timerecording.changelog.theme;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The vertical container that holds a list dialog's lines.
 */
public class DialogContent extends LinearLayout {

	public DialogContent(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

}
