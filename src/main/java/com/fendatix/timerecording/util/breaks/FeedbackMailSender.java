/*
 * Builds ACTION_SEND mail intents from a fixed subject and body and starts them, either directly
 * at a chosen component or through a system chooser. Recipients come from the export recipient
 * setting, or from a fixed developer address for error reports, and are split into an array by
 * splitAddresses. Every entry point builds its intent first, which also sets the chooser title,
 * then calls startMailApp. sendErrorReport assembles device, version, sync and storage details
 * plus optional input and a stack trace and sends them as plain text.
 */
package com.fendatix.timerecording.util.breaks;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.fendatix.common.util.AppVersionInfo;
import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.PrefsHelper;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.export.ExportIntents;
import com.fendatix.timerecording.export.log.ErrorLogger;
import com.fendatix.timerecording.permission.PermissionChecker;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.AppVersions;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.storage.DirectoryResolver;
import com.fendatix.timerecording.util.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Builds and sends mail intents, optionally with an attachment.
 */
public final class FeedbackMailSender {

	private final Context context;
	private final String subject;
	private final String body;
	/**
	 * When set, dispatch builds an extra intent addressed to this component and tries it before
	 * the chooser.
	 */
	public ComponentName targetComponent;
	private int chooserTitleRes;
	/**
	 * Only sendErrorReport sets this; it makes buildIntent use the developer address.
	 */
	private boolean sendToDeveloper;

	public FeedbackMailSender(Context context, String subject, String body) {
		this.context = context;
		this.subject = subject;
		this.body = body;
	}

	private static String[] splitAddresses(String emailString) {
		if (emailString==null || emailString.trim().length()==0) {
			return new String[0];
		}
		// common case - one address
		if (!emailString.contains(" ") && !emailString.contains(";") && !emailString.contains(",")) {
			return new String[]{emailString};
		}
		// more complex case - quoted addresses like
		// "firstname lastname" <test@example.com>, myemail@example.com
		ArrayList<String> emailArray = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		int quoteCount = 0;
		char separator;
		for (int i=0; i<emailString.length(); i++) {
			separator = emailString.charAt(i);
			if (separator=='"') {
				// quoted - quotes are balanced, can only be used as in last example, can't be
				// escaped or used inside quotes
				quoteCount++;
				sb.append(separator); // quotes are part of the address/string
			} else if (separator==' ' || separator==',' || separator==';') {
				if (quoteCount % 2 == 1) { // if quotes are open, this is not a separator
					sb.append(separator);
				} else if (sb.length()>0) { // ignore successive/unnecessary separators [,  ,; ;;] etc
					emailArray.add(sb.toString());
					sb = new StringBuilder();
				}
			} else {
				// normal character of single quoted email
				sb.append(separator);
			}
		}
		// the last
		if (sb.length()>0) {
			emailArray.add(sb.toString());
		}

		// Input made only of separators, such as ', ;', ends with an empty list and so an empty
		// array.
		return emailArray.size()==0 ? new String[0] : emailArray.toArray(new String[0]);
	}

