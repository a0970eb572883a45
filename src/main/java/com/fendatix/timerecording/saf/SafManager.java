/*
 * Drives SAF exports and imports. It opens the system picker for a request and keeps the pending
 * SafRequest and optional settings callback in static references across the activity round trip.
 * In onActivityResult it persists the granted uri per request code, then copies the local file out
 * for exports or starts an import. Auto-backup writes to the stored code-107 uri without a picker
 * and records success or failure in preferences. Folder picks under code 108 are passed straight
 * to SafFolderChooser.
 */
package com.fendatix.timerecording.saf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.fendatix.common.util.CollectionUtils;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.CursorUtils;
import com.fendatix.timerecording.ActivityLauncher;
import com.fendatix.timerecording.backup.BackupStarter;
import com.fendatix.timerecording.changelog.ErrorReporter;
import com.fendatix.timerecording.changelog.MessageDialogs;
import com.fendatix.timerecording.prefs.store.OptionFlags;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.DebugLog;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.LogFlag;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;

import java.io.File;
import java.net.URLDecoder;

/**
 * Storage Access Framework file transfers (export and import)
 */
public final class SafManager {

	// shows where an exported file was written
	static void showExportResult(Context context, Uri uri, int requestCode) {
		// Only export codes 101, 103 and 105 report a path. Code 101 shows the backup-created
		// dialog unless option flag 32 is set; every other case shows a short toast, and nothing
		// is shown when the path is empty.
		if (requestCode == 101 || requestCode == 103 || requestCode == 105) {
			String uriPath = getUriPath(uri, 1);
			if (StringUtils.isSet(uriPath)) {
				if (requestCode == 101 && !OptionFlags.current.isSet(32)) {
					BackupStarter.showBackupCreated(context, uriPath);
				}
				else {
					UiHelper.showShortToast(context, context.getString(R.string.commonFile) + ": " + uriPath);
				}
			}
		}
	}

	// temp folder for cached file transfers
	public static File getTransferFile(Context context, String baseName) {
		final File folder = new File(
			context.getExternalFilesDir(null)
			, "safTransfer"
		);
		// The mkdirs result is ignored because an existing folder is fine; the file itself is not
		// created here.
		folder.mkdirs();
		return new File(folder, baseName);
	}

	private static String getSourceLabel(Context context){
		return context.getString(R.string.commonSdCard) + " | " + context.getString(R.string.commonFile);
	}

	public static void exportFile(Activity activity, File file, int requestCode) {
		SafRequest request = new ExportRequest(requestCode, file, file);
        final Uri safUri = SafUriUtil.getSafUri(requestCode);
		// auto-backup (107) and targets without a reachable uri go straight to the file manager
		boolean showChooser = requestCode != 107 && uriExists(activity, safUri);
		// The chooser dialog receives the stored uri and the request. Otherwise startRequest opens
		// the file manager directly, with no dialog and the default MIME type for the code.
		if (showChooser) {
			String sourceLabel = getSourceLabel(activity);
			new ExportChooserDialog(activity, sourceLabel, new int[]{R.string.buttonCancel}, activity, request, activity, safUri, requestCode);
		}
		else {
			request.startRequest(activity, null, null);
		}
	}

	public static void pickFile(Activity activity, FileSource fileSource, int requestCode, FileResultListener callback) {
		SafRequest request = new PickRequest(requestCode, fileSource, callback);
		// Only code 102 goes through a chooser dialog first; other pick codes open the file
		// manager directly.
		if (requestCode==102) {
			String sourceLabel = getSourceLabel(activity);
			new PickChooserDialog(activity, sourceLabel, new int[]{R.string.buttonCancel}, activity, request, activity);
		}
		else {
			request.startRequest(activity, null, null);
		}
	}

