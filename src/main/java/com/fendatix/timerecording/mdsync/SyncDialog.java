/*
 * Multi-device sync dialog with an upload button, a download button that starts a two-step
 * countdown, and, when an undo file exists, a title-bar menu to revert to that file. All listeners
 * and the countdown handler share lastClickTime: every click, cancel and show writes the current
 * time, and a countdown handler stops once that time is newer than the one it started with.
 * countingDown records whether the download button is showing countdown text instead of its
 * caption.
 */
package com.fendatix.timerecording.mdsync;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

import java.util.Locale;

public final class SyncDialog extends ButtonDialog2 {

	final Context appContext;
	final TimeEditHost host;

	/**
	 * Both are assigned in getContentView and stay null until the content view has been built.
	 */
	Button uploadButton, downloadButton;
	/**
	 * Milliseconds from System.currentTimeMillis, written by the listeners and onShown and
	 * compared by CountdownHandler.
	 */
	long lastClickTime;
	boolean countingDown;

	public SyncDialog(Context activityContext, int[] extraButtons, Context appContext, TimeEditHost host) {
		this.appContext = appContext;
		this.host = host;
		super(activityContext, R.string.multiDeviceSync, extraButtons);
	}

	/**
	 * The upper-cased caption is also stored as the tag so toggleCountdown can restore it after
	 * the countdown has overwritten the text. Each button is 220dp wide with a 22dp top margin.
	 */
	private Button createActionButton(int captionId, int iconId,int bottomDp2) {
		Button btn = new Button(appContext);
		String caption = appContext.getString(captionId).toUpperCase(Locale.getDefault());
		btn.setTag(caption);
		btn.setText(caption);
		btn.setCompoundDrawablesWithIntrinsicBounds(
				DrawableHelper.getDrawable(appContext, iconId),
				null, null, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtil.dp(220), LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = DimenUtil.dp(22);
		params.bottomMargin = DimenUtil.dp(bottomDp2);
		btn.setLayoutParams(params);
		return btn;
	}

	@Override
	public final View getContentView() {
		this.uploadButton = createActionButton(R.string.commonDataUpload,R.drawable.ic_file_upload_white_24dp,0);
		this.uploadButton.setOnClickListener(new UploadClickListener(this));

		this.downloadButton = createActionButton(R.string.commonDataDownload,R.drawable.ic_file_download_white_24dp,18);
		this.downloadButton.setOnClickListener(new DownloadClickListener(this));

		LinearLayout container = UiHelper.verticalLayout(appContext, new View[] {
				this.uploadButton,
				this.downloadButton
		});
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		return container;
	}

	/** the activity the dialog was opened on */
	final Activity getActivity() {
		// The cast throws ClassCastException if the dialog's context is not an Activity.
		return (Activity) getContext();
	}

	@Override
	public final DialogInterface.OnCancelListener getCancelListener() {
		return new CancelListener(this);
	}

	@Override
	public final View getTitleView() {
		if(UndoFileHolder.undoFile==null) return null; // no undo file => no restore

		RevertMenuListener menuListener = new RevertMenuListener(this, UndoFileHolder.undoFile);
		return DialogHelper.createTitleBar(
				getActivity(),
				appContext.getString(R.string.multiDeviceSync),
				menuListener
		);
	}


	@Override
	public final void onShown() {
		this.lastClickTime = System.currentTimeMillis(); // cancels any pending countdown
	}

	// ===== countdown for restore ==================================

	final synchronized void toggleCountdown() {
		// A second click while counting restores the caption from the tag. The handler has already
		// stopped, because that click raised lastClickTime before this call.
		if(this.countingDown) {
			downloadButton.setText(downloadButton.getTag().toString());
			this.countingDown = false;
			return;
		}
		this.countingDown=true;
		// The handler uses the Looper of the calling thread and captures the click time stamped
		// just before. Starting at 2, it shows "… 2 …", then "… 1 …" a second later, and one
		// second after that clears the undo file and dismisses the dialog.
		Handler handler = new CountdownHandler(this, this.lastClickTime);
		handler.sendMessage(Message.obtain(handler,2));
	}


}