	/**
	 * build intent (may be called repeatedly)
	 */
	private Intent buildIntent(String mimeType) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);


		String[] recipients =
				splitAddresses(sendToDeveloper ? "developer+errlog@mail.example" : AppSettings.dataExportRecipient.getStringValue());

		// set recipients if any
		if (recipients!=null && recipients.length>0) {
			intent.putExtra(Intent.EXTRA_EMAIL, recipients);
		}

		// startMailApp reads this title, so an intent must be built before it is called; every
		// entry point here does so.
		chooserTitleRes = R.string.sendMailIntentTitle;

		return intent;
	}

	/**
	 * With a target component it logs and tries the direct start; any exception there is logged
	 * and the chooser is used instead. From the chooser only ActivityNotFoundException is caught
	 * and shown to the user.
	 */
	private void startMailApp(Intent send, Intent chooser) {
		if (targetComponent!=null) {
			ErrorLogger.log(context, 90);
			try {
				// explicit target set, start mail app directly
				ActivityLauncher.startActivity(context, send);
				return;
			} catch (Exception e) {
				ErrorLogger.logError(context, 90, e);
			}
		}
		// local (launcher) chooser
		try {
			ActivityLauncher.startActivity(context, Intent.createChooser(chooser, context.getString(chooserTitleRes)));
		} catch (ActivityNotFoundException e) {
			ErrorReporter.showWithMessage(context, e, "Cannot open 'Intent chooser'");
		}
	}

	public final void sendWithAttachment(String mimeType, File attachment) {
		dispatch(mimeType, attachment);
	}

	public final void shareWithAttachment(String mimeType, File attachment) {
		dispatch(mimeType, attachment);
	}

	private Intent buildIntentWithFile(String mimeType, File attachment) {
		Intent registrationIntent = buildIntent(mimeType);
		if (attachment!=null) {
			ExportIntents.attachStream(context, registrationIntent, attachment, mimeType);
		}
		return registrationIntent;
	}

	private void dispatch(String mimeType, File attachment) {
		Intent intentRegistration = buildIntentWithFile(mimeType, attachment);
		// A second, separately built intent carries the component so the intent given to the
		// chooser stays without one; the attachment is added to both.
		Intent intentSend =
				targetComponent!=null ? buildIntentWithFile(mimeType, attachment) : null;
		if (intentSend!=null) {
			intentSend.setComponent(targetComponent);
		}

		Intent send = (intentSend!=null) ? intentSend : intentRegistration;
		startMailApp(send, intentRegistration);
	}

	// entry point
	public final void sendPlainText() {
		// The same intent serves as direct target and chooser target, and no component is set on
		// it.
		Intent intent = buildIntent("text/plain");
		startMailApp(intent, intent);
	}

	public static void sendErrorReport(Context cx, Throwable t, String input) {
		// example: TimeRecording Pro Error (de)
		String subject = "TimeRecording Pro Error ("+ Locale.getDefault().getLanguage()+")";
		StringBuilder body = buildDeviceInfo(cx);
		if (input!=null && input.length()>0) {
			body.append(input).append("\n");
		}
		if (t!=null) {
			body.append(ExceptionUtil.fullStackTraceText(t));
		}
		FeedbackMailSender instance = new FeedbackMailSender(
				cx, subject, body.toString());
		// Must be set before sendPlainText, since buildIntent reads it to pick the recipients.
		instance.sendToDeveloper = true;
		instance.sendPlainText();
	}

	/**
	 * Catches any Throwable so a failing probe still yields a report: text gathered up to the
	 * failure is kept, followed by its stack trace.
	 */
	private static StringBuilder buildDeviceInfo(Context cx)  {
		StringBuilder body = new StringBuilder("");
		try {
			// device info
			body.append(DeviceInfo.getDeviceInfo());

			// app version
			appendVersionInfo(body, cx);

			// multi device mode
			appendMultiDeviceInfo(body, cx);

			// file system
			appendFileSystemInfo(body, cx);

			// blank line
			body.append("\n");
			// The two newlines leave a blank line between the device details and the input or
			// stack trace appended by sendErrorReport.
			body.append("\n");
		} catch (Throwable t) {
			body.append(ExceptionUtil.fullStackTraceText(t));
		}
		return body;
	}

	private static void appendVersionInfo(StringBuilder body, Context cx) {
		// Produces a line like 'App version: <name> / <code>, since <initial> (en)', with the
		// 'since' part only when the initial version is positive.
		body.append("\nApp version: ").append(AppVersionInfo.getVersionName(cx));
		body.append(" / "+ AppVersionInfo.getVersionCode(cx));
		// since
		if (AppVersions.initialVersion > 0) {
			body.append(", since ").append(AppVersions.initialVersion);
		}
		body.append(" ("+ Locale.getDefault().getLanguage()+")");
	}

	private static void appendMultiDeviceInfo(StringBuilder body, Context cx) {
		if (PrefsHelper.getDeviceMode(cx)>0) {
			boolean ds = PrefsHelper.isDownloadOnStart(cx);
			boolean dsb = PrefsHelper.isBlockingDownload(cx);
			// For mode 2 with blocking download on start and auto upload the line ends
			// 'mode=2,DB,U'; with download on start off neither DB nor DN appears.
			body.append("\nMulti device sync: mode=").append(PrefsHelper.getDeviceMode(cx))
					.append(ds && dsb ? ",DB" : "") // DB=blocking
					.append(ds && !dsb ? ",DN" : "") // DN=non-blocking
					.append(PrefsHelper.isUploadAuto(cx)?",U":""); // U=upload auto
		}
	}

	private static void appendFileSystemInfo(StringBuilder body, Context cx) {
		body.append("\n");
		body.append("SD Card: " + Environment.getExternalStorageState() + " "
				+ describeFileState(DirectoryResolver.getInstance().getExternalSubdir(cx, null), "dg"));
		// permissions
		String permR = PermissionChecker.hasPermissions(cx, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}) ? "r" : "-";
		String permW = PermissionChecker.hasPermissions(cx, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}) ? "w" : "-";
		body.append("\n").append("SD Card permission: " + permR + permW);
	}

	/**
	 * A null or missing file gives '[no x]' for label x; otherwise read and write flags follow,
	 * e.g. '[x=R-]' for a readable, non-writable file.
	 */
	public static String describeFileState(File f, String labelIfMissing) {
		if (f==null || !f.exists()) {
			return "[no "+labelIfMissing+"]";
		}
		return "["+labelIfMissing+"="+(f.canRead()?"R":"-")+(f.canWrite()?"W":"-")+"]";
	}

}
