/*
 * Shows a picker for the task/category filter mode and renders labels for the chosen mode. Modes 0
 * and 1 are plain and negated ("<>") task filters, and modes 2 to 4 are special modes with their
 * own labels. Option buttons are added in mode order, so each child index equals its mode, and the
 * shared click listener writes the picked mode into the PrefValue. The static helpers are also
 * used to label filters outside the dialog.
 */
package com.fendatix.timerecording.export;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.tasks.TaskFilter;

public final class CategoryFilterDialog extends PickDialog {

	final Context context;
	final PrefValue filterValue;
	final TextView tvS, tvE;

	public CategoryFilterDialog(Context context, PrefValue filterValue, TextView tvS, TextView tvE) {
		super(context);
		this.context = context;
		this.filterValue = filterValue;
		this.tvS = tvS;
		this.tvE = tvE;
		// show() runs before initLayout, so the wrap-content size is set on a window that already
		// exists.
		show();
		initLayout();
	}

	/**
	 * The picker is only as wide as its choices.
	 */
	private void initLayout() {
		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public String getTitleText() {
		return context.getString(R.string.categoryFilter);
	}

	public static boolean isSpecialMode(int i) {
		// Special modes replace the task name entirely, so callers hide the task title for them.
		return i == 2 || i == 3 || i == 4;
	}

	private static String excludedText( Context context , int resId ) {
		// Line breaks in the resource text are flattened to spaces so the exclusion label fits on
		// one line.
		return StringUtils.format(context, R.string.commonExclude,
				context.getString(resId).replace("\n", " ")
		);
	}

	public static String labelFor(Context context, int i) {
		String label;
		switch (i) {
		case 1:
			label = "<>";
			break;
		case 2:
			label = "[" + context.getString(R.string.commonActive) + "]";
			break;
		case 3:
			label = excludedText( context , R.string.categoryEditHeaderTargetOff );
			break;
		case 4:
			label = excludedText( context , R.string.categoryEditHeaderUnpaid );
			break;
		default:
			// Mode 0 and any unknown mode get an empty label.
			label = "";
			break;
		}
		return label;
	}

	public static void bindLabels(Context context, int i, TextView hint, TextView title) {
		// The title stays visible for modes 0 and 1 and for unknown modes, and is hidden only for
		// modes 2 to 4.
		title.setVisibility( isSpecialMode(i) ? View.GONE : View.VISIBLE);
		if (i==0) {
			hint.setVisibility(View.GONE);
		}
		else {
			hint.setVisibility( View.VISIBLE );
			hint.setText(labelFor(context, i));
		}
	}

	public static String describeTask(Context context, TaskFilter taskFilter, boolean label) {
		// A null filter yields null, so callers can show nothing.
		if ( taskFilter==null) { 
			return null;
		}
		// With label set, the result starts with the task word and ": ".
		String s = label ? context.getString(R.string.commonTask) + ": " : "";
		int i = taskFilter.mode;
		if (isSpecialMode(i)) {
			s += labelFor(context, i);
		}
		else if (taskFilter.getId()!=0) {
			// For mode 1 the task label gets a "<>" prefix; for example, mode 1 with a non-zero id
			// gives "<>" plus the task's label.
			s += (i==1 ? "<>" : "")+taskFilter.getLabel(false);
		}
		else {
			// With no special mode and a task id of 0, the result is null even when a label prefix
			// was built.
			s = null;
		}
		return s;
	}

	@Override
	public View createContent() {
		RadioGroup g = new RadioGroup( context );
		String taskTxt = context.getString(R.string.commonTask);
		View.OnClickListener l = new CategoryFilterClickListener( this );
		addOptionButton( g, l, taskTxt, 0 );
		addOptionButton( g, l, "<> "+taskTxt, 1 );
		addOption( g, l, 2 );
		addOption( g, l, 3 );
		addOption( g, l, 4 );
		// The stored mode is used as a child index; a value outside 0 to 4 returns null, and then
		// no button is checked.
		RadioButton selectedButton = (RadioButton) g.getChildAt( filterValue.getIntValue() );
		if (selectedButton!=null) selectedButton.setChecked(true);
		return g;
	}

	private void addOption( RadioGroup g , View.OnClickListener l , int aId ) {
		addOptionButton( g, l, labelFor(context, aId), aId );
	}
	private void addOptionButton( RadioGroup g , View.OnClickListener l , String label , int id ) {
		RadioButton btn = createDefaultChoice( label , id );
		btn.setOnClickListener( l );
		g.addView( btn );
	}

	@Override
	public ButtonBar createButtonPanel() {
		return createCancelButton();
	}
}
