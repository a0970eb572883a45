/*
 * Dialog for the missing-permission case. Its content is a single "Grant permission" button whose
 * GrantPermissionClickListener requests storage permission for the failing directory key, while
 * the dialog buttons are those passed in, a single Close button from SdCardAccessError.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class SdCardPermissionPage extends ButtonDialog2 {

	final SdCardAccessError errorDialog;

	SdCardPermissionPage(SdCardAccessError errorDialog, Context context, int... buttonRes) {
		this.errorDialog = errorDialog;
		super(context, R.string.sdCardAccessDenied, buttonRes);
	}

	@Override
	public final View getContentView() {
		Button button = new Button(errorDialog.context);
		button.setText(DimenUtil.localize("Grant permission","Zugriff erteilen"));
		button.setOnClickListener(new GrantPermissionClickListener(this));
		UiHelper.wrapContentParams(button);
		return UiHelper.verticalBoxWithPadding(errorDialog.context, false, 16, new View[]{button});
	}
}
