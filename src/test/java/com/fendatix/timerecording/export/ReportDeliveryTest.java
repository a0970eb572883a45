package com.fendatix.timerecording.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.SummaryValue;
import com.fendatix.timerecording.util.fields.FieldType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * What happens with an exported report: the mail carries the file, and tagging writes the chosen
 * value to the exported work units.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDeliveryTest {

	private Activity activity;

	@Before
	public void createStamps() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		WeekOfStamps.create(activity);
	}

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void theMailIntentCarriesTheExportedFile() {
		ExportOptions options = new ExportOptions(0);
		Exporter exporter = WeekOfStamps.exporter(activity, 1, options);
		exporter.startExport(null);
		File file = exporter.getOutputFile();

		new ExportLauncher(activity, options, "11.03.2024 - 17.03.2024").sendEmail(exporter, file, null);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/csv", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(stream.toString().endsWith(file.getName()));
	}

	@Test
	public void taggingWritesTheValueToEveryExportedUnit() {
		Exporter exporter = WeekOfStamps.exporter(activity, 2, new ExportOptions(0));
		exporter.startExport(null);
		assertEquals(10, exporter.output.items.size());

		DataExportTaggingDialog dialog = new DataExportTaggingDialog(activity, null, exporter.output.items, null);
		dialog.viewHolder.value1Box.setChecked(true);
		dialog.viewHolder.value1Field.setText("7");
		new TagEntriesTask(dialog, activity, "");

		assertEquals(10, dialog.value1Count);
		int tagged = 0;
		for (WorkUnit unit : DbFacade.stampStore.query(WeekOfStamps.MONDAY, WeekOfStamps.NEXT_MONDAY)) {
			if (unit.isStart()) {
				SummaryValue value = unit.getValue(FieldType.VALUE_1);
				assertEquals("7", SummaryValue.formatOrNull(FieldType.VALUE_1, value));
				tagged++;
			}
		}
		assertEquals(10, tagged);
	}

}
