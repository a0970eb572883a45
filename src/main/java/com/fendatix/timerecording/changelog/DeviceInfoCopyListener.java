/*
 * Click handler that copies the prepared device info text to the system clipboard as a plain-text
 * clip labelled "Device Info".
 */
package com.fendatix.timerecording.changelog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.LicenseManager;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

final class DeviceInfoCopyListener extends ClickListenerBase {
	final AppInfoDialog dialog;
	final StringBuilder deviceInfoText;
	DeviceInfoCopyListener(AppInfoDialog dialog, StringBuilder deviceInfoText) {
		this.dialog = dialog;
		this.deviceInfoText = deviceInfoText;
	}
	@Override
	public final void handleClick(View view) {
		ClipboardManager clipboard = (ClipboardManager) dialog.context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The builder is read at click time, so whatever it holds at that moment is what gets
		// copied.
		ClipData clip = ClipData.newPlainText("Device Info", deviceInfoText);
		clipboard.setPrimaryClip(clip);
        // On a device that PackageUtils reports as a test device, the same click also clears the
        // license data.
        if (PackageUtils.isTestDevice(dialog.context)) {
        	LicenseManager.clearLicenseData();
        }
	}
}
