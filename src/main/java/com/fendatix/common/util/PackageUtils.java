package com.fendatix.common.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.ref.Reference;

/**
 * Package and device queries (installed plug-ins, versions, debuggable build, device key), and
 * small helpers for intents to plug-ins, background threads and input focus.
 */
public final class PackageUtils {

	private PackageUtils() {
	}

	/*--- packages ---*/

	/**
	 * The version code of the installed package, 0 if it is not installed.
	 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return (int) info.getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getVersion(Context context, String packageName) {
		return getVersionCode(context, packageName);
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	public static boolean isPluginInstalled(Context context, String packageName) {
		return isInstalled(context, packageName);
	}

	/** true if the Play Store installed this app, which is what its licence check needs */
	public static boolean hasLicense(Context context) {
		return "com.android.vending".equals(
				context.getPackageManager().getInstallerPackageName(context.getPackageName()));
	}

	/*--- this device and build ---*/

	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/** developer features (tweaks, verification output) are on in debuggable builds only */
	public static boolean isMyDevice(Context context) {
		return isDebuggable(context);
	}

	public static boolean isDevMode(Context context) {
		return isDebuggable(context);
	}

	public static boolean isTestDevice(Context context) {
		return isDebuggable(context);
	}

	public static boolean isVerificationMode(Context context) {
		return isDebuggable(context);
	}

	/** the device's Android id, stable for this app and user */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String deviceId(Context context) {
		return getDeviceId(context);
	}

	public static String getDeviceKey(Context context) {
		return getDeviceId(context);
	}

	public static AlarmManager getAlarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	/*--- intents ---*/

	/**
	 * Lets a broadcast reach plug-ins that have not run since their installation.
	 */
	public static void prepareBroadcast(Intent intent) {
		intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	}

	public static void prepareIntent(Intent intent) {
		prepareBroadcast(intent);
	}

	public static void setupIntent(Intent intent) {
		prepareBroadcast(intent);
	}

	/**
	 * Starts the plug-in's activity with the given action and the intent's extras. Does nothing
	 * if the plug-in has no such activity.
	 */
	public static void sendToPlugin(Context context, Intent intent, String packageName, String action, String activityClass) {
		intent.setAction(action);
		intent.setComponent(new ComponentName(packageName, activityClass));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// plug-in without this activity
		}
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(context, intent);
	}

	/** the system settings page of this app */
	public static void openAppDetails(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", context.getPackageName(), null));
		startActivity(context, intent);
	}

	private static void startActivity(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/*--- threads ---*/

	public static void setLowPriority(Thread t) {
		t.setPriority(Thread.MIN_PRIORITY);
	}

	public static void prepareThread(Thread t) {
		setLowPriority(t);
	}

	/** starts the thread at low priority */
	public static void startThread(Thread t) {
		setLowPriority(t);
		t.start();
	}

	public static void runInBackground(Runnable r) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
	}

	public static void runAsync(Runnable r) {
		runInBackground(r);
	}

	public static void execute(Runnable r) {
		runInBackground(r);
	}

	/**
	 * Gives the current worker thread a looper, so views and handlers can be built on it.
	 */
	public static void initThread(Thread current) {
		if (current == Thread.currentThread() && Looper.myLooper() == null) {
			Looper.prepare();
		}
	}

	public static void prepareWorkerThread(Thread current) {
		initThread(current);
	}

	/**
	 * Ends the current thread's looper, if it has one, once a worker is done with it.
	 */
	public static void reset() {
		Looper looper = Looper.myLooper();
		if (looper != null && looper != Looper.getMainLooper()) {
			looper.quit();
		}
	}

	/** sleeps, and returns early if interrupted */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** the referenced object, or null */
	public static Object get(Reference<?> ref) {
		return ref != null ? ref.get() : null;
	}

	/*--- input ---*/

	/**
	 * For editor dialogs with many inputs: the dialog opens without the keyboard, and shrinks
	 * above it once it shows.
	 */
	public static void prepare(Dialog dialog) {
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Focuses the input of a shown dialog and opens the soft keyboard for it.
	 */
	public static void focusInput(Dialog dialog, EditText input) {
		input.requestFocus();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public static void requestFocus(Dialog dialog, EditText input) {
		focusInput(dialog, input);
	}

	/** the text editor opens with its input focused and the keyboard shown */
	public static void applyFont(Dialog dialog, EditText input) {
		focusInput(dialog, input);
	}
}
