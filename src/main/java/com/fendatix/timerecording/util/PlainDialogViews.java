/*
 * Looks up the body stub, the button panel stub and the title bar of the shared plain dialog
 * layout through a ViewFinder. It also offers helpers that fill a stub with a chosen layout and
 * hide the title bar.
 */
package com.fendatix.timerecording.util;

import android.view.View;
import android.view.ViewStub;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ViewFinder;

public final class PlainDialogViews {

	public final ViewStub bodyStub;
	public final ViewStub buttonPanelStub;
	public final View titleBar;

	public PlainDialogViews(ViewFinder finder) {
		this.bodyStub = (ViewStub) finder.findView(R.id.plainDialogBodyStub);
		this.buttonPanelStub = (ViewStub) finder.findView(R.id.buttonPanelStub);
		this.titleBar = finder.findView(R.id.titleBar);
	}
	public static void inflateStub(ViewStub stub, int layoutId) {
		stub.setLayoutResource(layoutId);
		// A ViewStub replaces itself when inflated, so each stub can be filled only once; a second
		// call fails because the stub is no longer in the view hierarchy.
		stub.inflate();
	}
	public final void hideTitleBar() {
		if (titleBar!=null) {
			titleBar.setVisibility(View.GONE);
		}
	}
}
