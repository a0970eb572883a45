/*
 * Diagnoses a failed storage access and shows the matching dialog as a side effect of
 * construction, so callers only need to create an instance. The constructor checks, in order, for
 * shared storage, unmounted storage, a missing permission and an unwritable external root, and
 * falls back to a generic access error. The instance then serves as shared state and widget
 * factory for the pages it opens: ErrorDetailsPage, ErrorLogPage, SdCardPermissionPage and
 * ErrorLogCallback read its fields and call its label, row and check helpers.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.permission.StoragePermissionCheck;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ErrorReporter;

import java.io.File;

public final class SdCardAccessError {

	private final DirectoryType directoryType;
	final File failedPath;
	private final File externalRoot;
	/**
	 * Holds the resolved directory, or its parent when that parent is not a writable directory, so
	 * that reports point one level up when the problem lies there.
	 */
	final File primaryFile;
	final String sdState, displayName;
	final Context context;
	final DirectoryKey directory;
	final Throwable exception;
	/**
	 * Set only in the read-only branch of the constructor, and appended as "[ro]" in the error
	 * report.
	 */
	boolean readOnly;

	public SdCardAccessError(Context context, DirectoryKey directory, File failedPath) {
		this.context = context;
		this.directory = directory;
		this.directoryType = directory.type;
		// resolve also runs mkdirs, so any directory that can be created already exists by the
		// time a dialog appears.
		File primary = DirectoryResolver.getInstance().resolve(context, directoryType);
		this.primaryFile = primary != null && !StorageUtil.isWritableDir(primary.getParentFile())
				? primary.getParentFile() : primary;
		// For example, for .../files/reports the name is "reports"; when the parent was chosen,
		// the parent's name is used.
		this.displayName = primaryFile!=null ? primaryFile.getName():"<null>";
		this.failedPath = failedPath;
		this.exception = null;

		sdState = Environment.getExternalStorageState();
		externalRoot = DirectoryResolver.getInstance().getExternalSubdir(context, null);

		// Only the first matching case shows a dialog. Storage shared over USB is checked first,
		// then storage that is not mounted, then the permission, then a read-only root.
		if (Environment.MEDIA_SHARED.equals(sdState)) {
			showMessage(context, R.string.sdcardErrorShared, sdState);
		}
		else if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
			showMessage(context, R.string.errorSdCardUnavailable, sdState);
		}
		else if (isPermissionMissing()) {
			new SdCardPermissionPage(this, this.context, R.string.buttonClose);
		}
		else if (externalRoot != null && !externalRoot.canWrite()) {
			this.readOnly = true;
			showErrorDialog(context.getString(R.string.sdcardErrorReadonly) + "\n" + context.getString(R.string.sdcardErrorReboot));
		}
		else {
			showErrorDialog(context.getString(R.string.errorSdCardAccess) + "\n" + context.getString(R.string.sdcardErrorReboot));
		}
	}

	final boolean isPermissionMissing() {
		return !StoragePermissionCheck.isGranted(context, directory);
	}

	/**
	 * If building the details dialog throws anything, the same text is reported through
	 * ErrorReporter instead, so the user still sees the message.
	 */
	private void showErrorDialog(String errorMsg) {
		try {
			new ErrorDetailsPage(this, context, new int[] {R.string.commonDetails, R.string.buttonClose}, errorMsg);
		} catch (Throwable e) {
			ErrorReporter.showError(context, errorMsg, 0,e);
		}
	}

	/**
	 * The whole value is made bold and coloured with a theme colour chosen by errorCondition.
	 */
	static CharSequence styledText(String value, boolean errorCondition) {
		SpannableString s = new SpannableString(value);
		s.setSpan(new StyleSpan(Typeface.BOLD), 0, value.length(), 0);
		int color = ThemeColors.getColor(errorCondition? 6 : 5);
		s.setSpan(new ForegroundColorSpan(color), 0, value.length(), 0);
		return s;
	}

	/**
	 * The first failing check wins. For example, an existing read-only file gives "read only" even
	 * when a directory is expected and it is not one. "okay" is returned only when every check
	 * passes.
	 */
	static CharSequence describeFile(File file, boolean expectDirectory) {
		if (file==null) {
			return styledText("<null>", true);
		}
		if (!file.exists()) {
			return styledText("not found", true);
		}
		if (!file.canRead()) {
			return styledText("cannot read", true);
		}
		if (!file.canWrite()) {
			return styledText("read only", true);
		}
		if (expectDirectory && !file.isDirectory()) {
			return styledText("not a directory", true);
		}
		return styledText("okay", false);
	}

	final TextView createLabel(String value) {
		TextView label = new TextView(context);
		DimenUtil.setPadding(label, 4, 0, 4, 0);
		label.setText(value);
		return label;
	}

	void addPathRow(LinearLayout container, String label, File file) {
		String path = file!=null ? file.getAbsolutePath() : "<null>";
		TextView labelView = createLabel(label + ": ");
		labelView.append(describeFile(file, true));
		container.addView(labelView);
		TextView pathView = createLabel("\u2022 Path: " + path);
		DimenUtil.setPadding(pathView, 4, 0, 4, 0);
		container.addView(pathView);
	}

	void addSpacer(LinearLayout container) {
		TextView spacer = new TextView(context);
		container.addView(spacer);
	}

	/**
	 * Upper case means the property holds and lower case that it does not, in the order exists,
	 * directory, file, read, write. A writable directory gives "EDfRW", a missing path gives
	 * "edfrw", and null gives ".".
	 */
	static String fileFlags(File file) {
		if (file==null) {
			return ".";
		}
		return
			(file.exists() ? "E" : "e") +
			(file.isDirectory() ? "D" : "d") +
			(file.isFile() ? "F" : "f") +
			(file.canRead() ? "R" : "r") +
			(file.canWrite() ? "W" : "w")
		;
	}

	/**
	 * Resolves the directory again, which itself runs mkdirs. If the directory still does not
	 * exist, another mkdirs is tried and its result is reported as "mkd=true" or "mkd=false";
	 * otherwise the flags are reported as "s=...". A null directory yields "s=.", and an exception
	 * yields its toString text.
	 */
	final String checkDirectory() {
		String result = "";
		try {
			File dir = DirectoryResolver.getInstance().resolve(context, directory.type);
			if (dir != null && !dir.exists()) {
				result = "mkd=" + dir.mkdirs();
			}
			else {
				result = "s=" + fileFlags(dir);
			}
		} catch (Exception e) {
			result = e.toString();
		}
		return result;
	}

	/**
	 * Used for the shared and unmounted cases. The raw storage state is passed on so
	 * StorageErrorPage can display it, and the context serves as both the dialog context and the
	 * string source.
	 */
	private static void showMessage(Context context, int stringResource, String sdStatus) {
		new StorageErrorPage(context, new int[]{R.string.buttonClose}, stringResource, context, sdStatus);
	}

}
