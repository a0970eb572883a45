package com.fendatix.timerecording.changelog;

import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.Main;

public class P1Access {
	public static void offer(Main main) {
		new TimeEditController(main, main.mainScreen).checkAndApply(DateTimeFormatter.parse(main.mainScreen.getFilter().start + " 13:00:00"), 10, new ChoiceCallback() {
			public Integer getId() { return null; }
			public void onSelected(DateTimeFormatter t) { System.out.println("SELECTED " + t); }
		});
	}
}
