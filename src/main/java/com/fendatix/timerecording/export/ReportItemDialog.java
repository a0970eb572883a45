/*
 * Shows one report's content in a horizontally scrolling, non-cancelable dialog without a button
 * bar. For types 4 and 8 with as-of dates shown, it puts a refresh menu in the title and gives the
 * AsOfDateHandler the title icon. MenuActionListener and RefreshTask then clear and replace the
 * content through the package-visible fields.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.reports.ReportSettings;
import com.fendatix.timerecording.export.writer.ReportContent;
import com.fendatix.timerecording.util.breaks.DialogHelper;

public final class ReportItemDialog extends PickDialog {

	private final String title;
	private final ReportItem reportItem;
	/*
	 * all following fields must be non-private
	 */
	final Context context;
	final ItemSupplier provider;
	ReportContent content;
	final AsOfDateHandler controller;

	public ReportItemDialog(
			Context context,
			ReportItem reportItem,
			final AsOfDateHandler controller,
			ItemSupplier provider,
			ReportContent content
	) {
		// Both flags are passed straight to PickDialog.
		super(context, true, true);
		this.context = context;
		this.reportItem = reportItem;
		this.content = content;
		this.controller = controller;
		this.provider = provider;
		this.title = ExportTitles.getDisplayName(context, reportItem);
	}

	@Override
	public String getTitleText() {
		return this.title;
	}

	public boolean isCancelable() {
		// The dialog cannot be cancelled.
		return false;
	}

	@Override
	public void onContentReady() {

		// refresh menu for as-of-dates on report types 4 and 8
		boolean addRefreshMenu = false;
		ReportItem item = reportItem;
		if (item.type==8 || item.type == 4) {
			// Only report types 4 and 8 whose settings show as-of dates get the refresh menu.
			if (ReportSettings.forItem(item).showAsOfDates()) {
				addRefreshMenu = true;
			}
		}

		if (!addRefreshMenu) {
			DialogHelper.setupTitle(this, title, null);
		}
		else {
			MenuActionListener menuListener = new MenuActionListener(this);
			DialogHelper.setupTitle( this , title , menuListener );
			// Passing the title icon also resets the controller's loading state, so the icon
			// starts active.
			controller.setIconView( DialogHelper.getTitleIcon( this ) );
		}
	}

	@Override
	public View createContent() {
		HorizontalScrollView view = new HorizontalScrollView(context);
		// The content must be set here; a null content fails when its view is added.
		ReportContent r = content;
		view.addView( r.view );
		return view;
	}

	@Override
	public ButtonBar createButtonPanel() {
		// Returning null leaves the dialog without a button panel.
		return null;
	}

}
