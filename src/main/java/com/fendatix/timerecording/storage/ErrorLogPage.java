/*
 * Diagnostic dialog that lists the external storage state and the status of the external files
 * directory, of a "tmp" directory under it and of the failed path, each marked as okay or as an
 * error. Its title bar carries a "Send error log" action wired to ErrorLogCallback, except when
 * the storage permission is missing.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DialogHelper;

import java.io.File;

final class ErrorLogPage extends ButtonDialog2 {

	final SdCardAccessError owner;
	final String message;

	ErrorLogPage(SdCardAccessError owner, Context context, String title, String[] buttonLabels, String message) {
		this.owner = owner;
		this.message=message;
		super(context, title, buttonLabels);
	}

	@Override
	public final View getContentView() {
		LinearLayout container = new LinearLayout(owner.context);
		container.setOrientation(LinearLayout.VERTICAL);
		DimenUtil.setPadding(container, 4, 4, 4, 4);
		File externalRoot = owner.context.getExternalFilesDir(null);
		TextView labelView = owner.createLabel("SD Card Status: ");
		// Any state other than mounted, such as shared or removed, is styled as an error.
		boolean isError = !Environment.MEDIA_MOUNTED.equals(owner.sdState);
		labelView.append(SdCardAccessError.styledText(owner.sdState, isError));
		container.addView(labelView);
		owner.addSpacer(container);
		owner.addPathRow(container, "External main directory", externalRoot);
		owner.addSpacer(container);
		// externalRoot is null when external storage is unavailable. The tmp row is then left out,
		// while the main directory row above shows "<null>".
		if (externalRoot!=null) {
			File tmp = new File(externalRoot, "tmp");
			// mkdirs runs before the status is described, so the row shows whether the directory
			// can be created and written, not whether it existed before.
			tmp.mkdirs();
			owner.addPathRow(container, "Temp directory", tmp);
			owner.addSpacer(container);
		}
		if (owner.failedPath!=null) {
	        TextView titleText = owner.createLabel("Failed path: ");
	        // false because the failed path may be a file, so "not a directory" is never reported
	        // for it.
	        titleText.append(SdCardAccessError.describeFile(owner.failedPath, false));
	        container.addView(titleText);
	        TextView pathRow = owner.createLabel("\u2022 Path: " + owner.failedPath.getAbsolutePath());
	        container.addView(pathRow);
	        DimenUtil.setPadding(pathRow, 4, 0, 4, 0);
	        owner.addSpacer(container);
		}
        return container;
    }

	@Override
    public final View getTitleView() {
		// When the permission is missing, null is returned instead of the title bar, so the send
		// action is not offered.
		if (owner.isPermissionMissing())
		{
			return null;
		}
		ErrorLogCallback callback = new ErrorLogCallback(this);
        return DialogHelper.createTitleBar(owner.context, message, "Send error log", callback);
    }
}
