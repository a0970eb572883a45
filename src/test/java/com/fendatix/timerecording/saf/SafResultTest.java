/*
 * Checks how SafManager answers document picker results for one pending file request. An OK answer
 * with the matching code delivers the picked file's content to the callback, a cancel drops the
 * request, and an answer for another code is not taken. Before each test, prefs and database are
 * opened and an Activity gets a picker for ACTION_OPEN_DOCUMENT. A short text file is written to
 * the Activity's cache dir, and pickFile starts request 104, whose callback stores what it
 * receives.
 */
package com.fendatix.timerecording.saf;

import static com.fendatix.timerecording.AppTestSupport.addDocumentPicker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fendatix.common.util.FileUtils;
import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.importexport.ExportSettings;
import com.fendatix.timerecording.prefs.PrefsReloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The rules of the document picker's answers: only the answer to the pending request is taken,
 * once.
 */
@RunWith(RobolectricTestRunner.class)
public class SafResultTest {

	Activity activity;
	Intent picked;
	/**
	 * One element so the pickFile lambda can write into it; stays null until the callback runs.
	 */
	final File[] received = new File[1];

	@Before
	public void pendingImport() throws Exception {
		PrefsReloader.reloadPrefs(RuntimeEnvironment.getApplication(), false);
		DatabaseManager.getInstance().ensureOpen(RuntimeEnvironment.getApplication(), () -> {}, Label.of("test"), Modes.STANDARD);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		addDocumentPicker(activity, Intent.ACTION_OPEN_DOCUMENT);
		File document = new File(activity.getCacheDir(), "picked.txt");
		Files.write(document.toPath(), "1;Alpha".getBytes(StandardCharsets.UTF_8));
		picked = new Intent().setData(Uri.fromFile(document));
		SafManager.pickFile(activity, FileSource.forSettings(ExportSettings.forTasks(activity)), 104, (file, uri) -> received[0] = file);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	/**
	 * Gives background work about half a second: fifty rounds of running the main looper and
	 * sleeping 10 ms.
	 */
	private void settle() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	@Test
	public void thePickedDocumentArrivesAsTheLocalTransferFile() throws Exception {
		SafManager.onActivityResult(activity, picked, 104, Activity.RESULT_OK);
		// The file arrives after background work, so this polls until the callback set it or 500
		// rounds have passed.
		for (int i = 0; i < 500 && received[0] == null; i++) {
			settle();
		}
		assertEquals("1;Alpha", FileUtils.readText(received[0]));
	}

	@Test
	public void aCancelledPickDropsTheRequest() throws Exception {
		SafManager.onActivityResult(activity, null, 104, Activity.RESULT_CANCELED);
		// After the cancel for 104, this OK with the same code finds no pending request, so
		// nothing is delivered.
		SafManager.onActivityResult(activity, picked, 104, Activity.RESULT_OK);
		settle();
		assertNull(received[0]);
	}

	@Test
	public void anAnswerToAnotherRequestIsNotTaken() throws Exception {
		// 106 differs from the pending 104.
		SafManager.onActivityResult(activity, picked, 106, Activity.RESULT_OK);
		settle();
		assertNull(received[0]);
	}

}
