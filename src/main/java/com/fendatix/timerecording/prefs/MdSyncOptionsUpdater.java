package com.fendatix.timerecording.prefs;

import android.widget.CheckBox;

import com.fendatix.timerecording.util.VarargsCallback;

/**
 * Enables the sync options that apply to the mode given as the only value: downloads for the
 * client and multi-master modes (2, 3), uploads for the master and multi-master modes (1, 3).
 * Mode 0, no sync, leaves all of them disabled.
 */
final class MdSyncOptionsUpdater implements VarargsCallback {

    final PrefsScreen owner;
    final CheckBox downloadOnStart;
    final CheckBox blockingDownload;
    final CheckBox uploadAuto;

    MdSyncOptionsUpdater(PrefsScreen owner, CheckBox downloadOnStart, CheckBox blockingDownload, CheckBox uploadAuto) {
        this.owner = owner;
        this.downloadOnStart = downloadOnStart;
        this.blockingDownload = blockingDownload;
        this.uploadAuto = uploadAuto;
    }

    @Override
    public final void onValues(Object... values) {
        int mode = (Integer) values[0];
        boolean download = mode == 2 || mode == 3;
        boolean upload = mode == 1 || mode == 3;
        downloadOnStart.setEnabled(download);
        blockingDownload.setEnabled(download);
        uploadAuto.setEnabled(upload);
    }
}