	protected static void persistUriPermission(Context context, int requestCode, Intent intent) {
		if (SafUriUtil.isExportRequest(requestCode) || SafUriUtil.isFolderRequest(requestCode)) {
			// Keeps only the read and write grant bits from the result intent, the only modes
			// takePersistableUriPermission takes. It then stores the uri string under the request
			// code so getSafUri can return it later. Import codes persist nothing.
			int flags = intent.getFlags() & (Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.getContentResolver().takePersistableUriPermission(intent.getData(), flags);
			NoteDefaults.store.put("SafUri", requestCode, intent.getData().toString());
		}
	}

    public static void onActivityResult(Activity activity, Intent intent, int requestCode, int resultCode) {

		// Folder picks carry no SafRequest, so they are handed off before the pending request is
		// read and cleared.
		if (requestCode == 108) {
			SafFolderChooser.onFolderPicked(activity, intent, requestCode, resultCode);
			return;
		}

        ObjectCallback settingsCallback = (ObjectCallback)PackageUtils.get(SafRequest.currentSettings);
        SafRequest request = (SafRequest)PackageUtils.get(SafRequest.currentRequest);
        // Both static references are read and cleared before any check, so a failed or mismatched
        // result still drops the pending request and no later result can reuse it.
        SafRequest.clearRequests();

        // A result that is not OK, such as a cancelled picker, returns silently.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.getData() != null && request != null) {
				// Rejects a result for a code other than the stored request's; for example, a
				// stored 104 answered with 102 is reported and nothing is persisted.
				if (request.requestCode != requestCode) {
					ErrorReporter.showMessageWithDetails(
						activity, "File operation error", "Request code mismatch [" + request.requestCode + "][" + requestCode + "]");
					return;
				}

                persistUriPermission(activity, requestCode, intent);

				if (request.dialog != null) {
					request.dialog.dismiss();
				}

				final DoneCallback done = new ImportDoneCallback(activity, intent, requestCode, settingsCallback);
				boolean isImport = SafUriUtil.isImportRequest(requestCode);
				Uri uri = intent.getData();
				long uriSize = isImport?SafCopier.getUriSize(activity, uri):0;
				// The size is queried only for imports. Above 4*1024*1024 = 4194304 bytes,
				// LargeFileDialog is shown instead of handling the result directly, and an unknown
				// size of 0 skips the dialog.
				if (isImport && uriSize>4*1024*1024) {
					new LargeFileDialog(
						activity,
						DimenUtil.localized( "Large file", "Grosse Datei"),
						uriSize,
						activity,
						activity,
						intent,
						request,
						done
					);
				}
				else {
					handleResult(activity, intent.getData(), request, done);
				}

            } else {
                // Adds a tag for each missing piece; for example, a null intent gives only "[no
                // intent] ", since the data check needs a non-null intent.
                ErrorReporter.showMessageWithDetails(activity, "File operation error", ""
                    + (request == null ? "[no params] " : "")
                    + (intent == null ? "[no intent] " : "")
                    + ((intent != null && intent.getData() == null) ? "[no intent data] " : "")
                );
            }
        }
    }

	/**
	 * Exports copy request.file to the uri and call done only on success, recording 0 or 1 for
	 * auto-backup. Imports hand the uri to ImportTask. A code that is neither does nothing.
	 */
	static void handleResult(Context context, Uri uri, SafRequest request, DoneCallback done) {
		if (uri == null) {
			return;
		}
		if (SafUriUtil.isExportRequest(request.requestCode)) {
			try {

				SafCopier.copyFileToUri(context, request.requestCode, request.file, uri);

				logAutoBackupResult(context, request.requestCode, 0);

				done.onDone();

			} catch (Exception e) {
				logAutoBackupResult(context, request.requestCode, 1);
				ErrorReporter.showWithMessage(context, e, "File export error");
			}
		}
		if (SafUriUtil.isImportRequest(request.requestCode)) {
			new ImportTask(context, request, context, uri, done);
		}
	}
	
    
	/**
	 * Returns true only when the uri answers a query with at least one row. A null uri or any
	 * exception gives false, so a target the provider cannot query counts as missing.
	 */
	private static boolean uriExists(Context context, Uri safUri) {
		boolean ok = false;
		Cursor cursor = null;
		if (safUri!=null) {
			try {
	            cursor = context.getContentResolver().query(safUri, null, null, null, null, null);
	            if (cursor!=null && cursor.moveToFirst()) {
	            	ok=true;
	            }
			}
            catch (Exception t) {
                // continue
            }
            finally {
                CursorUtils.closeQuietly(cursor);
            }
		}
		return ok;
	}

	public static String getUriPath(Uri safUri, int shorten) {
		String uriStr = null;
		if (safUri!=null) {
			try {
				String decoded = URLDecoder.decode(safUri.toString(), "UTF-8");
				if (shorten == 2) {
					uriStr = decoded;
				}
				else {
					if (decoded != null && decoded.startsWith("content://com.android.externalstorage.documents")) {
						decoded = decoded.substring("content://com.android.externalstorage.documents".length());
					}
					uriStr = StringUtils.shorten(decoded, 70);
				}
			}
			catch (Exception e) {
				// continue
			}
		}
		return uriStr;
	}

	public static void showAutoBackupDialog(Activity activity, ObjectCallback settingsCallback) {
		String title = activity.getString(R.string.commonSdCard)+" | "+activity.getString(R.string.commonAutoBackup);
		new SafTargetPage(activity, title, new int[]{R.string.buttonClose}, activity, settingsCallback, activity);
	}

	/**
	 * Runs without a picker and copies dbFile to the stored code-107 uri only if that uri still
	 * answers a query; otherwise it returns false. Exceptions are caught and reported rather than
	 * thrown, and the outcome is then passed to logAutoBackupResult.
	 */
	public static boolean copyAutoBackup(Context context, File dbFile) {
		boolean okay = false;

		if (DebugLog.isCategoryEnabled(context, LogFlag.AUTOBCK_SAF_COPY)){
			DebugLog.log(context, LogFlag.AUTOBCK_SAF_COPY, "SAF/autobackup: copy start");
		}

		try {
			Uri safUri = SafUriUtil.getSafUri(107);

			if (DebugLog.isCategoryEnabled(context, LogFlag.AUTOBCK_SAF_COPY)){
				// uriExists is queried an extra time here just for the log line.
				DebugLog.log(context, LogFlag.AUTOBCK_SAF_COPY, "SAF/autobackup: uri not null and valid", safUri!=null, uriExists(context,safUri) );
			}

			if (safUri!=null && uriExists(context,safUri)) {
				SafCopier.copyFileToUri(context, 107, dbFile, safUri);
				if (DebugLog.isCategoryEnabled(context, LogFlag.AUTOBCK_SAF_COPY)){
					DebugLog.log(context, LogFlag.AUTOBCK_SAF_COPY, "SAF/autobackup: copy done");
				}
				okay = true;
			}
			else {
				okay = false;
			}

			if (DebugLog.isCategoryEnabled(context, LogFlag.AUTOBCK_SAF_COPY)){
				DebugLog.log(context, LogFlag.AUTOBCK_SAF_COPY, "SAF/autobackup: result", okay);
			}
		}
		catch (Exception t) {
			if (DebugLog.isCategoryEnabled(context, LogFlag.AUTOBCK_SAF_COPY)){
				DebugLog.log(context, LogFlag.AUTOBCK_SAF_COPY, "SAF/autobackup: error", t);
			}
			ErrorReporter.showWithTitle(context, t, "Cannot copy auto backup file");
		}

		if (PackageUtils.isDevMode(context) && !okay) {
			ErrorReporter.showMessage(context, "MyDevice: autobck okay = false");
		}

		logAutoBackupResult(context, 107, okay?0:1);

		return okay;
	}
	
	/**
	 * Uses the same existence check that copyAutoBackup applies before copying.
	 */
	public static boolean hasAutoBackupUri(Context context) {
		Uri safUri = SafUriUtil.getSafUri(107);
		return safUri!=null && uriExists(context, safUri);
	}

	/**
	 * Only code 107 is recorded; it writes successResult, with whether it was 0, under
	 * SAF_AutoBckFailure.
	 */
	private static void logAutoBackupResult(Context context, int requestCode, int successResult) {
		if (requestCode==107){
			if (DebugLog.isCategoryEnabled(context, LogFlag.AUTOBCK_SAF_COPY)){
				DebugLog.log(context, LogFlag.AUTOBCK_SAF_COPY, "SAF/autobackup: success?", successResult==0);
			}
			PrefsWriter.write("SAF_AutoBckFailure", successResult, successResult==0);
		}
	}

	/**
	 * One matching activity is started directly, several go through a chooser titled in the
	 * current language, and none shows a message instead of trying to launch.
	 */
	public static void openWithFileManager(Activity activity, Intent intent, int requestCode) {

		int intentActivityCount = CollectionUtils.count(
				activity.getPackageManager()
						.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
		);
		if (intentActivityCount == 1) {
			ActivityLauncher.startActivityForResult(
					activity, intent, requestCode
			);
		} else if (intentActivityCount > 1) {
			ActivityLauncher.startActivityForResult(
					activity
					, Intent.createChooser(
							intent,
							DimenUtil.localized("File manager", "Dateimanager")
					)
					, requestCode
			);
		} else if (intentActivityCount == 0) {
			MessageDialogs.showMessageWithOk(activity,
					DimenUtil.localized("File manager not found", "Dateimanager nicht gefunden"),
					DimenUtil.localized("Make sure the 'Files' system app is installed and enabled.",
							"Die 'Dateien' System-App muss installiert und aktiviert sein."));
		}
	}

}
