/*
 * Starts activities while recording the start time, and turns a framework IllegalArgumentException
 * that mentions an unknown component into ActivityNotFoundException. wasRecentlyStarted then
 * reports once whether a start happened within the last two minutes.
 */
package com.fendatix.timerecording;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.fendatix.common.util.ActivityHelper;

public final class ActivityLauncher {

	protected static boolean starting = false;
	/**
	 * Milliseconds of the latest start; 0 means no start is pending a check.
	 */
	private static long lastStartTime;

	public static boolean isStarting() {
		return starting;
	}

	private static void handleStartError(IllegalArgumentException ile) {
		// The check matches the exception's text, so only messages containing "Unknown component"
		// are converted; every other IllegalArgumentException is rethrown unchanged.
		if (ile.toString().contains("Unknown component")) {
			throw new ActivityNotFoundException(ile.toString());
		} else {
			throw ile;
		}
	}

	public static void startActivity(Context context,Intent intent) {
		lastStartTime = System.currentTimeMillis();
		ActivityHelper.beforeStart(context);
		try {
			context.startActivity(intent);
		} catch (IllegalArgumentException ile) {
			handleStartError(ile);
		}
	}
	public static void startActivityForResult(Activity context,Intent intent,int requestCode) {
		lastStartTime = System.currentTimeMillis();
		ActivityHelper.beforeStart(context);
		try {
			context.startActivityForResult(intent, requestCode);
		} catch (IllegalArgumentException ile) {
			handleStartError(ile);
		}
	}

	public static boolean wasRecentlyStarted() {
		boolean out = false;
		try {
			// 120000 ms is two minutes: a start at t is still recent at t+119 s.
			out = lastStartTime > 0 && lastStartTime + 120000 > System.currentTimeMillis();
		} finally {
			// Runs even on return, so each start answers true at most once.
			lastStartTime = 0;
		}
		return out;
	}

}
