package com.fendatix.timerecording.importexport;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendatix.generic.core.Modes;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.db.Label;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.tasks.TaskHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskListImportTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	private static BroadcastReceiver receiver() {
		BroadcastReceiver r = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			}
		};
		r.setPendingResult(new BroadcastReceiver.PendingResult(0, null, new Bundle(), 0, true, false, null, 0, 0));
		return r;
	}

	private static void importText(Context ctx, String text) {
		BroadcastReceiver r = receiver();
		DataImport.importFromIntent(ctx, new Intent().putExtra("DATA", text), r);
		assertEquals("OK", r.getResultExtras(true).getString("STATUS"));
	}

	@Test
	public void exportedTaskListReimportsWithADeleteLine() {
		Context ctx = RuntimeEnvironment.getApplication();
		DatabaseManager.getInstance().ensureOpen(ctx, () -> {}, Label.of("test"), Modes.STANDARD);
		importText(ctx, "Alpha\nBeta\n");

		BroadcastReceiver export = receiver();
		TaskExporter.handleBroadcast(ctx, export);
		String exported = export.getResultExtras(true).getString("DATA");
		int betaId = 0;
		StringBuilder reimport = new StringBuilder("!MERGE\n");
		for (CalendarInfo task : (ArrayList<CalendarInfo>) TaskHelper.listTasks()) {
			if ("Beta".equals(task.name)) {
				betaId = task.id;
			}
		}
		for (String line : exported.split("\r\n")) {
			if (!line.startsWith(betaId + ExportImportDialogBase.getSeparatorLabel(ExportSettings.forTasks(ctx)))) {
				reimport.append(line).append("\n");
			}
		}
		reimport.append("!DELETE ").append(betaId).append("\n");
		importText(ctx, reimport.toString());

		ArrayList<CalendarInfo> tasks = TaskHelper.listTasks();
		assertEquals(1, tasks.size());
		assertEquals("Alpha", tasks.get(0).name);
	}

}
