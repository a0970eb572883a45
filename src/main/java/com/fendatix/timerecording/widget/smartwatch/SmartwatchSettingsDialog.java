/*
 * Dialog for the watch: when its status is forced to show, and which info fields its notification
 * carries. Both settings live outside this class: the status in WidgetSettings.wearStatus and the
 * fields under WearFieldSettings.KEY. getContentView fills a three-entry spinner and the shared
 * field boxes. onButton1 stores them, and unlike the widget dialog it triggers no redraw.
 */
package com.fendatix.timerecording.widget.smartwatch;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.widget.config.WearFieldSettings;
import com.fendatix.timerecording.widget.config.WidgetSettings;

import java.util.ArrayList;

/**
 * The smartwatch settings, opened from the settings when the watch plug-in is installed: when the
 * watch is made to show the status, and which fields its notification shows.
 */
public final class SmartwatchSettingsDialog extends ButtonDialog2 {

	/**
	 * Created in getContentView and read in onButton1.
	 */
	private Spinner status;
	private ArrayList<CheckBox> fieldBoxes;

	public SmartwatchSettingsDialog(Context context) {
		super(context, context.getString(R.string.smartwatchSettings), R.string.buttonSave, R.string.buttonCancel);
	}

	@Override
	public View getContentView() {
		Context context = getContext();
		LinearLayout layout = UiHelper.newVerticalLayout(context);
		layout.addView(TextViewFactory.label(context, context.getString(R.string.smartwatchShowStatus)));
		OptionItemList items = new OptionItemList();
		// The values 0, 1 and 2 are the stored wearStatus values.
		items.add(0, context.getString(R.string.smartwatchStatusNever));
		items.add(1, context.getString(R.string.smartwatchStatusAlways));
		items.add(2, context.getString(R.string.smartwatchStatusCheckIn));
		status = new Spinner(context);
		SpinnerHelper.setSelectedValue(status, items.items, WidgetSettings.wearStatus.getValue());
		layout.addView(status);

		layout.addView(TextViewFactory.label(context, context.getString(R.string.widgetFields)));
		// The same flag order as the widget's boxes, starting from the stored fields (default 14).
		fieldBoxes = WidgetSettings.addFieldBoxes(context, layout, WearFieldSettings.getFields());
		return UiHelper.wrapScrollable(context, layout);
	}

	@Override
	public void onButton1() {
		PrefsWriter.putValue(WidgetSettings.wearStatus, SpinnerHelper.getSelectedValue(status));
		// readFieldBoxes turns the boxes back into flags in the same order they were built.
		PrefsWriter.putInt(WearFieldSettings.KEY, WidgetSettings.readFieldBoxes(fieldBoxes));
	}
}
