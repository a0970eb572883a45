/*
 * Stores an upload request so that confirming the plugin-install offer re-grants file access on
 * the earlier intent and runs launchUpload again with the stored request code, file, flags and
 * extras.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendatix.common.fileprovider.FileGrants;
import com.fendatix.timerecording.util.breaks.ConfirmListener;

import java.io.File;

final class UploadRetryAction implements ConfirmListener {

    final Context context;
    final Intent intent;
    final File file;
    final int requestCode;
    final int flags;
    final Bundle extras;

    UploadRetryAction(Context context, Intent intent, File file, int requestCode, int flags, Bundle extras) {
        this.context = context;
        this.intent = intent;
        this.file = file;
        this.requestCode = requestCode;
        this.flags = flags;
        this.extras = extras;
    }

    @Override
    public void onConfirm() {
        // launchUpload builds a new intent and grants it access itself; this grant covers only the
        // intent captured before the install offer.
        FileGrants.grant(context, intent, file);
        GoogleDriveLauncher.launchUpload(context, requestCode, file, flags, extras);
    }

}
