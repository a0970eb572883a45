/*
 * Turns a throwable, a message or a parsed option into one user-facing error dialog. The public
 * constructors and static helpers record context, error, title, details, code and flags, then call
 * report(). report() sorts the case by flags, error text, title and code, and picks an ErrorInfo
 * message, a special dialog, a plugin install offer, or the generic error-log dialog from
 * showDialog. ErrorInfo, ErrorDialog and ErrorLogDialog read this object's package-private fields.
 * Flag bits set the behaviour: 1 means fatal, 2 adds an open-main-screen button, and 4 adds
 * send-log.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.exception.BackupFailedException;
import com.fendatix.generic.exception.DatabaseFailureException;
import com.fendatix.generic.exception.ExceptionUtil;
import com.fendatix.timerecording.AppInitializer;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.actions.ParsedOption;
import com.fendatix.timerecording.backup.BackupService;
import com.fendatix.timerecording.util.GlobalsHelper;
import com.fendatix.timerecording.util.breaks.PluginInstallHelper;
import com.fendatix.timerecording.pro.R;

import java.io.IOException;

public final class ErrorReporter {
	
	final Context context;
	private final Throwable cause;
	boolean sdCardError;
	private final Throwable error;
	/**
	 * Set from flag bit 1, or forced to true when no data directory exists. A fatal report exits
	 * the app on the positive action.
	 */
	boolean fatal;
	private boolean diskFull = false;
	final boolean plainMessage;
	/**
	 * Holds the code string that an ErrorDialog records when it shows a hint. It is appended as a
	 * tag to the sent log.
	 */
	String extraInfo = null;
	/**
	 * Read once when the object is built. The readonly-database check below runs only while this
	 * is true.
	 */
	private final boolean debugMode;
	private int flags;
	
	final String title;
	final String details;
	final int code;
	
	/**
	 * Holds the unwrapped error of the most recent report and is overwritten by every report()
	 * call.
	 */
	public static Throwable lastThrowable;

	/**
	 * With custom true, report() runs here. Callers passing false must call it themselves, as the
	 * public four-argument constructor does.
	 */
	private ErrorReporter(Context context, Throwable err, String title, String details, int code, boolean custom) {
		this.context = context;
		this.cause = err;
		this.error = unwrap(err);
		this.fatal = false;
		this.plainMessage = false;
		
		this.title = title;
		this.details = details;
		this.code = code;
		this.debugMode = AppInitializer.isRecentlyInitialized();
		if (custom) report();
	}
	
	private ErrorReporter(Context context, Throwable err, int flags) {
		this.context = context;
		this.cause = err;
		this.flags = flags;
		// A null error is replaced by a placeholder exception, so later type checks and the log
		// always have an error to work with.
		this.error = err==null?new Exception("invalid call"):unwrap(err);

		// Flag bit 1 makes the report fatal, which changes the title and makes the positive action
		// exit the app.
		this.fatal = (flags&1)>0;
		this.plainMessage = true;
		
		// Flags 1 give "Fatal Error". Flags 0 with an SQLiteException give "Database Error".
		// Anything else gives "Internal Error".
		this.title = fatal?"Fatal Error":
			err != null && err instanceof SQLiteException ? "Database Error" : "Internal Error";
		this.details = null;
		this.code = 0;
		
		this.debugMode = AppInitializer.isRecentlyInitialized();
		report();
	}
	
	public ErrorReporter(Context context, Throwable err, String title, String details) {
		this(context, err, title, details, 0, false);
		report();
	}
	
	public ErrorReporter(Context context, ParsedOption param) {
		this(context, null, param.title, param.subtitle, param.iconRes, false);
		// A visible option sets flag bit 2, which offers a button to open the main screen.
		// report() runs only after the flags are set, because the delegated constructor does not
		// report.
		this.flags = param.visible?2:0;
		this.report();
	}
	
	private static Throwable unwrap(Throwable err) {
		// A DatabaseFailureException is replaced by its wrapped SQLite exception, so type and text
		// checks see the underlying failure. The wrapper stays in cause.
		return err instanceof DatabaseFailureException ? ((DatabaseFailureException)err).sqliteException:err;
	}
	
	public static String getFaqHintText(Context ctx, int code) {
		// Formats the FAQ hint resource with the code and prefixes it with an arrow.
		final String text = StringUtils.format(ctx, R.string.errFaqHint, code);
		return "→ "+text;
	}
	

	private void report() {
		try {
			// These two steps come before any branch, so they apply to every case.
			GlobalsHelper.populateStaticGlobals(context);
			ErrorReporter.lastThrowable = error;
			
			// Only errors whose text contains the readonly-database message count here, and only
			// while debugMode is true.
			final boolean attemptedWriteOnReadonlyDb = debugMode && errorMessageContains("attempt to write a readonly database");
			
			// Branches are tried in order and the first match wins. Flag bit 4 skips all
			// classification and goes straight to the log dialog.
			if (hasSendLog()) {
				showDialog();
				
			} else if (context.getFilesDir()==null) {
				// A missing files directory is treated as fatal, so closing the message exits the
				// app.
				this.fatal = true;
				new ErrorInfo(this).showCode("Error: no data directory", 23);
				
			} else if (attemptedWriteOnReadonlyDb) {
				try {
					BackupService.backupOnFatalError(context);
				} catch (Throwable t) {
					// the error is shown even if the backup fails
				}
				new ErrorInfo(this).showResource(R.string.err21, 21);
				
			} else if (errorMessageContains("No space left on device") || code == R.string.err22) {
				// Disk-full is recognised from the error text, or from a caller passing the err22
				// resource as the code.
				new ErrorInfo(this).showResource(R.string.err22, 22);
				// Set after the message dialog is built, but read only when the details dialog
				// opens later, where it hides the send-log header.
				diskFull = true;
				
			} else if ("Invalid import file! Data is unchanged.".equals(title)) {
				new ErrorInfo(this).showCode("Invalid import file! Data is unchanged.", 24);
				
			} else if (error instanceof BackupFailedException) {
					// Backup failures and export errors caused by an IOException both map to code
					// 25.
					new ErrorInfo(this).showCode(title, 25);

			} else if ("Export Error".equals(title) && ExceptionUtil.rootCause(error) instanceof IOException) {
					new ErrorInfo(this).showCode(title, 25);

			} else {
				String err25 = context.getString(R.string.err25);
				// Markers include class names because errorMessageContains searches
				// error.toString().
				String[] i25msgs = { "java.io.IOException: I/O error", "SQLiteDatabaseCorruptException: database disk image is malformed", "SQLiteDiskIOException: ", "java.io.SyncFailedException:" };
				// A match needs the title or the details to start with the err25 text and also
				// contain one of the markers. The title case tests the error text, while the
				// details case tests the details string itself.
				boolean i25 = (title != null && title.startsWith(err25) && errorMessageContains(i25msgs)) || 
					(this.details != null && this.details.startsWith(err25) && containsAny(this.details, i25msgs));
				// A caller can also force this case by passing the err25 resource as the code.
				if (i25 || code == R.string.err25) {
					new ErrorInfo(this).showCode(context.getString(R.string.err25), 25);
				}
				
				else if (cause instanceof DatabaseFailureException) {
					// cause is checked because error already holds the unwrapped SQLite exception.
					// A corrupt database gets its own dialog, and any other failure gets code 23.
					if (error instanceof SQLiteDatabaseCorruptException)
						new DatabaseCorruptDialog(this, context, "Database corrupt!", R.string.buttonClose, R.string.commonDetails);
					else
						new ErrorInfo(this).showCode("Database error!", 23);
					
				} else if (code == R.string.errorCalSyncFailed) {
					
					// The details become the dialog title and the formatted settings hint becomes
					// its message. Tapping the message opens the calendar-sync settings.
					CalSyncSettingsListener listener = new CalSyncSettingsListener(this);
					String msg = StringUtils.formatWithResource(context, R.string.calSyncCheckSettings, R.string.prefsCalendarSyncGroup);
					new CalSyncErrorDialog(this, context, details, new int[] { R.string.buttonClose }, msg, listener);
				} else if (code == R.string.cloudProviderDropbox) {
					// Codes for the cloud providers offer the matching plugin install instead of
					// showing an error.
					PluginInstallHelper.offerInstall(context, "com.fendatix.timerec.plugin5", null);
					
				} else if (code == R.string.cloudProviderGoogleDrive) {
					PluginInstallHelper.offerInstall(context, "com.fendatix.timerec.plugin3", null);
					
				} else if (code == R.string.cloudProviderOwnCloud) {
					PluginInstallHelper.offerInstall(context, "com.fendatix.timerec.plugin7", null);
					
				} else if (code == 27 || code == 28) {
					new ErrorInfo(this).showCode(title, code);
					
				} else if (error instanceof OutOfMemoryError) {
					new ErrorInfo(this).showText("Out of memory!", "Please close other apps and retry");
	
				} else if (errorMessageContains("Could not open the database in read/write mode") && ("Import failure! Data is unchanged.".equals(title))) {
	
					new ErrorInfo(this).showCode(title, 29);
					
				} else if (errorMessageContains("EROFS (Read-only file system)")) {
					StringBuilder text = new StringBuilder();
					text.append(context.getString(R.string.sdcardErrorReadonly));
					if (StringUtils.isNotEmpty(details)) {
						text.append("\n").append(details);
					}
					new ErrorInfo(this).showText(title, text.toString());
	
				} else if (!plainMessage && error != null) {
					// plainMessage is false for the title and details constructors, so any such
					// report that carries an error shows only its title and details here.
					new ErrorInfo(this).showText(title, details);
	
				} else if (details != null && details.contains("[Error stack]")) {
					// Only the text before the error-stack marker is shown, so "Failed\n[Error
					// stack]..." shows "Failed\n".
					final String t2 = details.substring(0, details.indexOf("[Error stack]"));
					new ErrorInfo(this).showText(title, t2);
	
				} else {
					// Everything left over reaches the log dialog, including code -1 messages that
					// have no error.
					showDialog();
				}
			}
			
		} catch (RuntimeException e) {
			// fallback if the error dialog itself fails
			com.fendatix.timerecording.util.ErrorReporter.reportFailure(context, title, code, error);
		}
	}
	
	/**
	 * Plain substring search that returns true as soon as any needle occurs.
	 */
	private static boolean containsAny(String haystack, String ... needles) {
		for (String needle : needles) {
			if (haystack.indexOf(needle)>=0) return true;
		}
		return false;
	}
	
	/**
	 * Matches against error.toString(), which includes the class name. This lets markers such as
	 * "SQLiteDiskIOException: " test the type as well as the message. A null error never matches.
	 */
	private boolean errorMessageContains(String ... needles) {
		return error != null && containsAny(error.toString(), needles);
	}
	
	final void openMainActivity() {
		Intent intent = new Intent(context, Main.class);
		// NEW_TASK is needed because context need not be an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	final boolean showOpenButton() {
		return (flags&2)>0;
	}

	final boolean hasSendLog() {
		return (flags&4)>0;
	}
	
	/**
	 * Flag bit 2 takes precedence over bit 4 for the second button. The dialogs' negative actions
	 * check the same bits.
	 */
	private String[] buttonLabels() {
		if (showOpenButton()) {
			return StringUtils.getStrings(context, new int[] {R.string.buttonClose, R.string.prefsDomWidgetActionOpen});
		} else if (hasSendLog()) {
			return new String[] { context.getString(R.string.buttonClose), "Send Log" };
		} else {
			return StringUtils.getStrings(context, new int[] {R.string.buttonClose});
		}
	}
	
	final void show(ErrorInfo info) {
		new ErrorDialog(this, context, info.message, buttonLabels(), info);
	}
	
	final void showDialog() {
		
		// SD-card errors, full disks and code -1 messages get no send-log header.
		final boolean showHideLogButton = sdCardError || diskFull || code == -1;
		
		final boolean hasDetails = details != null && details.length() > 0;
		// For a backup failure, the log shows the stack trace of its cause rather than that of the
		// wrapper.
		final Throwable tmpError = error instanceof BackupFailedException ? error.getCause() : error;
		
		new ErrorLogDialog(this, context, title, buttonLabels(), tmpError, hasDetails, showHideLogButton);
	}
	

	// ---------- public static helpers ----------
	
	public static void show(Context context, Throwable err) {
		// Flags 0 give a non-fatal report with a close button only.
		new ErrorReporter(context, err, 0);
	}
	
	public static void showError(Context context, Throwable err) {
		show(context, err);
	}
	
	public static void showFatal(Context ctx, Throwable err) {
		new ErrorReporter(ctx, err, 1);
	}
	
	public static void showWithMessage(Context context, Throwable err, String msg) {
		new ErrorReporter(context, err, msg, null);
	}
	
	public static void showWithDetails(Context context, Throwable err, String msg, String details) {
		new ErrorReporter(context, err, msg, details);
	}
	
	public static void showWithCode(Context context, Throwable err, String msg, int code) {
		new ErrorReporter(context, err, msg, null, code, true);
	}
	
	public static void showMessage(Context context, String msg) {
		new ErrorReporter(context, null, msg, null, -1, true);
	}

	public static void showMessageWithDetails(Context context, String msg, String details) {
		new ErrorReporter(context, null, msg, details, -1, true);
	}
	
	public static void showWithTitle(Context context, Throwable err, String msg) {
		new ErrorReporter(context, err, msg, null, -1, true);
	}

	public static void showWithTitleAndDetails(Context context, Throwable err, String msg, String details) {
		new ErrorReporter(context, err, msg, details, -1, true);
	}
	
	public static void showLogOnly(Context context, Throwable err, String msg) {
		// Built without reporting so that flag bit 4 can be set first. report() then goes straight
		// to the log dialog with a "Send Log" button.
		ErrorReporter er = new ErrorReporter(context, err, msg, null, 0, false);
		er.flags = 4;
		er.report();
	}
	
}
