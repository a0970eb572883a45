package com.fendatix.timerecording.changelog.report.list;

import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.theme.ThemeColors;

/**
 * The home screen's stamp list, in the home screen's text colour.
 */
public final class MainStampListBuilder extends StampListBuilder {

	public MainStampListBuilder(MainScreen screen) {
		super(screen, ThemeColors.getColor(17));
	}

}
