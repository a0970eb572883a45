package com.fendatix.timerecording.export;

import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.export.model.ReportItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P4ScratchTest {

	@After
	public void closeDatabase() {
		DatabaseManager.close();
	}

	@Test
	public void items() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		System.out.println("DBG cat " + AppSettings.categoriesDisabled.getValue() + " " + ReportRegistry.isItemEnabled(6) + " " + com.fendatix.timerecording.tasks.TaskHelper.isFeatureEnabled());
		for (Object o : ReportRegistry.getVisibleItems()) System.out.println("DBG item " + ((ReportItem) o).type + " " + ReportRegistry.isItemEnabled(((ReportItem) o).type));
	}
}
