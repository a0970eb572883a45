/*
 * Passes the context and directory key to StoragePermissionRequest, and keeps a reference to the
 * click listener that created it.
 */
package com.fendatix.timerecording.storage;

import android.content.Context;

import com.fendatix.timerecording.permission.StoragePermissionRequest;

final class GrantPermissionAction extends StoragePermissionRequest {

    final GrantPermissionClickListener listener;

    GrantPermissionAction(GrantPermissionClickListener listener, Context context, DirectoryKey directory) {
        super(context, directory);
        this.listener = listener;
    }
}
