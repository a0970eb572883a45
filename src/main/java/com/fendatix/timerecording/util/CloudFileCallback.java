/*
 * Holds everything needed to repeat a file send to the cloud plugin. When the user confirms, for
 * example the install offer made by CloudPluginLauncher, onConfirm grants access on the kept
 * intent again and then runs sendFileWithFlags with the same request code and flags. That run
 * repeats the install check.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.Intent;

import com.fendatix.common.fileprovider.FileGrants;
import com.fendatix.timerecording.util.breaks.ConfirmListener;

import java.io.File;

final class CloudFileCallback implements ConfirmListener {
    final Context context;
    final Intent intent;
    final File file;
    final int requestCode;
    final int flags;
    CloudFileCallback(Context context, Intent intent, File file, int requestCode, int flags) {
        this.context = context;
        this.intent = intent;
        this.file = file;
        this.requestCode = requestCode;
        this.flags = flags;
    }
    /**
     * retries sending the file.
     */
    @Override
    public final void onConfirm() {
        FileGrants.grant(context, intent, file);
        CloudPluginLauncher.sendFileWithFlags(context, requestCode, file, flags);
    }
}
