package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.generic.core.Modes;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.TimeStamp;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.DimenUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Test data: Monday 11 to Friday 15 March 2024, each day 08:00 to 12:00 on task Alpha and 12:00
 * to 16:00 on task Beta, so 40 hours in the week, 20 per task.
 */
final class WeekOfStamps {

	static final Category MONDAY = Category.parse("2024-03-11");
	static final Category NEXT_MONDAY = DateUtil.addDays(MONDAY, 7);

	static void create(Context ctx) {
		PrefReader.load(ctx);
		DimenUtil.init(ctx);
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		CalendarInfo alpha = new CalendarInfo(0, "Alpha", 1);
		CalendarInfo beta = new CalendarInfo(0, "Beta", 2);
		DbFacade.statsStore.insert(alpha);
		DbFacade.statsStore.insert(beta);
		CategoryUtil.reload();
		for (int d = 0; d < 5; d++) {
			Category day = DateUtil.addDays(MONDAY, d);
			Filter filter = Filter.create(1, day);
			stamp(ctx, filter, day, "08:00", 10, alpha.id);
			stamp(ctx, filter, day, "12:00", 10, beta.id);
			stamp(ctx, filter, day, "16:00", 20, 0);
		}
	}

	private static void stamp(Context ctx, Filter filter, Category day, String time, int action, int taskId) {
		TimeStamp s = TimeStamp.create(filter, DateTimeFormatter.parse(day.toKey() + " " + time + ":00"), action);
		s.taskId = taskId;
		DbFacade.stampStore.save(ctx, filter, s);
	}

	static Exporter exporter(Context ctx, int type, ExportOptions options) {
		return new Exporter(ctx, null, new ReportItem(type, 0, false), MONDAY, NEXT_MONDAY, SummaryOptions.DEFAULT, options, null);
	}

	/**
	 * Exports the week as a file in the format (0 CSV, 1 XML, 2 HTML, 3 XLS, 4 PDF).
	 */
	static File export(Context ctx, int type, int format) {
		Exporter exporter = exporter(ctx, type, new ExportOptions(format));
		exporter.startExport(null);
		return exporter.getOutputFile();
	}

	static List<String> lines(File file) throws Exception {
		return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
	}

	static String last(List<String> lines) {
		return lines.get(lines.size() - 1);
	}

}
