/*
 * Checks which alert dialog the app shows when a DatabaseTask fails. A task whose run throws a
 * chosen exception is created, and the main looper is idled. The texts of the latest alert dialog
 * are then gathered and searched. Each exception leads to its own dialog: an internal error with a
 * stack trace, a corrupt database with details shown on request, or a full disk named by its own
 * message.
 */
package com.fendatix.timerecording.changelog;

import static com.fendatix.timerecording.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

/**
 * The error dialogs a failing task ends in.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorDialogsTest {

	private Main main;

	@Before
	public void start() {
		// startApp gives a running Main, and closeDatabase releases its database after each test.
		main = startApp();
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * Gathers the texts of a view tree depth first, one per line. A TextView ends the descent.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		String out = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return out;
	}

	private static String shown() {
		return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
	}

	private void failingTask(final RuntimeException error) {
		// Only the constructor is called and the object is not kept, so the test relies on
		// construction alone to run the task.
		new DatabaseTask(main) {
			@Override
			public void run() {
				throw error;
			}
		};
		// Runs what the failing task posted, which includes showing the error dialog.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void anInternalErrorShowsItsStackTrace() {
		failingTask(new IllegalStateException("boom"));

		String text = shown();
		assertTrue(text, text.contains("Internal Error"));
		assertTrue(text, text.contains("Send error log"));
		assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void aCorruptDatabaseOffersItsDetails() {
		failingTask(new SQLiteDatabaseCorruptException("database disk image is malformed"));
		AlertDialog corrupt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown(), shown().contains("Database corrupt!"));

		// The negative button of the corrupt-database dialog opens a further dialog that shows the
		// exception's own message.
		corrupt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shown(), shown().contains("database disk image is malformed"));
	}

	@Test
	public void aFullDiskIsNamed() {
		// The IOException is passed only as the cause of a RuntimeException. The check expects the
		// disk-full text to be found even through that wrapping.
		failingTask(new RuntimeException(new IOException("No space left on device")));

		assertTrue(shown(), shown().contains(main.getString(R.string.err22)));
		assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

}
