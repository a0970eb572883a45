/*
 * Presses the settings dialog's backup button, picks a target by its label and checks where the
 * backup ends up. One target is a document made through the system's create-document request,
 * which is overwritten down to the new size if it already held more. The other is an email send
 * intent that carries the backup as a stream and also resets the off-site reminder. Each test
 * starts from reloaded state, with a started app and a document picker added for
 * ACTION_CREATE_DOCUMENT.
 */
package com.fendatix.timerecording.backup;

import static com.fendatix.timerecording.AppTestSupport.addDocumentPicker;
import static com.fendatix.timerecording.AppTestSupport.clickable;
import static com.fendatix.timerecording.AppTestSupport.reloadState;
import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.SettingsDialog;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The settings' backup button: a backup made now goes to the chosen target.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualBackupTest {

	Main main;

	@Before
	public void startMain() throws Exception {
		reloadState();
		main = startApp();
		addDocumentPicker(main, Intent.ACTION_CREATE_DOCUMENT);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/** the backup button of the settings, then the target */
	private void backupTo(int target) {
		// The dialog is built on the main screen instance of the running Main.
		SettingsDialog settings = SettingsDialog.createAndShow(MainScreen.getInstance(main));
		// Each one-second idle runs pending main-thread work and moves the looper clock on before
		// the next tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		settings.findViewById(R.id.prefsButtonBackup).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Picks the target in the latest dialog by a clickable view that shows the target's
		// string.
		clickable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(target)).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aBackupGoesToTheDocumentThePickerCreates() throws Exception {
		File document = new File(main.getCacheDir(), "backup.zip");

		backupTo(R.string.commonSdCard);
		// The create-document request is started for a result, possibly after work off the main
		// thread, so the test waits until one is queued.
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.getAction());
		// Answers as the picker would, with RESULT_OK and the cache file's Uri as data, so the
		// backup is written into that file.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
		ShadowLooper.idleMainLooper();

		assertTrue(document.length() > 0);
	}

	@Test
	public void aBackupOverALargerDocumentLeavesNoneOfItsOldBytes() throws Exception {
		File document = new File(main.getCacheDir(), "backup.zip");
		// 1 << 20 is 1,048,576 zero bytes, written so the document starts out larger than the
		// expected backup.
		Files.write(document.toPath(), new byte[1 << 20]);

		backupTo(R.string.commonSdCard);
		waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
		ShadowLooper.idleMainLooper();

		// A length under 1,048,576 shows the file was cut to the new content. Writing over it from
		// the start without truncating would have kept its old length.
		assertTrue(document.length() < 1 << 20);
	}

	@Test
	public void aBackupGoesOutAsAnEmailAttachmentAndCountsAsOffsite() throws Exception {
		// Sets the primary policy's day seven back, so the isDue check at the end can only pass if
		// sending the email restarts the interval.
		PrefsWriter.putInt(BackupPolicies.primary().prefKey, LicenseHelper.dayCounter.getVersion() - 7);
		backupTo(R.string.fileDeliveryEmail);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

		Intent mail = shadowOf(main).getNextStartedActivity();
		// The send intent may arrive wrapped in a chooser, whose EXTRA_INTENT holds the send
		// intent itself.
		if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
			mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// The message shows the attachment value if the assertion fails.
		assertTrue(String.valueOf(attachment), attachment != null);
		// the off-site reminder starts its interval again
		assertFalse(BackupPolicies.primary().isDue());
	}

}
