/*
 * Copies the color codes of a template category chosen in the picker into all five color selectors
 * of the panel. Each selector is looked up in viewsById, so every color row must have been added.
 * An unknown category id falls back to a new empty CalendarInfo, resetting the selectors to its
 * values.
 */
package com.fendatix.timerecording.tasks;

import android.widget.TextView;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

final class ColorCodeFieldLoader implements TaskCallback {
	final CatEditPanel owner;
	ColorCodeFieldLoader(CatEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final void onDismissed() { }
	private void applyField(int fieldId, String val, String tentative) {
		TextView commonSelector = (TextView)owner.viewsById.get(fieldId);
		this.owner.applyColorCode(commonSelector, val);
		// Passing null as tentative clears the text color, but only the grid selector keeps one
		// anyway.
		CatEditPanel.setTentativeColor(commonSelector, tentative);
	}
	@Override
	public final void onChoice(int categoryId) {
		CalendarInfo template = CategoryUtil.getTask(categoryId);
		if(template==null) {
			template = new CalendarInfo();
		}
		applyField(R.id.id_colorcode_grid, template.getGridColor(), template.getGridTextColor());
		applyField(R.id.id_colorcode_html, template.getHtmlColor(), null);
		applyField(R.id.id_colorcode_xls, template.getXlsColor(), null);
		applyField(R.id.id_colorcode_chart, template.getChartColor(), null);
		applyField(R.id.id_colorcode_calsync, template.getCalSyncColor(), null);
	}
}
