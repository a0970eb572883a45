package com.fendatix.timerecording.changelog.dialog;

import android.view.View;

import com.fendatix.timerecording.changelog.list.ListDialog;

/**
 * A line of a list dialog showing its own view. It adds itself to the dialog.
 */
public abstract class CustomViewDialog {

	public final ListDialog dialog;
	private View shownView;

	public CustomViewDialog(ListDialog dialog) {
		this.dialog = dialog;
		dialog.add(this);
	}

	public abstract View createView();

	/** Creates the view, remembering it as the shown one. */
	public final View buildView() {
		shownView = createView();
		return shownView;
	}

	public final View getShownView() {
		return shownView;
	}

}
