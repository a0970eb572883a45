/*
 * Lists the multi-device sync options that are on before a restore, with a button into the sync
 * settings and a checkbox to stop future warnings. warnBeforeRestore reads the device mode and the
 * two flags from preferences and passes them to the constructor, and getContentView turns them
 * into bullet lines. The checkbox writes the preference that warnBeforeRestore checks on its next
 * call.
 */
package com.fendatix.timerecording.mdsync;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.PrefsHelper;
import com.fendatix.timerecording.TimeRecActivity;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionLists;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

/**
 * Informational dialog listing the enabled multi-device sync options.
 */
public final class SyncInfoDialog extends ButtonDialog2 {

	final Main activity;
	final int deviceType;
	final boolean autoUpload;
	final boolean downloadOnStart;

	/**
	 * Before a restore on a device that takes part in multi-device sync, unless the user chose not
	 * to see it again.
	 */
	public static void warnBeforeRestore(Context context) {
		TimeRecActivity activity = TimeRecActivity.fromContext(context);
		// All three conditions must hold: the host is a Main, sync is enabled and the skip
		// preference is not 1. Otherwise no dialog is created.
		if (activity instanceof Main && SyncSettings.isEnabled(context) && PrefReader.getInt("MdSync.skipRestoreWarn") != 1) {
			new SyncInfoDialog(activity, activity.getString(R.string.multiDeviceSync), new int[]{R.string.buttonClose}, (Main) activity,
					PrefsHelper.getDeviceMode(context), PrefsHelper.isUploadAuto(context), PrefsHelper.isDownloadOnStart(context));
		}
	}

	/**
	 * appContext receives the activity from warnBeforeRestore, and all fields are set before super
	 * is called.
	 */
	SyncInfoDialog(Context appContext, String message, int[] extraButtons, Main activity,
				   int deviceType, boolean autoUpload, boolean downloadOnStart
	) {
		this.activity = activity;
		this.deviceType = deviceType;
		this.autoUpload = autoUpload;
		this.downloadOnStart = downloadOnStart;
		super(appContext,message, extraButtons);
	}

	@Override
	public final View getContentView() {
		final String lf = "\n";
		ArrayList<String> contentLines = new ArrayList<String>();

		// Example: with autoUpload on and downloadOnStart off the text has three lines (the
		// header, the device type line and the upload line) joined by a newline.
		contentLines.add(StringUtils.formatWithRes(activity,R.string.commonEnabledOption,R.string.multiDeviceSync) +":");
		contentLines.add("• " + activity.getString(R.string.mdSyncDeviceType) + ": " +
				OptionLists.syncModeDomain.findItem(this.deviceType).toString());
		if(this.autoUpload) {
			contentLines.add("• " + activity.getString(R.string.mdSyncUploadAuto));
		}
		if(this.downloadOnStart) {
			contentLines.add("• " + activity.getString(R.string.mdSyncDownloadOnStart));
		}

		TextView infoText = new TextView(activity);
		infoText.setText(
				StringUtils.join(contentLines, lf, true)
		);

		Button showPreferences = new Button(activity);
		showPreferences.setText(R.string.menuPreferences);
		showPreferences.setOnClickListener(new PreferencesClickListener(this));
		UiHelper.wrapContentParams(showPreferences);

		CheckBox skipWarn = UiHelper.createSmallCheckBox(activity);
		skipWarn.setText(R.string.commonDoNotShowAgain);
		UiHelper.setWrapMargins(skipWarn,0,20,0,0);
		skipWarn.setOnCheckedChangeListener(new SkipWarnListener(this));

		return UiHelper.verticalBoxWithPadding(activity,true,12,new View[]{
				infoText, showPreferences, skipWarn
		});
	}
}
