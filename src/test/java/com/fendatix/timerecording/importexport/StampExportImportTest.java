package com.fendatix.timerecording.importexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.storage.Directories;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StampExportImportTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void exportedWorkUnitsImportIntoEmptyDatabaseAsTheSameStamps() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		Category day = Category.parse("2024-03-15");
		Filter filter = Filter.create(1, day);
		TimeStamp in = TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 08:00:00"), 10);
		in.taskId = 3;
		DbFacade.stampStore.save(ctx, filter, in);
		DbFacade.stampStore.save(ctx, filter, TimeStamp.create(filter, DateTimeFormatter.parse("2024-03-15 12:30:00"), 20));

		File file = new CsvExporter(ctx, ExportSettings.forStamps(ctx), day, DateUtil.addDays(day, 1)).export(Directories.csvExportKey);
		assertNotNull(file);
		DbFacade.stampStore.deleteRows(ctx, filter);
		assertEquals(0, DbFacade.stampStore.query(day, DateUtil.addDays(day, 1)).length);

		DataImporter importer = new DataImporter(ctx, null, ExportSettings.forStamps(ctx));
		DataFileReader reader = new DataFileReader(ctx, importer.separator);
		reader.readFile(file);
		importer.entries = reader.entries;
		importer.dayNotes = reader.dayNotes;
		importer.dates = Collections.singleton(day);
		assertEquals(null, importer.runImport());

		WorkUnit[] units = DbFacade.stampStore.query(day, DateUtil.addDays(day, 1));
		assertEquals(2, units.length);
		assertEquals(in.getTime(), units[0].getTime());
		assertEquals(3, units[0].getTaskId());
		assertEquals(DateTimeFormatter.parse("2024-03-15 12:30:00"), units[1].getTime());
	}

}
