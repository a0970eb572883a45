package com.fendatix.timerecording.util.breaks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fendatix.timerecording.changelog.ErrorReporter;

/**
 * Background task that starts itself: runInBackground runs on its own thread, then onSuccess or
 * onError runs on the main thread. The start is posted to the main thread, so a subclass's fields
 * are set before its work begins.
 */
public abstract class AsyncTaskBase {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected final Context context;
	private final ProgressDialog progress;

	public AsyncTaskBase(Context context) {
		this(context, 0, false);
	}

	/**
	 * @param messageRes text of the progress dialog shown while the work runs, 0 for none
	 */
	public AsyncTaskBase(Context context, int messageRes) {
		this(context, messageRes, false);
	}

	/**
	 * @param cancelable whether the progress dialog can be dismissed by the user
	 */
	public AsyncTaskBase(Context context, int messageRes, boolean cancelable) {
		this.context = context;
		// a progress dialog needs an activity window
		if (messageRes != 0 && context instanceof Activity) {
			progress = showProgressDialog(context, context.getString(messageRes));
			progress.setCancelable(cancelable);
		} else {
			progress = null;
		}
		MAIN.post(this::start);
	}

	public static ProgressDialog showProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	private void start() {
		new Thread(this::work, getClass().getSimpleName()).start();
	}

	private void work() {
		Object result = null;
		Throwable error = null;
		try {
			result = runInBackground();
		} catch (Throwable t) {
			error = t;
		}
		final Object res = result;
		final Throwable err = error;
		MAIN.post(() -> finish(res, err));
	}

	private void finish(Object result, Throwable error) {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		if (error == null) {
			onSuccess(result);
		} else {
			onError(error);
		}
	}

	/** Runs on a background thread; its result goes to onSuccess. */
	public abstract Object runInBackground() throws Exception;

	/** Runs on the main thread with the result of runInBackground. */
	public abstract void onSuccess(Object result);

	/** Runs on the main thread when runInBackground threw. */
	public void onError(Throwable t) {
		handleError(t);
	}

	/** Shows the error to the user. */
	protected void handleError(Throwable t) {
		ErrorReporter.show(context, t);
	}

}
