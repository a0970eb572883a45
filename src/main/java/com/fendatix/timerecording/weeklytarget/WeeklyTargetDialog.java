/*
 * Shows the current weekly target for one week and lets the user type an override, pick one of the
 * other targets already stored, or clear the field. targetMillis is read once at construction;
 * SaveTargetTask compares the typed value against it, and listPresets uses it to skip the current
 * value. originalText holds the prefilled input so that the title-bar menu can tell whether the
 * user changed anything before it moves to the full editor or to settings. The Save button commits
 * through SaveTargetTask.
 */
package com.fendatix.timerecording.weeklytarget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.PeriodFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.export.IconFactory;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.TimeFormat;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

import java.util.ArrayList;
import java.util.TreeSet;

public final class WeeklyTargetDialog extends ButtonDialog2 {

	final Context context;
	final TimeEditHost weekData;
	final int week;
	final long targetMillis;
	EditText inputField;
	String originalText="";

	private final WeeklyTargetDao dao;

	public WeeklyTargetDialog(Context context, TimeEditHost weekData, int week) {
		this.context=context;
		this.weekData=weekData;
		this.week=week;
		this.dao=new WeeklyTargetDao();
		// Fields are assigned before the super call because, as noted below, the base constructor
		// opens the dialog, and building the views reads week, context and targetMillis.
		this.targetMillis=RepPeriodValues.getValue(week);
		super(context, R.string.prefsWeeklyTargetTime,
				new int[] { R.string.buttonSave, R.string.buttonCancel });
		// The super constructor opens the dialog, so callers only need to construct it.
	}

	public static void show(Context context, TimeEditHost weekData) {
		// The week is taken from the start of the host's current filter.
		int week = DateUtil.getWeekNumber(weekData.getFilter().start);
		new WeeklyTargetDialog(context,weekData,week);
	}


	public boolean isModal() {
		return false;
	}

	/****************************************
	 * Layout
	 ****************************************/

	private static String formatTime(long t, boolean h) {
		// The boolean selects one of the two stamp formats, which the current-target label shows
		// side by side.
		return StampFormatter.format(t, h);
	}


	@Override
	public View getTitleView() {
		// The handler reads inputField and originalText when an item is chosen, and both are
		// filled by getContentView.
		MenuBase listener = new WeeklyTargetMenuHandler(this);
		final String title = context.getString(R.string.prefsWeeklyTargetTime);
		return DialogHelper.createTitleBar(context, title, listener);
	}

	/**
	 * unique target times in general, excluding the current one
	 */
	private ArrayList listPresets() {
		// Every stored target is converted to millis, and any value equal to this week's target is
		// skipped; the TreeSet removes duplicate formatted strings and sorts them as text. For
		// example, stored values 40, 38.5 and 40 with a current target of 40 leave a single preset
		// for 38.5.
		ArrayList weeks = dao.loadWeeks();
		TreeSet<String> uniqueTimes = new TreeSet<String>();
		for (Object o : weeks) {
			WeeklyTarget w = (WeeklyTarget) o;
			long millis = TimeFormat.toMillis(w.targetTime);
			if (millis == targetMillis) {
				continue; // skip current target
			}
			uniqueTimes.add(formatTime(millis,true));
		}
		return new ArrayList(uniqueTimes);
	}

	@Override
	public View getContentView() {
		final TextView titleView = TextViewFactory.createHeader(context, R.string.menuPreferences);

		// Shows the current target in both stamp formats, the second one in parentheses.
		final String targetTimeLabel = context.getString(R.string.prefsWeeklyTargetTime)
				+ ": " + formatTime(targetMillis,true) + " (" + formatTime(targetMillis,false) + ")";

		TextView currentTargetLabel = new TextView(context);
		currentTargetLabel.setText(targetTimeLabel);

		TextView overrideLabel = TextViewFactory.createHeader(context, R.string.prefsOverrideWeeklyTarget);

		TextView weekLabel=new TextView(context);
		// The week label text is formatted from a filter built on the week's start date.
		Category date = WeeklyTargetEditDialog.weekOf(week);
		final String weekLabelText = PeriodFormatter.format(Filter.create(2, date));
		weekLabel.setText(weekLabelText);
		weekLabel.setTypeface(Typeface.DEFAULT_BOLD);

		inputField= UiHelper.createEditText(context);
		// Numeric keyboard with sign and decimal point, so values such as -2 or 37.5 can be typed;
		// the text is parsed only at save time.
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		inputField.setSingleLine();
		inputField.setWidth(DimenUtil.toPixels(80f));
		inputField.setGravity(Gravity.RIGHT);
		// The field is prefilled only when this week has a cached value; otherwise it starts
		// empty, and saving it empty deletes any override.
		if (RepPeriodValues.hasValue(week)) {
			long centerValue=RepPeriodValues.getCachedValue(week);
			inputField.setText(formatTime(centerValue,true));
		}

		// Captured after prefilling, so the menu's change check compares against what the user
		// first saw.
		originalText = inputField.getText().toString();

		LinearLayout container;
		{
			Button btnClear = (Button) LayoutInflater.from(context).inflate(
					R.layout.tile_holo_button_panel_button_plain,null);
			btnClear.setText("\u2715");
			// The clear button only empties the text.
			btnClear.setOnClickListener(new ClearInputListener(this));
			container=UiHelper.horizontalLayout(context,btnClear, inputField);
		}

		final ArrayList presets = listPresets();
		// presets
		if (presets.size()>0) {
			final ImageView presetsButton = new ImageView(context);
			IconFactory.setIconRes(presetsButton, R.drawable.ic_menu_down_white_24dp);
			DimenUtil.setPadding(presetsButton,10,10,10,10);
			// The button is passed in as the popup's anchor.
			presetsButton.setOnClickListener(new ShowPresetsListener(this, presets, presetsButton));
			TextView spacer = new TextView(context);
			spacer.setWidth(DimenUtil.toPixels(28));
			container.addView(spacer);
			container.addView(presetsButton);
		}

		DimenUtil.setPadding(currentTargetLabel,8,8,8,24);
		DimenUtil.setPadding(weekLabel,8,8,8,4);
		DimenUtil.setPadding(container,8,0,8,16);

		final ArrayList components=new ArrayList();
		components.add(titleView);
		components.add(currentTargetLabel);
		components.add(overrideLabel);
		components.add(weekLabel);
		components.add(container);

		// Components are stacked top to bottom in list order.
		return UiHelper.verticalBoxWithPadding(context, true, 0, (View[]) components.toArray(new View[components.size()]));
	}


    /****************************************
     * Actions
     ****************************************/

    void commit() {
        // The task instance is not kept; constructing it is the only step taken here, and both the
        // Save button and the menu actions' save choice reach it.
        new SaveTargetTask(this, context);
    }

    @Override
    public void onButton1() {
		// First button, labelled Save in the constructor.
		commit();
    }

}
