/*
 * Sets a CustomDialog's content to the common plain dialog layout and fills its body and button
 * panel. The body comes either from a layout resource through the stubs or from a ready-made view
 * placed in the body container. The content must be set before PlainDialogViews looks up the
 * stubs, and extra setup runs last, once all views exist. The remaining helpers change button
 * texts and minimum heights on a dialog that is already built.
 */
package com.fendatix.timerecording.util;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ViewFinder;

public final class PlainDialogs {

	public static void showPlainDialog(CustomDialog customDialog, int bodyLayoutRes, int buttonLayoutRes) {
		customDialog.setContentView(R.layout.plain_dialog);
		PlainDialogViews sv = new PlainDialogViews(new ViewFinder(customDialog));
		PlainDialogViews.inflateStub(sv.bodyStub, bodyLayoutRes);
		PlainDialogViews.inflateStub(sv.buttonPanelStub, buttonLayoutRes);
		if ( customDialog.needsExtraSetup()) {
			customDialog.setupExtra();
		}
	}
	public static void showPlainDialogWithBody(CustomDialog customDialog, View settingsBody, int buttonLayoutRes) {
		customDialog.setContentView(R.layout.plain_dialog);
		PlainDialogViews sv = new PlainDialogViews(new ViewFinder(customDialog));
		ViewGroup body = (ViewGroup) customDialog.findViewById(R.id.plainDialogBodyContainer);
		// Clears whatever the layout placed in the container so the given view becomes its only
		// child; the body stub is left uninflated.
		body.removeAllViews();
		body.addView(settingsBody);
		PlainDialogViews.inflateStub(sv.buttonPanelStub, buttonLayoutRes);
		if ( customDialog.needsExtraSetup()) {
			customDialog.setupExtra();
		}
	}

	public static void setButtonText(Dialog settingsDialog, int buttonId, int buttonTextResId) {
		// A resource id of 0 or less keeps the button text from the layout, so setButtonTexts can
		// change just one of the two buttons.
		if ( buttonTextResId >0 ) {
			Button btn = (Button) settingsDialog.findViewById(buttonId);
			btn.setText(buttonTextResId);
		}
	}

	public static void setButtonTexts(Dialog customDialog, int buttonPositive, int buttonNegative) {
		setButtonText(customDialog, R.id.buttonPositive, buttonPositive);
		setButtonText(customDialog, R.id.buttonNegative, buttonNegative);
	}

	public static void removeMinimumHeights(Dialog customDialog, LinearLayout buttonPanel) {
		if ( buttonPanel != null ) {
			buttonPanel.setMinimumHeight(0);
		}
		// Unlike the button panel, the root layout has no null check, so it must exist in the
		// dialog's content.
		customDialog.findViewById(R.id.rootLayout).setMinimumHeight(0);
	}

}
