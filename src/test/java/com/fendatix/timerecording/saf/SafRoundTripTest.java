package com.fendatix.timerecording.saf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fendatix.common.util.FileUtils;
import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.importexport.ExportSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SafRoundTripTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void aFileExportedToAPickedDocumentComesBackWhenPicked() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatabaseManager.getInstance().ensureOpen(activity, () -> {}, Label.of("test"), Modes.STANDARD);
		File source = new File(activity.getCacheDir(), "tasks.txt");
		Files.write(source.toPath(), "1;Alpha".getBytes(StandardCharsets.UTF_8));
		File document = new File(activity.getCacheDir(), "picked.txt");
		Intent picked = new Intent().setData(Uri.fromFile(document));

		// the export: the system picker answers with the document it created
		SafManager.exportFile(activity, source, 103);
		SafManager.onActivityResult(activity, picked, 103, Activity.RESULT_OK);
		assertEquals("1;Alpha", FileUtils.readText(document));

		// the import of that document arrives in the listener as the local transfer file
		final File[] received = new File[1];
		SafManager.pickFile(activity, FileSource.forSettings(ExportSettings.forTasks(activity)), 104, (file, uri) -> received[0] = file);
		SafManager.onActivityResult(activity, picked, 104, Activity.RESULT_OK);
		for (int i = 0; i < 100 && received[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("1;Alpha", FileUtils.readText(received[0]));
	}

}
